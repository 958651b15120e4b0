/*
 * Fills one timeline step from an OrderSFState: the state text, its time, and the person joined
 * with the phone number by a space. setModel stores the state, sets dirty bit 0x1 and requests a
 * rebind. executeBindings takes the flags and clears them under the lock, reads the four getters
 * once, and writes the three texts. The marker image and the line view come from id slots and are
 * never written here.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

/**
 * Binds an OrderSFState to three TextViews: the state, its time, and the rider with phone.
 */
public class ItemLogisticsBindingImpl extends ItemLogisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The text views take slots 1 to 3 through binding tags, so line_v takes slot 4 and
        // line_tag takes slot 5.
        sViewsWithIds.put(R.id.line_v, 4);
        sViewsWithIds.put(R.id.line_tag, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemLogisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the three text views, line_v and line_tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLogisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes lineTag and slot 4 becomes lineV, matching the id map above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the layout tag once its view has been taken into a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so that bind() on the same view returns it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-rebind bit and drops any model bit, which is enough because 0x2
                // alone passes the 0x3 checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable accepted. The cast throws ClassCastException if the object is
        // not an OrderSFState.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.order.entity.OrderSFState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before setting the flag, so the next pass reads the new state. Several
     * calls before that pass bind only the last state.
     */
    public void setModel(@Nullable com.dramevik.rider.modules.order.entity.OrderSFState Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the OrderSFState are not observed; call setModel again after editing it
        // in place.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSFStates = null;
        java.lang.String modelSFStatesDate = null;
        java.lang.String modelSFPerson = null;
        java.lang.String modelSFPersonTel = null;
        java.lang.String personText = null;
        // Read once into a local, so a setModel call during this pass cannot mix two states.
        com.dramevik.rider.modules.order.entity.OrderSFState model = mModel;

        // 0x3 = model (0x1) | full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null, and the person text is still built.
                if (model != null) {
                    // read model.SFStates
                    modelSFStates = model.getSFStates();
                    // read model.SFStatesDate
                    modelSFStatesDate = model.getSFStatesDate();
                    // read model.SFPerson
                    modelSFPerson = model.getSFPerson();
                    // read model.SFPersonTel
                    modelSFPersonTel = model.getSFPersonTel();
                }


                // read ((model.SFPerson) + (" ")) + (model.SFPersonTel)
                personText = ((modelSFPerson) + (" ")) + (modelSFPersonTel);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The state and its time are set without a prefix, so null values leave these views
            // empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelSFStates);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelSFStatesDate);
            // For example, person "A" and phone "123" give "A 123", and a null model gives "null
            // null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, personText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}

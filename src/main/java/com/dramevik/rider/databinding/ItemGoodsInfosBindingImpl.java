/*
 * Fills the goods row from one GoodsInfo: the goods name on one TextView and the count, prefixed
 * by "x", on another. setModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes the flags and clears them under the lock, reads both getters once, and
 * writes both texts. The constructor calls invalidateAll, so the first pass always runs, even
 * before any model is set; with no model the name is empty and the count reads "xnull".
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a GoodsInfo to two TextViews: the goods name and "x" + the count.
 */
public class ItemGoodsInfosBindingImpl extends ItemGoodsInfosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map is null because no view has an id, so mapBindings fills the slots only from
        // binding tags: the root in slot 0, the name in slot 1 and the count in slot 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemGoodsInfosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGoodsInfosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the layout tag once its view has been taken into a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Id 7 is the only variable accepted, and any other id returns false. The cast throws
        // ClassCastException if the object is not a GoodsInfo.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.order.entity.GoodsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before setting the flag, so the next pass reads the new model. Several
     * calls before that pass bind only the last model.
     */
    public void setModel(@Nullable com.dramevik.rider.modules.order.entity.GoodsInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the GoodsInfo are not observed; call setModel again after editing it in
        // place.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGoodsName = null;
        java.lang.String modelGoodsNum = null;
        java.lang.String numText = null;
        // Read once into a local, so a setModel call during this pass cannot mix two models.
        com.dramevik.rider.modules.order.entity.GoodsInfo model = mModel;

        // 0x3 = model (0x1) | full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both values stay null, and the count text is still built.
                if (model != null) {
                    // read model.goodsName
                    modelGoodsName = model.getGoodsName();
                    // read model.goodsNum
                    modelGoodsNum = model.getGoodsNum();
                }


                // read ("x") + (model.goodsNum)
                numText = ("x") + (modelGoodsNum);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Set without a prefix, so a null name leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelGoodsName);
            // For example, goodsNum "3" gives "x3", and a null goodsNum gives "xnull".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, numText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Concrete binding for a withdraw-log row that keeps a pending-work bitmask and copies TXInfo
 * strings into four TextViews. The constructor pulls the root LinearLayout and TextViews from
 * mapBindings, clears their tags and calls invalidateAll to schedule the first pass. setModel sets
 * bit 0x1 and requests a rebind. executeBindings then snapshots and clears the mask, and if the
 * model bit or the initial bit is set it reads billInfo, billDate, payType and billMoney and
 * writes them out. The mask is read and written only inside synchronized(this).
 */
package com.dramevik.rider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.utils.DateFormat;

public class ItemWithdrawLogBindingImpl extends ItemWithdrawLogBinding  {

    /**
     * Both stay null because the layout has no included layouts and no views that must be found by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemWithdrawLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array: index 0 is the root LinearLayout and 1 to 4 are
        // the TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemWithdrawLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate the view during mapping, so the views are not matched
        // again as binding targets.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Puts the mask into its initial-refresh state so the first executeBindings fills every
        // TextView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone forces a full refresh and discards any
                // earlier bits.
                mDirtyFlags = 0x4L;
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

    // 7: model, 3: dateFormat
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids follow the mapping noted above: 7 is model and 3 is dateFormat; any other id is
        // reported back as not set.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.wallet.entity.TXInfo) variable);
        }
        else if (3 == variableId) {
            setDateFormat((com.dramevik.rider.utils.DateFormat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.dramevik.rider.modules.wallet.entity.TXInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed, so the next pass re-reads its four fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setDateFormat(@Nullable DateFormat DateFormat) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mDateFormat = DateFormat;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under the lock, so a setter that runs during the pass
        // marks a fresh bit and triggers a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetPayType = null;
        java.lang.String javaLangStringModelBillMoney = null;
        java.lang.String modelGetBillInfo = null;
        java.lang.String modelGetBillDate = null;
        com.dramevik.rider.modules.wallet.entity.TXInfo model = mModel;

        // Mask 0x5 combines the model bit 0x1 with the initial bit 0x4; the dateFormat bit 0x2
        // plays no part here.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the four strings stay null, so the money text becomes the
                // literal "null" followed by the suffix.
                if (model != null) {
                    // read model.billInfo
                    modelGetBillInfo = model.getBillInfo();
                    // read model.payType
                    modelGetPayType = model.getPayType();
                    // read model.billDate
                    modelGetBillDate = model.getBillDate();
                    // read model.billMoney
                    javaLangStringModelBillMoney = model.getBillMoney();
                }


                // read (model.billMoney) + ("元")
                javaLangStringModelBillMoney = (javaLangStringModelBillMoney) + ("元");
        }
        // Uses the same mask as the read step, so text is written only when fresh values were
        // read.
        if ((dirtyFlags & 0x5L) != 0) {

            // The adapter compares against the current text and skips setText when nothing
            // changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelGetBillInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelGetBillDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelGetPayType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, javaLangStringModelBillMoney);
        }
    }
    /**
     * Starts all ones so hasPendingBindings is true before any setup; the constructor then
     * replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): dateFormat
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Renders one list row whose five views are all found by tag and that is driven by a single
 * variable. setModel sets dirty bit 0x1 and schedules a rebind, and invalidateAll, called at the
 * end of the constructor, sets 0x4. When either bit is set, executeBindings reads the model once
 * and sets all four texts. setVariable also accepts id 3 for dateFormat, but that path sets no bit
 * and requests no rebind.
 */
package com.dramevik.rider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a CZInfo to four TextViews: bill info, date, pay type, and money with the 元 suffix.
 */
public class ItemAddTkRechargeBindingImpl extends ItemAddTkRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, because every view in the row is located through its binding tag.
        sViewsWithIds = null;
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
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemAddTkRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the LinearLayout root at 0 and the four TextViews at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAddTkRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, so pending bits are dropped. 0x4
                // alone already refreshes every text.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false, which tells the caller the variable does not belong to this
        // layout.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.wallet.entity.CZInfo) variable);
        }
        else if (3 == variableId) {
            setDateFormat((com.dramevik.rider.utils.DateFormat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views keep the previous model's texts until the scheduled executeBindings runs.
     * executePendingBindings applies them at once.
     */
    public void setModel(@Nullable com.dramevik.rider.modules.wallet.entity.CZInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setDateFormat(@Nullable com.dramevik.rider.utils.DateFormat DateFormat) {
        // Only stored: no expression of this layout reads dateFormat.
        this.mDateFormat = DateFormat;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setModel during this pass sets 0x1
        // again and schedules another run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelBillInfo = null;
        java.lang.String modelPayType = null;
        java.lang.String modelBillDate = null;
        java.lang.String modelBillMoney = null;
        java.lang.String modelBillMoneyJavaLangString = null;
        com.dramevik.rider.modules.wallet.entity.CZInfo model = mModel;

        // 0x5 = model (0x1) | full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves all four values null, and billMoney then concatenates to
                // "null元".
                if (model != null) {
                    // read model.billInfo
                    modelBillInfo = model.getBillInfo();
                    // read model.payType
                    modelPayType = model.getPayType();
                    // read model.billDate
                    modelBillDate = model.getBillDate();
                    // read model.billMoney
                    modelBillMoney = model.getBillMoney();
                }


                // read (model.billMoney) + ("元")
                modelBillMoneyJavaLangString = (modelBillMoney) + ("元");
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBillInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelBillDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelPayType);
            // Example: billMoney "50.00" is shown as "50.00元". The money is joined as text, not
            // parsed or formatted.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelBillMoneyJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): dateFormat
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Fills a transaction-log row from a TranLog. setModel stores the model, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x4. executeBindings reads billInfo, billMoney and
 * billDate and writes them to four text views, appending 元 to the amount. setDateFormat only
 * stores its argument: it sets no dirty bit and requests no rebind.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTranLogBindingImpl extends ItemTranLogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id alone, so every slot of the bindings array is one of the five
     * views held below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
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

    public ItemTranLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root layout and four text views into a five-slot array, in slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTranLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on each bound view so the tag is free afterwards.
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
        // Queues the first pass, so the four text views are written even if no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full refresh; executeBindings tests the mask 0x5, so this bit
                // and the model bit 0x1 trigger the same work.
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

    /**
     * Routes id 7 to setModel and id 3 to setDateFormat; any other id returns false. A value of
     * the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.wallet.entity.TranLog) variable);
        }
        else if (3 == variableId) {
            setDateFormat((com.dramevik.rider.utils.DateFormat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.dramevik.rider.modules.wallet.entity.TranLog Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORed so that a pending full refresh bit stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setDateFormat(@Nullable com.dramevik.rider.utils.DateFormat DateFormat) {
        this.mDateFormat = DateFormat;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setModel that runs during this pass is kept for
        // the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramevik.rider.modules.wallet.entity.TranLog model = mModel;
        java.lang.String modelBillInfo = null;
        java.lang.String modelBillMoney = null;
        java.lang.String modelBillMoneyJavaLangString = null;
        java.lang.String modelBillDate = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the three fields stay null, and the amount text still becomes
                // "null元" through string concatenation.
                if (model != null) {
                    // read model.billInfo
                    modelBillInfo = model.getBillInfo();
                    // read model.billMoney
                    modelBillMoney = model.getBillMoney();
                    // read model.billDate
                    modelBillDate = model.getBillDate();
                }


                // read (model.billMoney) + ("元")
                modelBillMoneyJavaLangString = (modelBillMoney) + ("元");
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelBillInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelBillInfo);
            // billDate is shown as the model returns it; no formatter is applied here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelBillDate);
            // The amount with 元 appended; for example billMoney "12.50" shows as "12.50元".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelBillMoneyJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 2 (0x4L): null
    flag mapping end*/
}

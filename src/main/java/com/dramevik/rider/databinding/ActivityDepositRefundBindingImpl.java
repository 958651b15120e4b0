/*
 * Binds the deposit refund screen's views to two variables: a result code and a refund-state
 * entity. Each setter stores its value, sets its own bit in mDirtyFlags under the instance lock,
 * notifies observers and requests a rebind. executeBindings later takes a snapshot of those bits,
 * clears them, and updates only the view groups whose bits are set. A result code of -9 switches
 * the screen from the details block to the message text and button. The refund entity fills four
 * labelled text lines.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding that owns references to every tagged view in the layout and applies the two
 * variables to them.
 */
public class ActivityDepositRefundBindingImpl extends ActivityDepositRefundBinding  {

    /**
     * No included sub-layouts and no extra ID lookups, so mapBindings finds all eight views by
     * their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;

    /**
     * Public entry point: mapBindings scans root into an 8-slot array, indexed 0 to 7, and passes
     * it to the private constructor.
     */
    public ActivityDepositRefundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDepositRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is handed to the superclass as msgTv, so this class keeps no field of its own for
        // it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each view's tag removes the binding marker once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.msgTv.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, the "everything" bit, which matches both the 0x5 and 0x6 masks in
     * executeBindings, so every view is refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still waiting for executeBindings to consume it.
     */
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
     * Routes a variable by numeric id: 12 goes to the result code and 11 to the refund info. Any
     * other id returns false so the caller knows it was not accepted. A value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setResCode((java.lang.Integer) variable);
        }
        else if (11 == variableId) {
            setRefundInfo((com.dramevik.rider.modules.wallet.entity.DepositRefundStateEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResCode(@Nullable java.lang.Integer ResCode) {
        this.mResCode = ResCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setRefundInfo(@Nullable com.dramevik.rider.modules.wallet.entity.DepositRefundStateEntity RefundInfo) {
        this.mRefundInfo = RefundInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock so that a setter called during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer resCode = mResCode;
        com.dramevik.rider.modules.wallet.entity.DepositRefundStateEntity refundInfo = mRefundInfo;
        java.lang.String refundInfoYJAmount = null;
        java.lang.String refundInfoTKAmount = null;
        java.lang.String refundInfoCreateTime = null;
        java.lang.String tkAmountText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9 = false;
        java.lang.String yjAmountText = null;
        java.lang.String refundInfoOrderStatus = null;

        // Mask 0x5 is the result-code bit or the invalidate-all bit. safeUnbox turns a null code
        // into 0. For example, null gives 0 != -9, which is false.
        if ((dirtyFlags & 0x5L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(resCode) == -9
            androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9 = (androidx.databinding.ViewDataBinding.safeUnbox(resCode)) == (-9);
            if ((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Mask 0x6 is the refund-info bit or the invalidate-all bit. If refundInfo is null the
        // getters are skipped, and Java string concatenation yields each label prefix followed by
        // "null".
        if ((dirtyFlags & 0x6L) != 0) {



                if (refundInfo != null) {
                    // read refundInfo.YJAmount
                    refundInfoYJAmount = refundInfo.getYJAmount();
                    // read refundInfo.TKAmount
                    refundInfoTKAmount = refundInfo.getTKAmount();
                    // read refundInfo.createTime
                    refundInfoCreateTime = refundInfo.getCreateTime();
                    // read refundInfo.orderStatus
                    refundInfoOrderStatus = refundInfo.getOrderStatus();
                }


                // read ("押金金额    ") + (refundInfo.YJAmount)
                yjAmountText = ("押金金额    ") + (refundInfoYJAmount);
                // read ("退款金额    ") + (refundInfo.TKAmount)
                tkAmountText = ("退款金额    ") + (refundInfoTKAmount);
                // read ("创建时间    ") + (refundInfo.createTime)
                refundInfoCreateTime = ("创建时间    ") + (refundInfoCreateTime);
                // read ("审核状态    ") + (refundInfo.orderStatus)
                refundInfoOrderStatus = ("审核状态    ") + (refundInfoOrderStatus);
        }
        // With -9, the details block (slot 2) is GONE while the button and msgTv are VISIBLE. Any
        // other code, including null, shows the opposite.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9 ? android.view.View.GONE : android.view.View.VISIBLE);
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9 ? android.view.View.VISIBLE : android.view.View.GONE);
            this.msgTv.setVisibility(androidxDatabindingViewDataBindingSafeUnboxResCodeEqual9 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, refundInfoCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, refundInfoOrderStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, yjAmountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, tkAmountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

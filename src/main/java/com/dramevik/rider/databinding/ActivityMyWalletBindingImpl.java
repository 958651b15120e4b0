/*
 * Concrete binding for activity_my_wallet. The public constructor walks the inflated tree once,
 * collecting views into a 17-slot array keyed by the id table, and the private constructor passes
 * those slots to the superclass in its parameter order. Rebinding is tracked by the mDirtyFlags
 * bit set: invalidateAll marks it, hasPendingBindings tests it and executeBindings clears it, each
 * under the instance lock. setIsYJ only stores the string, and executeBindings updates no view
 * from it.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ActivityMyWalletBindingImpl extends ActivityMyWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * run 1 through 16, and the array length passed to mapBindings is 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index into the bindings array
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.view8, 2);
        sViewsWithIds.put(R.id.textView41, 3);
        sViewsWithIds.put(R.id.account_money_tv, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.pay_deposit_btn, 6);
        sViewsWithIds.put(R.id.refund_deposit_btn, 7);
        sViewsWithIds.put(R.id.add_tk_recharge, 8);
        sViewsWithIds.put(R.id.textView43, 9);
        sViewsWithIds.put(R.id.total_money_tv, 10);
        sViewsWithIds.put(R.id.date_tv, 11);
        sViewsWithIds.put(R.id.money_info_tv, 12);
        sViewsWithIds.put(R.id.money_info_tv2, 13);
        sViewsWithIds.put(R.id.money_info_tv3, 14);
        sViewsWithIds.put(R.id.emptyView, 15);
        sViewsWithIds.put(com.dorvivia.qdq.R.id.recycler, 16);
    }
    /**
     * The root ConstraintLayout, taken from slot 0. It has no public field in the superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMyWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots according to the id table. For example, the view with id
        // refreshLayout lands in bindings[1] and is later cast to SmartRefreshLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMyWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable objects are tracked, which matches
        // onFieldChange returning false. The casts follow the superclass parameter order, not slot
        // order: accountMoneyTv comes first but is read from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.dramevik.rider.widgets.EmptyView) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so later
        // lookups on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so pending bindings exist from the
        // moment construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by 0x2 alone. The
                // field starts with all 64 bits set, which hasPendingBindings also reports as
                // pending.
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
        // 5 is the only variable id this binding accepts, and it routes to setIsYJ. Any other id
        // leaves the binding unchanged and returns false, telling the caller the variable does not
        // belong to this layout.
        if (5 == variableId) {
            // A non-String value for this id throws ClassCastException; null passes the cast and
            // is stored.
            setIsYJ((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsYJ(@Nullable String IsYJ) {
        this.mIsYJ = IsYJ;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since no bound expression reads isYJ and so no view is
            // updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

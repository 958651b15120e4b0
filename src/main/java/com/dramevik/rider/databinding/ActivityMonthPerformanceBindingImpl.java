/*
 * Renders one MonthPerEntity as seven texts using two dirty bits: 0x1 from setPer and 0x2 from
 * invalidateAll. Either bit makes executeBindings rebuild all seven strings from the current per
 * and set them on mboundView1 to mboundView7. The constructor resolves nine view slots through
 * mapBindings, clears their tags, and ends with invalidateAll so the first pass always runs. There
 * are no listeners or observed fields, so the texts change only after setPer or invalidateAll and
 * the rebind they schedule.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

/**
 * Binds one MonthPerEntity to seven text views, all of which are refreshed together.
 */
public class ActivityMonthPerformanceBindingImpl extends ActivityMonthPerformanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tab_layout has no expression, so it is found by its id. Slot 8 is the first one after
        // the root at 0 and the TextViews at 1 to 7.
        sViewsWithIds.put(R.id.tab_layout, 8);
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
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivityMonthPerformanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, seven bound TextViews and tab_layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[8] goes to the superclass as tabLayout, while slots 0 to 7 stay private to this
     * class.
     */
    private ActivityMonthPerformanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            );
        // Each tag is cleared once its view has been taken from the array.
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
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than ORing it, so a pending 0x1 is dropped. That is harmless,
                // because 0x2 alone already triggers every read and every setText.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Starts true, because mDirtyFlags begins as all ones. It is false only between a
        // completed executeBindings and the next setPer or invalidateAll.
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
        // Only variable id 9, per, is recognised. Other ids return false.
        if (9 == variableId) {
            // An object passed with id 9 that is not a MonthPerEntity fails this cast with
            // ClassCastException.
            setPer((com.dramevik.rider.modules.performance.entity.MonthPerEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views keep the previous entity's texts until the scheduled executeBindings runs.
     */
    public void setPer(@Nullable com.dramevik.rider.modules.performance.entity.MonthPerEntity Per) {
        this.mPer = Per;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, since the count in the constructor is 0, so this
        // is never asked to handle a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock. A setPer after this point sets 0x1 again and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramevik.rider.modules.performance.entity.MonthPerEntity per = mPer;
        java.lang.String perBillQty = null;
        java.lang.String perFinishedQty = null;
        java.lang.String perFinishedMoney = null;
        java.lang.String perCancelQty = null;
        java.lang.String perCancelMoney = null;
        java.lang.String perPunctuality = null;
        java.lang.String perDDQHDQty = null;
        java.lang.String perDDQHDRate = null;
        java.lang.String perLKQHDQty = null;
        java.lang.String perLKQHDRate = null;
        java.lang.String perSDQty = null;
        java.lang.String perSDRate = null;
        java.lang.String billQtyText = null;
        java.lang.String finishedText = null;
        java.lang.String cancelText = null;
        java.lang.String punctualityText = null;
        java.lang.String ddqhdText = null;
        java.lang.String lkqhdText = null;
        java.lang.String sdText = null;

        // 0x3 = per (0x1) | full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // When per is null all twelve values stay null, and string concatenation inserts
                // the word null. For example, the BillQty text becomes its prefix, then "null",
                // then its suffix.
                if (per != null) {
                    // read per.BillQty
                    perBillQty = per.getBillQty();
                    // read per.FinishedQty
                    perFinishedQty = per.getFinishedQty();
                    // read per.FinishedMoney
                    perFinishedMoney = per.getFinishedMoney();
                    // read per.CancelQty
                    perCancelQty = per.getCancelQty();
                    // read per.CancelMoney
                    perCancelMoney = per.getCancelMoney();
                    // read per.Punctuality
                    perPunctuality = per.getPunctuality();
                    // read per.DDQHDQty
                    perDDQHDQty = per.getDDQHDQty();
                    // read per.DDQHDRate
                    perDDQHDRate = per.getDDQHDRate();
                    // read per.LKQHDQty
                    perLKQHDQty = per.getLKQHDQty();
                    // read per.LKQHDRate
                    perLKQHDRate = per.getLKQHDRate();
                    // read per.SDQty
                    perSDQty = per.getSDQty();
                    // read per.SDRate
                    perSDRate = per.getSDRate();
                }

                    // read (("总单量：") + (per.BillQty)) + ("单")
                    billQtyText = "总单量：" + perBillQty + "单";
                    // read (((per.FinishedQty) + ("单\n")) + (per.FinishedMoney)) + ("元")
                    finishedText = perFinishedQty + "单\n" + perFinishedMoney + "元";
                    // read (((per.CancelQty) + ("单\n")) + (per.CancelMoney)) + ("元")
                    cancelText = perCancelQty + "单\n" + perCancelMoney + "元";
                    // read (("准时率") + (per.Punctuality)) + ("%")
                    punctualityText = "准时率" + perPunctuality + "%";
                    // read (((("违规") + (per.DDQHDQty)) + ("单\n")) + (per.DDQHDRate)) + ("%")
                    ddqhdText = "违规" + perDDQHDQty + "单\n" + perDDQHDRate + "%";
                    // read (((("违规") + (per.LKQHDQty)) + ("单\n")) + (per.LKQHDRate)) + ("%")
                    lkqhdText = "违规" + perLKQHDQty + "单\n" + perLKQHDRate + "%";
                    // read (((("违规") + (per.SDQty)) + ("单\n")) + (per.SDRate)) + ("%")
                    sdText = "违规" + perSDQty + "单\n" + perSDRate + "%";
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: FinishedQty "8" and FinishedMoney "120.5" give finishedText "8单\n120.5元",
            // so mboundView2 shows two lines.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, billQtyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, finishedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cancelText);
            // The getter values are joined unchanged, without parsing or rounding. A Punctuality
            // of "95" becomes "准时率95%".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, punctualityText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ddqhdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, lkqhdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, sdText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): per
        flag 1 (0x2L): null
    flag mapping end*/
}

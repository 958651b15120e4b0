/*
 * Binds one MyPerformanceEntity to the performance screen: setPer stores it and sets bit 0x1, and
 * executeBindings turns its counts, amounts and rates into labels for six text views. Views come
 * from a 15-slot bindings array, with slots 0–6 for tag-bound views and 7–14 for views found by
 * id. Flags are guarded by synchronized(this) and cleared at the start of each pass. Bit 0x2 from
 * invalidateAll forces the same full rewrite as a new per.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ActivityPerformanceBindingImpl extends ActivityPerformanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the bindings array; these eight views are only handed to the
        // superclass and keep their tags.
        sViewsWithIds.put(R.id.refreshLayout, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.textView11, 9);
        sViewsWithIds.put(R.id.cardView, 10);
        sViewsWithIds.put(R.id.cardView2, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.textView13, 13);
        sViewsWithIds.put(R.id.emptyView, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityPerformanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: seven tag-bound views (0–6) plus eight id-mapped ones (7–14).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPerformanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // textView12 is the one superclass view taken from a tag-bound slot (3), which is why it
        // alone among them gets setTag(null) and receives text in executeBindings.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.dramevik.rider.widgets.EmptyView) bindings[14]
            , (android.widget.ProgressBar) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textView12.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass runs even with per still null, filling every label with
        // its null form.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 outright; executeBindings tests the mask 0x3, so an earlier 0x1 need
                // not be kept.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction (the field starts as all ones) until the first pass clears
            // it, and again after any setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; other ids return false, and a value of another type
        // fails the cast.
        if (9 == variableId) {
            setPer((com.dramevik.rider.modules.performance.entity.MyPerformanceEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPer(@Nullable com.dramevik.rider.modules.performance.entity.MyPerformanceEntity Per) {
        // The reference is assigned outside the lock; only the flag change is synchronized.
        this.mPer = Per;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so field changes never dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock so a setPer arriving mid-pass sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        com.dramevik.rider.modules.performance.entity.MyPerformanceEntity per = mPer;
        java.lang.String perCancelQty = null;
        java.lang.String perDDQHDQty = null;
        java.lang.Float perSDRate = null;
        java.lang.Float perPunctuality = null;
        java.lang.String perFinishedQty = null;
        java.lang.String perCancelMoney = null;
        java.lang.String perLKQHDQty = null;
        java.lang.Float perLKQHDRate = null;
        java.lang.String perFinishedMoney = null;
        java.lang.String perSDQty = null;
        java.lang.Float perDDQHDRate = null;
        java.lang.String finishedText = null;
        java.lang.String cancelText = null;
        java.lang.String ddqhdText = null;
        java.lang.String lkqhdText = null;
        java.lang.String sdText = null;
        java.lang.String punctualityText = null;

        // With per null, every getter read is skipped but the labels below are still built, so
        // each shows "null" where a value would be.
        if ((dirtyFlags & 0x3L) != 0) {

                if (per != null) {
                    // read per.CancelQty
                    perCancelQty = per.getCancelQty();
                    // read per.DDQHDQty
                    perDDQHDQty = per.getDDQHDQty();
                    // read per.SDRate
                    perSDRate = per.getSDRate();
                    // read per.Punctuality
                    perPunctuality = per.getPunctuality();
                    // read per.FinishedQty
                    perFinishedQty = per.getFinishedQty();
                    // read per.CancelMoney
                    perCancelMoney = per.getCancelMoney();
                    // read per.LKQHDQty
                    perLKQHDQty = per.getLKQHDQty();
                    // read per.LKQHDRate
                    perLKQHDRate = per.getLKQHDRate();
                    // read per.FinishedMoney
                    perFinishedMoney = per.getFinishedMoney();
                    // read per.SDQty
                    perSDQty = per.getSDQty();
                    // read per.DDQHDRate
                    perDDQHDRate = per.getDDQHDRate();
                }

                    // read (((per.FinishedQty) + ("单\n")) + (per.FinishedMoney)) + ("元")
                    finishedText = perFinishedQty + "单\n" + perFinishedMoney + "元";
                    // read (((per.CancelQty) + ("单\n")) + (per.CancelMoney)) + ("元")
                    cancelText = perCancelQty + "单\n" + perCancelMoney + "元";
                    // read (((("违规") + (per.DDQHDQty)) + ("单\n")) + (per.DDQHDRate)) + ("%")
                    ddqhdText = "违规" + perDDQHDQty + "单\n" + perDDQHDRate + "%";
                    // read (((("违规") + (per.LKQHDQty)) + ("单\n")) + (per.LKQHDRate)) + ("%")
                    lkqhdText = "违规" + perLKQHDQty + "单\n" + perLKQHDRate + "%";
                    // read (((("违规") + (per.SDQty)) + ("单\n")) + (per.SDRate)) + ("%")
                    sdText = "违规" + perSDQty + "单\n" + perSDRate + "%";
                    // read (("准时率") + (per.Punctuality)) + ("%")
                    punctualityText = "准时率" + perPunctuality + "%";
        }
        // Worked example: FinishedQty "12" and FinishedMoney "300" give "12单\n300元", two lines in
        // mboundView1; a Punctuality of 95f prints through Float.toString as "准时率95.0%".
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, finishedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cancelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ddqhdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, lkqhdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, sdText);
            // The punctuality label goes to textView12, the superclass field, while the other five
            // labels go to private mboundView fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, punctualityText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

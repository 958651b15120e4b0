/*
 * Binds an event-detail model to the activity_event_detail views. setModel stores the model, marks
 * bit 0x1 and schedules a rebind. executeBindings then reads seven model strings and builds
 * labelled date, time and remark texts. It also decides visibility from two string comparisons.
 * Five views found by resource ID are listed in sViewsWithIds, so mapBindings places them at fixed
 * slots 6 to 10 alongside the tagged views in slots 0 to 5.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ActivityEventDetailBindingImpl extends ActivityEventDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView27, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.memo_tv, 8);
        sViewsWithIds.put(R.id.finishEmptyView, 9);
        sViewsWithIds.put(R.id.finishRecyclerView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root into an 11-slot array, covering tagged slots 0 to 5 plus the five ID-mapped
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here decides which view each superclass field gets: for example
        // textView26 is slot 1, textView22 is slot 2 and textView28 is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textView22.setTag(null);
        this.textView26.setTag(null);
        this.textView28.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings matches it, so the
     * constructor's call binds everything once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.events.entity.EventsDetailEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dramevik.rider.modules.events.entity.EventsDetailEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared atomically so that a concurrent setModel is
        // rebound on a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dramevik.rider.modules.events.entity.EventsDetailEntity model = mModel;
        boolean modelActivityTypeEquals拉新 = false;
        java.lang.String modelActivityType = null;
        java.lang.String modelRemark = null;
        java.lang.String modelStartDate = null;
        java.lang.String modelStartTime = null;
        java.lang.String modelEndTime = null;
        java.lang.String modelActivityName = null;
        java.lang.String modelEndDate = null;
        java.lang.String modelRemarkText = null;
        java.lang.String modelDateText = null;
        java.lang.String modelTimeText = null;
        boolean modelStartTimeEquals = false;
        int modelActivityTypeEquals拉新Visibility = 0;
        int modelStartTimeEqualsVisibility = 0;

        // Bit 0x1 (model set) or 0x2 (invalidate all) triggers the whole update. A null model
        // leaves every string null, and the concatenations then contain the text "null".
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                // read model.activityType
                modelActivityType = model.getActivityType();
                // read model.remark
                modelRemark = model.getRemark();
                // read model.startDate
                modelStartDate = model.getStartDate();
                // read model.startTime
                modelStartTime = model.getStartTime();
                // read model.endTime
                modelEndTime = model.getEndTime();
                // read model.activityName
                modelActivityName = model.getActivityName();
                // read model.endDate
                modelEndDate = model.getEndDate();
            }


            // read ("拉新").equals(model.activityType)
            modelActivityTypeEquals拉新 = ("拉新").equals(modelActivityType);
            // read ("备注信息：") + (model.remark)
            modelRemarkText = ("备注信息：") + (modelRemark);
            // read ("").equals(model.startTime)
            modelStartTimeEquals = ("").equals(modelStartTime);
            // These bits are set on the local copy only, after the stored flags were already
            // cleared.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelActivityTypeEquals拉新) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelStartTimeEquals) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read ((("活动日期：") + (model.startDate)) + ("至")) + (model.endDate)
            modelDateText = ((("活动日期：") + (modelStartDate)) + ("至")) + (modelEndDate);
            // read ((("活动时间：") + (model.startTime)) + ("至")) + (model.endTime)
            modelTimeText = ((("活动时间：") + (modelStartTime)) + ("至")) + (modelEndTime);
            // read ("拉新").equals(model.activityType) ? View.VISIBLE : View.GONE
            modelActivityTypeEquals拉新Visibility = modelActivityTypeEquals拉新 ? android.view.View.VISIBLE : android.view.View.GONE;
            // read ("").equals(model.startTime) ? View.GONE : View.VISIBLE
            modelStartTimeEqualsVisibility = modelStartTimeEquals ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Applies everything computed above. textView28 appears only when activityType matches the
        // literal, and mboundView3 is hidden when startTime is empty.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTimeText);
            this.mboundView3.setVisibility(modelStartTimeEqualsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelRemarkText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, modelDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, modelActivityName);
            this.textView28.setVisibility(modelActivityTypeEquals拉新Visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

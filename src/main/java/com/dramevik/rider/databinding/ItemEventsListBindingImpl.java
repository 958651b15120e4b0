/*
 * Fills the events list row from one EventsEntity: the name, a date range line, the bonus, the
 * station and the remark, each on its own TextView. setModel stores the entity, sets dirty bit 0x1
 * and requests a rebind. executeBindings later takes the flags and clears them under the lock,
 * reads the six getters once, and writes all five texts. A null model still rebinds: every getter
 * value stays null, so the prefixed lines show the text "null" after their prefixes. The activity
 * type image is the only id view, and the caller handles it.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

/**
 * Binds an EventsEntity to five TextViews: name, date range, bonus, station and remark.
 */
public class ItemEventsListBindingImpl extends ItemEventsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image has an id. The five TextViews are found through the layout's binding tags
        // in slots 1 to 5, so the image takes slot 6.
        sViewsWithIds.put(R.id.activityTypeIv, 6);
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

    public ItemEventsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five text views, and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemEventsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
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
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root so that bind() on the same view returns it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so any earlier model bit is dropped. That
                // loses nothing, because 0x2 alone passes the 0x3 checks and rebinds every text.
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
        // not an EventsEntity.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.events.entity.EventsEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before setting the flag, so the next pass reads the new entity. If this is
     * called twice before that pass, only the second entity is bound.
     */
    public void setModel(@Nullable com.dramevik.rider.modules.events.entity.EventsEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the entity are not observed. After editing an entity in place, call
        // setModel or invalidateAll so the row shows the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelActivityName = null;
        java.lang.String modelStartDate = null;
        java.lang.String modelEndDate = null;
        java.lang.String modelBonus = null;
        java.lang.String modelStationName = null;
        java.lang.String modelRemark = null;
        java.lang.String dateText = null;
        java.lang.String bonusText = null;
        java.lang.String stationText = null;
        java.lang.String remarkText = null;
        // Read once into a local, so a setModel call during this pass cannot mix values from two
        // entities.
        com.dramevik.rider.modules.events.entity.EventsEntity model = mModel;

        // 0x3 = model (0x1) | full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all six values stay null, and the lines below still run.
                if (model != null) {
                    // read model.activityName
                    modelActivityName = model.getActivityName();
                    // read model.startDate
                    modelStartDate = model.getStartDate();
                    // read model.endDate
                    modelEndDate = model.getEndDate();
                    // read model.bonus
                    modelBonus = model.getBonus();
                    // read model.stationName
                    modelStationName = model.getStationName();
                    // read model.remark
                    modelRemark = model.getRemark();
                }


                // read ((("活动日期：") + (model.startDate)) + ("至")) + (model.endDate)
                dateText = ((("活动日期：") + (modelStartDate)) + ("至")) + (modelEndDate);
                // read ("奖励：") + (model.bonus)
                bonusText = ("奖励：") + (modelBonus);
                // read ("适用站点：") + (model.stationName)
                stationText = ("适用站点：") + (modelStationName);
                // read ("备注：") + (model.remark)
                remarkText = ("备注：") + (modelRemark);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The name is set without a prefix, so a null name leaves this view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelActivityName);
            // Joins the prefix, the start date, a separator and the end date. If either date is
            // null, that part reads "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dateText);
            // For example, a bonus of "50" shows the bonus prefix followed by "50", and a null
            // bonus shows the prefix followed by "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, bonusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stationText);
            // The remark line follows the same prefix rule, so it is never empty, even when the
            // remark is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, remarkText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}

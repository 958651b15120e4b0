/*
 * Binds the health-card screen's views to an edit flag and a QsStatus. Each setter marks its own
 * dirty bit and schedules a rebind. executeBindings consumes the bits and only refreshes what
 * changed. The edit flag enables the containers and end-time field and shows or hides the editing
 * controls. The status supplies the end-time and check-state texts.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ActivityHealthCardBindingImpl extends ActivityHealthCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView16, 10);
        sViewsWithIds.put(R.id.health_card_front_iv, 11);
        sViewsWithIds.put(R.id.health_card_back_iv, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.Button mboundView9;

    public ActivityHealthCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root into a 13-slot array covering tagged slots 0 to 9 and the three ID-mapped
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityHealthCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping for the superclass fields: back image 12, end-time text 1, front image 11,
        // mes 8, textView16 10.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.healthCardEndTimeTv.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.mes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 is matched by both the 0x5 and the 0x6 masks, so a full invalidation refreshes the
     * edit-dependent views and the status texts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (4 == variableId) {
            setEdit((java.lang.Boolean) variable);
        }
        else if (10 == variableId) {
            setQsStatus((com.dramevik.rider.modules.main.entity.QsStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEdit(@Nullable java.lang.Boolean Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setQsStatus(@Nullable com.dramevik.rider.modules.main.entity.QsStatus QsStatus) {
        this.mQsStatus = QsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under the lock, so a setter that races with this pass marks a
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean edit = mEdit;
        com.dramevik.rider.modules.main.entity.QsStatus qsStatus = mQsStatus;
        boolean androidxDatabindingViewDataBindingSafeUnboxEdit = false;
        java.lang.String qsStatusHealthCardEndTime = null;
        java.lang.String qsStatusHealthCheckState = null;

        // safeUnbox maps a null edit flag to false. For example, with edit null the end-time text
        // and both containers are disabled, and slots 2, 4, 6, 7 and 9 are GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(edit)
            androidxDatabindingViewDataBindingSafeUnboxEdit = androidx.databinding.ViewDataBinding.safeUnbox(edit);
            if ((dirtyFlags & 0x5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEdit) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null status both strings stay null, and null is passed to setText.
                if (qsStatus != null) {
                    // read qsStatus.healthCardEndTime
                    qsStatusHealthCardEndTime = qsStatus.getHealthCardEndTime();
                    // read qsStatus.healthCheckState
                    qsStatusHealthCheckState = qsStatus.getHealthCheckState();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The single boolean drives two effects: it enables the three editable views and shows
            // the five edit-only controls.
            this.healthCardEndTimeTv.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEdit);
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEdit ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView3.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEdit);
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEdit ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView5.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEdit);
            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEdit ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEdit ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEdit ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.healthCardEndTimeTv, qsStatusHealthCardEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mes, qsStatusHealthCheckState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

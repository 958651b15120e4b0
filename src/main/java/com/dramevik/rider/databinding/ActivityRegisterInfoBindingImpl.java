/*
 * Pushes the two register-info variables into the views of the activity_register_info layout. The
 * constructor gathers nineteen views from the inflated tree into an array, stores them and marks
 * everything dirty. Each setter ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. The edit flag drives the enabled state and visibility of the
 * controls, and QsStatus supplies the text of six views.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.rider.R;

public class ActivityRegisterInfoBindingImpl extends ActivityRegisterInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 14 to 18 of the bindings array; mapBindings places those views by
        // id and fills the other slots from tagged views in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView16, 14);
        sViewsWithIds.put(R.id.id_card_front_iv, 15);
        sViewsWithIds.put(R.id.id_card_back_iv, 16);
        sViewsWithIds.put(R.id.checkBox, 17);
        sViewsWithIds.put(R.id.textView17, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.ImageView rightIcon;
    @NonNull
    private final android.widget.TextView hintText;
    @NonNull
    private final android.widget.Button saveButton;
    @NonNull
    private final android.widget.Button recognitionButton;
    @NonNull
    private final android.widget.FrameLayout leftFrame;
    @NonNull
    private final android.widget.ImageView leftIcon;
    @NonNull
    private final android.widget.FrameLayout rightFrame;

    public ActivityRegisterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, one slot for each view index 0 to 18 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. A change inside a
        // QsStatus reaches the views only through another setQsStatus call or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            );
        // Removes the binding tags that mapBindings has already used to find these views; the
        // views found by id are not touched here.
        this.DeliveryNameTv.setTag(null);
        this.GenderTv.setTag(null);
        this.cityTv.setTag(null);
        this.iDCardTv.setTag(null);
        this.invitationCode.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[10];
        this.rightIcon.setTag(null);
        this.hintText = (android.widget.TextView) bindings[11];
        this.hintText.setTag(null);
        this.saveButton = (android.widget.Button) bindings[13];
        this.saveButton.setTag(null);
        this.recognitionButton = (android.widget.Button) bindings[5];
        this.recognitionButton.setTag(null);
        this.leftFrame = (android.widget.FrameLayout) bindings[7];
        this.leftFrame.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[8];
        this.leftIcon.setTag(null);
        this.rightFrame = (android.widget.FrameLayout) bindings[9];
        this.rightFrame.setTag(null);
        this.mes.setTag(null);
        // setRootTag attaches this binding to the root view, so a later lookup of the binding for
        // that view finds this instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4. Both masks 0x5 and 0x6
        // select 0x4, so the first pass applies the edit state and the text together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, that is, between a setter or invalidateAll and the
     * next executeBindings.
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
     * Sets a layout variable by id. Id 4 reaches setEdit and id 10 reaches setQsStatus, the same
     * ids those setters notify with. Any other id changes nothing and returns false. A value of
     * the wrong type fails at the cast.
     */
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
        // Only mask 0x5 selects bit 0x1. For example, setEdit(true) leaves the flags at 0x1, 0x1 &
        // 0x6 is 0, and the six text views are not rewritten.
        this.mEdit = Edit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told of the change. requestRebind then schedules
        // executeBindings instead of running it here, so several setter calls before the next
        // frame collapse into one pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setQsStatus(@Nullable com.dramevik.rider.modules.main.entity.QsStatus qsStatus) {
        // Stores only the reference. Later changes inside the same QsStatus object are not shown
        // until this method is called again.
        this.mQsStatus = qsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock the setters use means that a setter running
        // during this pass marks bits for the next pass, and no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so every view in this pass sees the same
        // values.
        java.lang.Boolean edit = mEdit;
        com.dramevik.rider.modules.main.entity.QsStatus qsStatus = mQsStatus;
        boolean androidXDatabindingViewDataBindingSafeUnboxEdit = false;
        int recognitionButtonVisibility = 0;
        int saveButtonVisibility = 0;
        java.lang.String qsStatusStationName = null;
        int hintTextVisibility = 0;
        java.lang.String qsStatusStatusInfo = null;
        java.lang.String qsStatusIDCard = null;
        java.lang.String qsStatusGender = null;
        java.lang.String qsStatusInvitationCode = null;
        int editVisibility = 0;
        java.lang.String qsStatusDeliveryName = null;

        // safeUnbox maps a null edit to false. Example: with edit null, the five inputs and both
        // frames are disabled, and rightIcon, leftIcon, hintText, saveButton and recognitionButton
        // are GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read edit
                androidXDatabindingViewDataBindingSafeUnboxEdit = androidx.databinding.ViewDataBinding.safeUnbox(edit);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxEdit) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // edit ? View.VISIBLE : View.GONE
                editVisibility = ((androidXDatabindingViewDataBindingSafeUnboxEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                saveButtonVisibility = ((androidXDatabindingViewDataBindingSafeUnboxEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                hintTextVisibility = ((androidXDatabindingViewDataBindingSafeUnboxEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                recognitionButtonVisibility = ((androidXDatabindingViewDataBindingSafeUnboxEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null QsStatus all six strings stay null, and null is what the text block
                // below passes to each view.
                if (qsStatus != null) {
                    // read qsStatus.stationName
                    qsStatusStationName = qsStatus.getStationName();
                    // read qsStatus.statusInfo
                    qsStatusStatusInfo = qsStatus.getStatusInfo();
                    // read qsStatus.IDCard
                    qsStatusIDCard = qsStatus.getIDCard();
                    // read qsStatus.gender
                    qsStatusGender = qsStatus.getGender();
                    // read qsStatus.invitationCode
                    qsStatusInvitationCode = qsStatus.getInvitationCode();
                    // read qsStatus.deliveryName
                    qsStatusDeliveryName = qsStatus.getDeliveryName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.DeliveryNameTv.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            this.GenderTv.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            this.cityTv.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            this.iDCardTv.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            this.invitationCode.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            // rightIcon and leftIcon share editVisibility, and the other three visibilities come
            // from the same boolean, so all five always match.
            this.rightIcon.setVisibility(editVisibility);
            this.hintText.setVisibility(hintTextVisibility);
            this.saveButton.setVisibility(saveButtonVisibility);
            this.recognitionButton.setVisibility(recognitionButtonVisibility);
            this.leftFrame.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
            this.leftIcon.setVisibility(editVisibility);
            this.rightFrame.setEnabled(androidXDatabindingViewDataBindingSafeUnboxEdit);
        }
        // mes shows statusInfo and cityTv shows stationName; the other four views show the
        // QsStatus property of the matching name.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.DeliveryNameTv, qsStatusDeliveryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.GenderTv, qsStatusGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityTv, qsStatusStationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iDCardTv, qsStatusIDCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.invitationCode, qsStatusInvitationCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mes, qsStatusStatusInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Maps a QsStatus onto the profile screen. QSLevel becomes the text and visibility of mboundView1,
 * and IsWorking decides which of statusOnBtn and statusOffBtn is shown. setQsStatus stores the
 * status, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings takes
 * and clears those bits under the lock and, when either is set, reads the status once and updates
 * all four views. Branch bits above 0x2 live only within one pass and decide which follow-up
 * checks run. The other eighteen public views are only located and handed to the parent.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.rider.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 hold the root, mboundView1 and the two status buttons, which are read by index
     * below; slots 4 to 21 are the ids listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mine_info_ll, 4);
        sViewsWithIds.put(R.id.mine_info_left_ll, 5);
        sViewsWithIds.put(R.id.name_tv, 6);
        sViewsWithIds.put(R.id.discount_cv, 7);
        sViewsWithIds.put(R.id.user_type_tv, 8);
        sViewsWithIds.put(R.id.account_tv, 9);
        sViewsWithIds.put(R.id.auth_up_ll, 10);
        sViewsWithIds.put(R.id.wallet_ll, 11);
        sViewsWithIds.put(R.id.order_his_ll, 12);
        sViewsWithIds.put(R.id.performance_ll, 13);
        sViewsWithIds.put(R.id.coupon_count_tv, 14);
        sViewsWithIds.put(R.id.rank_ll, 15);
        sViewsWithIds.put(R.id.menu_setting_ll, 16);
        sViewsWithIds.put(R.id.menu_jkzm, 17);
        sViewsWithIds.put(R.id.menu_qszb, 18);
        sViewsWithIds.put(R.id.menu_kjjc, 19);
        sViewsWithIds.put(R.id.menu_jqhd, 20);
        sViewsWithIds.put(R.id.contact_ll, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 sizes the bindings array for slots 0 through 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor's parameter list: reordering would
        // pair views with the wrong fields or fail a cast. Slots 2 and 3 become statusOnBtn and
        // statusOffBtn.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Sets every bit first; invalidateAll then replaces them with 0x2.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // These two buttons are the only public views whose tag is cleared, and the only public
        // ones that executeBindings updates.
        this.statusOffBtn.setTag(null);
        this.statusOnBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough for executeBindings to recompute
                // every value.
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
        // 10 is the id for qsStatus, the same one passed to notifyPropertyChanged; any other id
        // returns false and nothing is stored.
        if (10 == variableId) {
            setQsStatus((com.dramevik.rider.modules.main.entity.QsStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQsStatus(@Nullable com.dramevik.rider.modules.main.entity.QsStatus QsStatus) {
        this.mQsStatus = QsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Copy-and-clear under the lock, so a setQsStatus call during the view updates
            // triggers a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String qsStatusQSLevel = null;
        java.lang.String qsStatusGetIsWorking = null;
        com.dramevik.rider.modules.main.entity.QsStatus qsStatus = mQsStatus;
        boolean qsStatusQSLevelNotNull = false;
        boolean qsStatusIsWorkingRest = false;
        boolean qsStatusIsWorkingOnDuty = false;
        boolean qsStatusQSLevelNotEmpty = false;
        boolean qsStatusIsWorkingEmpty = false;
        boolean showQSLevel = false;
        boolean showStatusOff = false;
        int qsStatusQSLevelVisibility = 0;
        int statusOffVisibility = 0;
        int statusOnVisibility = 0;


        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null status both strings stay null. mboundView1 gets null text and is
                    // GONE, statusOnBtn is GONE, and statusOffBtn is GONE because "".equals(null)
                    // is false.
                    if (qsStatus != null) {
                        // read qsStatus.QSLevel
                        qsStatusQSLevel = qsStatus.getQSLevel();
                        // read qsStatus.IsWorking
                        qsStatusGetIsWorking = qsStatus.getIsWorking();
                    }


                    // read qsStatus.QSLevel != null
                    qsStatusQSLevelNotNull = (qsStatusQSLevel) != (null);
                    // read "休息".equals(qsStatus.IsWorking)
                    qsStatusIsWorkingRest = "休息".equals(qsStatusGetIsWorking);
                    // read "在岗".equals(qsStatus.IsWorking)
                    qsStatusIsWorkingOnDuty = "在岗".equals(qsStatusGetIsWorking);
                // 0x80 marks a non-null QSLevel and 0x100 an IsWorking other than "休息"; these two
                // gate the follow-up reads below. The other branch bits are recorded but not read
                // again.
                if((dirtyFlags & 0x3L) != 0) {
                    if(qsStatusQSLevelNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(qsStatusIsWorkingRest) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(qsStatusIsWorkingOnDuty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read "在岗".equals(qsStatus.IsWorking) ? View.VISIBLE : View.GONE
                statusOnVisibility = ((qsStatusIsWorkingOnDuty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only for a non-null QSLevel, so an empty string is the one remaining case that
        // hides the level.
        if ((dirtyFlags & 0x80L) != 0) {
                // read !"".equals(qsStatus.QSLevel)
                qsStatusQSLevelNotEmpty = !"".equals(qsStatusQSLevel);
        }
        // Evaluated only when IsWorking is not "休息"; an empty string still counts as off duty.
        if ((dirtyFlags & 0x100L) != 0) {
                // read "".equals(qsStatus.IsWorking)
                qsStatusIsWorkingEmpty = "".equals(qsStatusGetIsWorking);
        }
        // Example: QSLevel "" and IsWorking "" give showQSLevel false and showStatusOff true, so
        // mboundView1 is GONE, statusOffBtn is VISIBLE and statusOnBtn is GONE. IsWorking "在岗"
        // with QSLevel "A" instead shows mboundView1 and statusOnBtn.
        if ((dirtyFlags & 0x3L) != 0) {

                // read qsStatus.QSLevel != null ? !"".equals(qsStatus.QSLevel) : false
                showQSLevel = ((qsStatusQSLevelNotNull) ? (qsStatusQSLevelNotEmpty) : (false));
                // read "休息".equals(qsStatus.IsWorking) ? true : "".equals(qsStatus.IsWorking)
                showStatusOff = ((qsStatusIsWorkingRest) ? (true) : (qsStatusIsWorkingEmpty));
            if((dirtyFlags & 0x3L) != 0) {
                if(showQSLevel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(showStatusOff) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                qsStatusQSLevelVisibility = ((showQSLevel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                statusOffVisibility = ((showStatusOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is set even when the level is hidden, so a null or empty QSLevel leaves
            // mboundView1 both blank and GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, qsStatusQSLevel);
            this.mboundView1.setVisibility(qsStatusQSLevelVisibility);
            this.statusOffBtn.setVisibility(statusOffVisibility);
            this.statusOnBtn.setVisibility(statusOnVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

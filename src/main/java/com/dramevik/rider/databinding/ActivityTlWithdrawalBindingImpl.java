/*
 * Turns a SignStateEntity into the visibility of three views and the text of one on the withdrawal
 * screen. setSignInfo stores the entity, sets bit 0x1 in mDirtyFlags and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears those bits under the
 * lock and, when either is set, recomputes every value from the entity and pushes it to the views.
 * The constructor maps the layout once into an array indexed as in sViewsWithIds, hands four views
 * to the parent and keeps five views for its own updates.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.rider.R;

public class ActivityTlWithdrawalBindingImpl extends ActivityTlWithdrawalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.withdrawal_money_tv, 5);
        sViewsWithIds.put(R.id.left_money_info_tv, 6);
        sViewsWithIds.put(R.id.des_info_tv, 7);
        sViewsWithIds.put(R.id.withdrawal_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityTlWithdrawalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTlWithdrawalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 tracked fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[5]
            );
        // Sets every bit so that everything starts stale; invalidateAll below then replaces this
        // with 0x2.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on each bound view; setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped, which is harmless because
                // 0x2 alone already makes executeBindings redo every value.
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
        // 13 is the id for signInfo, the same one passed to notifyPropertyChanged in setSignInfo;
        // any other id returns false and the variable is ignored.
        if (13 == variableId) {
            setSignInfo((com.dramevik.rider.modules.tlpay.entity.SignStateEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignInfo(@Nullable com.dramevik.rider.modules.tlpay.entity.SignStateEntity SignInfo) {
        // There is no check for an unchanged value, so setting the same entity again still forces
        // a full rebind.
        this.mSignInfo = SignInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Copy-and-clear under the lock: a setter that runs while the views are being updated
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signInfoTLBindBankCard = null;
        java.lang.String signInfoBankCard = null;
        boolean bankCardNotBound = false;
        java.lang.String signInfoTLSignAcctProtocol = null;
        com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
        boolean bankCardBound = false;
        boolean protocolNotSigned = false;
        int addBankCardVisibility = 0;
        int signHintVisibility = 0;
        int bankCardRowVisibility = 0;


        // Either 0x1 or 0x2 means the entity must be read again; with neither set, this pass
        // changes no view.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null entity leaves both strings null, so neither equals check matches: all
                    // three views end up GONE and mboundView3 gets null text.
                    if (signInfo != null) {
                        // read signInfo.bankCard
                        signInfoBankCard = signInfo.getBankCard();
                        // read signInfo.TLBindBankCard
                        signInfoTLBindBankCard = signInfo.getTLBindBankCard();
                    }


                    // read "否".equals(signInfo.TLBindBankCard)
                    bankCardNotBound = "否".equals(signInfoTLBindBankCard);
                    // read "是".equals(signInfo.TLBindBankCard)
                    bankCardBound = "是".equals(signInfoTLBindBankCard);
                // The higher bits record which branch each condition took; of these, only 0x200,
                // the bound-card branch, is read again below to decide whether to fetch the
                // protocol.
                if((dirtyFlags & 0x3L) != 0) {
                    if(bankCardNotBound) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(bankCardBound) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read "否".equals(signInfo.TLBindBankCard) ? View.VISIBLE : View.GONE
                addBankCardVisibility = ((bankCardNotBound) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "是".equals(signInfo.TLBindBankCard) ? View.VISIBLE : View.GONE
                bankCardRowVisibility = ((bankCardBound) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The protocol is read only when TLBindBankCard equals "是". Otherwise it stays null, and
        // protocolNotSigned is false regardless.
        if ((dirtyFlags & 0x200L) != 0) {
                // 0x200 requires TLBindBankCard to equal "是", which needs a non-null entity, so
                // this check never fails on this path.
                if (signInfo != null) {
                    // read signInfo.TLSignAcctProtocol
                    signInfoTLSignAcctProtocol = signInfo.getTLSignAcctProtocol();
                }
        }
        // Example: TLBindBankCard "是" and TLSignAcctProtocol "否" make bankCardBound and
        // protocolNotSigned true, so mboundView2 and mboundView4 are VISIBLE and mboundView1 is
        // GONE; TLBindBankCard "否" shows only mboundView1.
        if ((dirtyFlags & 0x3L) != 0) {

                // read "是".equals(signInfo.TLBindBankCard) ? "否".equals(signInfo.TLSignAcctProtocol) : false
                protocolNotSigned = ((bankCardBound) ? ("否".equals(signInfoTLSignAcctProtocol)) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                if(protocolNotSigned) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read "是".equals(signInfo.TLBindBankCard) ? "否".equals(signInfo.TLSignAcctProtocol) : false ? View.VISIBLE : View.GONE
                signHintVisibility = ((protocolNotSigned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(addBankCardVisibility);
            this.mboundView2.setVisibility(bankCardRowVisibility);
            // The card text is written on every pass, whatever the visibilities computed above
            // are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, signInfoBankCard);
            this.mboundView4.setVisibility(signHintVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

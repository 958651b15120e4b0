/*
 * Binds the activity_tl_sign layout in both directions. executeBindings shows one of four section
 * layouts according to the step string, and copies TLName, TLIDCard and TLTel from SignStateEntity
 * into four text fields. Four inverse listeners write edits in those fields back into the same
 * entity. The setters for step and signInfo set dirty bits and request a rebind, invalidateAll
 * sets the full-refresh bit, and each pass takes and clears the bits under the object lock before
 * touching any view. Two fields, cardPhoneEt and phoneTv, both show and write TLTel.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.rider.R;

public class ActivityTlSignBindingImpl extends ActivityTlSignBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 14 of the fifteen-slot bindings array are found by view id; the other slots
        // come from tagged views.
        sViewsWithIds.put(R.id.title_bar_left_icon, 10);
        sViewsWithIds.put(R.id.getCodeBtn, 11);
        sViewsWithIds.put(R.id.msg_code_et, 12);
        sViewsWithIds.put(R.id.card_et, 13);
        sViewsWithIds.put(R.id.web_view, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView stepText;
    @NonNull
    private final android.widget.LinearLayout bindPhoneLayout;
    @NonNull
    private final android.widget.LinearLayout realNameLayout;
    @NonNull
    private final android.widget.EditText nameEt;
    @NonNull
    private final android.widget.EditText idCardEt;
    @NonNull
    private final android.widget.LinearLayout bankCardLayout;
    @NonNull
    private final android.widget.LinearLayout signLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cardPhoneListener = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher on cardPhoneEt after its text changes, and stores the current
        // text as TLTel.
        @Override
        public void onChange() {
            // Inverse of signInfo.TLTel
            //         is signInfo.setTLTel((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cardPhoneEt);
            // localize variables for thread safety
            // signInfo
            com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
            // signInfo != null
            boolean signInfoJavaLangObjectNull = false;

            signInfoJavaLangObjectNull = (signInfo) != (null);
            // When no SignStateEntity is set, the typed text is dropped and the binding state is
            // unchanged.
            if (signInfoJavaLangObjectNull) {

                // Writes into the entity only. The binding does not watch the entity, so phoneTv,
                // also bound to TLTel, keeps its old text until the next rebind of signInfo.
                signInfo.setTLTel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Follows the same pattern as cardPhoneListener for nameEt, writing TLName.
     */
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of signInfo.TLName
            //         is signInfo.setTLName((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEt);
            // localize variables for thread safety
            // signInfo
            com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
            // signInfo != null
            boolean signInfoJavaLangObjectNull = false;

            signInfoJavaLangObjectNull = (signInfo) != (null);
            if (signInfoJavaLangObjectNull) {

                signInfo.setTLName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Feeds idCardEt edits into TLIDCard, and skips them when no entity is set.
     */
    private androidx.databinding.InverseBindingListener idCardListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of signInfo.TLIDCard
            //         is signInfo.setTLIDCard((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idCardEt);
            // localize variables for thread safety
            // signInfo
            com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
            // signInfo != null
            boolean signInfoJavaLangObjectNull = false;

            signInfoJavaLangObjectNull = (signInfo) != (null);
            if (signInfoJavaLangObjectNull) {

                signInfo.setTLIDCard(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * phoneTv writes the same TLTel as cardPhoneEt, so whichever of the two fields was edited last
     * decides the stored value.
     */
    private androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of signInfo.TLTel
            //         is signInfo.setTLTel((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneTv);
            // localize variables for thread safety
            // signInfo
            com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
            // signInfo != null
            boolean signInfoJavaLangObjectNull = false;

            signInfoJavaLangObjectNull = (signInfo) != (null);
            if (signInfoJavaLangObjectNull) {

                signInfo.setTLTel(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityTlSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each view index 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTlSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered. Changes made to the
        // entity reach the views only through setSignInfo or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.webkit.WebView) bindings[14]
            );
        // Removes the binding tags that mapBindings has already used; the views found by id are
        // not touched.
        this.cardPhoneEt.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stepText = (android.widget.TextView) bindings[1];
        this.stepText.setTag(null);
        this.bindPhoneLayout = (android.widget.LinearLayout) bindings[2];
        this.bindPhoneLayout.setTag(null);
        this.realNameLayout = (android.widget.LinearLayout) bindings[4];
        this.realNameLayout.setTag(null);
        this.nameEt = (android.widget.EditText) bindings[5];
        this.nameEt.setTag(null);
        this.idCardEt = (android.widget.EditText) bindings[6];
        this.idCardEt.setTag(null);
        this.bankCardLayout = (android.widget.LinearLayout) bindings[7];
        this.bankCardLayout.setTag(null);
        this.signLayout = (android.widget.LinearLayout) bindings[9];
        this.signLayout.setTag(null);
        this.phoneTv.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x8. Masks 0x9, 0xc and 0x8 all select that bit, so the first pass
        // applies the step sections and the text and also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and only passes where it is set attach the text
                // watchers.
                mDirtyFlags = 0x8L;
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
        if (14 == variableId) {
            setStep((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setCtx((com.dramevik.rider.modules.tlpay.TLSignActivity) variable);
        }
        else if (13 == variableId) {
            setSignInfo((com.dramevik.rider.modules.tlpay.entity.SignStateEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStep(@Nullable java.lang.String Step) {
        this.mStep = Step;
        synchronized(this) {
            // Only mask 0x9 selects bit 0x1, so a step change rewrites stepText and the four
            // section visibilities but leaves the text fields alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCtx(@Nullable com.dramevik.rider.modules.tlpay.TLSignActivity Ctx) {
        // Only stores the reference. No dirty bit, notification or rebind follows, and
        // executeBindings does not read mCtx.
        this.mCtx = Ctx;
    }
    @Override
    public void setSignInfo(@Nullable com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo) {
        this.mSignInfo = signInfo;
        synchronized(this) {
            // Mask 0xc selects bit 0x4, so a new entity refreshes the four text fields but not the
            // step sections.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the setters' lock, so a change made during this
        // pass marks bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String step = mStep;
        com.dramevik.rider.modules.tlpay.entity.SignStateEntity signInfo = mSignInfo;
        boolean isBankCard = false;
        boolean isRealName = false;
        boolean isSign = false;
        boolean isBindPhone = false;
        java.lang.String signInfoTLName = null;
        java.lang.String signInfoTLIDCard = null;
        int isSignViewVISIBLEViewGONE = 0;
        int isBindPhoneViewVISIBLEViewGONE = 0;
        int isRealNameViewVISIBLEViewGONE = 0;
        int isBankCardViewVISIBLEViewGONE = 0;
        java.lang.String signInfoTLTel = null;

        // Each section flag is an exact equals called on the literal, so a null step gives false.
        // For example, when step equals the third literal only signLayout is VISIBLE. When step
        // matches none of the four, all sections are GONE and stepText still shows the value.
        if ((dirtyFlags & 0x9L) != 0) {

            // step == "绑定银行卡"
            isBankCard = "绑定银行卡".equals(step);
            // step == "实名认证"
            isRealName = "实名认证".equals(step);
            // step == "签约"
            isSign = "签约".equals(step);
            // step == "绑定手机"
            isBindPhone = "绑定手机".equals(step);
            if((dirtyFlags & 0x9L) != 0) {
                if(isBankCard) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isRealName) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isSign) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isBindPhone) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // The four literals differ, so at most one section is VISIBLE at a time.
                isBankCardViewVISIBLEViewGONE = ((isBankCard) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                isRealNameViewVISIBLEViewGONE = ((isRealName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                isSignViewVISIBLEViewGONE = ((isSign) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                isBindPhoneViewVISIBLEViewGONE = ((isBindPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With signInfo null the three strings stay null and are passed as null to all
                // four fields.
                if (signInfo != null) {
                    // read signInfo.TLName
                    signInfoTLName = signInfo.getTLName();
                    // read signInfo.TLIDCard
                    signInfoTLIDCard = signInfo.getTLIDCard();
                    // read signInfo.TLTel
                    signInfoTLTel = signInfo.getTLTel();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepText, step);
            this.bindPhoneLayout.setVisibility(isBindPhoneViewVISIBLEViewGONE);
            this.realNameLayout.setVisibility(isRealNameViewVISIBLEViewGONE);
            this.bankCardLayout.setVisibility(isBankCardViewVISIBLEViewGONE);
            this.signLayout.setVisibility(isSignViewVISIBLEViewGONE);
        }
        // Runs before the watcher block, so on the first pass the initial values are written
        // before any inverse listener is attached and are not copied back into the entity.
        if ((dirtyFlags & 0xcL) != 0) {

            // cardPhoneEt and phoneTv both receive TLTel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardPhoneEt, signInfoTLTel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEt, signInfoTLName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idCardEt, signInfoTLIDCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTv, signInfoTLTel);
        }
        // Attaches one TextWatcher per editable field, with only the inverse listener set.
        // setTextWatcher removes the watcher it attached earlier, so a repeated invalidateAll does
        // not stack watchers.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cardPhoneEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cardPhoneListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idCardEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idCardListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

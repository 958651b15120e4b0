/*
 * Concrete binding for the add-recharge layout that keeps its views in step with
 * AddRechargeViewModel and sends user input back. Setting vm or context, or a change in one of
 * five observed LiveData fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears those bits, re-reads only the values whose bits are set, and pushes them to
 * the views. Two inverse listeners copy edited text and checkbox state into the view model, and
 * three click callbacks route taps by source id. The constructor performs a full invalidate, which
 * attaches all listeners.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dramevik.rider.BR;
import com.dramevik.rider.R;
import com.dramevik.rider.generated.callback.OnClickListener;

public class ActivityAddRechargeBindingImpl extends ActivityAddRechargeBinding implements com.dramevik.rider.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. add_recharge_des_tv goes to slot 10,
        // which is how mapBindings finds it without a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_recharge_des_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.CheckBox mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    private OnClickListener mCallback2;
    /**
     * mCallback1, 2 and 3 each wrap this binding with the source id that _internalCallbackOnClick
     * switches on.
     */
    private OnClickListener mCallback3;
    private OnClickListener mCallback1;
    /**
     * Attached to inputMoneyEt as its text watcher. On each text change it reads the current text
     * and writes it into vm.inputMoney, and does nothing when vm or that LiveData is null.
     */
    private InverseBindingListener inputMoneyEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.inputMoney.getValue()
            //         is vm.inputMoney.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputMoneyEt);
            // localize variables for thread safety
            // vm
            com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;
            // vm.inputMoney != null
            boolean vmInputMoneyJavaLangObjectNull = false;
            // vm.inputMoney
            androidx.lifecycle.MutableLiveData<java.lang.String> vmInputMoney = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmInputMoney = vm.getInputMoney();

                vmInputMoneyJavaLangObjectNull = (vmInputMoney) != (null);
                if (vmInputMoneyJavaLangObjectNull) {




                    vmInputMoney.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the agreement checkbox: its checked state is written into vm.isRead only
     * when vm and isRead are both non-null.
     */
    private InverseBindingListener mboundView8androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.isRead.getValue()
            //         is vm.isRead.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.isRead != null
            boolean vmIsReadJavaLangObjectNull = false;
            // vm
            com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;
            // vm.isRead
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRead = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmIsRead = vm.isRead();

                vmIsReadJavaLangObjectNull = (vmIsRead) != (null);
                if (vmIsReadJavaLangObjectNull) {




                    vmIsRead.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityAddRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array. Tagged views land in
        // slots 0 to 9, and add_recharge_des_tv lands in slot 10 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAddRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4 in onFieldChange, one for each
        // LiveData the layout reads.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckedTextView) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.agreementLl.setTag(null);
        this.inputMoneyEt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.CheckBox) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.moneyBtn0.setTag(null);
        this.wxRb.setTag(null);
        this.zfbRb.setTag(null);
        // Tags the root with this binding so a later bind call on the same root can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.dramevik.rider.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dramevik.rider.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.dramevik.rider.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks are created, because the first executeBindings attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial mask with 0x80 alone. That still passes every
                // check in executeBindings, because each mask there includes 0x80.
                mDirtyFlags = 0x80L;
        }
        // Schedules a binding pass rather than running it now; until it runs, hasPendingBindings
        // reports true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a context change alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 1 are the ids this binding passes to notifyPropertyChanged for vm and
        // context. Any other id is ignored and reported by returning false, so a caller can tell
        // the variable does not belong to this layout.
        if (16 == variableId) {
            setVm((com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel) variable);
        }
        else if (1 == variableId) {
            setContext((com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is included in every recompute mask. Swapping the view model therefore re-reads
            // all five LiveData fields and showAgreement, and re-registers observers on the new
            // LiveData objects.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setContext(@Nullable com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity Context) {
        this.mContext = Context;
        synchronized(this) {
            // 0x40 is in no mask in executeBindings, so a context change triggers a pass that
            // updates no view. The pay callback reads mContext directly when tapped.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsPaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsRead((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMoneyIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmPayType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmInputMoney((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsPaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPaying, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the field dirty; any other fieldId is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIsRead(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRead, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMoneyIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmMoneyIndex, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPayType(androidx.lifecycle.MutableLiveData<java.lang.String> VmPayType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmInputMoney(androidx.lifecycle.MutableLiveData<java.lang.String> VmInputMoney, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving while views are being set
        // marks fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmInputMoneyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRead = null;
        boolean vmMoneyIndexGetValueInt0 = false;
        com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;
        int agreementLlVmShowAgreementViewVISIBLEViewGONE = 0;
        boolean vmShowAgreement = false;
        com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity context = mContext;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMoneyIndex = null;
        boolean vmIsPayingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPaying = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPayType = null;
        int vmMoneyIndexGetValue = 0;
        boolean vmIsReadGetValue = false;
        java.lang.Boolean vmIsPayingBoxedGetValue = null;
        java.lang.Boolean vmIsReadBoxedGetValue = null;
        boolean vmPayTypeWechatpay = false;
        boolean vmPayTypeAlipay = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInputMoney = null;
        java.lang.String vmPayTypeGetValue = null;
        java.lang.Integer vmMoneyIndexBoxedGetValue = null;

        // 0xbf covers every bit except context (0x40). The value reads below run only when some
        // view-model value or the full-invalidate bit is dirty.
        if ((dirtyFlags & 0xbfL) != 0) {



            // 0xa1 covers isPaying, vm and full invalidate. updateLiveDataRegistration(0, ...)
            // moves the slot 0 observer onto the current LiveData.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (vm != null) {
                        // read vm.isPaying
                        vmIsPaying = vm.isPaying();
                    }
                    updateLiveDataRegistration(0, vmIsPaying);


                    // A null LiveData or value unboxes to false, so the pay button ends up
                    // enabled: for example, isPaying null gives !false = true, and isPaying true
                    // gives false.
                    if (vmIsPaying != null) {
                        // read vm.isPaying.getValue()
                        vmIsPayingBoxedGetValue = vmIsPaying.getValue();
                    }

                    // read !vm.isPaying.getValue()
                    vmIsPayingGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsPayingBoxedGetValue);
            }
            // showAgreement() is a plain method call and is not observed. The agreement row's
            // visibility is therefore recomputed only when vm changes or on a full invalidate.
            if ((dirtyFlags & 0xa0L) != 0) {

                    if (vm != null) {
                        // read vm.showAgreement()
                        vmShowAgreement = vm.showAgreement();
                    }
                if((dirtyFlags & 0xa0L) != 0) {
                    if(vmShowAgreement) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read vm.showAgreement() ? View.VISIBLE : View.GONE
                agreementLlVmShowAgreementViewVISIBLEViewGONE = ((vmShowAgreement) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Re-reads vm.isRead into observer slot 1. A null value unboxes to false, leaving the
            // checkbox unchecked.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (vm != null) {
                        // read vm.isRead
                        vmIsRead = vm.isRead();
                    }
                    updateLiveDataRegistration(1, vmIsRead);


                    if (vmIsRead != null) {
                        // read vm.isRead.getValue()
                        vmIsReadBoxedGetValue = vmIsRead.getValue();
                    }

                    // read safeUnbox(vm.isRead.getValue())
                    vmIsReadGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsReadBoxedGetValue);
            }
            // A null moneyIndex or value unboxes to 0, so moneyBtn0 is then checked. For example,
            // value 2 gives 2 == 0, false, so it is unchecked.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (vm != null) {
                        // read vm.moneyIndex
                        vmMoneyIndex = vm.getMoneyIndex();
                    }
                    updateLiveDataRegistration(2, vmMoneyIndex);


                    if (vmMoneyIndex != null) {
                        // read vm.moneyIndex.getValue()
                        vmMoneyIndexBoxedGetValue = vmMoneyIndex.getValue();
                    }

                    // read safeUnbox(vm.moneyIndex.getValue())
                    vmMoneyIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMoneyIndexBoxedGetValue);


                    // read safeUnbox(vm.moneyIndex.getValue()) == 0
                    vmMoneyIndexGetValueInt0 = (vmMoneyIndexGetValue) == (0);
            }
            // A null payType matches neither string, so both radio buttons end up unchecked.
            // "WECHATPAY" checks only wxRb, and "ALIPAY" checks only zfbRb.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (vm != null) {
                        // read vm.payType
                        vmPayType = vm.getPayType();
                    }
                    updateLiveDataRegistration(3, vmPayType);


                    if (vmPayType != null) {
                        // read vm.payType.getValue()
                        vmPayTypeGetValue = vmPayType.getValue();
                    }

                    // read "WECHATPAY".equals(vm.payType.getValue())
                    vmPayTypeWechatpay = "WECHATPAY".equals(vmPayTypeGetValue);


                    // read "ALIPAY".equals(vm.payType.getValue())
                    vmPayTypeAlipay = "ALIPAY".equals(vmPayTypeGetValue);
            }
            // The text is passed to the view as is, including null.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (vm != null) {
                        // read vm.inputMoney
                        vmInputMoney = vm.getInputMoney();
                    }
                    updateLiveDataRegistration(4, vmInputMoney);


                    if (vmInputMoney != null) {
                        // read vm.inputMoney.getValue()
                        vmInputMoneyGetValue = vmInputMoney.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xa0L) != 0) {

            this.agreementLl.setVisibility(agreementLlVmShowAgreementViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputMoneyEt, vmInputMoneyGetValue);
        }
        // Bit 0x80 is set only by invalidateAll. The text watcher, checkbox listener and three
        // click listeners are therefore attached once per full invalidate, not on every value
        // change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputMoneyEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputMoneyEtandroidTextAttrChanged);
            // mboundView3 sends source id 1 and mboundView5 sends id 2. These rows set the pay
            // type through the view model rather than checking the radio buttons directly, and the
            // radio state then follows payType through the 0xa8 branch.
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            this.mboundView9.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, vmIsReadGetValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.mboundView9.setEnabled(vmIsPayingGetValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            this.moneyBtn0.setChecked(vmMoneyIndexGetValueInt0);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.wxRb, vmPayTypeWechatpay);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.zfbRb, vmPayTypeAlipay);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mVm at tap time and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.payTypeChange("ALIPAY");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.payTypeChange("WECHATPAY");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // context
                com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity context = mContext;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // context may be null here; it is passed on unchanged.
                    vm.onPayClick(context);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isPaying
        flag 1 (0x2L): vm.isRead
        flag 2 (0x4L): vm.moneyIndex
        flag 3 (0x8L): vm.payType
        flag 4 (0x10L): vm.inputMoney
        flag 5 (0x20L): vm
        flag 6 (0x40L): context
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.showAgreement() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.showAgreement() ? View.VISIBLE : View.GONE
    flag mapping end*/
}

/*
 * Fills a task-center row from an OrderEntity. setModel stores the order, sets dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings, run later by the binding
 * library, snapshots and clears those bits under a lock and reads twenty-three getters. It then
 * formats distances, money and the order time through ExtKt and DateFormat, joins pairs of fields
 * with a space, and writes text and visibility to the views. Views without expressions are handed
 * to the base class but never written here.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.utils.DateFormat;
import com.dramevik.rider.utils.ExtKt;

public class ItemTaskCenterBindingImpl extends ItemTaskCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-only view its slot in the bindings array. Slots 17 to 25 hold views with no
     * expression, while slots 0 to 16 hold the root and the views that receive values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view4, 17);
        sViewsWithIds.put(R.id.unit1, 18);
        sViewsWithIds.put(R.id.nav_start_iv, 19);
        sViewsWithIds.put(R.id.send_call_iv, 20);
        sViewsWithIds.put(R.id.get_call_iv, 21);
        sViewsWithIds.put(R.id.nav_end_iv, 22);
        sViewsWithIds.put(R.id.unit2, 23);
        sViewsWithIds.put(R.id.memo_tv, 24);
        sViewsWithIds.put(R.id.jiedan_btn, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Unlike the views passed to the base class, these are not exposed to callers; they are kept
     * here only so executeBindings can write syTimeInfo and the type-and-memo text.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;

    public ItemTaskCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree into a 26-slot array. The private constructor then passes slots to
        // the base class by position, so the index order there must match the base constructor's
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemTaskCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 13 becomes addMoneyTv and slot 1 becomes syTimeTv; only the order of
        // these arguments links a slot to a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[17]
            );
        // Clears the mapping tags on the views that receive values, meaning the root and sixteen
        // text views, so their tags are free afterwards.
        this.addMoneyTv.setTag(null);
        this.billTypeTv.setTag(null);
        this.getContactTv.setTag(null);
        this.isOrderTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.reachTimeInfoTv.setTag(null);
        this.sendContactTv.setTag(null);
        this.syTimeTv.setTag(null);
        this.textView14.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        this.textView21.setTag(null);
        this.textView23.setTag(null);
        this.textView24.setTag(null);
        this.textView25.setTag(null);
        setRootTag(root);
        // Queues the first pass, so every bound view is written once even before an order is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 is enough: executeBindings tests the mask 0x3, so either bit
                // triggers a refresh of all bound views.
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

    /**
     * Accepts only variable id 7, matching the id notified in setModel; other ids return false. A
     * value that is not an OrderEntity makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.order.entity.OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.dramevik.rider.modules.order.entity.OrderEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORed so that a pending full refresh bit stays set alongside the model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setModel during this pass sets new bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all fields in this pass come from the same order even if
        // setModel replaces mModel meanwhile.
        com.dramevik.rider.modules.order.entity.OrderEntity model = mModel;
        java.lang.String modelSendAddress = null;
        java.lang.String modelGetPerson = null;
        java.lang.String modelAddmoneyFlag = null;
        java.lang.String modelIsOrder = null;
        java.lang.String modelBillTypes = null;
        java.lang.String modelGetTel = null;
        java.lang.String modelMemo = null;
        java.lang.String modelGetAddressMemo = null;
        java.lang.String modelQSGetJL = null;
        java.lang.String modelSendPerson = null;
        java.lang.String modelGetAddressName = null;
        java.lang.String modelBillCode = null;
        java.lang.String modelOrderTypeNo = null;
        java.lang.String modelSendAddressMemo = null;
        java.lang.String modelGetAddress = null;
        java.lang.String modelSendAddressName = null;
        java.lang.String modelSyTimeInfo = null;
        java.lang.String modelQSMoney = null;
        java.lang.String modelQSSendJL = null;
        java.lang.String modelPlanDateString = null;
        java.lang.String modelAddmoney = null;
        java.lang.String modelSendTel = null;
        java.lang.String modelOrderTime = null;
        java.lang.String modelQSGetJLJuli = null;
        java.lang.String modelQSSendJLJuli = null;
        java.lang.String addMoneyTvText = null;
        java.lang.String getContactTvText = null;
        java.lang.String isOrderTvText = null;
        java.lang.String mboundView16Text = null;
        java.lang.String reachTimeInfoTvText = null;
        java.lang.String sendContactTvText = null;
        java.lang.String textView21Text = null;
        java.lang.String textView23Text = null;
        int addMoneyTvVisibility = 0;
        int isOrderTvVisibility = 0;

        // Both the model bit and the full-refresh bit lead to the same complete recomputation; no
        // view is updated alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every field null, and the concatenations below then contain
                // the word null. For example, sendAddress and sendAddressMemo both null give
                // textView21 the text "null null". The two equals calls put the literal first, so
                // a null addmoneyFlag or IsOrder gives false rather than throwing.
                if (model != null) {
                    // read model.sendAddress
                    modelSendAddress = model.getSendAddress();
                    // read model.getPerson
                    modelGetPerson = model.getGetPerson();
                    // read model.addmoneyFlag
                    modelAddmoneyFlag = model.getAddmoneyFlag();
                    // read model.IsOrder
                    modelIsOrder = model.getIsOrder();
                    // read model.BillTypes
                    modelBillTypes = model.getBillTypes();
                    // read model.getTel
                    modelGetTel = model.getGetTel();
                    // read model.memo
                    modelMemo = model.getMemo();
                    // read model.getAddressMemo
                    modelGetAddressMemo = model.getGetAddressMemo();
                    // read model.QSGetJL
                    modelQSGetJL = model.getQSGetJL();
                    // read model.sendPerson
                    modelSendPerson = model.getSendPerson();
                    // read model.getAddressName
                    modelGetAddressName = model.getGetAddressName();
                    // read model.BillCode
                    modelBillCode = model.getBillCode();
                    // read model.OrderTypeNo
                    modelOrderTypeNo = model.getOrderTypeNo();
                    // read model.sendAddressMemo
                    modelSendAddressMemo = model.getSendAddressMemo();
                    // read model.getAddress
                    modelGetAddress = model.getGetAddress();
                    // read model.sendAddressName
                    modelSendAddressName = model.getSendAddressName();
                    // read model.syTimeInfo
                    modelSyTimeInfo = model.getSyTimeInfo();
                    // read model.QSMoney
                    modelQSMoney = model.getQSMoney();
                    // read model.QSSendJL
                    modelQSSendJL = model.getQSSendJL();
                    // read model.planDateString
                    modelPlanDateString = model.getPlanDateString();
                    // read model.addmoney
                    modelAddmoney = model.getAddmoney();
                    // read model.sendTel
                    modelSendTel = model.getSendTel();
                    // read model.OrderTime
                    modelOrderTime = model.getOrderTime();
                }


                // read "有".equals(model.addmoneyFlag)
                boolean modelAddmoneyFlagYou = ("有").equals(modelAddmoneyFlag);
                // read "是".equals(model.IsOrder)
                boolean modelIsOrderShi = ("是").equals(modelIsOrder);
                // read juliFormat(model.QSGetJL)
                modelQSGetJLJuli = ExtKt.juliFormat(modelQSGetJL);
                // read moneyFormat(model.QSMoney)
                java.lang.String modelQSMoneyFormatted = ExtKt.moneyFormat(modelQSMoney);
                // read juliFormat(model.QSSendJL)
                modelQSSendJLJuli = ExtKt.juliFormat(modelQSSendJL);
                // read DateFormat.format(model.OrderTime, "MM/dd HH:mm")
                java.lang.String modelOrderTimeFormatted = DateFormat.INSTANCE.format(modelOrderTime, "MM/dd HH:mm");

                // Records the outcome of the addmoneyFlag comparison as bit 0x8 (true) or 0x4
                // (false) in the local snapshot, following the flag mapping at the end of the
                // class; the write block below tests only 0x3.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelAddmoneyFlagYou) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // Same for the IsOrder comparison, using bit 0x20 for true and 0x10 for false.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelIsOrderShi) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read model.sendAddress + " " + model.sendAddressMemo
                textView21Text = (modelSendAddress) + (" ") + (modelSendAddressMemo);
                // read model.getPerson + " " + model.getTel
                getContactTvText = (modelGetPerson) + (" ") + (modelGetTel);
                // read "有".equals(model.addmoneyFlag) ? View.VISIBLE : View.GONE
                addMoneyTvVisibility = ((modelAddmoneyFlagYou) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "是".equals(model.IsOrder) ? View.VISIBLE : View.GONE
                isOrderTvVisibility = ((modelIsOrderShi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.sendPerson + " " + model.sendTel
                sendContactTvText = (modelSendPerson) + (" ") + (modelSendTel);
                // read model.OrderTypeNo + " " + model.memo
                mboundView16Text = (modelOrderTypeNo) + (" ") + (modelMemo);
                // read model.getAddress + " " + model.getAddressMemo
                textView23Text = (modelGetAddress) + (" ") + (modelGetAddressMemo);
                // read "¥" + moneyFormat(model.QSMoney)
                reachTimeInfoTvText = ("¥") + (modelQSMoneyFormatted);
                // read "小费" + model.addmoney + "元"
                addMoneyTvText = ("小费") + (modelAddmoney) + ("元");
                // read "预约单:" + DateFormat.format(model.OrderTime, "MM/dd HH:mm")
                isOrderTvText = ("预约单:") + (modelOrderTimeFormatted);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model addMoneyTv gets "小费null元", but it stays hidden because the null
            // flag compares false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addMoneyTv, addMoneyTvText);
            // GONE rather than INVISIBLE, so a row without the flag leaves no empty space where
            // this view would be.
            this.addMoneyTv.setVisibility(addMoneyTvVisibility);
            // BillTypes is shown as returned, with no formatting; a null value goes straight to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billTypeTv, modelBillTypes);
            // Receiver name and phone joined by one space; for example "A" and "B" give "A B".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getContactTv, getContactTvText);
            // The text is a fixed prefix followed by DateFormat.format(OrderTime, "MM/dd HH:mm");
            // whatever that call returns for a null or unparsable time is used as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.isOrderTv, isOrderTvText);
            // Visible only when IsOrder equals the literal compared above; otherwise GONE.
            this.isOrderTv.setVisibility(isOrderTvVisibility);
            // mboundView15 receives syTimeInfo, while syTimeTv below receives planDateString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, modelSyTimeInfo);
            // OrderTypeNo and memo joined by a space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, mboundView16Text);
            // Shows a ¥ sign followed by moneyFormat(QSMoney).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reachTimeInfoTv, reachTimeInfoTvText);
            // Sender name and phone joined by a space, built the same way as getContactTv.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendContactTv, sendContactTvText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.syTimeTv, modelPlanDateString);
            // BillCode goes in unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, modelBillCode);
            // Sender address name goes in unchanged; textView25 below takes the receiver address
            // name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, modelSendAddressName);
            // Distance for the sender side, passed through ExtKt.juliFormat; textView24 gets the
            // receiver side in the same way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, modelQSSendJLJuli);
            // Sender address and its memo, joined by a space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, textView21Text);
            // Receiver address and its memo, joined by a space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView23, textView23Text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, modelQSGetJLJuli);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, modelGetAddressName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): "有".equals(model.addmoneyFlag) is false
        flag 3 (0x8L): "有".equals(model.addmoneyFlag) is true
        flag 4 (0x10L): "是".equals(model.IsOrder) is false
        flag 5 (0x20L): "是".equals(model.IsOrder) is true
    flag mapping end*/
}

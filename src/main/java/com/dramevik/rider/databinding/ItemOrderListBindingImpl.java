/*
 * Concrete binding for the order list row that locates its 30 views, tracks pending work in
 * mDirtyFlags, and writes OrderEntity values into text and visibility. The constructor maps the
 * views, clears their binding tags, then calls invalidateAll so that a first rebind is scheduled.
 * setModel, or setVariable with id 7, stores the model, sets bit 0x1 and requests a rebind.
 * executeBindings takes the flags and clears them under the lock. It reads each model getter once,
 * builds combined strings and visibility values, and writes them all when bit 0x1 or 0x2 is set.
 * The visibility of the three slide buttons follows the model's action state string.
 */
package com.dramevik.rider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.SFActionStateEnum;
import com.dramevik.rider.utils.DateFormat;
import com.dramevik.rider.utils.ExtKt;

public class ItemOrderListBindingImpl extends ItemOrderListBinding {

    /**
     * Stays null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by resource id take slots 20 to 29 of the bindings array. Slots 0 to 19
        // are the views mapBindings finds through their binding tags, and those are the ones that
        // receive model values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view4, 20);
        sViewsWithIds.put(R.id.unit1, 21);
        sViewsWithIds.put(R.id.nav_start_iv, 22);
        sViewsWithIds.put(R.id.send_call_iv, 23);
        sViewsWithIds.put(R.id.get_call_iv, 24);
        sViewsWithIds.put(R.id.nav_end_iv, 25);
        sViewsWithIds.put(R.id.unit2, 26);
        sViewsWithIds.put(R.id.memo_tv, 27);
        sViewsWithIds.put(R.id.send_group, 28);
        sViewsWithIds.put(R.id.get_group, 29);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Receives the combined order type and memo text. It has no public field because only this
     * class writes to it.
     */
    @NonNull
    private final TextView mboundView16;
    // dirty flags: 0x1 model changed, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the bindings array, so every index used below, up to 29, must stay
        // within it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable fields are tracked. Each bindings index is
        // matched to the parent's parameter at the same position: bindings[9] becomes addMoneyTv,
        // and bindings[29] becomes getGroup.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.dramevik.rider.widgets.SlideButton) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (com.dramevik.rider.widgets.SlideButton) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (com.dramevik.rider.widgets.SlideButton) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[20]
            );
        // Clears the binding tags that mapBindings read, so the views' tags are free for other
        // use. Id-only views such as unit1 had none and are skipped.
        this.addMoneyTv.setTag(null);
        this.billTypeTv.setTag(null);
        this.finishBtn.setTag(null);
        this.getContactTv.setTag(null);
        this.isOrderTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.pickedBtn.setTag(null);
        this.planDate.setTag(null);
        this.reachSendBtn.setTag(null);
        this.reachTimeInfoTv.setTag(null);
        this.sendContactTv.setTag(null);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        this.textView21.setTag(null);
        this.textView23.setTag(null);
        this.textView24.setTag(null);
        this.textView25.setTag(null);
        // Stores this binding on the root, so that a later bind(view) on the same row returns it
        // instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the invalidate-all bit instead of adding to them.
                // executeBindings treats 0x2 like 0x1 through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later, not immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this binding uses for the model variable. Any other id returns false and
        // changes nothing. A non-OrderEntity value for id 7 throws ClassCastException at the cast.
        if (7 == variableId) {
            setModel((com.dramevik.rider.modules.order.entity.OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dramevik.rider.modules.order.entity.OrderEntity Model) {
        // The model is stored before the flag is set, so the rebind that the flag triggers sees
        // the new value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any property callbacks registered on this binding that variable 7 changed.
        notifyPropertyChanged(7);
        // A second setModel before the pass runs only ORs the same bit, so one rebind covers both
        // calls and the model set last is the one shown.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A setModel that arrives during
        // the pass then sets a fresh bit and triggers another pass, instead of having its bit
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every getter below reads from the same object
        // even if setModel runs mid-pass.
        com.dramevik.rider.modules.order.entity.OrderEntity model = mModel;
        java.lang.String modelMemo = null;
        java.lang.String modelQSGetJL = null;
        java.lang.String modelSFActionState = null;
        java.lang.String modelGetAddressName = null;
        java.lang.String modelBillCode = null;
        java.lang.String modelOrderTypeNo = null;
        java.lang.String modelSendAddressMemo = null;
        java.lang.String modelQSMoney = null;
        java.lang.String modelPlanDateString = null;
        java.lang.String modelSendTel = null;
        java.lang.String modelSendAddress = null;
        java.lang.String modelGetPerson = null;
        java.lang.String modelAddmoneyFlag = null;
        java.lang.String modelIsOrder = null;
        java.lang.String modelBillTypes = null;
        java.lang.String modelGetTel = null;
        java.lang.String modelGetAddressMemo = null;
        boolean modelIsOverTime = false;
        java.lang.String modelSendPerson = null;
        java.lang.String modelGetAddress = null;
        java.lang.String modelSendAddressName = null;
        java.lang.String modelQSSendJL = null;
        java.lang.String modelAddmoney = null;
        java.lang.String modelOrderTime = null;
        java.lang.String getDistanceText = null;
        java.lang.String sendDistanceText = null;
        java.lang.String memoText = null;
        java.lang.String moneyText = null;
        java.lang.String sendAddressText = null;
        java.lang.String getContactText = null;
        java.lang.String sendContactText = null;
        java.lang.String getAddressText = null;
        java.lang.String addMoneyText = null;
        java.lang.String orderTimeText = null;
        boolean isAssigned = false;
        boolean isDelivering = false;
        boolean isArrived = false;
        boolean hasAddmoney = false;
        boolean isReserved = false;
        int reachSendBtnVisibility = 0;
        int finishBtnVisibility = 0;
        int pickedBtnVisibility = 0;
        int addMoneyTvVisibility = 0;
        int isOrderTvVisibility = 0;
        int textView15Visibility = 0;

        // Mask 0x3 combines model changed and invalidate all. Either one recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every string stays null and modelIsOverTime stays false. The
                // texts then show concatenated nulls and every optional view is GONE.
                if (model != null) {
                    modelMemo = model.getMemo();
                    modelQSGetJL = model.getQSGetJL();
                    modelSFActionState = model.getSFActionState();
                    modelGetAddressName = model.getGetAddressName();
                    modelBillCode = model.getBillCode();
                    modelOrderTypeNo = model.getOrderTypeNo();
                    modelSendAddressMemo = model.getSendAddressMemo();
                    modelQSMoney = model.getQSMoney();
                    modelPlanDateString = model.getPlanDateString();
                    modelSendTel = model.getSendTel();
                    modelSendAddress = model.getSendAddress();
                    modelGetPerson = model.getGetPerson();
                    modelAddmoneyFlag = model.getAddmoneyFlag();
                    modelIsOrder = model.getIsOrder();
                    modelBillTypes = model.getBillTypes();
                    modelGetTel = model.getGetTel();
                    modelGetAddressMemo = model.getGetAddressMemo();
                    modelIsOverTime = model.isOverTime();
                    modelSendPerson = model.getSendPerson();
                    modelGetAddress = model.getGetAddress();
                    modelSendAddressName = model.getSendAddressName();
                    modelQSSendJL = model.getQSSendJL();
                    modelAddmoney = model.getAddmoney();
                    modelOrderTime = model.getOrderTime();
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(modelIsOverTime) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                }

                // Formatted by ExtKt.juliFormat and shown in textView24. modelQSSendJL goes the
                // same way into textView20.
                getDistanceText = ExtKt.juliFormat(modelQSGetJL);
                // action states decide which slide button is shown
                isAssigned = SFActionStateEnum.已指派.toString().equals(modelSFActionState);
                // The enum constant is the receiver of equals, so a null state gives false rather
                // than a NullPointerException. Each of the three flags later drives one slide
                // button.
                isDelivering = SFActionStateEnum.骑士离店开始配送.toString().equals(modelSFActionState);
                isArrived = SFActionStateEnum.骑士已到店.toString().equals(modelSFActionState);
                // Java string concatenation turns null into the text null. For example, order type
                // A1 with a null memo gives A1 null.
                memoText = ((modelOrderTypeNo) + (" ")) + (modelMemo);
                // A fixed currency prefix is followed by the value from ExtKt.moneyFormat. The
                // result is shown in reachTimeInfoTv.
                moneyText = ("\u00a5") + (ExtKt.moneyFormat(modelQSMoney));
                sendAddressText = ((modelSendAddress) + (" ")) + (modelSendAddressMemo);
                getContactText = ((modelGetPerson) + (" ")) + (modelGetTel);
                // The literal is the receiver of equals, so a null flag is simply false, and
                // addMoneyTv is hidden.
                hasAddmoney = "\u6709".equals(modelAddmoneyFlag);
                isReserved = "\u662f".equals(modelIsOrder);
                // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
                textView15Visibility = ((modelIsOverTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                sendContactText = ((modelSendPerson) + (" ")) + (modelSendTel);
                getAddressText = ((modelGetAddress) + (" ")) + (modelGetAddressMemo);
                sendDistanceText = ExtKt.juliFormat(modelQSSendJL);
                // A fixed prefix and a fixed suffix surround the raw modelAddmoney value, so 5
                // becomes prefix, then 5, then suffix. The text is only visible when hasAddmoney
                // is true.
                addMoneyText = (("\u5c0f\u8d39") + (modelAddmoney)) + ("\u5143");
                // The order time is formatted as month/day hour:minute by DateFormat.INSTANCE
                // after a fixed label. The result goes into isOrderTv, which shows only for
                // reserved orders.
                orderTimeText = ("\u9884\u7ea6\u5355:") + (DateFormat.INSTANCE.format(modelOrderTime, "MM/dd HH:mm"));

                if((dirtyFlags & 0x3L) != 0) {
                        if(isAssigned) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(isDelivering) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(isArrived) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(hasAddmoney) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(isReserved) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }

                // Each of these five views is VISIBLE exactly when its flag is true, and GONE
                // otherwise.
                reachSendBtnVisibility = ((isAssigned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                finishBtnVisibility = ((isDelivering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                pickedBtnVisibility = ((isArrived) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                addMoneyTvVisibility = ((hasAddmoney) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                isOrderTvVisibility = ((isReserved) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is rewritten whenever either bit is set. TextViewBindingAdapter.setText skips
        // the write when the new text equals the current one, so unchanged rows avoid extra layout
        // passes.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addMoneyTv, addMoneyText);
            this.addMoneyTv.setVisibility(addMoneyTvVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billTypeTv, modelBillTypes);
            // finishBtn, pickedBtn and reachSendBtn receive visibility only. Their text and
            // listeners are set elsewhere.
            this.finishBtn.setVisibility(finishBtnVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getContactTv, getContactText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.isOrderTv, orderTimeText);
            this.isOrderTv.setVisibility(isOrderTvVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, memoText);
            this.pickedBtn.setVisibility(pickedBtnVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.planDate, modelPlanDateString);
            this.reachSendBtn.setVisibility(reachSendBtnVisibility);
            // Despite the view's name, it receives the money text, not a time.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reachTimeInfoTv, moneyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendContactTv, sendContactText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, modelBillCode);
            this.textView15.setVisibility(textView15Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, modelSendAddressName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, sendDistanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView21, sendAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView23, getAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, getDistanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, modelGetAddressName);
        }
    }

    /**
     * Always false, because the binding tracks no observable fields. A change made inside an
     * OrderEntity shows up only after setModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        return false;
    }

}

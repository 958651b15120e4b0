/*
 * Binds one OrderEntity to an order-detail screen: setOrder stores the entity and marks it dirty,
 * and executeBindings later reads each getter once, derives display strings and visibility values,
 * and pushes them into the text views and buttons. The constructor takes views from the array that
 * mapBindings fills. Slots 0–26 hold views found by binding tags, and slots 27–33 hold views
 * looked up by id through sViewsWithIds. Dirty state lives in mDirtyFlags, guarded by
 * synchronized(this): bit 0x1 means the order changed and 0x2 means invalidateAll ran. A pass with
 * either bit set rewrites every bound view.
 */
package com.dramevik.rider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to the slot in the 34-element bindings array where mapBindings stores
        // that view; the constructor only passes these id-located views to the superclass and
        // never clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 27);
        sViewsWithIds.put(R.id.order_status_ll, 28);
        sViewsWithIds.put(R.id.imageView2, 29);
        sViewsWithIds.put(R.id.contact_send_btn, 30);
        sViewsWithIds.put(R.id.contact_get_btn, 31);
        sViewsWithIds.put(R.id.goods_info_ll, 32);
        sViewsWithIds.put(R.id.goodsInfoRv, 33);
    }
    /**
     * Root view at slot 0; each remaining mboundView field holds a view that receives data but has
     * no id, named after its slot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the size of the bindings array: slots 0–26 for tag-bound views plus the seven
        // id-only views at 27–33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, so each cast slot must
        // match the view type at that position; the 0 is the number of observed local fields,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[30]
            , (com.dramevik.rider.widgets.SlideButton) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (com.dramevik.rider.widgets.SlideButton) bindings[22]
            , (com.dramevik.rider.widgets.SlideButton) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.Button) bindings[26]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing tags after lookup removes the binding markers mapBindings matched on; every
        // tag-bound view, whether exposed by the superclass or kept here as an mboundView field,
        // is cleared exactly once.
        this.addMoneyTv.setTag(null);
        this.cancelBtn.setTag(null);
        this.finishBtn.setTag(null);
        this.isOrderTv.setTag(null);
        this.jiedanBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pickedBtn.setTag(null);
        this.reachSendBtn.setTag(null);
        this.reachTimeInfoTv.setTag(null);
        this.switchRiderBtn.setTag(null);
        this.timeInfoTv.setTag(null);
        // setRootTag links this binding to the root view, so a later lookup from that view returns
        // this object.
        setRootTag(root);
        // Starting dirty means the first binding pass fills every view even if setOrder is never
        // called, in which case the null-order path below runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x2 alone is enough because executeBindings
                // tests the mask 0x3, so a pending 0x1 bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it inline, so several
        // changes in a row can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and is zeroed only inside executeBindings, so this is
            // true from construction until the first pass and again after any setter or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one this binding accepts; any other id returns false without
        // touching state, and a value of the wrong type fails the cast with ClassCastException.
        if (8 == variableId) {
            setOrder((com.dramevik.rider.modules.order.entity.OrderEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(@Nullable com.dramevik.rider.modules.order.entity.OrderEntity Order) {
        // mOrder is written outside the lock; only the flag update is synchronized, and
        // executeBindings reads mOrder after taking its snapshot of the flags.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bindable order property using the same id 8 that setVariable
        // checks.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered with the superclass (local
        // field count 0), so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setOrder that lands after this point sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on a single entity even if setOrder replaces mOrder
        // meanwhile.
        com.dramevik.rider.modules.order.entity.OrderEntity order = mOrder;
        java.lang.String orderOrderTime = null;
        java.lang.String orderGoodInfo = null;
        java.lang.String orderQSMoney = null;
        java.lang.String orderOrderTypeNo = null;
        java.lang.String orderSendTel = null;
        java.lang.String orderGetAddressMemo = null;
        java.lang.String orderIsOrder = null;
        java.lang.String orderBillCode = null;
        java.lang.String orderPlanDateString = null;
        java.lang.String orderBillTypes = null;
        java.lang.String orderSendAddress = null;
        java.lang.String orderJLNum = null;
        java.lang.String orderGetAddress = null;
        java.lang.String orderGetTel = null;
        java.lang.String orderAddmoneyFlag = null;
        java.lang.String orderAddmoney = null;
        java.lang.String orderSendAddressMemo = null;
        java.lang.String orderSendAddressName = null;
        java.lang.String orderSFActionState = null;
        boolean orderIsOverTime = false;
        boolean orderShowSwitchBtn = false;
        java.lang.String orderSendPerson = null;
        java.lang.String orderMemo = null;
        java.lang.String orderGetAddressName = null;
        java.lang.String orderGetPerson = null;
        boolean orderShowCancelBtn = false;
        java.lang.String isOrderText = null;
        java.lang.String reachMoneyText = null;
        java.lang.String sendAddressText = null;
        java.lang.String getAddressText = null;
        java.lang.String addMoneyText = null;
        java.lang.String sendPersonText = null;
        java.lang.String getPersonText = null;
        java.lang.String distanceText = null;
        int isOrderVisibility = 0;
        int addMoneyVisibility = 0;
        int finishVisibility = 0;
        int reachSendVisibility = 0;
        int pickedVisibility = 0;
        int jiedanVisibility = 0;
        int overTimeVisibility = 0;
        int switchRiderVisibility = 0;
        int cancelVisibility = 0;

        // Either bit of 0x3 (order changed or full invalidate) recomputes everything; when order
        // is null the getters are skipped and every value keeps the defaults above, so strings
        // stay null and booleans stay false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (order != null) {
                    // read order.orderTime
                    orderOrderTime = order.getOrderTime();
                    // read order.goodInfo()
                    orderGoodInfo = order.goodInfo();
                    // read order.getQSMoney()
                    orderQSMoney = order.getQSMoney();
                    // read order.getOrderTypeNo()
                    orderOrderTypeNo = order.getOrderTypeNo();
                    // read order.getSendTel()
                    orderSendTel = order.getSendTel();
                    // read order.getGetAddressMemo()
                    orderGetAddressMemo = order.getGetAddressMemo();
                    // read order.getIsOrder()
                    orderIsOrder = order.getIsOrder();
                    // read order.getBillCode()
                    orderBillCode = order.getBillCode();
                    // read order.getPlanDateString()
                    orderPlanDateString = order.getPlanDateString();
                    // read order.getBillTypes()
                    orderBillTypes = order.getBillTypes();
                    // read order.getSendAddress()
                    orderSendAddress = order.getSendAddress();
                    // read order.getJLNum()
                    orderJLNum = order.getJLNum();
                    // read order.getGetAddress()
                    orderGetAddress = order.getGetAddress();
                    // read order.getGetTel()
                    orderGetTel = order.getGetTel();
                    // read order.getAddmoneyFlag()
                    orderAddmoneyFlag = order.getAddmoneyFlag();
                    // read order.getAddmoney()
                    orderAddmoney = order.getAddmoney();
                    // read order.getSendAddressMemo()
                    orderSendAddressMemo = order.getSendAddressMemo();
                    // read order.getSendAddressName()
                    orderSendAddressName = order.getSendAddressName();
                    // read order.getSFActionState()
                    orderSFActionState = order.getSFActionState();
                    // read order.isOverTime()
                    orderIsOverTime = order.isOverTime();
                    // read order.showSwitchBtn()
                    orderShowSwitchBtn = order.showSwitchBtn();
                    // read order.getSendPerson()
                    orderSendPerson = order.getSendPerson();
                    // read order.getMemo()
                    orderMemo = order.getMemo();
                    // read order.getGetAddressName()
                    orderGetAddressName = order.getGetAddressName();
                    // read order.getGetPerson()
                    orderGetPerson = order.getGetPerson();
                    // read order.showCancelBtn()
                    orderShowCancelBtn = order.showCancelBtn();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(orderIsOverTime) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(orderShowSwitchBtn) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(orderShowCancelBtn) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // The raw order time goes through DateFormat with pattern MM/dd HH:mm for the
            // reservation label, while mboundView20 later receives the unformatted string.
            java.lang.String formattedOrderTime = com.dramevik.rider.utils.DateFormat.INSTANCE.format(orderOrderTime, "MM/dd HH:mm");
            java.lang.String formattedQSMoney = com.dramevik.rider.utils.ExtKt.moneyFormat(orderQSMoney);
            // These flags come from exact string matches, so null or any other text yields false;
            // a missing value therefore hides the reservation views and the tip text.
            boolean isOrderYes = "是".equals(orderIsOrder);
            // Worked example: if strToDouble turns a JLNum of "2500" into 2500.0, the distance
            // text later gets juliFormat(2.5) followed by the kilometre suffix.
            double distanceMeters = com.dramevik.rider.utils.ExtKt.strToDouble(orderJLNum);
            boolean hasAddMoney = "有".equals(orderAddmoneyFlag);
            // Each status flag compares the same SFActionState string against a different enum
            // constant's toString(), so that one state string decides which of the four action
            // buttons are shown.
            boolean isDelivering = com.dramevik.rider.modules.order.entity.SFActionStateEnum.骑士离店开始配送.toString().equals(orderSFActionState);
            boolean isAssigned = com.dramevik.rider.modules.order.entity.SFActionStateEnum.已指派.toString().equals(orderSFActionState);
            boolean isArrivedAtShop = com.dramevik.rider.modules.order.entity.SFActionStateEnum.骑士已到店.toString().equals(orderSFActionState);
            boolean isWaitingForAccept = com.dramevik.rider.modules.order.entity.SFActionStateEnum.待接单.toString().equals(orderSFActionState);
            // Hidden views use GONE, not INVISIBLE, so they take no layout space.
            overTimeVisibility = orderIsOverTime ? android.view.View.VISIBLE : android.view.View.GONE;
            switchRiderVisibility = orderShowSwitchBtn ? android.view.View.VISIBLE : android.view.View.GONE;
            cancelVisibility = orderShowCancelBtn ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(isOrderYes) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasAddMoney) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isDelivering) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isAssigned) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isArrivedAtShop) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isWaitingForAccept) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // String concatenation turns null parts into the text "null": with no order,
            // sendAddressText becomes "null null" and addMoneyText becomes "小费null元".
            isOrderText = "预约单:" + formattedOrderTime;
            reachMoneyText = "¥" + formattedQSMoney;
            // The same reservation visibility drives both isOrderTv and mboundView19.
            isOrderVisibility = isOrderYes ? android.view.View.VISIBLE : android.view.View.GONE;
            sendAddressText = orderSendAddress + " " + orderSendAddressMemo;
            getAddressText = orderGetAddress + " " + orderGetAddressMemo;
            addMoneyVisibility = hasAddMoney ? android.view.View.VISIBLE : android.view.View.GONE;
            addMoneyText = "小费" + orderAddmoney + "元";
            finishVisibility = isDelivering ? android.view.View.VISIBLE : android.view.View.GONE;
            reachSendVisibility = isAssigned ? android.view.View.VISIBLE : android.view.View.GONE;
            pickedVisibility = isArrivedAtShop ? android.view.View.VISIBLE : android.view.View.GONE;
            jiedanVisibility = isWaitingForAccept ? android.view.View.VISIBLE : android.view.View.GONE;
            sendPersonText = orderSendPerson + " " + orderSendTel;
            getPersonText = orderGetPerson + " " + orderGetTel;
            // distance is stored in meters and shown in kilometers
            distanceText = com.dramevik.rider.utils.ExtKt.juliFormat(distanceMeters / 1000.0) + "公里";
        }
        // Applies every computed value under the same mask, so a single dirty bit rewrites all
        // bound views; TextViewBindingAdapter.setText skips the update when the new text equals
        // the current text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addMoneyTv, addMoneyText);
            this.addMoneyTv.setVisibility(addMoneyVisibility);
            this.cancelBtn.setVisibility(cancelVisibility);
            this.finishBtn.setVisibility(finishVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.isOrderTv, isOrderText);
            this.isOrderTv.setVisibility(isOrderVisibility);
            this.jiedanBtn.setVisibility(jiedanVisibility);
            // mboundView1 shows the raw SFActionState string, the same value that selects the
            // buttons.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, orderSFActionState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, getAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, getPersonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, orderBillTypes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, orderBillCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, orderGoodInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, orderMemo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, distanceText);
            this.mboundView19.setVisibility(isOrderVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderOrderTypeNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, orderOrderTime);
            // mboundView3 gets no text here; only its visibility follows isOverTime.
            this.mboundView3.setVisibility(overTimeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, orderSendAddressName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, sendAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, sendPersonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, orderGetAddressName);
            this.pickedBtn.setVisibility(pickedVisibility);
            this.reachSendBtn.setVisibility(reachSendVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reachTimeInfoTv, reachMoneyText);
            this.switchRiderBtn.setVisibility(switchRiderVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeInfoTv, orderPlanDateString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

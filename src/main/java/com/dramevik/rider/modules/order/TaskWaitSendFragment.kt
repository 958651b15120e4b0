/*
 * Shows the rider's task orders as a paged list, loading 20 orders per request from the server
 * into a RecyclerView and appending or replacing rows depending on whether the request is a
 * refresh or a load-more. Each row picks which of send_group and get_group to show from the
 * order's SFActionState. Sliding a row's button resolves the distance with getDistance and then
 * calls the inherited requestChangeBillStates. The fragment remembers the last slid button in
 * slideButton so the failure callback can put it back. Navigation icons open MapNavActivity and
 * phone icons dial the sender or receiver.
 */
package com.dramevik.rider.modules.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PhoneUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemOrderListBinding
import com.dramevik.rider.modules.nav.MapNavActivity
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.SFActionStateEnum
import com.dramevik.rider.modules.order.entity.TaskResEntity
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import com.dramevik.rider.widgets.SlideButton
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.io.Serializable

class TaskWaitSendFragment : OrderListFragment<BaseViewModel>() {
    companion object {
        fun newInstance(): TaskWaitSendFragment = TaskWaitSendFragment()
    }

    /**
     * This is the same list instance the adapter was built with, so it is only changed in place
     * with clear and addAll; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private var orderList: MutableList<OrderEntity> = ArrayList()
    /**
     * Holds the button most recently slid to the end, so onRequestChangeBillStatesFail knows which
     * one to slide back.
     */
    var slideButton: SlideButton? = null
    /**
     * Property initializers run in declaration order, so orderList must stay declared above this
     * adapter or the adapter would receive null.
     */
    private var adapter = object : DBBindingAdapter<OrderEntity>(orderList, ItemOrderListBinding::class.java) {
        override fun onItemClick(position: Int, itemData: OrderEntity) {
            super.onItemClick(position, itemData)
            startActivity(Intent(context,OrderDetailActivity::class.java).apply {
                putExtra(OrderDetailActivity.ORDER_ID_KEY,itemData.Isyscode)
            })
        }
        override fun onBinView(position: Int, itemData: OrderEntity, itemView: View) {
            super.onBinView(position, itemData, itemView)
            // Rows are recycled, so the placeholder text is reset on every bind instead of keeping
            // another order's value.
            itemView.findViewById<TextView>(R.id.plan_date).text = "加载中..."
            val sfActionState = itemData.SFActionState
            // If the state matches 已指派 or 骑士已到店, only send_group is visible; 骑士已取餐 or 骑士离店开始配送
            // shows only get_group; any other state shows both groups.
            if (SFActionStateEnum.已指派.equalsStr(sfActionState) || SFActionStateEnum.骑士已到店.equalsStr(sfActionState)) {
                //待取餐
                itemView.findViewById<Group>(R.id.send_group).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.get_group).visibility = View.GONE
            } else if (SFActionStateEnum.骑士已取餐.equalsStr(sfActionState) || SFActionStateEnum.骑士离店开始配送.equalsStr(sfActionState)) {
                //配送中
                itemView.findViewById<Group>(R.id.send_group).visibility = View.GONE
                itemView.findViewById<Group>(R.id.get_group).visibility = View.VISIBLE
            } else {
                itemView.findViewById<Group>(R.id.send_group).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.get_group).visibility = View.VISIBLE
            }
            itemView.findViewById<SlideButton>(R.id.reach_send_btn).setParentView(requireView().findViewById(R.id.refreshLayout))
            itemView.findViewById<SlideButton>(R.id.picked_btn).setParentView(requireView().findViewById(R.id.refreshLayout))
            // A recycled row may still hold a button slid for a different order, so both buttons
            // are reset before the listeners are attached.
            itemView.findViewById<SlideButton>(R.id.reach_send_btn).reset()
            itemView.findViewById<SlideButton>(R.id.picked_btn).reset()
            // Listeners are replaced on every bind so that each one captures the order currently
            // shown in this row.
            itemView.findViewById<SlideButton>(R.id.reach_send_btn)
                .setSlideListener(object : SlideButton.SlideListener {
                    override fun onSlideOK() {
                        // The button is recorded before the request starts so that a failed status
                        // change can reset it.
                        slideButton = itemView.findViewById(R.id.reach_send_btn)
                        changeBillStates(itemData, SFActionStateEnum.骑士已到店)
                    }

                    override fun onSlideStart() {

                    }
                })
            itemView.findViewById<SlideButton>(R.id.picked_btn).setSlideListener(object : SlideButton.SlideListener {
                override fun onSlideOK() {
                    slideButton = itemView.findViewById(R.id.picked_btn)
                    changeBillStates(itemData, SFActionStateEnum.骑士已取餐)
                }

                override fun onSlideStart() {

                }
            })
            //去取餐
            itemView.findViewById<ImageView>(R.id.nav_start_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                   startActivity(Intent(context,MapNavActivity::class.java).apply {
                       // The order is wrapped in a one-element list; the position type sent here
                       // is POSITION_TYPE_START, and POSITION_TYPE_END for the delivery icon.
                       putExtra(MapNavActivity.ORDER_INFO_KEY,listOf(itemData) as Serializable)
                       putExtra(MapNavActivity.KEY_POSITION_TYPE,MapNavActivity.POSITION_TYPE_START)
                   })
                }
            })
            //去配送
            itemView.findViewById<ImageView>(R.id.nav_end_iv).setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                    startActivity(Intent(context,MapNavActivity::class.java).apply {
                        putExtra(MapNavActivity.ORDER_INFO_KEY,listOf(itemData) as Serializable)
                        putExtra(MapNavActivity.KEY_POSITION_TYPE,MapNavActivity.POSITION_TYPE_END)
                    })
                }
            })
            itemView.findViewById<TextView>(R.id.send_call_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // When the order has no phone number, tapping does nothing.
                    itemData.SendTel?.let { PhoneUtils.dial(it) }
                }
            })//发件人电话
            itemView.findViewById<TextView>(R.id.get_call_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    itemData.GetTel?.let { PhoneUtils.dial(it) }
                }
            })//收件人电话
        }
    }

    override fun initData() {
        super.initData()
        // The adapter is attached only after the base initData has run.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onRequestChangeBillStatesFail() {
        super.onRequestChangeBillStatesFail()
        // Sliding the button back lets the rider try the same action again.
        slideButton?.reset()
    }

    override fun requestData(isRefresh: Boolean) {
        // A refresh goes back to page 0 and turns load-more on again; each load-more asks for the
        // next page, so a refresh followed by two load-mores requests pages 0, 1 and 2.
        if (isRefresh) {
            pageCurrent = 0
            if (requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout) != null) {
                requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
            }
        } else {
            pageCurrent++
        }
        val build: FormBody.Builder = FormBody.Builder()
        // Keep this page size equal to the 20 used in the no-more-data check below.
        build.add("PageSize", 20.toString())
        build.add("PageCurrent", pageCurrent.toString())
        http {
            url = "https://203.0.113.1:803/AKFOrderInfoWS.asmx/MyTaskOrderDQH"
            parameterBody = build
            showFailToast = false
            // A TypeToken is used so that Gson keeps the generic TaskResEntity type inside
            // RequestBean.
            success = {
                val requestBean = Gson().fromJson<RequestBean<TaskResEntity>>(
                    it,
                    object : TypeToken<RequestBean<TaskResEntity>>() {
                    }.type
                )
                val orderInfo = requestBean.data?.OrderInfo
                if (orderInfo != null) {
                    // Only a refresh clears the list; a load-more appends to the rows already
                    // shown.
                    if (isRefresh) {
                        orderList.clear()
                        //如果刷新，执行判空操作
                        if (requireView().findViewById<EmptyView>(R.id.emptyView) != null) {
                            // The empty view reflects only the first page, so an empty load-more
                            // page never shows it.
                            requireView().findViewById<EmptyView>(R.id.emptyView).showState(orderInfo.isEmpty())
                        }
                    }
                    orderList.addAll(orderInfo)
                    adapter.notifyDataSetChanged()
                    if (requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout) != null) {
                        // For example, a page of 13 orders stops further loading, while exactly 20
                        // allows one more load-more, which may come back empty.
                        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                            .setNoMoreData(orderInfo.size < 20)
                    }
                }

                requestBean.data?.OrderQty?.let {
                    // The task count is reported even when OrderInfo is null.
                    taskNumCallBack?.invoke(this@TaskWaitSendFragment, it)
                }
            }
            // A failed page is asked for again on the next load-more.
            fail = {
                if (!isRefresh) pageCurrent -= 1
            }
            // Both indicators are finished here because this request may have been started by
            // either a refresh or a load-more.
            complete = {
                dismissLoadingDialog()
                if (requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout) != null) {
                    requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            }
        }


    }

    /**
     * 计算距离开始点的距离   骑士已到店 骑士已取餐接口返回
     */
    private fun changeBillStates(order: OrderEntity, billStates: SFActionStateEnum) {
        // The status request is sent only inside getDistance's callback, with its position and
        // distance; a null Isyscode is sent as an empty string.
        getDistance(order){
                latLng,dis->
            requestChangeBillStates(order.Isyscode?:"",billStates,latLng,dis)
        }

    }


}

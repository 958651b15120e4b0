/*
 * Shows the rider's pending-pickup tasks as a paged list and lets the rider finish an order by
 * sliding a button on its row. requestData posts the page number and page size of 20, then fills
 * orderList, which the adapter renders. Each bound row sets which contact and navigation groups
 * are visible from the order state and wires up dial, navigation and slide handlers. A completed
 * slide goes to changeBillStates, which checks the rider's distance before calling
 * requestChangeBillStates. finishBtn links the slide to the cancel and failure paths so the button
 * can be reset.
 */
package com.dramevik.rider.modules.order

import android.app.AlertDialog
import android.content.DialogInterface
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
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import com.dramevik.rider.widgets.SlideButton
import java.io.Serializable
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

/**
 * 我的任务-待取货
 */
class TaskWaitGetFragment :OrderListFragment<BaseViewModel>(){


    companion object{

        fun newInstance ():TaskWaitGetFragment{
            return TaskWaitGetFragment()
        }

    }


    /**
     * Holds the slide button from the most recent completed slide, so that a cancelled dialog or
     * onRequestChangeBillStatesFail can reset that same button. A later slide on another row
     * replaces it.
     */
    var finishBtn : SlideButton? = null

    /**
     * The adapter is built with this same list instance, and requestData changes it in place with
     * clear and addAll.
     */
    var orderList = mutableListOf<OrderEntity>()
    var adapter = object : DBBindingAdapter<OrderEntity>(orderList, ItemOrderListBinding::class.java) {
        override fun onItemClick(position: Int, itemData: OrderEntity) {
            super.onItemClick(position, itemData)
            startActivity(Intent(context, OrderDetailActivity::class.java).apply {
                putExtra(OrderDetailActivity.ORDER_ID_KEY,itemData.Isyscode)
            })
        }

        // Each time a row is bound, its title text is set to a loading placeholder, then group
        // visibility, the slide button and the click handlers are set from the current itemData.
        override fun onBinView(position: Int, itemData: OrderEntity, itemView: View) {
            super.onBinView(position, itemData, itemView)
            val itemTitle = itemView.findViewById<TextView>(R.id.plan_date)
            itemTitle.text = "加载中..."

            // Assigned or rider-at-store states show send_group and hide get_group. Picked-up or
            // left-store states show get_group and hide send_group. Any other state, including
            // null, shows both groups.
            val sfActionState = itemData.SFActionState
            when {
                SFActionStateEnum.已指派.equalsStr(sfActionState) || SFActionStateEnum.骑士已到店.equalsStr(sfActionState) -> {
                    itemView.findViewById<Group>(R.id.send_group).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.get_group).visibility = View.GONE
                }
                SFActionStateEnum.骑士已取餐.equalsStr(sfActionState) || SFActionStateEnum.骑士离店开始配送.equalsStr(sfActionState) -> {
                    itemView.findViewById<Group>(R.id.send_group).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.get_group).visibility = View.VISIBLE
                }
                else ->{
                    itemView.findViewById<Group>(R.id.send_group).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.get_group).visibility = View.VISIBLE
                }
            }



            // The slide button is reset and given a new listener on every bind, so a reused row
            // view shows no earlier slide and acts on the order it now displays.
            itemView.findViewById<SlideButton>(R.id.finish_btn).setParentView(requireView().findViewById(R.id.refreshLayout))
            itemView.findViewById<SlideButton>(R.id.finish_btn).reset()
            itemView.findViewById<SlideButton>(R.id.finish_btn).setSlideListener(object :SlideButton.SlideListener{
                override fun onSlideOK() {
                    // The button is stored only when a slide completes, before the status change
                    // starts, so the later reset paths can reach it.
                    finishBtn = itemView.findViewById<SlideButton>(R.id.finish_btn)
                    changeBillStates(itemData, SFActionStateEnum.订单已完成)
                }

                override fun onSlideStart() {

                }

            })


            itemView.findViewById<ImageView>(R.id.nav_start_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startActivity(Intent(context,MapNavActivity::class.java).apply {
                        // The map screen receives a one-element list holding this order. The start
                        // icon sends the start position type, and the end icon below sends the end
                        // position type.
                        putExtra(MapNavActivity.ORDER_INFO_KEY, listOf(itemData) as Serializable)
                        putExtra(MapNavActivity.KEY_POSITION_TYPE,MapNavActivity.POSITION_TYPE_START)
                    })
                }
            })
            itemView.findViewById<ImageView>(R.id.nav_end_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startActivity(Intent(context,MapNavActivity::class.java).apply {
                        putExtra(MapNavActivity.ORDER_INFO_KEY, listOf(itemData) as Serializable)
                        putExtra(MapNavActivity.KEY_POSITION_TYPE,MapNavActivity.POSITION_TYPE_END)
                    })
                }
            })
            itemView.findViewById<TextView>(R.id.send_call_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // No dial happens when the phone number is null.
                    itemData.SendTel?.let {
                        PhoneUtils.dial(it)
                    }
                }

            })
            itemView.findViewById<TextView>(R.id.get_call_iv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemData.GetTel?.let {
                        PhoneUtils.dial(it)
                    }
                }
            })
        }

    }

    override fun initData() {
        super.initData()
        // The adapter is attached after super.initData has run.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@TaskWaitGetFragment.adapter
        }
    }

    override fun onRequestChangeBillStatesFail() {
        finishBtn?.reset()
    }


    override fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            // Page numbers start at 0. A refresh also turns load-more back on if an earlier short
            // page had turned it off.
            pageCurrent = 0
            requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        } else {
            pageCurrent += 1
        }
        var builder = FormBody.Builder().apply {
            // The page size of 20 must match the size < 20 check in the success handler.
            add("PageSize",20.toString())
            add("PageCurrent",pageCurrent.toString())
        }
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/MyTaskOrderDSD"
            parameterBody = builder
            showFailToast = false
            success = {
                var bean = Gson().fromJson<RequestBean<TaskResEntity>>(it,object : TypeToken<RequestBean<TaskResEntity>>() {}.type)
                bean.data?.OrderInfo?.let {
                    // Only a refresh clears the list and updates the empty view, so load-more
                    // pages are appended. For example, a load-more that returns 13 orders adds
                    // them and calls setNoMoreData(true), because 13 < 20.
                    if (isRefresh) {
                        orderList.clear()
                        requireView().findViewById<EmptyView>(R.id.emptyView)?.showState(it.isEmpty())
                    }
                    orderList.addAll(it)
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(it.size < 20)
                }
                bean.data?.OrderQty?.let {
                    taskNumCallBack?.invoke(this@TaskWaitGetFragment,it)
                }
            }
            // A failed page is asked for again on the next load-more.
            fail = {
                if (!isRefresh) pageCurrent -= 1
            }
            // Runs after both success and failure, so the loading dialog and both refresh-layout
            // indicators always stop.
            complete = {
                dismissLoadingDialog()
                requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.apply {
                    finishLoadMore()
                    finishRefresh()
                }
            }
        }
    }

    fun changeBillStates(order: OrderEntity, billStates: SFActionStateEnum){
        // getDistance supplies the rider's location and distance for this order. The limit JL
        // comes from the base settings and is 0.0 when they are absent, so then any positive
        // distance shows the confirmation dialog. For example, with JL 500 and a distance of 800,
        // the rider must confirm. Cancelling resets the slide button without sending a request.
        getDistance(order){myLoaction, distance ->
            val distanceLimit = DataUtils.getBaseSetting()?.JL ?:0.0f
            if (distance>distanceLimit){
                AlertDialog.Builder(context)
                    .setMessage("距目的地距离较远,确定已经送达？")
                    .setNegativeButton("取消",
                        DialogInterface.OnClickListener { dialog, which ->
                            finishBtn?.reset()
                        })
                    .setCancelable(false)
                    .setPositiveButton("确定",
                        DialogInterface.OnClickListener { _, _ ->
                            requestChangeBillStates(order.Isyscode ?: "",billStates,myLoaction,distance)
                        })
                    .show()
            }else{
                // A null Isyscode is sent as an empty string.
                requestChangeBillStates(order.Isyscode ?: "",billStates,myLoaction,distance)
            }
        }
    }

}

/*
 * Loads a paged list of task orders into a RecyclerView, lets the rider accept an order, and opens
 * navigation or detail screens from each row. requestData drives paging through pageCurrent: a
 * refresh restarts at page 0 and clears orderList, a load-more moves to the next page, and each
 * successful response is appended to orderList and the adapter is notified. orderList is only
 * mutated in place after being handed to the adapter, never reassigned. Accepting goes through
 * jiedan, which reloads every list on success.
 */
package com.dramevik.rider.modules.order

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemTaskCenterBinding
import com.dramevik.rider.modules.nav.MapNavActivity
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.TaskResEntity
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.io.Serializable

class TaskCenterFragment : OrderListFragment<BaseViewModel>() {

    companion object {
        fun newInstance(): TaskCenterFragment {
            return TaskCenterFragment()
        }
    }

    //数据仓库
    private var orderList: MutableList<OrderEntity> = mutableListOf()
    /**
     * Property initializers run top to bottom, so orderList already exists when it is passed to
     * the adapter here.
     */
    private var adapter = object : DBBindingAdapter<OrderEntity>(orderList, ItemTaskCenterBinding::class.java) {
        override fun onBinView(position: Int, itemData: OrderEntity, itemView: View) {
            super.onBinView(position, itemData, itemView)
            // Every bind puts the loading placeholder into the remaining-time label.
            itemView.findViewById<TextView>(R.id.sy_time_tv).apply {
                text = "加载中..."
            }
            // Listeners are set on every bind, so a recycled row always acts on the item it
            // currently shows.
            itemView.findViewById<Button>(R.id.jiedan_btn).setOnClickListener {
                jiedan(itemData.Isyscode, position)
            }
            itemView.findViewById<ImageView>(R.id.nav_start_iv).setOnClickListener {
                startActivity(Intent(context, MapNavActivity::class.java).apply {
                    // The navigation screen receives a one-element list; the start and end icons
                    // differ only in the position type they pass.
                    putExtra(MapNavActivity.ORDER_INFO_KEY, listOf(itemData) as Serializable)
                    putExtra(MapNavActivity.KEY_POSITION_TYPE, MapNavActivity.POSITION_TYPE_START)
                })
            }
            itemView.findViewById<ImageView>(R.id.nav_end_iv).setOnClickListener {
                startActivity(Intent(context, MapNavActivity::class.java).apply {
                    putExtra(MapNavActivity.ORDER_INFO_KEY, listOf(itemData) as Serializable)
                    putExtra(MapNavActivity.KEY_POSITION_TYPE, MapNavActivity.POSITION_TYPE_END)
                })
            }
        }

        // Tapping the row itself opens the order detail screen, keyed by Isyscode.
        override fun onItemClick(position: Int, itemData: OrderEntity) {
            super.onItemClick(position, itemData)
            startActivity(Intent(context, OrderDetailActivity::class.java).apply {
                putExtra(OrderDetailActivity.ORDER_ID_KEY, itemData.Isyscode)
            })
        }
    }

    override fun initData() {
        super.initData()
        // Uses view!!, so this throws if called before the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Posts the order code as the OrderID form field, with a null code sent as an empty string;
     * the loading dialog shown here is dismissed in complete, whatever the outcome.
     */
    fun jiedan(isyscode: String?, position: Int) {
        val builder = FormBody.Builder()
        builder.add("OrderID", isyscode ?: "")
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/QSReceivingOrder"
            parameterBody = builder
            success = {
                val fromJson = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                ToastUtils.showShort(fromJson.msg)
                if (fromJson.isSuccess) {
                    // Only a successful accept reloads the lists; otherwise the server message is
                    // just toasted.
                    refreshAllFragment()
                }
            }
            fail = {
                val bean =
                    Gson().fromJson<RequestBean<*>>(
                        it,
                        object : TypeToken<RequestBean<*>>() {}.type
                    )
                if (bean.code == -800 ) {
                    //需要支付保险费
                    ToastUtils.showShort(bean.msg)
                    // If the fragment is detached and context is null, the message is shown but no
                    // payment flow starts.
                    context?.let { ctx -> TLCheckUtil.goPayInsuranceWithCheck(ctx) }
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Pages are 20 orders, counted from 0: after one refresh and two load-mores, pageCurrent is 2.
     */
    override fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            // Clearing the no-more-data flag lets load-more work again after the list reached its
            // end.
            pageCurrent = 0
            view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        } else {
            pageCurrent += 1
        }
        val body = FormBody.Builder()
        body.add("PageSize", 20.toString())
        body.add("PageCurrent", pageCurrent.toString())

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/TaskOrderHall"
            parameterBody = body
            success = {
                //data
                val fromJson =
                    Gson().fromJson<RequestBean<TaskResEntity>>(
                        it,
                        object : TypeToken<RequestBean<TaskResEntity>>() {}.type
                    )
                val data = fromJson.data
                //列表
                val orderInfo = data?.OrderInfo
                if (orderInfo != null) {
                    // Only a refresh replaces the list and updates the empty state; a load-more
                    // appends.
                    if (isRefresh) {
                        orderList.clear()
                        view!!.findViewById<EmptyView>(R.id.emptyView)?.showState(orderInfo.isEmpty())
                    }
                    orderList.addAll(orderInfo)
                    adapter.notifyDataSetChanged()
                    // A short page ends paging: with 13 orders returned, 13 < 20, so load-more is
                    // switched off.
                    view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(orderInfo.size < 20)
                }
                //任务数量回调
                data?.OrderQty?.let {
                    // The order count is forwarded even when OrderInfo is null.
                    taskNumCallBack?.invoke(this@TaskCenterFragment, it)
                }
            }
            fail = {
                // A failed page is asked for again on the next load-more.
                if (!isRefresh) pageCurrent -= 1
                try {
                    // showState(true) runs before the body is parsed, so a body that cannot be
                    // parsed leaves the empty view shown with its previous text, and the exception
                    // is swallowed.
                    val emptyView = view!!.findViewById<EmptyView>(R.id.emptyView)
                    if (emptyView != null) {
                        emptyView.showState(true)
                        val fromJson = Gson().fromJson<RequestBean<*>>(
                            it,
                            object : TypeToken<RequestBean<*>>() {}.type
                        )
                        emptyView.setText(fromJson.msg)
                    }
                } catch (e: Exception) {

                }
            }

            // Runs after success or failure and stops both the refresh and the load-more
            // indicators, since the caller's trigger is not tracked.
            complete = {
                dismissLoadingDialog()
                val refreshLayout = view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                }
            }
        }
    }
}

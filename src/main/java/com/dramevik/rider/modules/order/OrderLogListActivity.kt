/*
 * Shows an order's progress log as a paged list with pull-to-refresh and load-more. initData reads
 * the order id from the intent and requests page 0. Refresh resets pageCurrent to 0 before
 * requesting, and load-more increments it first. The success callback parses the JSON into
 * OrderLog rows and appends them to the list that the adapter shares. That list is cleared only
 * when page 0 is loaded. The fail callback steps the page counter back so the same page can be
 * requested again.
 */
package com.dramevik.rider.modules.order

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.jaeger.library.StatusBarUtil
import com.peltenor.baseutil.common.RequestBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.order.adapter.OrderLogListAdapter
import com.dramevik.rider.modules.order.entity.OrderLog
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import zenbemex.ext.util.GsonInstance
import kotlinx.android.synthetic.main.activity_order_log_list.*
import okhttp3.FormBody

class OrderLogListActivity :BaseVmActivity<BaseViewModel>(){
    companion object{
        const val ORDER_ID = "订单id"
    }
    var pageCurrent = 0 ///当前页
    private var orderId = ""
    private var pageSize = 20 ///每页条数
    private val data = ArrayList<OrderLog>()
    override fun layoutId()= R.layout.activity_order_log_list
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.t_color_them),0)
        setTitleBarText("订单进度")
        setTitleBarRightVisibility(View.GONE)
        order_log_rv.layoutManager = LinearLayoutManager(this)
        // The adapter holds this same list, so getLogList only changes it and calls
        // notifyDataSetChanged.
        order_log_rv.adapter = OrderLogListAdapter(data)
    }

    override fun initData() {
        // A missing extra becomes an empty string, which is still sent as Isyscode.
        orderId =intent.getStringExtra(ORDER_ID)?:""
        getLogList(orderId)
    }

    override fun setListener() {
        order_log_srl.setEnableAutoLoadMore(false)//关闭滑动自动加载
        order_log_srl.setEnableOverScrollBounce(false)//关闭越界滑动
        //SmartRefreshLayout事件
        order_log_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 0 makes the success callback clear the old rows before appending.
                pageCurrent = 0
                getLogList(orderId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves before the request, so going from 0 to 1 asks for the second
                // page.
                pageCurrent ++
                getLogList(orderId)
            }

        })
    }

    override fun createObserver() {
    }

    ///获取订单日志列表
    ///param: orderId  订单编号
    private fun getLogList(orderId:String){
        val formBody = FormBody.Builder()
        formBody.add("Isyscode", orderId)
        formBody.add("PageSize", pageSize.toString())
        // Pages are zero-based, with 0 meaning the first page.
        formBody.add("PageCurrent", pageCurrent.toString())

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderLog"
            parameterBody = formBody
            success = {
                val bean: RequestBean<List<OrderLog>> = GsonInstance.getInstance().gson.fromJson(it, object : TypeToken<RequestBean<List<OrderLog>>>() {}.type)
                val rows = bean.data ?: ArrayList<OrderLog>()

                ///如果是首页，则清除原来的数据
                if (pageCurrent == 0) {
                    // Clearing before addAll makes a first-page load replace the list rather than
                    // extend it.
                    data.clear()
                    order_log_srl.finishRefresh()
                } else {
                    order_log_srl.finishLoadMore()
                }

                //无更多数据
                if (rows.isEmpty() && pageCurrent != 0 ) {
                    // An empty page after the first, such as pageCurrent 3 with no rows, turns off
                    // further load-more. An empty first page does not.
                    order_log_srl.finishLoadMoreWithNoMoreData()
                }

                data.addAll(rows)
                order_log_rv?.adapter?.notifyDataSetChanged()
            }
            // Both finish calls are made because this one path serves both refresh and load-more.
            fail = {
                Log.d("http", "订单日志请求----错误信息${it}")
                // A failed page is asked for again on the next load-more.
                if (pageCurrent > 0) pageCurrent--
                order_log_srl.finishRefresh()
                order_log_srl.finishLoadMore()
            }
        }
    }
}

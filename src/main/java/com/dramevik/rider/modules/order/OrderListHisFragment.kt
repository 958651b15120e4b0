/*
 * Shows a paged list of past orders for one day, either completed or cancelled depending on the
 * tab type passed in the fragment arguments. initData binds the adapter, sets the date to today
 * and loads page 0. Pull-to-refresh reloads from page 0, load-more fetches the next page, and
 * changeData switches the date and reloads. Each response is parsed with Gson into orderList,
 * which the adapter shares, so clearing and appending that list is what the RecyclerView shows.
 * Tapping a row opens OrderDetailActivity for that order.
 */
package com.dramevik.rider.modules.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemOrderListHisBinding
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.TabHisTypes
import com.dramevik.rider.utils.strToDouble
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import java.util.Calendar
import zenbemex.base.fragment.BaseVmFragment
import zenbemex.base.viewmodel.BaseViewModel
import kotlin.math.abs
import okhttp3.FormBody

class OrderListHisFragment : BaseVmFragment<BaseViewModel>() {

    override fun layoutId(): Int = R.layout.fragment_order_list

    companion object {
        private const val ORDER_TAB_TYPE = "ORDER_TAB_TYPE"

        /**
         * Stores the tab type as a Serializable argument for initView to read back, so a fragment
         * built any other way keeps the 已完成 default.
         */
        fun newInstance(tabTypes: TabHisTypes): OrderListHisFragment {
            val fragment = OrderListHisFragment()
            val bundle = Bundle()
            bundle.putSerializable(ORDER_TAB_TYPE, tabTypes)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs before initData, so tabtype is set before the first request picks which bill state to
     * ask for.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {arguments ->
            val type = arguments.getSerializable(ORDER_TAB_TYPE)
            if (type!=null){
                tabtype = type as TabHisTypes
            }
        }
        setListener()

    }

    override fun initData() {
        super.initData()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts January as 0, so one is added: in March it gives 3, the month
        // number sent to the server.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        requestData(true)

    }

    /**
     * The refresh listener restarts paging at 0, while the load-more listener advances it by one
     * page.
     */
    private fun setListener() {
        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            requestData(false)
        }
        requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            requestData(true)
        }
    }

    private var taskNumCallBack: ((BaseVmFragment<BaseViewModel>, String) -> Unit)? = null
    fun onGetTaskNum(taskNumCallBack: (BaseVmFragment<BaseViewModel>, String) -> Unit) {
        this.taskNumCallBack = taskNumCallBack
    }

    // Must be initialized before the adapter, which is built from this list
    private var orderList: MutableList<OrderEntity> = mutableListOf()
    private var tabtype = TabHisTypes.已完成

    /**
     * tabtype is read at bind time, so every row follows the tab of this fragment.
     */
    private var adapter = object : DBBindingAdapter<OrderEntity>(orderList, ItemOrderListHisBinding::class.java) {
        override fun onBinView(position: Int, itemData: OrderEntity, itemView: View) {
            super.onBinView(position, itemData, itemView)
            itemView.findViewById<TextView>(R.id.date_time_info_tv).text = itemData.BillDate
            if (tabtype ==TabHisTypes.已完成){
                itemView.findViewById<TextView>(R.id.bill_states_tv).text = "完成"

                // Zero or more counts as on time. A negative value is shown by its absolute size,
                // so -12 displays 超时 followed by 12.
                val sYTime = itemData.SYTime.strToDouble()
                if (sYTime>=0){
                    itemView.findViewById<TextView>(R.id.on_time_info).text = "准时送达"
                }else{
                    itemView.findViewById<TextView>(R.id.on_time_info).text = "超时 ${abs(sYTime)}分钟"
                }
                // Rows are recycled, so visibility is set in both branches; otherwise a cancelled
                // row could inherit a completed row's timing text.
                itemView.findViewById<TextView>(R.id.on_time_info).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.bill_states_tv).text = "取消"
                itemView.findViewById<TextView>(R.id.on_time_info).visibility = View.GONE
            }
        }

        override fun onItemClick(position: Int, itemData: OrderEntity) {
            super.onItemClick(position, itemData)
            val intent = Intent(this@OrderListHisFragment.context, OrderDetailActivity::class.java)
            // The detail screen receives only Isyscode under ORDER_ID_KEY.
            intent.putExtra(OrderDetailActivity.ORDER_ID_KEY, itemData.Isyscode)

            this@OrderListHisFragment.startActivity(intent)
        }
    }

    /**
     * Zero-based page index, reset to 0 on refresh and incremented before each load-more request.
     */
    private var pageCurrent = 0
    private fun requestData(isRefresh: Boolean) {

        if (isRefresh) {
            pageCurrent = 0
            val refreshLayout = requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
            // Turns load-more back on after an earlier short page had switched it off.
            refreshLayout?.setNoMoreData(false)

        } else {
            pageCurrent += 1
        }
        // Sends the bill state text matching the tab, the selected date split into year, month and
        // day, page size 20, and the page index.
        val formBody = FormBody.Builder()
            .add("BillState", if (tabtype == TabHisTypes.已完成) "完成" else "取消")
            .add("Year", year.toString())
            .add("Month", month.toString())
            .add("Day", day.toString())
            .add("PageSize", 20.toString())
            .add("PageCurrent", pageCurrent.toString())
        http {
            this.url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderHistory"
            this.parameterBody = formBody
            this.showFailToast = false
            // When data is null nothing changes, so the rows and the empty view keep their
            // previous state.
            this.success = {
                val requestBean = Gson().fromJson<RequestBean<List<OrderEntity>>>(
                    it,
                    object : TypeToken<RequestBean<List<OrderEntity>>>() {
                    }.type
                )
                val list = requestBean.data
                if (list != null) {
                    // 第一次请求
                    if (isRefresh) {
                        // Only a refresh drops the old rows and updates the empty view, based on
                        // this first page alone.
                        orderList.clear()
                        val emptyView = requireView().findViewById<EmptyView>(R.id.emptyView)
                        emptyView?.showState(list.isEmpty())
                    }
                    orderList.addAll(list)
                    adapter.notifyDataSetChanged()
                    val refreshLayout = requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                    // A page shorter than 20 marks the end: 20 rows keep load-more on, while 13
                    // rows turn it off.
                    refreshLayout?.setNoMoreData(list.size < 20)
                }
            }
            // A failed page is asked for again on the next load-more.
            this.fail = {
                if (!isRefresh) pageCurrent -= 1
            }
            // Runs after success or failure. view? is null once the fragment's view is gone, and
            // in that case the refresh and load-more spinners are left untouched.
            this.complete = {
                dismissLoadingDialog()
                val refreshLayout = view?.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout?.also { layout ->
                    layout.finishLoadMore()
                    layout.finishRefresh()
                }
            }
        }

    }

    /**
     * Date filter sent with every request; initData sets it to today and changeData replaces it.
     */
    var year = 0
    var month = 0
    var day = 0

    /**
     * The current rows are only replaced when the page-0 response for the new date arrives.
     */
    fun changeData(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        requestData(true)
    }


}

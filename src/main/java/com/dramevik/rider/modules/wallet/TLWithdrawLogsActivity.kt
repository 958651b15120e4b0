/*
 * Shows a paged list of wallet withdrawal records for one chosen year and month, fetched by
 * form-post requests. initData sets the period to the current month, loadData starts the first
 * refresh, and the refresh layout's pull-to-refresh and load-more gestures plus the title-bar
 * month picker all lead to requestData. requestData owns pageCurrent and the datas list that the
 * adapter renders. A refresh resets the page to 0 and clears the list on success, while a
 * load-more moves to the next page and appends. Picking a month rewrites year and month, then
 * reloads from page 0.
 */
package com.dramevik.rider.modules.wallet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dramevik.rider.R
import com.dramevik.rider.com.Divider
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemWithdrawLogBinding
import com.dramevik.rider.modules.wallet.entity.TLWithDrawLogEntity
import com.dramevik.rider.modules.wallet.entity.TXInfo
import com.dramevik.rider.widgets.EmptyView
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.util.Calendar
import java.util.Date

class TLWithdrawLogsActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * year and month are sent with every request; month is 1-based (1 to 12), unlike
     * Calendar.MONTH.
     */
    var year = 0
    var month = 0
    /**
     * Zero-based page index, raised before a load-more request and lowered again if that request
     * fails.
     */
    private var pageCurrent = 0
    /**
     * The adapter reads this same list instance, so the list is changed in place rather than
     * replaced.
     */
    private val datas: MutableList<TXInfo> = mutableListOf()
    private val bindingAdapter = object :DBBindingAdapter<TXInfo>(datas,ItemWithdrawLogBinding::class.java){

    }
    /**
     * Rows asked for per page; a reply with fewer rows than this marks the end of the data.
     */
    private val pageSize: Int =20

    override fun initView(savedInstanceState: Bundle?) {
       setTitleBarText("提现记录")
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(Divider(this))
        findViewById<RecyclerView>(R.id.recycler).adapter =bindingAdapter
        setTitleBarRightClick {
            onSelectDate()
        }
    }

    override fun initData() {
        super.initData()
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1
        setTitleBarRight("${year}-${month}")
    }
    override fun setListener() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            requestData(false)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            requestData(true)
        }
    }
    override fun loadData() {
        super.loadData()
        showLoadingDialog()
        requestData(true)
    }

    /**
     * True restarts from page 0 and turns load-more back on; false asks for the next page. The
     * list is only cleared in the success callback, so a failed refresh leaves the old rows on
     * screen.
     */
    private fun requestData(isRefresh:Boolean){
        if (isRefresh){
            pageCurrent =0
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        }else{
            pageCurrent +=1
        }
        val builder = FormBody.Builder()
        builder.add("Year",year.toString())
        builder.add("Month",month.toString())
        builder.add("PageSize",pageSize.toString())
        builder.add("PageCurrent",pageCurrent.toString())
        http {
            setUrl("https://203.0.113.1:803/AKFOrderInfoWS.asmx/WalletTXList")
            setParameterBody(builder)
            setSuccess {
                val entity = Gson().fromJson<RequestBean<TLWithDrawLogEntity>>(
                    it,
                    object : TypeToken<RequestBean<TLWithDrawLogEntity>>() {}.type
                ).data
                // A null data or a null TXInfo adds nothing, though a refresh has still cleared
                // the list.
                val tXInfo = entity?.TXInfo
                if (isRefresh){
                    datas.clear()
                }
                if (tXInfo!=null){
                    datas.addAll(tXInfo)
                    bindingAdapter.notifyDataSetChanged()
                    // With pageSize 20, a reply of 7 rows turns load-more off; exactly 20 rows
                    // keep it on, so the next load-more may return an empty page.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(tXInfo.size <pageSize)
                }
                // The empty state follows the whole accumulated list, not only this reply's rows.
                findViewById<EmptyView>(R.id.emptyView).showState(datas.isEmpty())
            }
            setFail {
                // Undoes the page step taken for this load-more, so the next attempt asks for the
                // same page again.
                if (!isRefresh) pageCurrent -= 1
                findViewById<EmptyView>(R.id.emptyView).showState(true)
            }
            // Runs after success or failure and stops the loading dialog and whichever refresh or
            // load-more animation is running.
            setComplete {
                dismissLoadingDialog()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
    }

    override fun layoutId() = R.layout.activity_list

    /**
     * Opens a year-and-month picker that starts at the current selection and is limited to January
     * 2020 up to the moment it opens.
     */
    fun onSelectDate(){
        val selectedDate: Calendar = Calendar.getInstance()
        val minDate: Calendar = Calendar.getInstance()
        val maxDate: Calendar = Calendar.getInstance()
        // Month 0 in Calendar is January.
        minDate.set(2020, 0, 1)
        // The day is fixed at 1 so the start value is valid in every month.
        selectedDate.set(year,month-1,1);
        val builder = TimePickerBuilder(this, OnTimeSelectListener { date: Date?, view: View? ->
            selectedDate.time = date
            // Converts the pick back to a 1-based month, updates the title, then reloads from the
            // first page.
            this.year = selectedDate.get(Calendar.YEAR)
            this.month = selectedDate.get(Calendar.MONTH) + 1
            setTitleBarRight("${year}-${month}")
            requestData(true)
        })
        // pick year and month only
        builder.setType(booleanArrayOf(true, true, false, false, false, false))
        builder.setDate(selectedDate)
        builder.setRangDate(minDate, maxDate)
        val timePickerView = builder.build()
        timePickerView.show()
    }

    companion object

}

/*
 * Shows a paged list of wallet recharge records for one year and month, picked from the title bar.
 * initData starts at the current month. loadData and the refresh layout's gestures call
 * requestData, which posts the year, month, page size and page index as a form and fills the
 * shared datas list that bindingAdapter displays. Picking another month in onSelectDate resets to
 * page zero and reloads.
 */
package com.dramevik.rider.modules.wallet

import android.os.Bundle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.Divider
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemAddTkRechargeBinding
import com.dramevik.rider.modules.wallet.entity.CZInfo
import com.dramevik.rider.modules.wallet.entity.WalletListEntity
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_list.*
import okhttp3.FormBody
import java.util.Calendar

class RechargeListActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * Backing list handed to bindingAdapter; requestData changes it in place, so swapping in a new
     * list would leave the adapter showing the old one.
     */
    private var datas = mutableListOf<CZInfo>()
    var pageTitle = ""
    var billType = ""

    private var bindingAdapter = object :
        DBBindingAdapter<CZInfo>(datas, ItemAddTkRechargeBinding::class.java) {
    }

    override fun layoutId() = R.layout.activity_list


    /**
     * The right side of the title bar shows the chosen year-month and opens the month picker when
     * tapped.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText(pageTitle)

        recycler.addItemDecoration(Divider(this))
        recycler.adapter = bindingAdapter

        setTitleBarRightClick {
            onSelectDate()
        }


    }

    override fun initData() {
        super.initData()

        if (intent.hasExtra(KEY_TITLE)) {
            pageTitle = intent.getStringExtra(KEY_TITLE) ?: ""
        }

        if (intent.hasExtra(KEY_BILL_TYPE)) {
            billType = intent.getStringExtra(KEY_BILL_TYPE) ?: ""
        }

        val c = Calendar.getInstance()

        year = c.get(Calendar.YEAR)

        month = c.get(Calendar.MONTH) + 1

        setTitleBarRight("$year-${month}")

    }


    override fun setListener() {

        refreshLayout.setOnLoadMoreListener { requestData(false) }
        refreshLayout.setOnRefreshListener { requestData(true) }

    }


    override fun loadData() {
        super.loadData()
        showLoadingDialog()
        requestData(true)
    }

    /**
     * Zero-based page index: a refresh resets it to 0, and a load-more increments it before
     * sending.
     */
    private var pageCurrent = 0

    private var pageSize = 20

    var year = 0

    /**
     * Holds 1 to 12, unlike Calendar.MONTH, and is sent to the server as is.
     */
    var month = 0

    /**
     * The isRefresh flag decides whether the list is replaced from page zero or the next page is
     * appended.
     */
    private fun requestData(isRefresh: Boolean) {

        if (isRefresh) {
            pageCurrent = 0
            refreshLayout.setNoMoreData(false)
        } else {
            pageCurrent++
        }

        val builder = FormBody.Builder()
        builder.add("Year", "$year")
        builder.add("Month", "$month")
        builder.add("PageSize", "$pageSize")
        builder.add("PageCurrent", "$pageCurrent")

        http {
            setUrl("https://203.0.113.10:803/AKFOrderInfoWS.asmx/WalletCZList")
            setParameterBody(builder)
            setSuccess {
                val bean = Gson().fromJson<RequestBean<WalletListEntity>>(
                    it,
                    object : TypeToken<RequestBean<WalletListEntity>>() {}.type
                )

                val d = bean.data?.CZInfo

                if (isRefresh) {
                    // The list is cleared only once a response arrives, so a failed refresh keeps
                    // the rows already shown.
                    datas.clear()
                }

                if (d != null) {

                    datas.addAll(d)
                    bindingAdapter.notifyDataSetChanged()

                    // A short page ends paging: 13 rows with pageSize 20 turns off load-more,
                    // while exactly 20 allows one more request.
                    refreshLayout.setNoMoreData(d.size < pageSize)
                }

                emptyView.showState(datas.isEmpty())

            }

            setFail {
                // Undoing the increment makes the next load-more ask for the same page again.
                if (!isRefresh) pageCurrent--
                emptyView.showState(true)
            }
            setComplete {
                dismissLoadingDialog()
                // Both spinners are stopped because either gesture may have started this request.
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
            }
        }
    }

    fun onSelectDate() {

        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The picker allows January 2020 up to the current date; Calendar months count from 0, so
        // 0 is January.
        startDate.set(2020, 0, 1)
        // Converts the 1-based month to a Calendar index, so month 3 becomes index 2 (March).
        selectedDate.set(year, month - 1, 1)

        val pvTime = TimePickerBuilder(
            this@RechargeListActivity,
            OnTimeSelectListener { date, v ->
                selectedDate.time = date
                year = selectedDate.get(Calendar.YEAR)
                // Converts back to 1-based, so index 11 gives month 12.
                month = selectedDate.get(Calendar.MONTH) + 1
                setTitleBarRight("$year-${month}")
                requestData(true)
            })
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    false,
                    false,
                    false,
                    false
                )
            )// 只显示年和月
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .build()
        pvTime.show()
    }

    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_BILL_TYPE = "KEY_BILL_TYPE"
    }
}

/*
 * Shows the rider's wallet screen: a paged list of the selected month's income records, the
 * account balance and the rider's withdrawal terms, plus buttons for paying the deposit,
 * withdrawing and refunding the deposit. The year and month fields drive every list request. They
 * start at the current month and change through the month picker, and each change reloads the list
 * from page zero. The balance and status are fetched again on every resume. Their callbacks store
 * the balance for the withdrawal button and fill in the text views.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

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
import com.dramevik.rider.databinding.ActivityMyWalletBinding
import com.dramevik.rider.databinding.ItemTranLogBinding
import com.dramevik.rider.modules.main.entity.QsStatus
import com.dramevik.rider.modules.tlpay.TLWithdrawalActivity
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.modules.wallet.entity.AccountMoney
import com.dramevik.rider.modules.wallet.entity.TranInfo
import com.dramevik.rider.modules.wallet.entity.TranLog
import com.dramevik.rider.widgets.EmptyView

import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel

import okhttp3.FormBody

import java.util.Calendar

class MyWalletActivity : BaseVmDbActivity<BaseViewModel, ActivityMyWalletBinding>() {

    override fun layoutId(): Int = R.layout.activity_my_wallet
    /**
     * Holds the rows built up across pages. The adapter is constructed with this list, and
     * requestData changes it in place instead of replacing it, then notifies the adapter.
     */
    private var datas: MutableList<TranLog> = mutableListOf()
    private var bindingAdapter = object : DBBindingAdapter<TranLog>(datas, ItemTranLogBinding::class.java){}
    /**
     * The month is 1-based, as sent to the server and shown. Calendar's 0-based month is converted
     * on read and on write.
     */
    var year = 0
    var month = 0
    private var pageSize = 20
    /**
     * Zero-based page index. A refresh resets it to 0, a load-more raises it before the request,
     * and it is lowered again when a load-more fails or returns no list, so the same page is
     * retried next time.
     */
    private var pageCurrent = 0
    /**
     * Stays null until the balance request succeeds. Until then the withdrawal button does nothing
     * once the signing check passes.
     */
    var accountMoney: AccountMoney? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("我的钱包")
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(
            Divider(this)
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = bindingAdapter
    }

    override fun initData() {
        super.initData()

        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts January as 0, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1

        findViewById<TextView>(R.id.date_tv).text = "$year-$month"
    }

    override fun setListener() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            requestData(false)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            requestData(true)
        }

        findViewById<Button>(R.id.pay_deposit_btn).setOnClickListener {
            //去缴纳保证金
            TLCheckUtil.goPayDepositWithCheck(this)
        }

        findViewById<Button>(R.id.add_tk_recharge).setOnClickListener {
            // When signing is incomplete, a dialog is shown instead of opening withdrawal. Its
            // positive button leads to registration.
            if(TLCheckUtil.isSign().not()){
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("提现前需先完成：实名认证->手机号绑定->银行卡绑定->提现签约流程")
                    .setNegativeButton("暂不",null)
                    .setPositiveButton("去完善"){dialog,which->
                        TLCheckUtil.goRegister(this)
                    }.show()

            }else{
                accountMoney?.let {
                    Intent(this,TLWithdrawalActivity::class.java).apply {
                        putExtra(TLWithdrawalActivity.KEY_MONEY_INFO,it)
                        startActivity(this)
                    }
                }
            }
        }
        findViewById<Button>(R.id.refund_deposit_btn).setOnClickListener {
            Intent(this,DepositRefundActivity::class.java).apply {
                startActivity(this)
            }
        }

    }


    override fun loadData() {
        super.loadData()
        showLoadingDialog()
        // The first load is a refresh, so paging starts at page 0 and the no-more-data flag is
        // cleared.
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        // These calls run on every resume, so balance, signing state and status are refreshed
        // after returning from the withdrawal or deposit screens.
        requestPersonAccountMoney()
        TLCheckUtil.loadTLSignState {  }
        getQsStatus()
    }

    /**
     * Serves both pull-to-refresh (isRefresh true) and load-more (false). The response handlers
     * use isRefresh to decide whether to clear the rows and whether to roll the page back.
     */
    private fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            pageCurrent = 0
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        } else pageCurrent++

        val params = FormBody.Builder()
        params.add("Year", year.toString())
        params.add("Month", month.toString())
        params.add("PageSize", pageSize.toString())
        params.add("PageCurrent", pageCurrent.toString())

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/WalletSRList"
            parameterBody = params
            success = {
                val tranInfo = Gson().fromJson<RequestBean<TranInfo>>(
                    it,
                    object : TypeToken<RequestBean<TranInfo>>() {}.type
                ).data
                val sumMoney = tranInfo?.SumMoney

                findViewById<TextView>(R.id.total_money_tv).text = "本月收入${sumMoney}元"

                val list = tranInfo?.BillInfo
                if (list != null) {
                    // Only a refresh discards old rows. A load-more appends, so with pageSize 20,
                    // pages 0 and 1 give 40 rows.
                    if (isRefresh) datas.clear()
                    datas.addAll(list)
                    bindingAdapter.notifyDataSetChanged()
                    // A short page means the end was reached. For example, 13 items is fewer than
                    // 20, so load-more is turned off until the next refresh clears the flag.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(list.size < pageSize)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).childCount
                } else if (!isRefresh) pageCurrent--
                findViewById<EmptyView>(R.id.emptyView).showState(datas.isEmpty())

            }
            fail = {
                if (!isRefresh) pageCurrent--
                findViewById<EmptyView>(R.id.emptyView).showState(true)
            }
            // Both finish calls run whatever the outcome, so the refresh or load-more indicator
            // that started the request always stops.
            complete = {
                dismissLoadingDialog()

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }
    }


    /**
     * Called from onResume. It shows the loading dialog and closes it in complete, and it
     * overwrites accountMoney only with whatever the response's data holds.
     */
    fun requestPersonAccountMoney(){
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/PersonAccountMoney"
            success = {
                val data = Gson().fromJson<RequestBean<AccountMoney>>(
                        it,
                object : TypeToken<RequestBean<AccountMoney>>() {}.type
                ).data
                accountMoney = data
                accountMoney?.let {
                    findViewById<TextView>(R.id.account_money_tv).text = "${it.PersonMoney}"
                    findViewById<TextView>(R.id.money_info_tv).text = "(可提现${it.KTXMoney}元，暂不可提现${it.BKTXMoney}元)"
                }
            }
            fail = {
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * The picker opens on the current selection, set to the first day of that month. It limits
     * choices to the range between the fixed lower bound and today.
     */
    fun onSelectDate(view: View) {
        val selectedDate = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        minDate.set(2020, 0, 1)
        selectedDate.set(year, month - 1, 1)
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, _ ->
                selectedDate.time = date
                // The picked date is copied back into year and the 1-based month before reloading.
                // The list therefore refreshes from page 0 for the new month.
                year = selectedDate.get(Calendar.YEAR)
                month = selectedDate.get(Calendar.MONTH) + 1
                findViewById<TextView>(R.id.date_tv).text =
                    "$year-$month"
                requestData(true)
            })
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDate(selectedDate)
            .setRangDate(minDate, maxDate).build()
        pvTime.show()
    }

    /**
     * Has no fail or complete handler. On failure the status views keep their previous values.
     */
    private fun getQsStatus(){
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetQSStatus"
            success = {
                val data = Gson().fromJson<RequestBean<QsStatus>>(
                        it,
                object : TypeToken<RequestBean<QsStatus>>() {}.type
                ).data
                data?.let {
                    // Pushes the status flag into the data-binding variable, so layout expressions
                    // bound to it update. The text below uses the same response.
                    mDatabind.isYJ = data.IsYJ
                    findViewById<TextView>(R.id.money_info_tv3).text = "● 骑手段位：${it.QSLevel}，每日提现次数：${it.TXDaysQty}次，结算周期：${it.YKDays}天"

                }
            }
        }

    }


}

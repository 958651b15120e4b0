/*
 * Checks the wallet screen against values fetched from the same server endpoints the screen calls,
 * so the expected figures follow whatever the test server holds. The first test waits until
 * balance, level text and income list have loaded, compares them with PersonAccountMoney and
 * WalletSRList, then uses the month picker dialog to switch to a month with no income. The second
 * test stops the server before the wallet opens, so no sign state is ever stored, and shows that
 * the deposit button then only asks the rider to finish signing.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import com.google.gson.JsonParser
import com.peltenor.baseutil.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyWalletActivityTest {
    @Before fun setUp() { AppTestSupport.startServer() }
    @After fun tearDown() { AppTestSupport.server.stop() }

    @Test
    fun walletShowsBalanceMonthlyIncomeAndLevelAndPicksAnotherMonth() {
        AppTestSupport.loginAs("13800000001")
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        fun text(id: Int) = wallet.findViewById<TextView>(id).text.toString()
        val list = wallet.findViewById<RecyclerView>(R.id.recycler)
        // All three waits are needed: balance, level text and income list arrive from separate
        // requests in no fixed order.
        AppTestSupport.waitFor { text(R.id.money_info_tv3).isNotEmpty() && text(R.id.money_info_tv).isNotEmpty() && list.adapter!!.itemCount > 0 }

        // The expected values come from the server rather than constants, and the income query
        // uses the year and month the screen itself has selected.
        val money = JsonParser.parseString(Wallet.post("AKFOrderInfoWS.asmx/PersonAccountMoney")).asJsonObject["data"].asJsonObject
        val income = JsonParser.parseString(Wallet.post("AKFOrderInfoWS.asmx/WalletSRList", "Year" to "${wallet.year}", "Month" to "${wallet.month}")).asJsonObject["data"].asJsonObject
        // Balances are compared as Kotlin prints a Double, so 200 is expected as "200.0".
        assertEquals("${money["PersonMoney"].asDouble}", text(R.id.account_money_tv))
        assertEquals("(可提现${money["KTXMoney"].asDouble}元，暂不可提现${money["BKTXMoney"].asDouble}元)", text(R.id.money_info_tv))
        assertEquals("本月收入${income["SumMoney"].asDouble}元", text(R.id.total_money_tv))
        assertEquals(income["BillInfo"].asJsonArray.size(), list.adapter!!.itemCount)
        // The level, daily withdrawal count and settlement cycle text is fixed for this rider.
        assertEquals("● 骑手段位：黄金，每日提现次数：3次，结算周期：1天", text(R.id.money_info_tv3))

        // The month picker: January 2020 has no income.
        wallet.findViewById<View>(R.id.date_tv).performClick()
        // The date picker sits as the first child of the first child of the dialog's custom view.
        val content = Wallet.dialog()!!.findViewById<android.view.ViewGroup>(android.R.id.custom).getChildAt(0) as android.view.ViewGroup
        (content.getChildAt(0) as DatePicker).updateDate(2020, 0, 1)
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        AppTestSupport.waitFor { text(R.id.total_money_tv) == "本月收入0.0元" }
        assertEquals("2020-1", text(R.id.date_tv))
        // With no income the list is empty and the empty view is shown in its place.
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, wallet.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun payingTheDepositWithoutAFetchedSignStateAsksToSignFirst() {
        AppTestSupport.loginAs("13800000003")
        AppTestSupport.server.stop() // a fresh install whose sign-state request has no answer
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        // The condition is never true, so this only lets the main looper run for 500 ms, giving
        // the wallet time to fail its requests.
        AppTestSupport.waitFor(500) { false }
        // The sign state preference must still be empty, which is the case under test.
        assertEquals("", SPUtil.get("key_sign_state", ""))
        wallet.findViewById<View>(R.id.pay_deposit_btn).performClick()
        assertEquals("交押金前需先完成：实名认证->手机号绑定->银行卡绑定->提现签约流程", Wallet.dialogMessage())
    }
}

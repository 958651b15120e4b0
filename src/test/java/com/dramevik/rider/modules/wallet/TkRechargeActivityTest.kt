/*
 * Drives the balance-refund screen and the refund record list against a fresh local server,
 * logging in as the first rider before each test. The refund screen takes its balance from the
 * KEY_BILL_MONEY extra; submitting needs both a balance and an Alipay account, then a confirm
 * dialog, and a success finishes the screen and adds a negative record to this month's
 * WalletCZList. The last test fills the list with exactly one page of records and checks that a
 * load-more which finds nothing keeps that page.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Nothing in the app opens this screen: it is started by its manifest entry with the extra it reads. */
@RunWith(RobolectricTestRunner::class)
class TkRechargeActivityTest {
    @Before fun setUp() {
        AppTestSupport.startServer()
        AppTestSupport.loginAs("13800000001")
    }
    @After fun tearDown() { AppTestSupport.server.stop() }

    /**
     * Reads this month's records from the server's data.CZInfo array, using the device clock for
     * year and month.
     */
    private fun refunds() = com.google.gson.JsonParser.parseString(Wallet.post("AKFOrderInfoWS.asmx/WalletCZList",
        "Year" to "${java.time.LocalDate.now().year}", "Month" to "${java.time.LocalDate.now().monthValue}")).asJsonObject["data"].asJsonObject["CZInfo"].asJsonArray

    @Test
    fun balanceIsRefundedToAnAlipayAccount() {
        // The extra is a Double, so the screen shows 10.0 as "10.0".
        val a = Wallet.start(TkRechargeActivity::class.java, Intent().putExtra(TkRechargeActivity.KEY_BILL_MONEY, 10.0)).get()
        assertEquals("10.0", a.findViewById<TextView>(R.id.bill_money_tv).text.toString())
        a.findViewById<EditText>(R.id.zfb_num_et).setText("lina@example.com")
        Wallet.click(a, "提交")
        assertEquals("确定退款", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        Wallet.waitToast("操作成功")
        assertTrue(a.isFinishing)
        val rec = refunds().single().asJsonObject
        assertEquals("余额退款至支付宝lina@example.com", rec["BillInfo"].asString)
        // A refund is recorded as money leaving the account, so its amount carries a minus sign
        // and two decimals.
        assertEquals("-10.00", rec["BillMoney"].asString)
    }

    @Test
    fun refundNeedsABalanceAndAnAccount() {
        // Without the extra the screen has no refundable balance, and submitting is refused even
        // though an account has been entered.
        val none = Wallet.start(TkRechargeActivity::class.java).get()
        none.findViewById<EditText>(R.id.zfb_num_et).setText("lina@example.com")
        Wallet.click(none, "提交")
        assertEquals("暂无可退余额", Wallet.toast())

        val a = Wallet.start(TkRechargeActivity::class.java, Intent().putExtra(TkRechargeActivity.KEY_BILL_MONEY, 10.0)).get()
        Wallet.click(a, "提交")
        // With a balance but an empty account field, the toast text is the same as the field's
        // hint.
        assertEquals(a.findViewById<EditText>(R.id.zfb_num_et).hint.toString(), Wallet.toast())
        // Neither refused submission may create a record on the server.
        assertEquals(0, refunds().size())
    }

    @Test
    fun refundRecordsKeepAFullPageWhenLoadingMoreFindsNoMore() {
        // Twenty refund records are created directly on the server, which is taken here to be one
        // full page for the list.
        repeat(20) { Wallet.post("ZDorderinfoWS.asmx/AddTKRecharge", "AccountCode" to "lina@example.com", "BillMoney" to "0.01") }
        val records = Wallet.start(RechargeListActivity::class.java, Intent().putExtra(RechargeListActivity.KEY_TITLE, "退款记录")).get()
        val list = records.findViewById<RecyclerView>(R.id.recycler)
        val layout = records.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        AppTestSupport.waitFor { list.adapter!!.itemCount == 20 }
        // autoLoadMore returns true when the layout starts loading the next page.
        assertTrue(layout.autoLoadMore())
        // Moves the main looper's clock forward a second so the load-more request and the layout's
        // delayed steps can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Waits until the layout has left its loading state before the list is checked.
        AppTestSupport.waitFor { layout.state == RefreshState.None }
        // Finding no more records must keep the first page instead of clearing it, and the empty
        // view stays hidden.
        assertEquals(20, list.adapter!!.itemCount)
        assertEquals(View.GONE, records.findViewById<View>(R.id.emptyView).visibility)
    }
}

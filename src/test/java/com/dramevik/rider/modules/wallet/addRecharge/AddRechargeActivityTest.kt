/*
 * Drives the payment screen for deposits, insurance and fines against a fresh local server.
 * Deposits start from the wallet's deposit button once the sign state is stored; paying hands an
 * alipays link to another app, and the payment result is checked when the screen resumes, which
 * comeBack reproduces by cycling the activity controller. Until the server's markPaid flags the
 * order as paid, coming back shows "未支付"; after that a success dialog closes the screen and
 * GetQSStatus reports the deposit as paid. Tests without the Alipay or WeChat app show that
 * starting a payment that cannot open still leaves everything unpaid.
 */
package com.dramevik.rider.modules.wallet.addRecharge

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.modules.wallet.MyWalletActivity
import com.dramevik.rider.modules.wallet.RechargeListActivity
import com.dramevik.rider.modules.wallet.Wallet
import com.peltenor.baseutil.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AddRechargeActivityTest {
    @Before fun setUp() { AppTestSupport.startServer() }
    @After fun tearDown() { AppTestSupport.server.stop() }

    /**
     * Reads one field of the rider's status from the server, for example IsYJ for the deposit or
     * FKAmount for the fine.
     */
    private fun status(field: String) =
        com.google.gson.JsonParser.parseString(Wallet.post("AKFOrderInfoWS.asmx/GetQSStatus")).asJsonObject["data"].asJsonObject[field].asString

    /** Opens the wallet as [phone] and taps "交押金", as a rider does; returns the payment screen. */
    private fun depositScreen(phone: String): ActivityController<AddRechargeActivity> {
        AppTestSupport.loginAs(phone)
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        // The deposit button only opens the payment screen once a sign state is stored; without
        // one it asks the rider to sign first.
        AppTestSupport.waitFor { SPUtil.get("key_sign_state", "") != "" }
        wallet.findViewById<View>(R.id.pay_deposit_btn).performClick()
        // Returns only once the screen has loaded and shown the amount to pay.
        return Wallet.next<AddRechargeActivity>(wallet).also { c -> AppTestSupport.waitFor { amount(c.get()) != "" } }
    }

    private fun amount(a: AddRechargeActivity) = a.findViewById<TextView>(R.id.money_btn0).text.toString()

    /** Comes back to the screen from the payment app: the result check runs on resume. */
    private fun comeBack(c: ActivityController<*>, message: String) {
        // Pausing, stopping and restarting before resuming matches the app returning from the
        // payment app, which is what triggers the result check.
        c.pause().stop().restart().start().resume()
        // Waits up to five seconds for the result dialog, since the check has to ask the server
        // first.
        assertTrue("dialog \"$message\", was ${Wallet.dialogMessage()}", AppTestSupport.waitFor(5_000) { Wallet.dialogMessage() == message })
    }

    /** Ticks the agreement, pays and returns the bizOrderNo handed to the Alipay mini program. */
    private fun payByAlipay(a: AddRechargeActivity): String {
        Wallet.click(a, "我已阅读并同意")
        Wallet.click(a, "立即支付")
        AppTestSupport.waitFor { shadowOf(a).peekNextStartedActivity() != null }
        // The payment step must have started a view intent whose data is the alipays link.
        val uri = shadowOf(a).nextStartedActivity!!.data!!
        assertEquals("alipays", uri.scheme)
        // thirdPartSchema is the app's own link, which the payment app uses to send the rider
        // back.
        assertEquals("dramevik://com.dramevik.rider/", uri.getQueryParameter("thirdPartSchema"))
        // The query parameter holds a query string of its own; prefixing "?" lets Uri parse it so
        // bizOrderNo can be read out.
        return Uri.parse("?" + uri.getQueryParameter("query")).getQueryParameter("bizOrderNo")!!
    }

    @Test
    fun depositIsPaidByAlipayAfterReadingTheAgreement() {
        val c = depositScreen("13800000003")
        val a = c.get()
        assertEquals("押金200.0元", amount(a))
        val agreement = a.findViewById<LinearLayout>(R.id.agreement_ll)
        assertEquals(View.VISIBLE, agreement.visibility)
        // Paying before ticking the agreement is refused with a toast and starts nothing.
        Wallet.click(a, "立即支付")
        assertEquals("请先阅读充值协议", Wallet.toast())
        assertNull(shadowOf(a).nextStartedActivity)

        // Deposit order numbers start with "YJ", and starting the payment alone leaves the deposit
        // unpaid on the server.
        assertTrue(payByAlipay(a).startsWith("YJ"))
        assertEquals("未交", status("IsYJ"))
    }

    @Test
    fun paymentResultShowsUnpaidUntilTheBillingServicePaysThenSuccessCloses() {
        val c = depositScreen("13800000003")
        val a = c.get()
        val orderNo = payByAlipay(a)

        // Before the server marks the order paid, coming back shows the unpaid dialog.
        comeBack(c, "未支付")
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        AppTestSupport.server.markPaid(orderNo)
        comeBack(c, "交易成功!")
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        // Confirming the success dialog finishes the screen, and the deposit now shows as paid.
        assertTrue(a.isFinishing)
        assertEquals("已交", status("IsYJ"))
    }

    @Test
    fun insuranceByAlipayWithNoAlipayAppLeavesTheScreenUnpaid() {
        AppTestSupport.loginAs("13800000003")
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        AppTestSupport.waitFor { SPUtil.get("key_sign_state", "") != "" }
        TLCheckUtil.goPayInsuranceWithCheck(wallet) // what an order action refused with -800 calls
        val c = Wallet.next<AddRechargeActivity>(wallet)
        val a = c.get()
        AppTestSupport.waitFor { amount(a) != "" }
        assertEquals("保险3.0元", amount(a))
        // Insurance payments show no agreement, so paying needs no tick first.
        assertEquals(View.GONE, a.findViewById<View>(R.id.agreement_ll).visibility)

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // no app handles alipays://
        Wallet.click(a, "立即支付")
        AppTestSupport.waitFor { a.viewModel.isPaying.value == false }
        AppTestSupport.waitFor(500) { false } // complete is posted before success: let success run too
        // With no app to take the link, nothing is recorded as started and the screen stays open.
        assertNull(shadowOf(a).nextStartedActivity)
        assertTrue(!a.isFinishing)
        // Coming back still shows the unpaid dialog, since no order was paid.
        comeBack(c, "未支付")
    }

    @Test
    fun fineIsPaidByWeChatWithNoWeChatInstalledAndStaysUnpaid() {
        AppTestSupport.loginAs("13800000004")
        // The business type extra picks the fine instead of the deposit the screen would otherwise
        // load.
        val c = Wallet.start(AddRechargeActivity::class.java, Intent() // as the mine tab's "代缴款项提醒" → 去缴费 starts it
            .putExtra(AddRechargeActivity.KEY_BUSINESS_TYPE, AddRechargeActivity.BUSINESS_TYPE_FAKUAN))
        val a = c.get()
        AppTestSupport.waitFor { amount(a) != "" }
        assertEquals("罚款50.0元", amount(a))
        assertEquals("超时罚款50元", a.findViewById<TextView>(R.id.add_recharge_des_tv).text.toString())

        (Wallet.find(a.window.decorView, "微信支付")!!.parent as View).performClick()
        assertTrue(AppTestSupport.waitFor { a.findViewById<android.widget.RadioButton>(R.id.wx_rb).isChecked })
        Wallet.click(a, "立即支付")
        AppTestSupport.waitFor { a.viewModel.isPaying.value == false }
        AppTestSupport.waitFor(500) { false } // complete is posted before success: let success run too
        comeBack(c, "未支付")
        // The fine is still owed in full after the failed payment.
        assertEquals("50.0", status("FKAmount"))
    }

    @Test
    fun transactionRecordsListThePaidDeposit() {
        val a = depositScreen("13800000003").get()
        // The order is marked paid on the server without coming back to the screen, so the record
        // list already holds it.
        AppTestSupport.server.markPaid(payByAlipay(a))

        Wallet.click(a, "交易记录")
        val records = Wallet.next<RechargeListActivity>(a).get()
        AppTestSupport.waitFor { Wallet.find(records.window.decorView, "缴纳押金") != null }
        val texts = AppTestSupport.visibleTexts(records.window.decorView)
        // The record must show the list title, the Alipay channel and the amount "200.00元".
        assertTrue(texts.toString(), texts.containsAll(listOf("交易记录", "支付宝", "200.00元")))
    }
}

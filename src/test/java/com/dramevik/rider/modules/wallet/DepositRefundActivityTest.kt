/*
 * Checks the deposit-refund screen for a rider whose deposit can be refunded, against a fresh
 * local server per test. Before applying, the screen shows the refundable amount and the apply
 * button while the application block stays hidden. Applying goes through a confirm dialog; after
 * the success toast the message and the apply button hide, and the application block shows its
 * pending status and amount.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DepositRefundActivityTest {
    @Before fun setUp() { AppTestSupport.startServer() }
    @After fun tearDown() { AppTestSupport.server.stop() }

    @Test
    fun refundIsAppliedForFromTheOfferAndItsStatusShows() {
        AppTestSupport.loginAs("13800000001")
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        wallet.findViewById<View>(R.id.refund_deposit_btn).performClick()
        val a = Wallet.next<DepositRefundActivity>(wallet).get()
        val msg = a.findViewById<TextView>(R.id.msg_tv)
        AppTestSupport.waitFor { msg.isShown }
        assertEquals("可申请退还押金200.00元", msg.text.toString()) // the server's -9 answer
        assertTrue(Wallet.find(a.window.decorView, "申请退押金")!!.isShown)
        // The application block exists in the layout from the start but stays hidden until there
        // is an application to show.
        assertTrue(!Wallet.find(a.window.decorView, "退押金申请")!!.isShown)

        Wallet.click(a, "申请退押金")
        assertEquals("确定申请退还押金？", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        Wallet.waitToast("提交成功")
        // The offer message hides once the application has been accepted, and the visible texts
        // are read only after that.
        AppTestSupport.waitFor { !msg.isShown }
        val texts = AppTestSupport.visibleTexts(a.window.decorView)
        // The pending application must show its title, a status containing "审核中" and the 200.00
        // amount.
        assertTrue(texts.toString(), texts.contains("退押金申请") && texts.any { it.contains("审核中") } && texts.any { it.contains("200.00") })
        assertTrue(!Wallet.find(a.window.decorView, "申请退押金")!!.isShown)
    }
}

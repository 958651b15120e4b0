/*
 * Tests the order detail screen against the test server. It covers display and dialling,
 * accepting, the three slide steps up to delivery, the progress log, cancelling, transferring to
 * another rider, and the insurance gate. open logs in, starts the screen for an order id, and
 * waits through loaded until the order has arrived plus a short settle time. The rider's position
 * is fixed in setUp through the rider.location property. After each action a test waits on the
 * screen's order state, then checks toasts, buttons and, through serverState or serverOrder, the
 * server's copy.
 */
package com.dramevik.rider.modules.order

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.dialled
import com.dramevik.rider.modules.order.OrderTestSupport.serverOrder
import com.dramevik.rider.modules.order.OrderTestSupport.serverState
import com.dramevik.rider.modules.order.OrderTestSupport.slide
import com.dramevik.rider.modules.order.OrderTestSupport.toast
import com.dramevik.rider.modules.order.OrderTestSupport.viewWithText
import com.dramevik.rider.widgets.SlideButton
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class OrderDetailActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        System.setProperty("rider.location", "34.7601,113.6702")
    }

    /** Opens order [id] as the list rows do, logged in as [phone], once its detail has loaded. */
    private fun open(phone: String, id: String): OrderDetailActivity {
        AppTestSupport.loginAs(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra(OrderDetailActivity.ORDER_ID_KEY, id)
        return loaded(Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get())
    }

    private fun loaded(detail: OrderDetailActivity): OrderDetailActivity {
        waitFor { detail.order != null }
        // The condition never holds, so after the order arrives this lets 200 ms pass for the
        // views to catch up before assertions.
        waitFor(200) { false }
        return detail
    }

    private fun texts(detail: OrderDetailActivity) = AppTestSupport.visibleTexts(detail.window.decorView)

    private fun shown(detail: OrderDetailActivity, id: Int) = detail.findViewById<View>(id).isShown

    @Test
    fun detailShowsOrderAndGoodsAndDialsSenderAndReceiver() {
        val detail = open("13800000002", "1101")
        assertTrue(texts(detail).containsAll(listOf("已指派", "花语鲜花店", "正弘国际", "许先生 13900000211", "PT23000011", "开业花篮")))
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.goodsInfoRv).adapter!!.itemCount)
        detail.findViewById<View>(R.id.contact_send_btn).performClick()
        assertEquals("13900000101", dialled())
        detail.findViewById<View>(R.id.contact_get_btn).performClick()
        assertEquals("13900000211", dialled())
    }

    @Test
    fun acceptFromDetail() {
        val detail = open("13800000001", "1001")
        // Before accepting, only the accept button shows, not the arrival slider.
        assertTrue(shown(detail, R.id.jiedan_btn) && !shown(detail, R.id.reach_send_btn))
        detail.findViewById<View>(R.id.jiedan_btn).performClick()
        waitFor { detail.order?.SFActionState == "已指派" }
        waitFor(200) { false }
        assertEquals("接单成功", toast())
        // Accepting swaps the accept button for the arrival slider and the cancel button.
        assertTrue(!shown(detail, R.id.jiedan_btn) && shown(detail, R.id.reach_send_btn) && shown(detail, R.id.cancel_btn))
    }

    @Test
    fun slidersWalkOrderFromStoreToCustomer() {
        val detail = open("13800000002", "1101")
        // Each slide waits for the state the server returns before the next slider is used, since
        // each slider acts on the state the previous one left.
        slide(detail.findViewById(R.id.reach_send_btn))
        waitFor { detail.order?.SFActionState == "骑士已到店" }
        waitFor(200) { false }
        slide(detail.findViewById(R.id.picked_btn))
        waitFor { detail.order?.SFActionState == "骑士离店开始配送" }
        waitFor(200) { false }
        // Still at the store, far from the customer: the rider confirms the delivery.
        slide(detail.findViewById(R.id.finish_btn))
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("距目的地距离较远,确定已经送达？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { detail.order?.SFActionState == "订单已完成" }
        // After the far delivery is confirmed, both the screen and the server show the order as
        // finished.
        assertEquals("订单已完成", serverState("1101"))
    }

    @Test
    fun progressLogOpensFromTitleBar() {
        val detail = open("13800000002", "1101")
        viewWithText(detail.window.decorView, "订单进度")!!.performClick()
        val log = AppTestSupport.next<OrderLogListActivity>(detail)!!
        // Waits for the two log entries the server holds for this order before reading texts.
        waitFor { log.findViewById<RecyclerView>(R.id.order_log_rv).adapter!!.itemCount == 2 }
        waitFor(200) { false }
        assertTrue(AppTestSupport.visibleTexts(log.window.decorView).containsAll(listOf("已指派", "待接单", "订单已发布")))
    }

    @Test
    fun progressLogHidesTheDetailOfAStepWithoutMessage() {
        // Advances the order on the server first, so the log gets one more entry than in
        // progressLogOpensFromTitleBar.
        asRider("13800000002", "AKFOrderInfoWS.asmx/OrderAppoint", "OrderID" to "1101", "SFStateCode" to "7030")
        val detail = open("13800000002", "1101")
        viewWithText(detail.window.decorView, "订单进度")!!.performClick()
        val log = AppTestSupport.next<OrderLogListActivity>(detail)!!
        val list = log.findViewById<RecyclerView>(R.id.order_log_rv)
        waitFor { list.adapter!!.itemCount == 3 }
        waitFor(200) { false }
        // 骑士已到店, then 已指派 (no message), then 待接单 with its message.
        val details = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.log_detail_tv).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE), details)
    }

    @Test
    fun cancelAfterConfirm() {
        val detail = open("13800000002", "1101")
        detail.findViewById<View>(R.id.cancel_btn).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定取消订单？", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { detail.order?.SFActionState == "骑手取消" }
        waitFor(200) { false }
        assertEquals("操作成功", toast())
        // A cancelled order offers neither cancelling again nor the arrival slider.
        assertTrue(!shown(detail, R.id.cancel_btn) && !shown(detail, R.id.reach_send_btn))
    }

    @Test
    fun transferNeedsRiderNumber() {
        val detail = open("13800000002", "1101")
        detail.findViewById<View>(R.id.switch_rider_btn).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Confirming with the fields empty is refused with a toast, and the dialog stays open.
        dialog.findViewById<Button>(R.id.confirm_bt).performClick()
        assertEquals("请输入骑手号", toast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.working_code_tv).setText("QS1001")
        dialog.findViewById<EditText>(R.id.remark_tv).setText("车坏了")
        dialog.findViewById<Button>(R.id.confirm_bt).performClick()
        // The worker code belongs to another rider; the screen updates once the transfer makes
        // that rider's phone the order's.
        waitFor { detail.order?.SFPersonTel == "13800000001" }
        assertEquals("13800000001", serverOrder("1101").get("SFPersonTel").asString)
        // The dialog closes and the transfer button is usable again.
        assertTrue(!dialog.isShowing && detail.findViewById<View>(R.id.switch_rider_btn).isEnabled)
    }

    @Test
    fun uninsuredRiderActionIsRefusedAndSentToInsurance() {
        // Prepares an uninsured rider on duty, then transfers order 1101 to that rider's worker
        // code directly on the server.
        OrderTestSupport.uninsuredRiderOnDuty()
        asRider("13800000002", "AKFOrderInfoWS.asmx/QSTransferOrder", "OrderID" to "1101", "WorkingCode" to "QS1003", "TransferMemo" to "")
        // From the main screen, as the rider gets there: tap the order in the awaiting-pickup list.
        val home = OrderTestSupport.home("13800000003")
        val list = OrderTestSupport.tab(home, 1)
        waitFor { OrderTestSupport.tabTitle(home, 1) == "待取货(1)" }
        OrderTestSupport.row(list).performClick()
        // The detail is the activity the home screen started from the row tap, waited on the same
        // way open does.
        val detail = loaded(AppTestSupport.next<OrderDetailActivity>(home)!!)
        slide(detail.findViewById<SlideButton>(R.id.reach_send_btn))
        OrderTestSupport.assertSentToInsurance(detail)
        // The refusal leaves the slider enabled and the server state unchanged at 已指派.
        assertTrue(detail.findViewById<View>(R.id.reach_send_btn).isEnabled)
        assertEquals("已指派", serverState("1101"))
    }
}

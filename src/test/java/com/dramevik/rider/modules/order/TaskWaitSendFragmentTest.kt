/*
 * Tests the waiting-pickup tab of the main screen for an order assigned to a rider and not yet
 * fetched. Each test opens the home screen, waits for the tab title's count, slides a row's
 * buttons and checks the server state through OrderTestSupport. The row shows one slider per step,
 * arrival first and pickup after. The last test hands the order to an uninsured rider, who is sent
 * to insurance payment on a refusal and can slide again.
 */
package com.dramevik.rider.modules.order

import android.view.View
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.dialled
import com.dramevik.rider.modules.order.OrderTestSupport.home
import com.dramevik.rider.modules.order.OrderTestSupport.row
import com.dramevik.rider.modules.order.OrderTestSupport.serverState
import com.dramevik.rider.modules.order.OrderTestSupport.slide
import com.dramevik.rider.modules.order.OrderTestSupport.tab
import com.dramevik.rider.modules.order.OrderTestSupport.tabTitle
import com.dramevik.rider.modules.order.OrderTestSupport.toast
import com.dramevik.rider.widgets.SlideButton
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Rider 13800000002 holds order 1101 (PT23000011), assigned and not yet fetched. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class TaskWaitSendFragmentTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        System.setProperty("rider.location", "34.7601,113.6702")
    }

    /**
     * Checks this view's own flag only, not whether its parents are visible.
     */
    private fun visible(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun awaitingPickupListsAssignedOrdersWithArriveSliderAndSenderPhone() {
        val home = home("13800000002")
        val list = tab(home, 1)
        waitFor { tabTitle(home, 1) == "待取货(1)" }
        val row = row(list)
        assertTrue(AppTestSupport.visibleTexts(row).containsAll(listOf("PT23000011", "花语鲜花店", "陈先生 13900000101")))
        assertTrue(visible(row, R.id.reach_send_btn))
        // Before arrival only the arrival slider shows.
        assertTrue(!visible(row, R.id.picked_btn) && !visible(row, R.id.finish_btn))
        row.findViewById<TextView>(R.id.send_call_iv).performClick()
        assertEquals("13900000101", dialled())
    }

    @Test
    fun arriveSliderReportsArrivalAndOffersPickup() {
        val home = home("13800000002")
        val list = tab(home, 1)
        waitFor { tabTitle(home, 1) == "待取货(1)" }
        slide(row(list).findViewById(R.id.reach_send_btn))
        waitFor { serverState("1101") == "骑士已到店" }
        // The row is looked up again rather than kept, so a row bound afresh after the state
        // change is the one checked.
        waitFor { visible(row(list), R.id.picked_btn) }
        assertEquals("操作成功", toast())
        assertTrue(!visible(row(list), R.id.reach_send_btn))
    }

    @Test
    fun pickedSliderMovesOrderToDelivery() {
        // Arrival is reported through a separate session before the screen starts, so the row
        // opens with the pickup slider.
        asRider("13800000002", "AKFOrderInfoWS.asmx/OrderAppoint", "OrderID" to "1101", "SFStateCode" to "7030")
        val home = home("13800000002")
        val list = tab(home, 1)
        waitFor { tabTitle(home, 1) == "待取货(1)" }
        slide(row(list).findViewById(R.id.picked_btn))
        // The order leaves this tab and joins the in-delivery tab in the same refresh.
        waitFor { tabTitle(home, 2) == "配送中(1)" && tabTitle(home, 1) == "待取货(0)" }
        assertEquals("骑士离店开始配送", serverState("1101"))
    }

    @Test
    fun uninsuredRiderIsSentToInsuranceAndSliderResets() {
        OrderTestSupport.uninsuredRiderOnDuty()
        // Hands order 1101 on with work code QS1003 and an empty memo; the uninsured rider then
        // finds it in the waiting-pickup tab.
        asRider("13800000002", "AKFOrderInfoWS.asmx/QSTransferOrder", "OrderID" to "1101", "WorkingCode" to "QS1003", "TransferMemo" to "")
        val home = home("13800000003")
        val list = tab(home, 1)
        waitFor { tabTitle(home, 1) == "待取货(1)" }
        val slider = row(list).findViewById<SlideButton>(R.id.reach_send_btn)
        slide(slider)
        OrderTestSupport.assertSentToInsurance(home)
        // The refusal leaves the order assigned as before.
        assertEquals("已指派", serverState("1101"))
        // The slider is back at its start: sliding again asks the server again.
        ShadowToast.reset()
        // The same slider object is reused, so this only reaches the server if it went back to its
        // start after the refusal.
        slide(slider)
        waitFor { toast() != null }
        assertEquals("您还未购买保险，请先购买保险", toast())
    }
}

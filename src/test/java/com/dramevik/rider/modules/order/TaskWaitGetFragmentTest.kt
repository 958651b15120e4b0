/*
 * Tests the in-delivery tab of the main screen for order 1101, which setUp moves through arrival
 * and pickup with a separate session of its rider. deliveryTab() opens that tab and returns the
 * home screen together with its only row. The tests check the row's texts, the receiver call
 * button and the finish slider. Whether finishing asks for confirmation depends on the rider
 * position set as a system property: the default lies away from the destination, and one test
 * places it on it.
 */
package com.dramevik.rider.modules.order

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.dialled
import com.dramevik.rider.modules.order.OrderTestSupport.home
import com.dramevik.rider.modules.order.OrderTestSupport.row
import com.dramevik.rider.modules.order.OrderTestSupport.serverState
import com.dramevik.rider.modules.order.OrderTestSupport.slide
import com.dramevik.rider.modules.order.OrderTestSupport.tab
import com.dramevik.rider.modules.order.OrderTestSupport.tabTitle
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Rider 13800000002's order 1101 (PT23000011) is picked up and on its way to 34.7869,113.6719. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class TaskWaitGetFragmentTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        System.setProperty("rider.location", "34.7601,113.6702")
        // Arrival then pickup, in that order, so the order is already in delivery when the app
        // first loads its lists.
        asRider("13800000002", "AKFOrderInfoWS.asmx/OrderAppoint", "OrderID" to "1101", "SFStateCode" to "7030")
        asRider("13800000002", "AKFOrderInfoWS.asmx/OrderAppoint", "OrderID" to "1101", "SFStateCode" to "8000")
    }

    private fun deliveryTab(): Pair<HomeActivity, View> {
        val home = home("13800000002")
        val list = tab(home, 2)
        // The count of 1 shows the load has finished; row() then waits for that row to be laid
        // out.
        waitFor { tabTitle(home, 2) == "配送中(1)" }
        return home to row(list)
    }

    @Test
    fun inDeliveryListsPickedOrdersWithFinishSlider() {
        val (_, row) = deliveryTab()
        assertTrue(AppTestSupport.visibleTexts(row).containsAll(listOf("PT23000011", "正弘国际", "许先生 13900000211")))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.finish_btn).visibility)
        row.findViewById<TextView>(R.id.get_call_iv).performClick()
        assertEquals("13900000211", dialled())
    }

    @Test
    fun finishFarFromCustomerAsksFirst() {
        val (home, row) = deliveryTab()
        // The default 34.7601 lies 0.0268 degrees of latitude, about 3 km, from the destination's
        // 34.7869, far enough for the app to ask first.
        slide(row.findViewById(R.id.finish_btn))
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("距目的地距离较远,确定已经送达？", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // A condition that never holds lets time pass, so any request has had its chance before
        // the unchanged state is checked.
        waitFor(300) { false }
        assertEquals("骑士离店开始配送", serverState("1101"))

        slide(row.findViewById(R.id.finish_btn))
        // The second slide must bring up a new dialog, not the one already dismissed.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { tabTitle(home, 2) == "配送中(0)" }
        assertEquals("订单已完成", serverState("1101"))
    }

    @Test
    fun finishAtCustomerNeedsNoConfirm() {
        // Exactly on the destination, so finishing goes through without a dialog.
        System.setProperty("rider.location", "34.7869,113.6719")
        val (home, row) = deliveryTab()
        slide(row.findViewById(R.id.finish_btn))
        waitFor { tabTitle(home, 2) == "配送中(0)" }
        assertEquals("订单已完成", serverState("1101"))
        // No alert dialog was shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}

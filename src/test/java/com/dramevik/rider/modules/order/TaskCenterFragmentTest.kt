/*
 * Exercises the task hall tab of the main screen: listing, paging, pull-to-refresh, grabbing an
 * order, and the refusals the server sends back. Each test starts the local server and sets the
 * rider's position before home() logs in. The hall is then worked through OrderTestSupport's row
 * and pull helpers while other riders change orders through asRider. Tab titles carry a count in
 * parentheses, and waiting on a title is how a test knows a load has finished; the hall starts
 * with five orders.
 */
package com.dramevik.rider.modules.order

import android.view.View
import android.widget.Button
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.home
import com.dramevik.rider.modules.order.OrderTestSupport.list
import com.dramevik.rider.modules.order.OrderTestSupport.pull
import com.dramevik.rider.modules.order.OrderTestSupport.row
import com.dramevik.rider.modules.order.OrderTestSupport.serverState
import com.dramevik.rider.modules.order.OrderTestSupport.tab
import com.dramevik.rider.modules.order.OrderTestSupport.tabTitle
import com.dramevik.rider.modules.order.OrderTestSupport.toast
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The zh-rCN locale selects the Chinese resources the asserted texts come from; the 2400 dp height
 * leaves room for many rows at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class TaskCenterFragmentTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        System.setProperty("rider.location", "34.7601,113.6702")
    }

    @Test
    fun hallListsStationOrdersWithPullToRefreshAndLoadMore() {
        // Twenty more orders on top of the five already open give 25: a full page of 20 and a
        // second page of 5.
        repeat(20) { AppTestSupport.server.publishOrder("1001") }
        val home = home("13800000001")
        val hall = tab(home, 0)
        waitFor { tabTitle(home, 0) == "任务大厅(25)" }
        assertEquals(20, list(hall).adapter!!.itemCount)
        assertTrue(AppTestSupport.visibleTexts(row(hall, 0)).containsAll(listOf("便民药房", "PT24000004", "接单")))

        val refresh = hall.requireView().findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
        // Scrolls to the last loaded row so the pull-up starts at the bottom of the list.
        row(hall, 19)
        pull(refresh, down = false)
        waitFor { list(hall).adapter!!.itemCount == 25 }
        // That was the last page: pulling up again asks for nothing more.
        row(hall, 24)
        pull(refresh, down = false)
        assertEquals(25, list(hall).adapter!!.itemCount)
        // One load-more moved the page counter once; the second pull left it there.
        assertEquals(1, (hall as OrderListFragment<*>).pageCurrent)
        assertTrue(OrderTestSupport.texts(refresh.refreshFooter!!.view).contains("没有更多数据了"))

        // Another rider takes an order; pulling down shows the hall without it.
        asRider("13800000002", "AKFOrderInfoWS.asmx/QSReceivingOrder", "OrderID" to "1004")
        // Scrolls back to the top so the pull-down reaches the refresh header.
        row(hall, 0)
        pull(refresh, down = true)
        waitFor { tabTitle(home, 0) == "任务大厅(24)" }
        // A refresh reloads from the first page: 20 rows of the 24 left.
        assertEquals(20, list(hall).adapter!!.itemCount)
        assertTrue("PT24000004" !in AppTestSupport.visibleTexts(row(hall, 0)))
    }

    @Test
    fun grabOrderMovesItToAwaitingPickup() {
        val home = home("13800000001")
        val hall = tab(home, 0)
        waitFor { tabTitle(home, 0) == "任务大厅(5)" }
        // Row 0 holds order 1004, whose number PT24000004 the first test finds in the top row.
        row(hall, 0).findViewById<Button>(R.id.jiedan_btn).performClick()
        // Both counts move together: the order leaves the hall (5 to 4) and joins the
        // waiting-pickup tab.
        waitFor { tabTitle(home, 1) == "待取货(1)" && tabTitle(home, 0) == "任务大厅(4)" }
        assertEquals("接单成功", toast())
        assertEquals("已指派", serverState("1004"))
        assertTrue(AppTestSupport.visibleTexts(row(tab(home, 1), 0)).contains("PT24000004"))
    }

    @Test
    fun grabRefusedForMissingInsuranceOpensInsurancePayment() {
        OrderTestSupport.uninsuredRiderOnDuty()
        val home = home("13800000003")
        val hall = tab(home, 0)
        waitFor { tabTitle(home, 0) == "任务大厅(5)" }
        row(hall, 0).findViewById<Button>(R.id.jiedan_btn).performClick()
        OrderTestSupport.assertSentToInsurance(home)
        // The refused grab leaves the order unassigned on the server.
        assertEquals("待接单", serverState("1004"))
    }

    @Test
    fun grabTakenOrderAndOffDutyHallShowServerMessage() {
        val home = home("13800000001")
        val hall = tab(home, 0)
        waitFor { tabTitle(home, 0) == "任务大厅(5)" }
        // The button is taken while the row still shows 1004, so the click asks for an order
        // another rider has just taken.
        val button = row(hall, 0).findViewById<Button>(R.id.jiedan_btn)
        asRider("13800000002", "AKFOrderInfoWS.asmx/QSReceivingOrder", "OrderID" to "1004")
        button.performClick()
        waitFor { toast() != null }
        assertEquals("手慢了，订单已被接走", toast())

        // Off duty the hall refuses to list orders: the empty view tells why.
        asRider("13800000001", "AKFOrderInfoWS.asmx/GetOffWork")
        // Going off duty through another session changes nothing on screen until this pull asks
        // the server again.
        pull(hall.requireView().findViewById(R.id.refreshLayout), down = true)
        val empty = hall.requireView().findViewById<EmptyView>(R.id.emptyView)
        waitFor { empty.visibility == View.VISIBLE }
        // The empty view must hold exactly one text, the server's message.
        assertEquals(listOf("您当前未上岗，请先上岗"), OrderTestSupport.texts(empty))
    }
}

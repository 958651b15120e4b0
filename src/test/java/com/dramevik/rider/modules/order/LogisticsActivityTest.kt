/*
 * Tests the order progress timeline screen, which lists state entries handed to it in the launch
 * intent. states fetches a real order's state list from the test server's detail call and parses
 * the response with Gson. launch passes that list to the screen under KEY_DATA_LIST. The tests
 * then read row texts, the connector line's visibility and the row icon's source drawable, and
 * check the empty case.
 */
package com.dramevik.rider.modules.order

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.entity.OrderDetailEntity
import com.dramevik.rider.modules.order.entity.OrderSFState
import com.dramevik.rider.widgets.EmptyView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogisticsActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /** Order [id]'s state list as the server's order detail hands it out. */
    private fun states(id: String): ArrayList<OrderSFState> {
        // Any logged-in rider can read the detail; the login result is passed along with the
        // request.
        val rider = AppTestSupport.loginAs("13800000001")
        val json = postAs(rider, "OrderDetail", "Isyscode=$id")
        // The anonymous TypeToken subclass keeps the generic RequestBean<OrderDetailEntity> type
        // at runtime, which a plain class literal would lose.
        val detail: RequestBean<OrderDetailEntity> = Gson().fromJson(json, object : TypeToken<RequestBean<OrderDetailEntity>>() {}.type)
        // Throws if the response has no data or no state list. The list is copied into an
        // ArrayList for the intent extra.
        return ArrayList(detail.data!!.OrderSFState!!)
    }

    private fun launch(list: ArrayList<OrderSFState>) = Robolectric.buildActivity(
        LogisticsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LogisticsActivity::class.java).putExtra(LogisticsActivity.KEY_DATA_LIST, list)
    ).setup().get()

    /**
     * Identifies a row's icon by the drawable resource it was created from.
     */
    private fun icon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.line_tag).drawable).createdFromResId

    @Test
    fun timelineOfADeliveredOrder() {
        val activity = launch(states("902"))
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Newest first: finished, left the shop, picked up, at the shop, assigned, published.
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(visibleTexts(first).containsAll(listOf("订单已完成", "张伟 13800000001")))
        // The top row hides its connector line, while later rows show it.
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.line_v).visibility)
        assertEquals(R.drawable.ic_sf_finish, icon(first))
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.line_v).visibility)
        assertEquals(R.drawable.ic_sf_up, icon(second))
        // The whole list comes with the screen: nothing to pull.
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Both calls return false when the layout will not start a refresh or a load, so the list
        // cannot be pulled.
        assertFalse(layout.autoRefresh() || layout.autoLoadMore())
    }

    @Test
    fun anEmptyTimelineShowsTheEmptyView() {
        val activity = launch(ArrayList())
        // With no entries, the empty view shows and the adapter holds nothing.
        assertEquals(View.VISIBLE, activity.findViewById<EmptyView>(R.id.emptyView).visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }
}

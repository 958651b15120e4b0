/*
 * Drives the order-history screen under Robolectric against the local test server. Each test logs
 * a rider in, launches the activity and picks a day through the real date dialog. It then reads
 * the two pages, finished (0) and cancelled (1), through their list, empty view and refresh
 * layout. Server-side changes go through plain HTTP posts that carry the rider's session fields,
 * and the main looper is idled after each gesture so the screen catches up. The top-level helpers
 * below sit outside the class; viewWithText is also used by the performance tests.
 */
package com.dramevik.rider.modules.order

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.entity.UserInfo
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import com.dramevik.rider.widgets.EmptyView
import com.dramevik.rider.widgets.MySmartRefreshLayout
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OrderHisActivityTest {

    /**
     * The rider returned by loginAs; deliver() posts with its session fields so the server changes
     * orders of the same rider the app shows.
     */
    private lateinit var rider: UserInfo

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        rider = AppTestSupport.loginAs("13800000001")
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /**
     * setup() takes the activity through create, start and resume, so its views and pager
     * fragments exist when a test reads them.
     */
    private fun launch() = Robolectric.buildActivity(OrderHisActivity::class.java).setup().get()

    /** The list page of tab [index]: its fragment's view. */
    private fun page(activity: OrderHisActivity, index: Int): View {
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = index
        // Only OrderListHisFragment instances are counted, so index 0 and 1 map to the pages as
        // long as the manager holds them in tab order; requireView throws if that page has no view
        // yet.
        return activity.supportFragmentManager.fragments.filterIsInstance<OrderListHisFragment>()[index].requireView()
    }

    /**
     * Counts adapter items, not laid-out rows, so rows scrolled off screen count too.
     */
    private fun rows(page: View) = page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    private fun emptyShown(page: View) = page.findViewById<EmptyView>(R.id.emptyView).visibility == View.VISIBLE

    @Test
    fun historyOfAPickedDayOpensAnOrder() {
        // Seeded: order 902 finished 2880 minutes ago, 905 cancelled by the rider 2890 minutes ago.
        val now = LocalDateTime.now()
        // 2880 minutes is exactly 48 hours, so this is always the date two days back.
        val finishedDay = now.minusMinutes(2880).toLocalDate()
        val activity = launch()
        pickDate(activity.findViewById(R.id.select_date_ll), finishedDay)
        // Month and day are shown without zero padding: picking March 7 gives "3-7".
        assertEquals("${finishedDay.monthValue}-${finishedDay.dayOfMonth}", activity.findViewById<TextView>(R.id.date_tv).text)
        val finished = page(activity, 0)
        // It was planned 45 minutes after its creation and finished 80 minutes after: 35 minutes late.
        assertTrue(waitFor { visibleTexts(finished).contains("未来公寓") })
        assertTrue(visibleTexts(finished).containsAll(listOf("完成", "超时 35.0分钟")))

        // 905's time is 10 minutes before 902's: at 00:05 the two fall at 00:05 and 23:55 on
        // different days, so the day is picked again rather than reused.
        pickDate(activity.findViewById(R.id.select_date_ll), now.minusMinutes(2890).toLocalDate())
        val cancelled = page(activity, 1)
        assertTrue(waitFor { visibleTexts(cancelled).containsAll(listOf("国贸中心", "取消")) })

        // Back on the finished tab, tapping the order opens its detail.
        val list = page(activity, 0).findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("902", intent.getStringExtra(OrderDetailActivity.ORDER_ID_KEY))
    }

    @Test
    fun aDayPickedAfterRotationReloadsThePages() {
        // recreate() rebuilds the activity as a configuration change does, so the dialog and pages
        // below belong to the new instance.
        val activity = Robolectric.buildActivity(OrderHisActivity::class.java).setup().recreate().get()
        val finishedDay = LocalDateTime.now().minusMinutes(2880).toLocalDate()
        pickDate(activity.findViewById(R.id.select_date_ll), finishedDay)
        assertTrue(waitFor { visibleTexts(page(activity, 0)).contains("未来公寓") })
    }

    @Test
    fun aDayWithoutOrdersShowsTheEmptyViewAndAPullReloads() {
        val activity = launch()
        // Five days back is before every seeded time named in these tests (the oldest, 4350
        // minutes, is about three days), so both pages must be empty.
        pickDate(activity.findViewById(R.id.select_date_ll), LocalDate.now().minusDays(5))
        assertTrue(waitFor { emptyShown(page(activity, 0)) && emptyShown(page(activity, 1)) })
        assertEquals(0, rows(page(activity, 0)) + rows(page(activity, 1)))

        // Back to today: an order delivered since shows after pulling the list down (with seeded 903 if it closed today).
        pickDate(activity.findViewById(R.id.select_date_ll), LocalDate.now())
        val finished = page(activity, 0)
        val layout = finished.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
        // Delivered after today's list has loaded, so the row only appears if the pull below
        // fetches again.
        deliver(rider, "1001")
        pullDown(layout)
        val now = LocalDateTime.now()
        // Order 1001 always counts; 903, closed 300 minutes ago, adds one only if that is still
        // today: at 10:00 it closed at 05:00 (2 rows), at 03:00 it closed at 22:00 yesterday (1
        // row).
        val today = 1 + if (now.minusMinutes(300).toLocalDate() == now.toLocalDate()) 1 else 0
        assertTrue(waitFor { rows(finished) == today })
        // RefreshState.None means the header has finished refreshing and is back at rest.
        assertTrue(waitFor { layout.state == RefreshState.None })
        assertTrue(visibleTexts(finished).contains("绿城小区") && !emptyShown(finished))
        // Fewer than a page (20): nothing more to load.
        assertFalse(layout.autoLoadMore())
    }
}

/** Picks [day] in the date dialog that tapping [view] opens, as a rider does: set the picker, confirm. */
internal fun pickDate(view: View, day: LocalDate) {
    view.performClick()
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    // DatePicker months start at 0, so March (monthValue 3) is set as 2.
    findPicker(dialog.window!!.decorView)!!.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs whatever the confirm button posted to the main thread before the caller checks the
    // screen.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view on [view]'s screen showing [text]. */
internal fun viewWithText(view: View, text: String): View? = when {
    // Matches the exact full text and ignores visibility, unlike OrderTestSupport.viewWithText,
    // which only returns shown views.
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
    else -> null
}

/**
 * Depth-first in child order, returning the first DatePicker in the dialog.
 */
private fun findPicker(view: View): DatePicker? = when (view) {
    is DatePicker -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPicker(view.getChildAt(it)) }
    else -> null
}

/** Posts [form] to the order service as [rider]'s app would (its session added); returns the reply. */
internal fun postAs(rider: UserInfo, path: String, form: String): String {
    val connection = URL("http://127.0.0.1:${AppTestSupport.server.port()}/AKFOrderInfoWS.asmx/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    // TKey is URL-encoded, but PersonID and form are written as given, so callers must pass form
    // values that need no encoding.
    connection.outputStream.use { it.write("TKey=${URLEncoder.encode(rider.TKey, "UTF-8")}&PersonID=${rider.PersonID}&$form".toByteArray()) }
    // Reading inputStream throws on an HTTP error status; otherwise the whole reply body comes
    // back as text.
    return connection.inputStream.use { String(it.readBytes()) }
}

/** [rider] takes order [id] and delivers it now. */
internal fun deliver(rider: UserInfo, id: String) {
    // Success means the reply text contains "code":0 anywhere.
    assertTrue(postAs(rider, "QSReceivingOrder", "OrderID=$id").contains("\"code\":0"))
    // The codes go one request each, in this order; the pickup tests use 7030 to report arrival
    // and 8000 for pickup, and a failed step stops before the next is sent.
    for (code in listOf("7030", "8000", "9100")) {
        assertTrue(postAs(rider, "OrderAppoint", "OrderID=$id&SFStateCode=$code").contains("\"code\":0"))
    }
}

/** A finger pulling [view]'s content down from its top. */
internal fun pullDown(view: View) {
    val t = SystemClock.uptimeMillis()
    val x = view.width / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
    // Twenty moves of 30 px, 16 ms apart, take the finger from y=20 to y=620, where the up is sent
    // 400 ms after the down.
    for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20f + 30 * i, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 620f, 0))
    // Let the header's release animation run to its refresh.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

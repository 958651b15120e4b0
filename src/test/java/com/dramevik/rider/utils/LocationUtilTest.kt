/*
 * Checks that the rider's location reaches the server, using the rider.location system property as
 * the device position in "latitude,longitude" form. The first test opens the home screen, waits
 * for an order and the first position upload, moves the rider, then slides the order's action
 * button and expects the server to store the new position from that action rather than from the
 * next periodic upload. The second test asks a LocationTransUtil for two fixes in a row and checks
 * that the first request's callback never fires.
 */
package com.dramevik.rider.utils

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.widgets.SlideButton
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationUtilTest {
    private val rider = "13800000002"

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() {
        // The property is global to the JVM, so it is cleared so that later tests do not inherit a
        // position.
        System.clearProperty("rider.location")
        AppTestSupport.server.stop()
    }

    @Test
    fun anOrderActionCarriesWhereTheRiderIsNow() {
        System.setProperty("rider.location", "34.7570,113.6650")
        AppTestSupport.loginAs(rider)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(1)!!.select()
        // Looked up again on every call, because the visible fragment and its list rows are
        // rebuilt as the data loads.
        val item = { home.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) }
        assertTrue(waitFor { item()?.findViewById<View>(R.id.reach_send_btn)?.isShown == true })
        // The first position must reach the server before the rider moves, so the later value can
        // only come from the order action.
        assertTrue(waitFor { AppTestSupport.server.riderPosition(rider) != null })

        // The rider walks on; the position the home screen keeps follows, before the next 8 s upload.
        System.setProperty("rider.location", "34.7601,113.6702")
        // Three seconds is short of the 8 s upload interval, so no periodic upload can carry the
        // new position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        slide(item().findViewById(R.id.reach_send_btn))
        assertTrue(waitFor { item()?.findViewById<View>(R.id.picked_btn)?.isShown == true })
        // The server keeps longitude first, so the property "34.7601,113.6702" comes back as
        // [113.6702, 34.7601].
        assertEquals(listOf(113.6702, 34.7601), AppTestSupport.server.riderPosition(rider)!!.toList())
    }

    @Test
    fun askingAgainReleasesTheEarlierClient() {
        System.setProperty("rider.location", "34.7570,113.6650")
        val util = LocationTransUtil(RuntimeEnvironment.getApplication())
        var earlierFixes = 0
        // earlierFixes counts fixes delivered to the first request only.
        util.getLocation { earlierFixes++ }
        util.getLocation { }
        util.onDestroy()
        // Ten seconds gives any pending fix time to arrive before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Asking again must have released the first client, so its callback never ran.
        assertEquals(0, earlierFixes)
    }

    /**
     * Slides the button fully: a press near the left edge, a move to its full width and a release
     * there, with x shifted by the left padding and y kept at mid-height.
     */
    private fun slide(button: SlideButton) {
        val t = SystemClock.uptimeMillis()
        val y = button.height / 2f
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to button.width.toFloat(), MotionEvent.ACTION_UP to button.width.toFloat())
            .forEach { (action, x) -> button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + button.paddingLeft, y, 0)) }
    }
}

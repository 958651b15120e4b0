/*
 * Drives a logged-in rider's home screen under Robolectric against a stub server that keeps each
 * rider's last reported position, and checks that the position is uploaded on an 8-second period
 * and that uploads stop once the rider goes off duty. The rider is moved by writing "lat,lng" into
 * the rider.location system property, and time is advanced by idling the main looper's clock.
 * onDutyAt must run first in each test: it sets the start position, logs in, opens the home screen
 * and waits until the server holds that start point. tearDown clears the property and stops the
 * server so no test sees another's position.
 */
package com.dramevik.rider.modules.service

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UploadLocationServiceTest {
    /**
     * The account that is logged in and whose position is looked up on the server.
     */
    private val rider = "13800000001"

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() {
        System.clearProperty("rider.location")
        AppTestSupport.server.stop()
    }

    @Test
    fun onDutyRiderPositionReachesTheServerEvery8Seconds() {
        onDutyAt(34.7570, 113.6650)
        moveTo(34.7600, 113.6700)
        // Seven seconds of looper time is one short of the period, so the moved position must not
        // have reached the server yet.
        idle(7)
        // A 500 ms timeout keeps this negative check short; the default of 10 s would only slow
        // the test.
        assertFalse(serverHolds(113.6700, 34.7600, 500))
        // The eighth second completes the period, and the new position must now arrive.
        idle(1)
        assertTrue(serverHolds(113.6700, 34.7600))
    }

    @Test
    fun goingOffDutyStopsTheUpload() {
        val home = onDutyAt(34.7570, 113.6650)
        // Tab index 3 holds the on-duty switch; confirming its dialog turns the rider off duty,
        // shown by status_off_btn appearing.
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(3)!!.select()
        home.findViewById<View>(R.id.status_on_btn).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { home.findViewById<View>(R.id.status_off_btn).isShown })

        moveTo(34.7600, 113.6700)
        // Sixteen seconds spans two upload periods, so an upload still running would have sent the
        // moved position by now.
        idle(16)
        assertFalse(serverHolds(113.6700, 34.7600, 500))
        // The server still holds the on-duty start point, stored as longitude then latitude.
        assertEquals(listOf(113.6650, 34.7570), AppTestSupport.server.riderPosition(rider)!!.toList())
    }

    private fun onDutyAt(lat: Double, lng: Double): HomeActivity {
        moveTo(lat, lng)
        AppTestSupport.loginAs(rider)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The first upload happens as the home screen opens, before any looper time is advanced.
        assertTrue(serverHolds(lng, lat))
        return home
    }

    private fun moveTo(lat: Double, lng: Double) = System.setProperty("rider.location", "$lat,$lng")

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Takes longitude first because the server stores positions as [lng, lat], the reverse of
     * moveTo's order.
     */
    private fun serverHolds(lng: Double, lat: Double, timeoutMs: Long = 10_000) =
        waitFor(timeoutMs) { AppTestSupport.server.riderPosition(rider)?.toList() == listOf(lng, lat) }
}

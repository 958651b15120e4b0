/*
 * Checks the permission screen's push switch and its location-permission row for a freshly
 * installed app. openPermissions goes through settings each time and builds a new
 * PermissionActivity from the intent that settings started, so a second call shows the state the
 * screen reads when it opens. Push state is checked both on the screen and through
 * JPushInterface.isPushStopped. For location, the test registers a handler for the app-details
 * settings intent, taps the row, grants the permission through the shadow application, then pauses
 * and resumes the screen so it shows the grant.
 */
package com.dramevik.rider.modules.setting

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.dramevik.rider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    /**
     * The application whose push state and granted permissions are checked and changed.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Settings → 权限设置. */
    private fun openPermissions(): ActivityController<PermissionActivity> {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.menu_permission_ll).performClick()
        // The intent settings started is handed to the builder, so the new activity gets whatever
        // settings put in it. setup() takes it to resumed.
        return Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
    }

    /**
     * Reads a status label as a plain string for comparison.
     */
    private fun PermissionActivity.status(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun pushSwitchAndLocationPermission() {
        val controller = openPermissions()
        val screen = controller.get()
        // On a fresh install the location permission is not granted and push starts switched on.
        assertEquals("未授权", screen.status(R.id.loc_perm_status_tv))
        assertEquals("已开启", screen.status(R.id.push_status_tv))

        screen.findViewById<View>(R.id.open_msg_ll).performClick()
        assertEquals("已关闭", screen.status(R.id.push_status_tv))
        // Checks that the tap reached the push SDK, not only the label.
        assertTrue(JPushInterface.isPushStopped(app))
        // The switch stays off when the screen is opened again.
        assertEquals("已关闭", openPermissions().get().status(R.id.push_status_tv))
        Thread.sleep(350) // taps closer than 300 ms are ignored
        // Tapping the same row again turns push back on, both on the label and in the SDK.
        screen.findViewById<View>(R.id.open_msg_ll).performClick()
        assertEquals("已开启", screen.status(R.id.push_status_tv))
        assertFalse(JPushInterface.isPushStopped(app))

        // The location row opens the app's page in the system settings (a device has one)...
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${app.packageName}"))
        // Registers a settings activity for that exact intent so the package manager can resolve
        // it.
        shadowOf(app.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "InstalledAppDetails" }
        })
        Thread.sleep(350)
        screen.findViewById<View>(R.id.open_location_ll).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The data string names this app's own package.
        assertEquals("package:com.dramevik.rider", opened.dataString)
        // ...where the rider grants the location; back on the screen it shows as granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Pausing and resuming runs the screen's resume path, after which the granted permission
        // must show.
        controller.pause().resume()
        assertEquals("已开启", screen.status(R.id.loc_perm_status_tv))
    }
}

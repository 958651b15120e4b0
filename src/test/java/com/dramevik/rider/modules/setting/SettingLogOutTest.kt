/*
 * Checks logging out from settings. Tapping the exit row shows a confirmation. Confirming it
 * clears the stored user, finishes settings and starts LoginActivity. The stub server is started
 * before the test and stopped after it, and the rider logs in before settings is built.
 */
package com.dramevik.rider.modules.setting

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.dramevik.rider.AppTestSupport.loginAs
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.utils.DataUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingLogOutTest {

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun logOutReturnsToLogin() {
        loginAs("13800000001")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The exit row asks first, so nothing changes until the dialog's positive button is
        // pressed.
        settings.findViewById<View>(R.id.menu_exit_ll).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定退出?", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the main-thread work queued by the confirmation before the stored user and
        // the screens are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(DataUtils.userInfo)
        assertTrue(settings.isFinishing)
        // The login screen is the next activity started from settings itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}

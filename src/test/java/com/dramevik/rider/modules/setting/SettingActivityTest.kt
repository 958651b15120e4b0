/*
 * Tests the settings screen: its version label, every outcome of the update check, and the hidden
 * test row. openSettings logs in, opens the home screen, selects the mine tab at index 3, idles
 * the main looper, taps 系统设置 and returns the SettingActivity that was started. Update cases are
 * set up by publishing an app version on the stub server, and checkForUpdate clears the recorded
 * toasts and dialogs first so the latest ones belong to that check alone. toastSays accepts both
 * kinds of toast the app shows. tearDown stops the server and resets the install-permission flag
 * that one test turns on.
 */
package com.dramevik.rider.modules.setting

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.TestActivity
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import com.dramevik.rider.utils.UpdateUtil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Kept so that tests can publish versions on it or stop it in the middle of a test.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // Robolectric keeps this flag from one test to the next.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
    }

    /** A logged-in rider opens the mine tab and taps 系统设置. */
    private fun openSettings(): SettingActivity {
        AppTestSupport.loginAs("13800000001")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(3)!!.select()
        // Idling runs the main-thread work queued by the tab switch before the settings row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.menu_setting_ll).performClick()
        return next(home)!!
    }

    private fun checkForUpdate(settings: SettingActivity) {
        ShadowToast.reset()
        // After this reset, a null latest dialog means the check showed none.
        ShadowDialog.reset()
        settings.findViewById<View>(R.id.menu_update_ll).performClick()
    }

    private fun updateDialog(): Dialog {
        // The check answers asynchronously, so this polls until the latest dialog is the one
        // carrying confirm_tv.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_tv) != null })
        return ShadowDialog.getLatestDialog()
    }

    /** The latest toast's text: the app's own Toast.makeText, or the message view of a utilcode toast. */
    private fun toastSays(text: String) = waitFor {
        val toast = ShadowToast.getLatestToast()
        (ShadowToast.getTextOfLatestToast() ?: toast?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()) == text
    }

    @Test
    fun updateCheckSaysTheInstalledVersionIsCurrent() {
        val settings = openSettings()
        val installed = settings.packageManager.getPackageInfo(settings.packageName, 0)
        // The label combines versionName and longVersionCode; for example, name 1.0 with code 7
        // reads "v1.0(7)".
        assertEquals("v${installed.versionName}(${installed.longVersionCode})", settings.findViewById<TextView>(R.id.version_tv).text)

        checkForUpdate(settings)
        assertTrue(toastSays("已经是最新版本，无需升级"))
        // Being up to date gives only the toast, with no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerVersionOffersTheDownload() {
        // Publishes a higher version code before settings opens, so the check that follows finds
        // an update.
        server.publishAppVersion(21, "1.1.6")
        val settings = openSettings()
        checkForUpdate(settings)
        val dialog = updateDialog()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.title_tv).text)
        assertEquals("修复已知问题，提升稳定性", dialog.findViewById<TextView>(R.id.content_tv).text)
        // The dialog cannot be cancelled, so the rider has to choose one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<View>(R.id.confirm_tv).performClick()
        assertFalse(dialog.isShowing)
        // The storage permission is asked for; its answer opens the APK in the browser.
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals(UpdateUtil.UPDATE_PERSION_CODE, asked.requestCode)
        // An all-zero result array is PERMISSION_GRANTED for each permission requested, so this
        // answers the request as granted.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val download = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // The APK is opened as a view intent at the server's download address.
        assertEquals("https://203.0.113.10:803/app/rider.apk", download.dataString)
    }

    @Test
    fun withInstallsAllowedTheDownloadOpensOnce() {
        server.publishAppVersion(21, "1.1.6")
        val settings = openSettings()
        shadowOf(settings.packageManager).setCanRequestPackageInstalls(true)
        checkForUpdate(settings)
        updateDialog().findViewById<View>(R.id.confirm_tv).performClick()
        // With installs allowed, a permission request may not happen, so it is answered only if
        // one was made.
        shadowOf(settings).lastRequestedPermission?.let {
            settings.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size))
        }
        assertEquals("https://203.0.113.10:803/app/rider.apk", shadowOf(settings).nextStartedActivity.dataString)
        // A second started activity would be null only if the download was opened exactly once.
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    @Test
    fun onlyAHigherVersionCodeIsAnUpdateAndDecliningItClosesTheApp() {
        val settings = openSettings()
        // A lower code published after settings opened must still count as no update.
        server.publishAppVersion(19, "1.1.4")
        checkForUpdate(settings)
        assertTrue(toastSays("已经是最新版本，无需升级"))

        server.publishAppVersion(21, "1.1.6")
        checkForUpdate(settings)
        // Declining a real update is expected to close the app, so cancel is pressed and queued
        // work is run before the check.
        updateDialog().findViewById<View>(R.id.cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun unreachableServerReportsTheFailure() {
        val settings = openSettings()
        // The server is stopped after settings has loaded, so only the update request fails.
        server.stop()
        checkForUpdate(settings)
        assertTrue(toastSays("请求失败"))
    }

    @Test
    fun hiddenTestPageOpensTheAddRechargeDeepLink() {
        val settings = openSettings()
        val row = settings.findViewById<View>(R.id.test_ll)
        assertFalse(row.isShown)
        // Calling the click directly goes past the hidden row to its handler.
        row.performClick() // its android:onClick, as a tap would if the row were shown
        val test = next<TestActivity>(settings)!!

        ShadowToast.reset()
        // The test page is reached by position: the content root's first child is the page, and
        // its first child is the ID-card button.
        val page = test.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val idCardButton = page.getChildAt(0) as Button
        assertEquals("身份证识别", idCardButton.text)
        idCardButton.performClick()
        // The toast text is checked exactly as the page shows it.
        assertTrue(toastSays("asfaf"))
        val link = shadowOf(test).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("dramevik://com.dramevik.paotui.addrecharge", link.dataString)

        // The app's own add-recharge screen answers the link.
        val target = test.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
        assertEquals(AddRechargeActivity::class.java.name, target)
        // Building the screen with the link itself shows that it opens correctly from that intent.
        val recharge = Robolectric.buildActivity(AddRechargeActivity::class.java, link).setup().get()
        assertTrue("交押金" in visibleTexts(recharge.window.decorView))
    }
}

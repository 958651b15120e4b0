/*
 * Exercises the Mine tab of the home screen against the test server: status and profile display,
 * the registration redirect, going off and on duty, the deposit and fine gates, the station phone,
 * and the guide pages. setUp registers short fake media for the two duty sounds and records every
 * MediaPlayer created, so sound() tells which sound played last. mine() opens the home screen for
 * a rider and returns its fourth tab's view. status() reads the rider's working state straight
 * from the server, so tests check both the screen and the server side.
 */
package com.dramevik.rider.modules.main

import android.content.DialogInterface
import android.media.MediaPlayer
import android.view.View
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.com.WebViewActivity
import com.dramevik.rider.modules.order.OrderTestSupport
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.home
import com.dramevik.rider.modules.order.OrderTestSupport.tab
import com.dramevik.rider.modules.register.RegisterInfoActivity
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class MineFragmentTest {
    /**
     * Filled by the create listener in setUp; its last entry is the latest sound.
     */
    private val played = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // ShadowMediaPlayer needs media info for every data source it is given. Each raw sound
        // therefore gets a one-second clip with no preparation delay, keyed by the
        // android.resource URI built from the package name and resource id.
        for (raw in listOf(R.raw.beginwork, R.raw.endwork)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$raw"), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        ShadowMediaPlayer.setCreateListener { player, _ -> played.add(player) }
    }

    private fun mine(phone: String): Pair<HomeActivity, View> {
        val home = home(phone)
        // Tab index 3 is the Mine tab; requireView fails if that fragment's view has not been
        // created yet.
        return home to tab(home, 3).requireView()
    }

    private fun status(phone: String) = asRider(phone, "AKFOrderInfoWS.asmx/GetQSStatus").getAsJsonObject("data").get("IsWorking").asString

    private fun confirm() = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Null when no player was ever created. This is how dutyGatesDepositAndFineComeFirst shows
     * that no sound played.
     */
    private fun sound() = played.lastOrNull()?.let { shadowOf(it).sourceResId }

    @Test
    fun mineTabShowsRiderStatusAndProfile() {
        val (_, mine) = mine("13800000001")
        assertTrue(AppTestSupport.visibleTexts(mine).containsAll(listOf("张伟", "13800000001", "黄金", "在岗中")))
        // status_off_btn stays hidden for a rider who is already on duty.
        assertTrue(!mine.findViewById<View>(R.id.status_off_btn).isShown)
    }

    @Test
    fun unregisteredRiderIsSentToRegistrationOnce() {
        val (home, mine) = mine("13800000005")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(RegisterInfoActivity::class.java.name, intent.component!!.className)
        // The redirect carries the loaded status, whose upload state shows why the rider was sent
        // there.
        assertEquals("未上传", (intent.getSerializableExtra("qsStatus") as com.dramevik.rider.modules.main.entity.QsStatus).UploadState)
        // Coming back to the tab reloads the status but does not redirect again; going on duty does.
        OrderTestSupport.homeController.pause().resume()
        // The condition never holds, so this only lets time pass for the reloaded status to come
        // back before checking that nothing else started.
        waitFor(1000) { false }
        assertNull(shadowOf(home).nextStartedActivity)
        mine.findViewById<View>(R.id.status_off_btn).performClick()
        assertEquals(RegisterInfoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun goOffDutyThenOnDutyAfterConfirmWithSounds() {
        val (_, mine) = mine("13800000001")
        // Each row is a List<Any> destructured through its component functions, hence the Int cast
        // on the button. The rows go off duty first, since this rider starts on duty, then back
        // on.
        for ((button, question, state, raw) in listOf(
            listOf(R.id.status_on_btn, "确定下岗休息？", "休息", R.raw.endwork),
            listOf(R.id.status_off_btn, "确定上岗？", "在岗", R.raw.beginwork)
        )) {
            mine.findViewById<View>(button as Int).performClick()
            assertEquals(question, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            confirm()
            // Waits for both the server's new state and the matching sound, as the two arrive
            // separately.
            waitFor { status("13800000001") == state && sound() == raw }
            assertEquals(raw, sound())
        }
        // Ends with the on-duty button showing again, the screen's state after going back on duty.
        waitFor { mine.findViewById<View>(R.id.status_on_btn).isShown }
    }

    @Test
    fun dutyGatesDepositAndFineComeFirst() {
        // Deposit unpaid: the deposit payment opens (the rider's payment account is signed).
        val (home, mine) = mine("13800000003")
        // The unpaid deposit comes before anything else: no confirm dialog appears, the payment
        // screen starts at once, and the server state stays 休息.
        mine.findViewById<View>(R.id.status_off_btn).performClick()
        val deposit = shadowOf(home).nextStartedActivity
        assertEquals(AddRechargeActivity.BUSINESS_TYPE_DEPOSIT, deposit.getStringExtra(AddRechargeActivity.KEY_BUSINESS_TYPE))
        assertEquals("休息", status("13800000003"))

        // A fine outstanding: the reminder names it and leads to paying it.
        val (home4, mine4) = mine("13800000004")
        mine4.findViewById<View>(R.id.status_off_btn).performClick()
        // For a rider with a fine, the first thing shown is a dialog naming it. Confirming opens
        // the fine payment only after a server round trip, hence the wait for a started activity.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("超时罚款50元", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(home4).peekNextStartedActivity() != null }
        val fine = shadowOf(home4).nextStartedActivity
        assertEquals(AddRechargeActivity.BUSINESS_TYPE_FAKUAN, fine.getStringExtra(AddRechargeActivity.KEY_BUSINESS_TYPE))
        assertEquals("休息", status("13800000004"))
        // Neither gate played a duty sound, since no player was ever created.
        assertNull(sound())
    }

    @Test
    fun stationServicePhoneIsDialled() {
        val (_, mine) = mine("13800000001")
        // The number's parent is the whole station row, which also shows the station name and
        // takes the tap.
        val row = OrderTestSupport.viewWithText(mine, "0371-60000001")!!.parent as View
        assertTrue(AppTestSupport.visibleTexts(row).contains("金水站"))
        row.performClick()
        assertEquals("0371-60000001", OrderTestSupport.dialled())
    }

    @Test
    fun equipmentGuideAndTutorialOpenAsPages() {
        val (home, mine) = mine("13800000001")
        // Both menu entries open the same web page activity, told apart only by the title and
        // content extras.
        for ((id, title, text) in listOf(Triple(R.id.menu_qszb, "骑手装备", "保温箱"), Triple(R.id.menu_kjjc, "快捷教程", "到店后滑动"))) {
            mine.findViewById<View>(id).performClick()
            waitFor { shadowOf(home).peekNextStartedActivity() != null }
            val page = shadowOf(home).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(title, page.getStringExtra("WEB_TITLE"))
            assertTrue(page.getStringExtra("WEB_CONTENT")!!.contains(text))
        }
    }
}

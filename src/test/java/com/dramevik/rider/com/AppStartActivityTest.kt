/*
 * Covers the launch screen's two answers to the agreement dialog and what a second launch does
 * after acceptance. Answers go through the dialog's own buttons, and the main looper is then
 * advanced because navigation follows on posted work. The accept test relies on state kept across
 * launches: the accepted agreement and the rider stored through DataUtils.
 */
package com.dramevik.rider.com

import android.content.DialogInterface
import android.os.Looper
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartActivityTest {

    private fun launch(): AppStartActivity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()

    private fun answerAgreement(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Lets delayed tasks queued by the click run, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun declineClosesTheApp() {
        val start = launch()
        answerAgreement(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        // nextStartedActivity consumes the recorded intent; null here means nothing was launched
        // before finishing.
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun acceptIsRememberedAndLandsOnLoginThenHome() {
        val first = launch()
        answerAgreement(DialogInterface.BUTTON_POSITIVE)
        assertEquals(LoginActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Second start: no agreement dialog again; a stored rider goes straight to the main screen.
        DataUtils.saveUserInfo(UserInfo(Account = "13800000001", PersonID = "P1", TKey = "k"))
        // Clears the recorded dialog so the null check below sees only what the second launch
        // shows.
        ShadowAlertDialog.reset()
        val second = launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The route to the home screen is posted, so it appears only after the looper has moved
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(HomeActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}

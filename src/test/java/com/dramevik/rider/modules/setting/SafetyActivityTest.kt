/*
 * Tests the account-safety screen for rider 13800000002: changing the password after an SMS check
 * of the old phone, moving the account to a new phone number, and deregistering. setUp starts the
 * stub server, logs in, opens settings and taps the safety row, so every test begins on a built
 * SafetyActivity, and tearDown stops the server. SMS codes are read back from the server with
 * lastSmsCode after the screen's own code button has asked for one. Results are checked on the
 * server through passwordWorks and in the app through DataUtils.userInfo.
 */
package com.dramevik.rider.modules.setting

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.widget.TextView
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.loginAs
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.passwordWorks
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SafetyActivityTest {
    /**
     * The logged-in account, also used as the old phone in each flow.
     */
    private val phone = "13800000002"
    /**
     * Kept so the deregister test can check that settings is finishing too.
     */
    private lateinit var settings: SettingActivity
    private lateinit var safety: SafetyActivity

    @Before
    fun setUp() {
        startServer()
        loginAs(phone)
        settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.menu_safety_ll).performClick()
        safety = next(settings)!!
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Takes a nullable value because lastSmsCode may return null; such a code is then typed as it
     * comes.
     */
    private fun enter(activity: Activity, id: Int, value: String?) = activity.findViewById<EditText>(id).setText(value)

    /** Asks for a code with the screen's button, waits for the countdown, and types the code the phone got. */
    private fun enterSmsCode(activity: Activity, tel: String) {
        val codeBtn = activity.findViewById<Button>(R.id.getCodeBtn)
        codeBtn.performClick()
        // The disabled button shows the code request has gone out, so lastSmsCode is read only
        // after the server has issued the code.
        assertTrue(waitFor { !codeBtn.isEnabled })
        enter(activity, R.id.code_tv, server.lastSmsCode(tel))
    }

    @Test
    fun changePasswordAfterCheckingTheOldPhone() {
        safety.findViewById<View>(R.id.menu_change_pwd_ll).performClick()
        // The change-password row first opens an SMS check of the old phone rather than the
        // password form.
        val check = next<SetPwdCheckOldPhoneActivity>(safety)!!
        enterSmsCode(check, phone)
        clickText(check, "下一步")
        // The check screen finishes as it hands over to SetPwdActivity, which is then taken from
        // it.
        assertTrue(waitFor { check.isFinishing })
        val setPwd = next<SetPwdActivity>(check)!!
        enter(setPwd, R.id.pwd_tv, "abc123")
        enter(setPwd, R.id.pwd_tv2, "abc123")
        clickText(setPwd, "确定")
        assertTrue(waitFor { setPwd.isFinishing })
        assertTrue(passwordWorks(phone, "abc123"))
    }

    @Test
    fun changeTheBoundPhone() {
        val newPhone = "13900000002"
        assertEquals(phone, safety.findViewById<TextView>(R.id.phone_tv).text.toString())
        safety.findViewById<View>(R.id.menu_change_phone_ll).performClick()
        val check = next<CheckOldPhoneActivity>(safety)!!
        clickText(check, "下一步")
        // An empty code is refused locally, so the toast is already there without waiting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        enter(check, R.id.code_tv, "000000")
        clickText(check, "下一步")
        // A wrong code is refused by the server, so its toast has to be awaited.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" })
        enterSmsCode(check, phone)
        clickText(check, "下一步")
        assertTrue(waitFor { check.isFinishing })

        // Binding starts from the finished check screen, where the new number is typed before its
        // own code is requested.
        val bind = next<BindNewPhoneActivity>(check)!!
        enter(bind, R.id.phone_tv, newPhone)
        enterSmsCode(bind, newPhone)
        clickText(bind, "确定")
        assertTrue(waitFor { bind.isFinishing })
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast())
        // The stored user's Account field follows the new number without a fresh login.
        assertEquals(newPhone, DataUtils.userInfo?.Account)
        // The password 123456 now logs in with the new number and no longer with the old one, so
        // the account moved rather than gaining a second login.
        assertTrue(passwordWorks(newPhone, "123456"))
        assertFalse(passwordWorks(phone, "123456"))
    }

    @Test
    fun deregisterClosesTheAccount() {
        safety.findViewById<View>(R.id.menu_destroy_account_ll).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The confirmation's message text is checked before its positive button is pressed.
        assertEquals("确定注销该账号", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deregistering clears the stored user asynchronously, so the test polls for it.
        assertTrue(waitFor { DataUtils.userInfo == null })
        assertEquals(LoginActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
        // Both the settings and safety screens close, leaving only the login screen started from
        // safety.
        assertTrue(settings.isFinishing && safety.isFinishing)
        // The old password no longer logs in, so the account is closed on the server too.
        assertFalse(passwordWorks(phone, "123456"))
    }
}

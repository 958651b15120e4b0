/*
 * Follows the forgotten-password flow from the login screen to a working new password, and checks
 * the refusals along the way. The reset spans two screens: ForgetPwdActivity verifies the SMS code
 * with the server and starts SetPwdActivity for a result; SetPwdActivity posts the new password
 * and finishes. Its result code is fed back by hand so the first screen can close. The server
 * helpers supply the issued code and confirm which password now works.
 */
package com.dramevik.rider.modules.forgetPwd

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.passwordWorks
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.setpwd.SetPwdActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgetPwdActivityTest {
    private val phone = "13800000002"

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun enter(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    @Test
    fun resetForgottenPasswordFromLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        clickText(login, "忘记密码")
        val forget = next<ForgetPwdActivity>(login)!!
        enter(forget, R.id.phone_tv, phone)
        val codeBtn = forget.findViewById<Button>(R.id.getCodeBtn)
        codeBtn.performClick()
        // The button turns disabled after the request, marking the code as sent before it is read
        // back from the server.
        assertTrue(waitFor { !codeBtn.isEnabled })
        // lastSmsCode reads the code the server issued for this phone, as the rider would from the
        // SMS.
        enter(forget, R.id.code_tv, server.lastSmsCode(phone))
        clickText(forget, "下一步")
        // The code check is a server round trip, so the test waits until SetPwdActivity has been
        // started for a result.
        assertTrue(waitFor { shadowOf(forget).peekNextStartedActivityForResult()?.intent?.component?.className == SetPwdActivity::class.java.name })
        val forResult = shadowOf(forget).nextStartedActivityForResult

        // Built from the recorded intent so the new screen gets whatever extras the first one
        // passed.
        val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java, forResult.intent).setup().get()
        enter(setPwd, R.id.pwd_tv, "newpw1")
        enter(setPwd, R.id.pwd_tv2, "newpw1")
        clickText(setPwd, "确定")
        assertTrue(waitFor { setPwd.isFinishing })
        // Robolectric does not link the two activities, so the second one's result code is
        // delivered to the first by hand, and the first is expected to finish on receiving it.
        shadowOf(forget).receiveResult(forResult.intent, shadowOf(setPwd).resultCode, null)
        assertTrue(forget.isFinishing)
        assertTrue(passwordWorks(phone, "newpw1"))
        // The previous password stops working after the reset.
        assertFalse(passwordWorks(phone, "123456"))
    }

    @Test
    fun wrongCodeAndBadPasswordsAreRefused() {
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        forget.findViewById<Button>(R.id.getCodeBtn).performClick()
        // These checks answer before any request, so the toast is there right after the click with
        // no waiting.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        clickText(forget, "下一步")
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        enter(forget, R.id.phone_tv, phone)
        clickText(forget, "下一步")
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        enter(forget, R.id.code_tv, "000000")
        clickText(forget, "下一步")
        // A well-formed but unknown code is refused by the server, hence the wait.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" })
        // No SetPwdActivity was started after the refusal.
        assertNull(shadowOf(forget).nextStartedActivityForResult)

        val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java).setup().get()
        // Worked lengths: 5 characters is one below the minimum of 6 and 21 is one above the
        // maximum of 20, both giving the length message; two valid but different entries give the
        // mismatch message.
        for ((pwd, pwd2, toast) in listOf(
            Triple("12345", "12345", "密码长度6-20位"),
            Triple("a".repeat(21), "a".repeat(21), "密码长度6-20位"),
            Triple("newpw1", "newpw2", "两次密码输入不一致")
        )) {
            enter(setPwd, R.id.pwd_tv, pwd)
            enter(setPwd, R.id.pwd_tv2, pwd2)
            clickText(setPwd, "确定")
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // None of the refused attempts closed the screen.
        assertFalse(setPwd.isFinishing)
    }
}

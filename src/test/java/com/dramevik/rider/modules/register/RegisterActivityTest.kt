/*
 * Runs registration from the login screen through the SMS code and password steps to the home
 * screen, against the local server. Robolectric does not move between activities, so each started
 * activity is rebuilt from the intent the shadow recorded, and results go back through
 * receiveResult. The second test checks the refusal toasts and that an already-registered number
 * leaves the code button usable.
 */
package com.dramevik.rider.modules.register

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.passwordWorks
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    /**
     * The server has no account for this number.
     */
    private val phone = "13900000009"

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerThenSetPasswordLandsHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        clickText(login, "注册账号")
        // The first tap is refused until the agreement box is ticked.
        assertEquals("请阅读并同意《注册协议》及《隐私政策》", ShadowToast.getTextOfLatestToast())
        login.findViewById<CheckBox>(R.id.accept_cb).isChecked = true
        clickText(login, "注册账号")
        val register = next<RegisterActivity>(login)!!

        register.findViewById<EditText>(R.id.phone_tv).setText(phone)
        val codeBtn = register.findViewById<Button>(R.id.getCodeBtn)
        codeBtn.performClick()
        // The button turns disabled once the code request has gone through.
        assertTrue(waitFor { !codeBtn.isEnabled })
        // lastSmsCode reads the code the server generated for this number.
        register.findViewById<EditText>(R.id.code_tv).setText(server.lastSmsCode(phone))
        clickText(register, "下一步")
        // The register screen starts SetPwdActivity for a result. The peeked intent is then taken
        // so receiveResult can match it.
        assertTrue(waitFor { shadowOf(register).peekNextStartedActivityForResult()?.intent?.component?.className == SetPwdActivity::class.java.name })
        val forResult = shadowOf(register).nextStartedActivityForResult
        // After the code step the stored user info already holds the phone number as its account.
        assertEquals(phone, DataUtils.userInfo?.Account)

        val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java, forResult.intent).setup().get()
        setPwd.findViewById<EditText>(R.id.pwd_tv).setText("abc123")
        setPwd.findViewById<EditText>(R.id.pwd_tv2).setText("abc123")
        clickText(setPwd, "确定")
        assertTrue(waitFor { setPwd.isFinishing })
        // Passing SetPwd's result code back to the register screen makes it start home and finish
        // the login screen.
        shadowOf(register).receiveResult(forResult.intent, shadowOf(setPwd).resultCode, null)

        assertEquals(HomeActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
        assertTrue(passwordWorks(phone, "abc123"))
        // The push registration ID reaches the server after login, so it is polled.
        assertTrue(waitFor { server.pushId(phone) == JPushInterface.getRegistrationID(register) })
    }

    @Test
    fun registerChecksAndRefusals() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // The checks run in order, so an empty phone number is refused before the code is checked.
        register.findViewById<Button>(R.id.getCodeBtn).performClick()
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        register.findViewById<EditText>(R.id.phone_tv).setText("13800000001")
        clickText(register, "下一步")
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        register.findViewById<Button>(R.id.getCodeBtn).performClick()
        // Local checks pass for this number; the server refuses it because an account already
        // exists.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已注册" })
        // After the refusal the button is enabled again, so the rider can retry.
        assertTrue(register.findViewById<Button>(R.id.getCodeBtn).isEnabled)
    }
}

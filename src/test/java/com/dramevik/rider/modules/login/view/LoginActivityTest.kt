/*
 * Covers both ways to log in, by SMS code and by password, and the checks that keep a rider out.
 * setUp starts the server and a fresh login screen for every test. loginAndWaitForToast presses
 * login and waits for one message, since some refusals come from the server. assertLandedHome
 * checks the shared success state: the screen finishes, home is started, the rider is stored in
 * DataUtils and the success toast is shown.
 */
package com.dramevik.rider.modules.login.view

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.utils.DataUtils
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val phone = "13800000001"
    /**
     * Rebuilt in setUp for each test, so every test starts from an empty login form.
     */
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        startServer()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun text(id: Int, value: String) = login.findViewById<EditText>(id).setText(value)

    private fun loginAndWaitForToast(expected: String) {
        login.findViewById<Button>(R.id.login_btn).performClick()
        // The expected text doubles as the failure message, naming the step whose toast never
        // appeared.
        assertTrue(expected, waitFor { ShadowToast.getTextOfLatestToast() == expected })
    }

    private fun assertLandedHome() {
        assertTrue(waitFor { login.isFinishing })
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Reading the stored rider shows the login was persisted, not merely navigated.
        assertEquals(phone, DataUtils.userInfo?.Account)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logInWithSmsCodeUploadsPushId() {
        text(R.id.phone_et, phone)
        val codeBtn = login.findViewById<Button>(R.id.getCodeBtn)
        codeBtn.performClick()
        assertTrue(waitFor { !codeBtn.isEnabled })
        // The countdown may already have ticked once by the time of the check, so both 29 and 30
        // seconds are accepted.
        assertTrue(codeBtn.text.matches(Regex("(29|30) 秒重新获取")))
        text(R.id.code_tv, server.lastSmsCode(phone))
        // Ticked only now; without it the login stops at the agreement check before anything else.
        login.findViewById<CheckBox>(R.id.accept_cb).isChecked = true
        login.findViewById<Button>(R.id.login_btn).performClick()
        assertLandedHome()
        // J5: the push registration id reaches the rider's record on the server.
        val pushId = JPushInterface.getRegistrationID(login)
        // The registration id reaches the server after login, so its record is polled until it
        // matches the local id.
        assertTrue(waitFor { server.pushId(phone) == pushId })
    }

    @Test
    fun logInWithPassword() {
        // Tab 1 switches the form to password login, which reads pwd_et instead of the code field.
        login.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        text(R.id.phone_et, phone)
        text(R.id.pwd_et, "123456")
        login.findViewById<CheckBox>(R.id.accept_cb).isChecked = true
        login.findViewById<Button>(R.id.login_btn).performClick()
        assertLandedHome()
        // The session key and the rider's account data stay out of the system log.
        val tkey = DataUtils.userInfo!!.TKey!!
        assertTrue(ShadowLog.getLogs().none { tkey in it.msg || phone in it.msg })
    }

    @Test
    fun checksAndRefusalsKeepTheRiderOut() {
        // Asking for a code with an empty phone is refused at once, without a server call.
        login.findViewById<Button>(R.id.getCodeBtn).performClick()
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        // The checks run in a fixed order, agreement, phone, then code; each step fixes just the
        // previous problem so the next message shows.
        loginAndWaitForToast("请阅读并同意《注册协议》及《隐私政策》")
        login.findViewById<CheckBox>(R.id.accept_cb).isChecked = true
        loginAndWaitForToast("手机号不能为空")
        text(R.id.phone_et, phone)
        loginAndWaitForToast("验证码不能为空")
        text(R.id.code_tv, "000000")
        // A well-formed but wrong code is rejected by the server.
        loginAndWaitForToast("验证码错误或已过期")

        login.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The password tab keeps the phone already entered, so its first complaint is the empty
        // password.
        loginAndWaitForToast("密码不能为空")
        text(R.id.pwd_et, "654321")
        // A wrong password for a known account gets the combined account-or-password message.
        loginAndWaitForToast("账号或密码错误")

        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        // None of the refusals stored a rider.
        assertNull(DataUtils.userInfo)
    }
}

/*
 * Checks the change-password screen's input rules and then a successful change against the stub
 * server. The local submit helper fills both password fields, with the confirmation defaulting to
 * the first, and taps 确定. Each rejected input must leave one particular toast and keep the screen
 * open. Only the last, valid submit finishes the screen, and the new password must then log in on
 * the server.
 */
package com.dramevik.rider.modules.setting

import android.widget.EditText
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.loginAs
import com.dramevik.rider.AppTestSupport.passwordWorks
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePwdActivityTest {

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun strengthRulesThenTheChange() {
        loginAs("13800000001")
        val change = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        fun submit(pwd: String, pwd2: String = pwd) {
            change.findViewById<EditText>(R.id.pwd_tv).setText(pwd)
            change.findViewById<EditText>(R.id.pwd_tv2).setText(pwd2)
            clickText(change, "确定")
        }
        // "Ab1" has 3 characters and "Abc123" repeated four times has 24, both outside 6 to 20.
        // The all-lowercase, all-digit and all-uppercase inputs have a valid length of 6 but are
        // refused on format.
        for ((pwd, toast) in listOf("Ab1" to "密码长度6-20位", "Abc123".repeat(4) to "密码长度6-20位",
                "abcdef" to "密码格式不正确", "123456" to "密码格式不正确", "ABCDEF" to "密码格式不正确")) {
            submit(pwd)
            // The input is passed as the assertion message, so a failure names the password that
            // gave the wrong toast.
            assertEquals(pwd, toast, ShadowToast.getTextOfLatestToast())
        }
        // Two valid passwords that differ are rejected before any request, and the screen stays
        // open.
        submit("abc123", "abc124")
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(change.isFinishing)

        // Upper-case letters with digits pass the format rule. The screen finishes once the server
        // accepts the change.
        submit("ABC123")
        assertTrue(waitFor { change.isFinishing })
        assertTrue(passwordWorks("13800000001", "ABC123"))
    }
}

/*
 * Checks the code-request button on the bind-new-phone screen against a fresh local server. An
 * empty number or a number the server refuses leaves the button enabled; an accepted number
 * disables it, stores a code on the server, moves focus to the code field and starts a
 * thirty-second countdown that the test follows by advancing the main looper's clock.
 */
package com.dramevik.rider.utils

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.dramevik.rider.AppTestSupport.loginAs
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.setting.BindNewPhoneActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SendMsgCodeTest {

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun codeButtonCountsDownThirtySeconds() {
        loginAs("13800000001")
        val bind = Robolectric.buildActivity(BindNewPhoneActivity::class.java).setup().get()
        val phoneTv = bind.findViewById<EditText>(R.id.phone_tv)
        val codeBtn = bind.findViewById<Button>(R.id.getCodeBtn)
        codeBtn.performClick()
        // The empty-number check runs before any request, so its toast is there at once, without
        // waiting.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        // A refused request (number already in use) starts no countdown.
        phoneTv.setText("13800000003")
        codeBtn.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已被使用" })
        // Refusal leaves the button enabled so the rider can try another number.
        assertTrue(codeBtn.isEnabled)

        phoneTv.setText("13900000001")
        codeBtn.performClick()
        assertTrue(waitFor { !codeBtn.isEnabled })
        assertNotNull(server.lastSmsCode("13900000001"))
        // After an accepted request, input focus moves to the code field.
        assertTrue(bind.findViewById<EditText>(R.id.code_tv).isFocused)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten seconds into a thirty-second count the label shows 20 or 19 seconds left, depending
        // on when the first tick ran.
        assertTrue(codeBtn.text.matches(Regex("(19|20) 秒重新获取")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // Thirty-one seconds in all passes the end of the count, so the button is enabled again
        // with its retry label.
        assertTrue(codeBtn.isEnabled)
        assertEquals("重新获取", codeBtn.text.toString())
    }
}

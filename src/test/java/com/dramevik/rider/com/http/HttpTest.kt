/*
 * Tests how the app's HTTP layer reacts to an expired session and how form posts are built. The
 * first test uses the shared server with a rider whose key is rejected, and checks that the app
 * clears the rider, returns to login and leaves the password unchanged. The second swaps in a
 * local recording server through the rider.server system property to compare raw form bodies, then
 * removes every network to show no further request goes out. setPassword fills both password
 * fields and confirms, which is what sends each post.
 */
package com.dramevik.rider.com.http

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.loginAs
import com.dramevik.rider.AppTestSupport.passwordWorks
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.TLSendMsgCode
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    private val phone = "13800000001"

    @Before
    fun setUp() {
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun setPassword(activity: Activity, pwd: String) {
        activity.findViewById<EditText>(R.id.pwd_tv).setText(pwd)
        activity.findViewById<EditText>(R.id.pwd_tv2).setText(pwd)
        clickText(activity, "确定")
    }

    @Test
    fun expiredSessionClearsTheRiderAndReturnsToLogin() {
        // A saved rider whose key the server refuses; the password change below runs into that
        // refusal.
        DataUtils.saveUserInfo(UserInfo(Account = phone, PersonID = "10001", TKey = "EXPIRED"))
        val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java).setup().get()
        setPassword(setPwd, "abc123")
        val app = shadowOf(setPwd.application)
        // Polled together because finishing, clearing the stored rider and starting login all
        // follow the server's reply; the login intent is looked for on the application's record of
        // started activities.
        assertTrue(waitFor { setPwd.isFinishing && DataUtils.userInfo == null && app.peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // utilcodex's ToastUtils shows its text in the toast's own view.
        assertTrue(waitFor {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "登录已失效，请重新登录"
        })
        // The refused request left the password on the server unchanged.
        assertFalse(passwordWorks(phone, "abc123"))
    }

    @Test
    fun formPostsCarryTheRiderAndNeedANetwork() {
        val user = loginAs(phone)
        // A recording server in place of the backend shows each form body exactly as sent.
        val bodies = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 lets the system pick a free port, read back below from recorder.address.
        val recorder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request, whatever its path, is recorded and answered with code 0.
        recorder.createContext("/") { ex ->
            bodies.add(String(ex.requestBody.readBytes()))
            val reply = "{\"code\":0}".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        recorder.start()
        // Points the app's posts below at the recorder instead of the shared server.
        System.setProperty("rider.server", "http://127.0.0.1:${recorder.address.port}")
        try {
            val setPwd = Robolectric.buildActivity(SetPwdActivity::class.java).setup().get()
            setPassword(setPwd, "abc123")
            assertTrue(waitFor { bodies.size == 1 })
            // The form field comes first, then TKey and PersonID from the stored rider, then QSID,
            // equal to PersonID here, appended because the request did not set one.
            assertEquals("newpwd=abc123&TKey=${user.TKey}&PersonID=10001&QSID=10001", bodies[0])
            // A request naming its own QSID keeps it and gets no second one.
            TLSendMsgCode().getCheckCode(phone, null)
            assertTrue(waitFor { bodies.size == 2 })
            // Here QSID leads because the request set it itself, and the shared fields follow with
            // no second QSID.
            assertEquals("QSID=10001&Tel=$phone&TKey=${user.TKey}&PersonID=10001", bodies[1])

            val connectivity = setPwd.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no network left the app sends nothing, which the unchanged count of two bodies
            // below shows.
            shadowOf(connectivity).clearAllNetworks()
            setPassword(setPwd, "abc124")
            // A short real sleep gives the server thread time to receive any stray post before the
            // looper runs and the count is read.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, bodies.size)
        } finally {
            // Stopped in finally so a failed assertion still frees the port; a delay of 0 closes
            // it at once.
            recorder.stop(0)
        }
    }
}

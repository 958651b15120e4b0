/*
 * Helpers for Robolectric tests of the rider app. startServer must run first: it clears the pooled
 * connections of the app's static OkHttp client, starts a StubServer on a free port and publishes
 * its address, then registers the app's location service binder. loginAs and passwordWorks send
 * form logins straight to that server. The remaining helpers idle the main looper, follow started
 * activities and read or click on-screen text.
 */
package com.dramevik.rider

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dramevik.rider.modules.login.entity.LogInResult
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.service.UploadLocationService
import com.dramevik.rider.utils.DataUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import java.net.HttpURLConnection
import okhttp3.OkHttpClient
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stand-in backend and points the app's HTTP client at it (system property rider.server),
 * and drives the main looper while requests are answered.
 */
object AppTestSupport {
    lateinit var server: StubServer

    fun startServer(): StubServer {
        // A new server may get the port of an earlier test's stopped one: drop the app client's pooled connections.
        val client = Class.forName("com.dramevik.rider.com.http.HttpKt").getDeclaredField("client")
        client.isAccessible = true
        (client.get(null) as OkHttpClient).connectionPool.evictAll()
        // Port 0 lets the server choose any free port, which is read back through port().
        server = StubServer.start(0)
        System.setProperty("rider.server", "http://127.0.0.1:${server.port()}")
        // Robolectric binds no real service: hand HomeActivity the app's own location service, as a device would.
        val service = Robolectric.buildService(UploadLocationService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(RuntimeEnvironment.getApplication(), UploadLocationService::class.java), service.onBind(null)
        )
        return server
    }

    /**
     * Logs [phone] in against the stand-in server and stores the rider as LoginActivity does, so a test can
     * start from the app's logged-in state.
     */
    fun loginAs(phone: String, password: String = "123456"): UserInfo {
        val connection = URL("http://127.0.0.1:${server.port()}/AKFLoginInfoWS.asmx/LoginQueryAll").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The body is sent as form fields without URL encoding, so phone and password must not
        // contain & or =.
        connection.outputStream.use { it.write("Account=$phone&Password=$password&PhoneType=test".toByteArray()) }
        // HttpURLConnection throws IOException here on an error status, which fails the test.
        val json = connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        // TypeToken keeps the LogInResult argument, so data is parsed as that type rather than as
        // a map.
        val result: RequestBean<LogInResult> = Gson().fromJson(json, object : TypeToken<RequestBean<LogInResult>>() {}.type)
        // phone must be an account the server accepts: a failed login leaves data null, and this
        // line throws.
        DataUtils.saveUserInfo(result.data.LoginJson)
        return result.data.LoginJson
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passes; returns [done]'s last value. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        // With the default 10_000 ms the loop idles the looper, checks done, then sleeps 20 ms,
        // about 500 rounds at most.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done()
    }

    /** Builds and shows the activity that [from] started last, or null if it started none. */
    fun <T : Activity> next(from: Activity): T? {
        // nextStartedActivity removes the intent it returns, so a second call gives the following
        // started activity or null.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts a person sees on [view]'s screen, in layout order. */
    fun visibleTexts(view: View): List<String> {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree adds
        // nothing.
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        // Depth-first in child index order, so texts come out in layout order.
        if (view is ViewGroup) (0 until view.childCount).forEach { texts += visibleTexts(view.getChildAt(it)) }
        return texts
    }

    /** Whether the stand-in server now accepts [phone] with [password] (a password log-in, not stored). */
    fun passwordWorks(phone: String, password: String): Boolean {
        val connection = URL("http://127.0.0.1:${server.port()}/AKFLoginInfoWS.asmx/LoginQueryAll").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("Account=$phone&Password=$password&PhoneType=test".toByteArray()) }
        val json = connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        // With the raw RequestBean type, data stays an untyped map, and only code decides the
        // result.
        return Gson().fromJson(json, RequestBean::class.java).isSuccess
    }

    /** Clicks the first shown view in [activity] whose text is [text] (buttons and links without an id). */
    fun clickText(activity: Activity, text: String) {
        // Depth-first search where the first match wins, comparing whole texts exactly.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // When no shown view has the text, !! throws and fails the test.
        find(activity.window.decorView)!!.performClick()
    }
}

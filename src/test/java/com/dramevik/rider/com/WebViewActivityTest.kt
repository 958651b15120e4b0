/*
 * Exercises the in-app web viewer through the intent extras its callers use: a URL, or HTML
 * content that is Base64 encoded unless IS_ENCODE is false, plus an optional title. Robolectric's
 * shadow WebView records loads, headers, history and the client, so link handling and Back are
 * driven by calling the client and the key listener directly instead of rendering pages. The
 * private helpers open the activity, build a tap on a link and press Back. The tests cover link
 * routing, the JavaScript bridge, destroying the WebView and decoding content.
 */
package com.dramevik.rider.com

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the viewer with the extras its callers put. */
    private fun open(extras: Intent.() -> Unit): WebViewActivity<*> {
        val intent = Intent(app, WebViewActivity::class.java).apply(extras)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun WebViewActivity<*>.web() = findViewById<WebView>(R.id.web_view)

    /** A link the rider taps in the page. */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Back pressed in the page: the WebView hands the key to the OnKeyListener the activity set (its provider does nothing here). */
    private fun pressBack(web: WebView) {
        // View keeps its listeners in the framework's private ListenerInfo object, so both fields
        // are read by reflection to reach the listener the activity installed.
        val listener: View.OnKeyListener = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(web, "mListenerInfo"), "mOnKeyListener")
        listener.onKey(web, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun urlPageHandsPhoneAndMailLinksOnAndAnswersTheBridge() {
        val page = open {
            putExtra(WebViewActivity.WEB_TITLE, "活动规则")
            putExtra(WebViewActivity.WEB_URL, "127.0.0.1:8803/activity/rule?ActivityID=A001")
        }
        assertTrue("活动规则" in visibleTexts(page.window.decorView))
        val web = page.web()
        val shadow = shadowOf(web)
        assertEquals("http://127.0.0.1:8803/activity/rule?ActivityID=A001", shadow.lastLoadedUrl)
        // The load carries exactly these two extra headers naming the app and the platform.
        assertEquals(mapOf("from_app" to "app", "terminal_type" to "android"), shadow.lastAdditionalHttpHeaders)

        val client = shadow.webViewClient
        // A true result means the WebView does not load the link itself; a tel: link is handed to
        // the dialer instead.
        assertTrue(client.shouldOverrideUrlLoading(web, tap("tel:037112345678")))
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:037112345678", dial.dataString)
        // mailto: links become a SENDTO intent, likewise kept out of the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, tap("mailto:kefu@example.com")))
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:kefu@example.com", mail.dataString)

        // Other links open in place; Back walks back through the pages, then leaves the viewer.
        shadow.pushEntryToHistory(shadow.lastLoadedUrl)
        // For an ordinary http link the client still returns true but loads the address into the
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, tap("http://127.0.0.1:8803/activity/rule?ActivityID=A002")))
        assertEquals("http://127.0.0.1:8803/activity/rule?ActivityID=A002", shadow.lastLoadedUrl)
        shadow.pushEntryToHistory(shadow.lastLoadedUrl)
        // With two history entries the first Back goes back one page and keeps the viewer open.
        pressBack(web)
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(page.isFinishing)
        // After going back there is no earlier page left, so this Back finishes the activity
        // instead.
        pressBack(web)
        assertTrue(page.isFinishing)

        // The page's script calls the bridge.
        (shadow.getJavascriptInterface("WebViewJavascriptBridge") as WebViewActivity<*>).hideShareButton("share")
        assertEquals("成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closingTheViewerDestroysItsWebView() {
        // Built by hand rather than through open, because the test needs the controller to drive
        // the lifecycle through to destroy.
        val intent = Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.WEB_URL, "127.0.0.1:8803/activity/rule?ActivityID=A001")
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val web = controller.get().web()
        // finish marks the activity as closing before pause, stop and destroy are driven.
        controller.get().finish()
        controller.pause().stop().destroy()
        assertTrue(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun htmlContentIsShownDecodedOrAsGiven() {
        val html = "<h3>骑手装备</h3><ul><li>头盔</li></ul>"
        // Base64.DEFAULT inserts line breaks, yet the endsWith check below shows the viewer still
        // decodes back to exactly the original HTML.
        val encoded = open { putExtra(WebViewActivity.WEB_CONTENT, Base64.encodeToString(html.toByteArray(), Base64.DEFAULT)) }
        val shown = shadowOf(encoded.web()).lastLoadDataWithBaseURL.data
        // The viewer puts a header holding a viewport meta tag before the content, so the checks
        // look at the start and end rather than comparing whole strings.
        assertTrue(shown.startsWith("<header><meta name='viewport'"))
        assertTrue(shown.endsWith("</header>$html"))
        // No title given: the app's name.
        assertTrue(app.getString(R.string.app_name) in visibleTexts(encoded.window.decorView))

        val plain = open {
            putExtra(WebViewActivity.WEB_TITLE, "快捷教程")
            // With IS_ENCODE false, WEB_CONTENT is shown as given, without Base64 decoding.
            putExtra(WebViewActivity.IS_ENCODE, false)
            putExtra(WebViewActivity.WEB_CONTENT, html)
        }
        assertTrue(shadowOf(plain.web()).lastLoadDataWithBaseURL.data.endsWith("</header>$html"))
    }
}

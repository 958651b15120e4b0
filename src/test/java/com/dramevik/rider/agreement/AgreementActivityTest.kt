/*
 * Checks that both legal texts reach the agreement screen from the two places that link to them:
 * the consent dialog on first launch and the login screen. Each path clicks the link, takes the
 * activity it started, and asserts the title and the HTML handed to the WebView. The server
 * started before each test supplies the texts.
 */
package com.dramevik.rider.agreement

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.dramevik.rider.AppTestSupport.clickText
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.server
import com.dramevik.rider.AppTestSupport.startServer
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.com.AppStartActivity
import com.dramevik.rider.modules.login.view.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {

    @Before
    fun setUp() {
        // The agreement screens fetch their text from this server, so it must be up before any
        // activity is built.
        startServer()
    }

    @After
    fun tearDown() = server.stop()

    /** The screen shows [title] and hands its WebView the server's text, decoded, containing [html]. */
    private fun assertShows(agreement: AgreementActivity, title: String, html: String) {
        val web = agreement.findViewById<WebView>(R.id.web_view)
        // The text reaches the WebView through loadDataWithBaseURL after a server round trip,
        // hence polling rather than a single check.
        assertTrue(waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains(html) == true })
        assertTrue(visibleTexts(agreement.window.decorView).contains(title))
    }

    @Test
    fun textsOpenFromConsentDialogAndLogin() {
        val start = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()
        val info = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.user_agreement_info)
        val text = info.text as Spanned
        // Spans come back in no guaranteed order, so they are sorted by start position; index 1 is
        // then the second link in the dialog text, the privacy policy as the assertion below
        // shows.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        links[1].onClick(info)
        assertShows(next(start)!!, "隐私政策", "<h3>隐私政策</h3>")

        // A fresh login screen needs no stored rider; its footer link is found by its visible
        // text.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        clickText(login, "《注册协议》")
        assertShows(next(login)!!, "注册协议", "<h3>注册协议</h3>")
    }
}

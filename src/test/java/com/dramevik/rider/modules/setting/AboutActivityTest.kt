/*
 * Opens the about screen from settings as a logged-in rider and checks that the version label
 * matches the installed package's versionName. It then checks that each agreement row opens an
 * AgreementActivity titled for that agreement whose WebView is filled with the text the stub
 * server holds. setUp starts the server and logs in before each test, and tearDown stops the
 * server after it.
 */
package com.dramevik.rider.modules.setting

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    /**
     * Kept from setUp so tearDown can stop the same server instance.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        AppTestSupport.loginAs("13800000001")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aboutShowsTheVersionAndOpensEachAgreement() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.menu_about_ll).performClick()
        // next returns the activity that settings started, built so that its views can be read.
        val about = next<AboutActivity>(settings)!!
        val installed = about.packageManager.getPackageInfo(about.packageName, 0)
        assertEquals(installed.versionName, about.findViewById<TextView>(R.id.version_tv).text)

        // Pairs each row id with the title its agreement screen must show and the heading the
        // server's text carries.
        val links = listOf(
            R.id.registration_protocol_ll to "注册协议",
            R.id.privacy_policy_ll to "隐私政策",
            R.id.parcel_agreement_ll to "服务协议"
        )
        for ((row, title) in links) {
            Thread.sleep(350) // taps closer than 300 ms are ignored
            about.findViewById<View>(row).performClick()
            // Each row starts a new AgreementActivity from the about screen, so the loop checks
            // three separate screens.
            val agreement = next<AgreementActivity>(about)!!
            assertTrue(title in visibleTexts(agreement.window.decorView))
            val web = shadowOf(agreement.findViewById<WebView>(R.id.web_view))
            // The text arrives asynchronously, so the loop polls until loadDataWithBaseURL has
            // been called before reading its data.
            assertTrue(waitFor { web.lastLoadDataWithBaseURL != null })
            // The text the server holds under that title, decoded.
            assertTrue(web.lastLoadDataWithBaseURL.data.contains("</header><h3>$title</h3><p>"))
        }
    }
}

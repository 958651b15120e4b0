/*
 * Opens the detail screen of the invitation event for a given rider and checks what it offers.
 * openInvite logs the rider in, starts the screen with the event id in its intent and waits for
 * the event's title, since the detail arrives from the server after setup. One test follows the
 * copy-share action and the rules link; the other shows that a rider without rewards and an event
 * without daily times leave those rows empty.
 */
package com.dramevik.rider.modules.events

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.com.WebViewActivity
import com.dramevik.rider.modules.order.viewWithText
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EventDetailActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /** The invitation event's detail as [phone] sees it, once loaded. */
    private fun openInvite(phone: String): EventDetailActivity {
        AppTestSupport.loginAs(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), EventDetailActivity::class.java)
            .putExtra(EventDetailActivity.ACTIVITY_ID_KEY, "A002")
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        // Loading is asynchronous, so the title appearing is the sign that the server's answer has
        // been bound to the screen.
        assertTrue(waitFor { visibleTexts(detail.window.decorView).contains("邀请新骑手") })
        return detail
    }

    @Test
    fun copyTheShareTextAndOpenTheRules() {
        val detail = openInvite("13800000001")
        detail.findViewById<View>(R.id.textView28).performClick()
        // The copied text embeds the rider's own invitation code, so it differs from one rider to
        // another.
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("我在用骑手App接单，注册时填写我的邀请码QS1001，一起来跑单吧！", clip.getItemAt(0).text)
        // utilcode's ToastUtils shows its text in the toast's own view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("复制成功，请粘贴到分享页面", toast.text.toString())

        viewWithText(detail.window.decorView, "活动规则")!!.performClick()
        // next returns the activity started from detail as the requested type; a null would fail
        // the !! here.
        val web = AppTestSupport.next<WebViewActivity<Any>>(detail)!!
        assertTrue(visibleTexts(web.window.decorView).contains("活动规则"))
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The page is fetched for real over HTTP from the address the viewer loaded, so the rules
        // text comes from the server rather than the app.
        assertTrue(URL(url).readText().contains("资料审核通过后您即可获得奖励"))
    }

    @Test
    fun withoutRewardsOrTimesTheirRowsStayEmpty() {
        // Rider 2 invited nobody; the invitation event has no daily times.
        val detail = openInvite("13800000002")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.finishEmptyView).visibility)
        // The empty state is checked both ways: the placeholder is visible and the list adapter
        // holds no items.
        assertEquals(0, detail.findViewById<RecyclerView>(R.id.finishRecyclerView).adapter!!.itemCount)
        // No line may start with the event-time label when the event has no daily times.
        assertTrue(visibleTexts(detail.window.decorView).none { it.startsWith("活动时间") })
    }
}

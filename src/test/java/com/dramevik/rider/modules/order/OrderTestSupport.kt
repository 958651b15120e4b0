/*
 * Collects helpers the main-screen and order tests share. home() logs a rider in and starts
 * HomeActivity, and tab, list and row walk down to a laid-out order row. slide and pull feed touch
 * events while stepping the main looper in 16 ms frames, so animations and posted work run in
 * between. asRider and post reach the local server directly with a fresh login of their own,
 * letting a test change orders behind the app or read their server state. View helpers need home()
 * to have run first.
 */
package com.dramevik.rider.modules.order

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.main.MineFragment
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import com.dramevik.rider.widgets.SlideButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Helpers shared by the main-screen and order tests. */
internal object OrderTestSupport {
    /**
     * Set by home(); reading it before home() has run throws.
     */
    lateinit var homeController: ActivityController<HomeActivity>

    /** Logs [phone] in, starts the main screen and waits until the mine tab has the rider's status. */
    fun home(phone: String): HomeActivity {
        AppTestSupport.loginAs(phone)
        homeController = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = homeController.get()
        // Index 3 must be the MineFragment or the cast throws; qsStatus turning non-null is the
        // sign that the rider's status has loaded.
        waitFor { (home.supportFragmentManager.fragments[3] as MineFragment).qsStatus != null }
        return home
    }

    /** Runs the main looper with its clock moving (frames, animations, delayed posts) for [ms]. */
    fun frames(ms: Long = 1500) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    fun tab(home: HomeActivity, index: Int): Fragment {
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(index)!!.select()
        // A condition that never holds only lets time pass so the selected fragment can settle;
        // fragments are then read by the same index, so tab order and fragment order must match.
        waitFor(200) { false }
        return home.supportFragmentManager.fragments[index]
    }

    fun tabTitle(home: HomeActivity, index: Int): String =
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(index)!!.text.toString()

    fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerView)

    /** The laid-out row of the list's item [index]. */
    fun row(fragment: Fragment, index: Int = 0): View {
        val list = list(fragment)
        // Scrolls only when the holder is missing, so a list already showing the row is left in
        // place.
        if (list.findViewHolderForAdapterPosition(index) == null) list.scrollToPosition(index)
        // Gives the list up to 60 frames (about 960 ms) to bind the row; if it still isn't there,
        // the !! below throws.
        repeat(60) { if (list.findViewHolderForAdapterPosition(index) == null) frames(16) }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** A finger drags across [view] from (x0, y0) to (x1, y1) in [steps] moves, the screen running meanwhile. */
    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float, steps: Int) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..steps) {
            frames(16)
            // Points are spaced evenly: with steps = 2 the finger reaches the midpoint on the
            // first move and (x1, y1) on the second.
            val x = x0 + (x1 - x0) * i / steps
            val y = y0 + (y1 - y0) * i / steps
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        // A frame has run before every move, so the view has reacted to each one before the up
        // arrives.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0))
    }

    /** Slides the knob from its start to the end. */
    fun slide(button: SlideButton) =
        drag(button, button.paddingLeft + 2f, button.height / 2f, button.width.toFloat(), button.height / 2f, 2)

    /** Pulls the list's refresh layout down from its top (refresh) or up from its bottom (load more). */
    fun pull(layout: View, down: Boolean) {
        // A refresh starts 20% down and moves 800 px down; load-more starts 80% down and moves 800
        // px up. On a 2000 px layout that is 400 to 1200, or 1600 to 800.
        val from = layout.height * (if (down) 0.2f else 0.8f)
        drag(layout, layout.width / 2f, from, layout.width / 2f, from + if (down) 800f else -800f, 20)
        // The extra second lets the header or footer finish its release animation and start its
        // load.
        frames(1000)
    }

    /** The text of the latest toast, whether shown as plain text or in a custom view. */
    fun toast(): String? {
        val view = ShadowToast.getLatestToast()?.view
        // For a custom toast view, the texts of its TextViews are joined by single spaces in tree
        // order.
        return if (view != null) texts(view).joinToString(" ") else ShadowToast.getTextOfLatestToast()
    }

    /**
     * Depth-first over every TextView, hidden ones and empty texts included.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view whose text is [text]. */
    fun viewWithText(root: View, text: String): View? = when {
        // isShown also requires every ancestor to be visible, so a matching text inside a hidden
        // parent is skipped.
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** The number the app dialled last (PhoneUtils starts ACTION_DIAL from the application). */
    fun dialled(): String? = shadowOf(RuntimeEnvironment.getApplication())
        .nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_DIAL }?.data?.schemeSpecificPart

    /** Another session of rider [phone] (not the app's) posts [fields] to [path] on the stand-in server. */
    fun asRider(phone: String, path: String, vararg fields: Pair<String, String>): JsonObject {
        // Logs in fresh on every call, so each call uses a key separate from the one the app
        // holds.
        val login = post("AKFLoginInfoWS.asmx/LoginQueryAll", "Account" to phone, "Password" to "123456")
        val key = login.getAsJsonObject("data").getAsJsonObject("LoginJson").get("TKey").asString
        return post(path, "TKey" to key, *fields)
    }

    private fun post(path: String, vararg fields: Pair<String, String>): JsonObject {
        // Unlike postAs, path starts at the server root and no PersonID is added.
        val connection = URL("http://127.0.0.1:${AppTestSupport.server.port()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Values are URL-encoded and names are not: ("OrderID", "1004") becomes OrderID=1004.
        val body = fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        connection.outputStream.use { it.write(body.toByteArray()) }
        // The reply must be a JSON object, or the parse or asJsonObject throws.
        return JsonParser.parseString(connection.inputStream.use { String(it.readBytes()) }).asJsonObject
    }

    /** After a -800 refusal: the rider reads the server's message and the insurance payment opens. */
    fun assertSentToInsurance(from: Activity) {
        // peek leaves the intent queued; nextStartedActivity takes it after the toast is checked.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        assertEquals("您还未购买保险，请先购买保险", toast())
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AddRechargeActivity::class.java.name, intent.component!!.className)
        assertEquals(AddRechargeActivity.BUSINESS_TYPE_INSURANCE, intent.getStringExtra(AddRechargeActivity.KEY_BUSINESS_TYPE))
    }

    /** Rider 13800000003 pays the deposit (billing service reports it paid) and goes on duty, still uninsured. */
    fun uninsuredRiderOnDuty() {
        // The bizOrderNo from the payment reply is marked paid on the server before going on duty;
        // no insurance is bought, so this rider's grabs meet the insurance refusal.
        val pay = asRider("13800000003", "AKFPayWS.asmx/consumeApplyYJ", "strPayType" to "ALIPAY", "Amount" to "20000")
        AppTestSupport.server.markPaid(pay.get("bizOrderNo").asString)
        asRider("13800000003", "AKFOrderInfoWS.asmx/BeginWorking")
    }

    /** The order as the stand-in server now holds it (SFActionState, SFPersonTel...). */
    fun serverOrder(orderId: String): JsonObject =
        asRider("13800000001", "AKFOrderInfoWS.asmx/OrderDetail", "Isyscode" to orderId).getAsJsonObject("data")
            .getAsJsonArray("OrderInfo")[0].asJsonObject

    /**
     * Read through a fresh login of the first rider, from the first OrderInfo entry of the reply.
     */
    fun serverState(orderId: String): String = serverOrder(orderId).get("SFActionState").asString
}

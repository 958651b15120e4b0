/*
 * Shared helpers for Robolectric screen tests: reading toasts and alert dialogs from Robolectric's
 * shadows, finding and tapping views by their exact text, starting activities and following the
 * intents they fire, and posting forms straight to the local test server. Toast and dialog helpers
 * always look at the latest one shown, so a test must check each right after the action that
 * causes it. The post helper needs a logged-in user, since it adds that user's TKey and QSID to
 * every form.
 */
package com.dramevik.rider.modules.wallet

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.utils.DataUtils
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Small helpers shared by the wallet and payment-account screen tests. */
object Wallet {
    /** The latest toast's text, whether it was made from text or (ToastUtils) from a view. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
        ?: ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    /**
     * Collects non-empty texts depth first, in child order, so the first entry is the topmost text
     * in the tree.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for the toast [text]; the toast utility of some screens shows it a moment later. */
    fun waitToast(text: String) = assertTrue("toast \"$text\", last was ${toast()}", AppTestSupport.waitFor(3_000) { toast() == text })

    /**
     * Returns the most recent alert dialog even after it has closed; dialogMessage only reads it
     * while it is still showing.
     */
    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    fun dialogMessage(): String? = dialog()?.takeIf { it.isShowing }?.let { shadowOf(it).message?.toString() }

    /**
     * Throws if no dialog was ever shown; the never-true wait afterwards just lets the main looper
     * run 500 ms so the button's work can finish.
     */
    fun press(which: Int) {
        dialog()!!.getButton(which).performClick()
        AppTestSupport.waitFor(500) { false }
    }

    /** The view showing exactly [text] under [root] (with a click listener if [clickable]), or null. */
    fun find(root: View, text: String, clickable: Boolean = false): View? {
        // A view matches only on the whole text; with clickable set, a label without a click
        // listener is skipped.
        if (root is TextView && root.text.toString() == text && (!clickable || root.hasOnClickListeners())) return root
        // The return inside the forEach lambda leaves find itself, so the first match found depth
        // first wins.
        if (root is ViewGroup) (0 until root.childCount).forEach { find(root.getChildAt(it), text, clickable)?.let { v -> return v } }
        return null
    }

    /** Taps the control labelled [text]: the one that reacts to a tap where a label repeats the text. */
    fun click(activity: Activity, text: String) {
        val root = activity.window.decorView
        (find(root, text, true) ?: find(root, text))!!.performClick()
    }

    /**
     * setClass points the intent at the given type, and setup drives the activity through creation
     * to a resumed, visible state.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): ActivityController<T> =
        Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup()

    /** The intent [from] started last, built into a running activity with its controller. */
    fun <T : Activity> next(from: Activity): ActivityController<T> {
        // nextStartedActivity takes the intent off the shadow's queue, so a second call sees the
        // intent started after it.
        val intent = shadowOf(from).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Posts a form to the stand-in server as the logged-in rider's app would (TKey, QSID). */
    fun post(path: String, vararg form: Pair<String, String>): String {
        // Throws unless a user is logged in, and also when that user has no TKey or PersonID.
        val user = DataUtils.getUserInfo()!!
        // The credentials go after the form fields; only values are URL-encoded, so keys must
        // already be form-safe.
        val body = (form.toList() + listOf("TKey" to user.TKey!!, "QSID" to user.PersonID!!))
            .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val c = URL("http://127.0.0.1:${AppTestSupport.server.port()}/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        // Reads the whole reply as UTF-8; a failing HTTP status makes getInputStream throw, so the
        // test fails right there.
        return c.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
    }
}

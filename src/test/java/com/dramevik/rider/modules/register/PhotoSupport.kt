/*
 * Gives the registration tests a real PNG file, a simulated PictureSelector pick, direct form
 * POSTs to the local server, and lookups of views and toast text. pick clears the selector's
 * repeat-open guard, runs the app's own opening code so the app sets up the selector config, and
 * then drives that config's compress engine and result listener. status and post reach the server
 * on the port AppTestSupport started, so they see exactly what the screens' requests stored.
 */
package com.dramevik.rider.modules.register

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.modules.main.entity.QsStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.peltenor.baseutil.common.RequestBean
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/**
 * Photos and server reads for the registration screens' tests. PictureSelector's own screens do not run under
 * Robolectric, so a pick is handed to the app as PictureSelector would: the configured compress engine runs on
 * a real picture, then the app's result listener gets the LocalMedia.
 */
object PhotoSupport {

    /** A real picture on disk, as a camera or the gallery would leave one. */
    fun picture(): File {
        val file = File.createTempFile("pick", ".png")
        // A 64 by 48 solid-colour image gives the compress engine a small, decodable file.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 120, 200))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Taps [view] (which opens PictureSelector) and hands the app a picked picture. */
    fun pick(activity: Activity, view: View) = pick(activity) { view.performClick() }

    /** Runs [open], which opens PictureSelector, then gives its request a picked, compressed picture. */
    fun pick(activity: Activity, open: () -> Unit) {
        // PictureSelector ignores a second open within 600 ms of the last (by the clock, which tests reset).
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // open runs first because the app's call that opens the selector sets the config read
        // next.
        open()
        val config = SelectorProviders.getInstance().selectorConfig
        val source = picture()
        var compressed: String? = null
        // The callback hands back the compressed file's path. waitFor polls until it has been set.
        config.compressFileEngine.onStartCompress(activity, arrayListOf(Uri.fromFile(source))) { _, path -> compressed = path }
        assertTrue(AppTestSupport.waitFor { compressed != null })
        val media = LocalMedia().apply {
            path = source.absolutePath
            realPath = source.absolutePath
            compressPath = compressed
            isCompressed = true
        }
        // One LocalMedia carrying the original and compressed paths is delivered as a finished
        // pick.
        config.onResultCallListener.onResult(arrayListOf(media))
    }

    /** The rider's status as the server now holds it (GetQSStatus, as the Mine tab reads it). */
    fun status(tkey: String): QsStatus {
        val json = post("AKFOrderInfoWS.asmx/GetQSStatus", "TKey=$tkey")
        val reply: RequestBean<QsStatus> = Gson().fromJson(json, object : TypeToken<RequestBean<QsStatus>>() {}.type)
        // The !! makes the test fail at once when the reply carries no data.
        return reply.data!!
    }

    fun post(path: String, form: String): String {
        // This URL needs the server running; tests that stop it must not read status afterwards.
        val connection = URL("http://127.0.0.1:${AppTestSupport.server.port()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        // getInputStream sends the request, and an error status throws instead of returning a
        // body.
        return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
    }

    /** The text of the latest toast: a plain text toast, or ToastUtils' toast with its own view. */
    fun toast(): String? {
        // A plain text toast is returned directly. Otherwise the toast's own view is searched.
        ShadowToast.getTextOfLatestToast()?.let { return it }
        val view = ShadowToast.getLatestToast()?.view ?: return null
        // The search is depth-first, and the first TextView in child order wins.
        fun find(v: View): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(view)?.text?.toString()
    }

    fun downloaded(url: String): ByteArray = URL(url).openStream().use { it.readBytes() }

    /** The shown view whose text is [text] (buttons without an id). */
    fun viewWithText(root: View, text: String): View? {
        // The search is depth-first in child order and does not check visibility, so callers that
        // need a shown view test isShown.
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> viewWithText(root.getChildAt(i), text)?.let { return it } }
        return null
    }
}

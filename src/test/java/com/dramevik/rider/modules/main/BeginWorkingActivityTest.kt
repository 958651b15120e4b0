/*
 * Drives the go-on-duty screen end to end against the local test server. setUp logs a rider in and
 * posts an off-duty call, so every test starts from a resting rider. Each test launches the screen
 * from its manifest entry, fills the temperature field, and picks a health-code picture through
 * the real image picker, fed by a fake media store. It then submits, and submit returns the toast
 * the screen shows. The rider's duty status is read back from the server to see whether the
 * submission took effect.
 */
package com.dramevik.rider.modules.main

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.register.PhotoSupport
import com.lzy.imagepicker.ui.ImageGridActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class BeginWorkingActivityTest {

    private lateinit var tkey: String
    /**
     * Set by pickHealthCode before the provider is registered, and read by OneImageStore on every
     * query. Robolectric creates the provider itself and cannot hand it the path, so the path
     * travels through this shared field.
     */
    private companion object { var picture = "" }

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        tkey = AppTestSupport.loginAs("13800000001").TKey!!
        // Off duty first (下岗), so going on duty shows on the server.
        PhotoSupport.post("AKFOrderInfoWS.asmx/GetOffWork", "TKey=$tkey")
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /** Nothing in the app opens this screen; it is started by its manifest entry. */
    private fun launch(): BeginWorkingActivity {
        val intent = Intent().setComponent(ComponentName(RuntimeEnvironment.getApplication(), BeginWorkingActivity::class.java.name))
        // Resolving the explicit intent through the package manager gives null if the manifest
        // does not declare the activity, so every launch also checks that entry.
        assertEquals(BeginWorkingActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(BeginWorkingActivity::class.java, intent).setup().get()
    }

    /** The device's image store, listing one picture as MediaStore does. */
    class OneImageStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its URI, filter or order, answers with a single row whose DATA
         * column holds the path in picture, so the picker lists exactly one image.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Taps the health-code picture and picks the device's one image in the picker. */
    private fun BeginWorkingActivity.pickHealthCode() {
        picture = PhotoSupport.picture().absolutePath
        // Registered under the MediaStore authority so the picker's image query lands on
        // OneImageStore rather than on an empty store.
        Robolectric.setupContentProvider(OneImageStore::class.java, MediaStore.AUTHORITY)
        (findViewById<View>(R.id.id_card_front_iv).parent as View).performClick()
        // The screen starts the picker for a result. That pending start is taken here, and the
        // picker is built from its intent so it gets the same options the screen asked for.
        val started = shadowOf(this).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImageGridActivity::class.java, started.intent).setup().get()
        // The grid is the first child of the first child of the picker's content view; this walks
        // the picker's layout as it stands.
        val grid = (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as GridView
        // Clicking position 0 selects the store's only image. The picker's result code and intent
        // are then handed back to the screen as if the picker had returned.
        grid.performItemClick(null, 0, 0)
        shadowOf(this).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun BeginWorkingActivity.submit(): String? {
        // Cleared first so that the toast waited for belongs to this submission and not to an
        // earlier one.
        ShadowToast.reset()
        PhotoSupport.viewWithText(window.decorView, "提交")!!.performClick()
        waitFor { PhotoSupport.toast() != null }
        return PhotoSupport.toast()
    }

    @Test
    fun temperatureAndHealthCodePutTheRiderOnDuty() {
        val screen = launch()
        screen.findViewById<EditText>(R.id.TemperatureTv).setText("36.5")
        screen.pickHealthCode()
        screen.submit()
        // Success shows as the screen finishing with RESULT_OK and the server reporting 在岗.
        assertTrue(waitFor { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("在岗", PhotoSupport.status(tkey).IsWorking)
    }

    @Test
    fun missingInputsAndFeverAreRefused() {
        val screen = launch()
        val temperature = screen.findViewById<EditText>(R.id.TemperatureTv)
        // Each submit adds one refusal: an empty temperature, then a fever reading without a
        // picture, then the same reading with a picture. This shows the checks run in the order
        // temperature presence, picture presence, then temperature value.
        val refusals = mutableListOf(screen.submit())
        temperature.setText("38.2")
        refusals += screen.submit()
        screen.pickHealthCode()
        refusals += screen.submit()
        assertEquals(listOf("请输入体温", "请健康码图片", "体温异常，暂不能上岗"), refusals)
        assertFalse(screen.isFinishing)
        // Nothing reached the server, so the rider stays 休息 as setUp left it.
        assertEquals("休息", PhotoSupport.status(tkey).IsWorking)
    }
}

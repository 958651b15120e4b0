/*
 * Exercises the health-card screen for rider three, who has no card on record. The screen opens
 * directly with a QsStatus extra, read from the server or built by hand, or through the home
 * screen's Mine tab, which starts it with the status it loaded. The full flow picks an expiry
 * date, hands in two photos through PhotoSupport.pick, submits, and checks what the server then
 * holds. The other tests check the order of submit refusals and which states leave the form
 * editable. Each launch idles the main looper briefly, so bindings have been applied before views
 * are read.
 */
package com.dramevik.rider.modules.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.main.entity.QsStatus
import com.google.android.material.tabs.TabLayout
import android.os.Looper
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HealthCardActivityTest {

    /**
     * This token is used to read the rider's status straight from the server.
     */
    private lateinit var tkey: String

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // Rider 3 has not uploaded a health card yet.
        tkey = AppTestSupport.loginAs("13800000003").TKey!!
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /**
     * The default argument is evaluated at each call, so a launch sees the server's status as it
     * is at that moment.
     */
    private fun launch(status: QsStatus = PhotoSupport.status(tkey)): HealthCardActivity =
        Robolectric.buildActivity(HealthCardActivity::class.java, Intent().putExtra("qsStatus", status)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // first frame: bindings applied

    /** The Mine tab's 健康证 row, once the rider's status has loaded, opens this screen. */
    private fun launchFromMineTab(): HealthCardActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(3)!!.select()
        // The click is repeated inside waitFor because the row starts nothing until the status has
        // loaded. The loop ends once an activity start is queued.
        assertTrue(waitFor { home.findViewById<View>(R.id.menu_jkzm).performClick(); shadowOf(home).peekNextStartedActivity() != null })
        // nextStartedActivity takes the queued intent, so the screen is built with the extras the
        // home screen put in it.
        return Robolectric.buildActivity(HealthCardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun HealthCardActivity.endTime() = findViewById<TextView>(R.id.healthCardEndTimeTv)
    /**
     * The photo picker opens from the image's parent frame, not from the image itself.
     */
    private fun HealthCardActivity.frame(id: Int) = findViewById<View>(id).parent as View

    private fun HealthCardActivity.submit(): String? {
        // Toasts are reset first so toast() reports only this submit's message. The waitFor result
        // is not asserted, so a submit that shows no toast returns null.
        ShadowToast.reset()
        PhotoSupport.viewWithText(window.decorView, "提交")!!.performClick()
        waitFor { PhotoSupport.toast() != null }
        return PhotoSupport.toast()
    }

    /** Picks [date] in the expiry date picker and confirms it. */
    private fun HealthCardActivity.chooseDate(date: LocalDate) {
        endTime().performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, hence monthValue - 1.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the date-set callback, so endTime shows the chosen date.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun healthCardIsUploadedAndApproved() {
        val screen = launchFromMineTab()
        val expiry = LocalDate.now().plusYears(1)
        screen.chooseDate(expiry)
        assertEquals(expiry.toString(), screen.endTime().text.toString())
        PhotoSupport.pick(screen, screen.frame(R.id.health_card_front_iv))
        // healthCardZM becomes non-empty only once the front photo has been handled, so the back
        // photo is not picked until then.
        assertTrue(waitFor { !screen.healthCardZM.isNullOrEmpty() })
        PhotoSupport.pick(screen, screen.frame(R.id.health_card_back_iv))
        assertTrue(waitFor { !screen.healthCardBM.isNullOrEmpty() })

        assertEquals("提交成功", screen.submit())
        assertTrue(waitFor { screen.resultOk })
        val held = PhotoSupport.status(tkey)
        // Reading back from the server shows what the submit stored: uploaded, reviewed, with the
        // chosen expiry.
        assertEquals(listOf("已上传", "已审核", expiry.toString()), listOf(held.HealthUploadState, held.HealthCheckState, held.HealthCardEndTime))
        // The stored back-photo URL serves a non-empty body.
        assertTrue(PhotoSupport.downloaded(held.PicHealthCardBM!!).isNotEmpty())
        // Approved: the form is read-only and shows the review state.
        assertFalse(screen.endTime().isEnabled)
        assertEquals("已审核", screen.findViewById<TextView>(R.id.mes).text.toString())
        PhotoSupport.viewWithText(screen.window.decorView, "知道了")!!.performClick()
        // The dismiss button ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun missingDateOrPhotosAreRefused() {
        val screen = launch()
        // The first submit has neither a date nor photos. The refusals come date first, then the
        // front photo, then the back photo.
        val refusals = mutableListOf(screen.submit())
        screen.chooseDate(LocalDate.now().plusMonths(6))
        refusals += screen.submit()
        PhotoSupport.pick(screen, screen.frame(R.id.health_card_front_iv))
        assertTrue(waitFor { !screen.healthCardZM.isNullOrEmpty() })
        refusals += screen.submit()
        assertEquals(listOf("请选择健康证到期日期", "请上传健康证正面照片", "请上传健康证背面照片"), refusals)
        // Refused submits never reach the server, so the upload state stays unchanged.
        assertEquals("未上传", PhotoSupport.status(tkey).HealthUploadState)
    }

    @Test
    fun onlyMissingExpiredOrRejectedCardsCanBeEdited() {
        // Rider one's card is approved with a 2030 expiry, so the form is read-only.
        val approved = launch(PhotoSupport.status(AppTestSupport.loginAs("13800000001").TKey!!))
        assertEquals("2030-12-31", approved.endTime().text.toString())
        assertFalse(approved.endTime().isEnabled)
        // takeIf(isShown) turns a hidden button into null, so this passes whether the button is
        // absent or hidden.
        assertEquals(null, PhotoSupport.viewWithText(approved.window.decorView, "提交")?.takeIf { it.isShown })

        // An expired card stays editable even though its review state reads approved.
        val expired = launch(QsStatus(HealthUploadState = "已过期", HealthCheckState = "已审核", HealthCardEndTime = "2020-01-31"))
        assertTrue(expired.endTime().isEnabled)
        val rejected = launch(QsStatus(HealthUploadState = "已上传", HealthCheckState = "审核未通过"))
        assertTrue(rejected.endTime().isEnabled)
    }
}

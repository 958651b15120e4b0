/*
 * Tests the rider information form for rider five, who has submitted nothing. The form opens
 * directly with a QsStatus extra or by itself from the Mine tab. chooseStation runs the station
 * selector and hands its result back. fill completes every field in the form's check order,
 * including two ID photos delivered through PhotoSupport.pick. The tests cover a submission the
 * server approves, the station list's grouping, index and search, failed or cancelled ID
 * recognition, the picker's crop configuration, the order of refusals, and a rejected versus an
 * approved record.
 */
package com.dramevik.rider.modules.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.com.citySelect.CitySelectorActivity
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.main.entity.QsStatus
import com.google.android.material.tabs.TabLayout
import com.dramevik.rider.widgets.FastIndex.City
import com.baidu.ocr.ui.camera.CameraActivity
import com.dramevik.rider.utils.SelectPicUtils
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterInfoActivityTest {

    /**
     * This token is used to read rider five's status straight from the server.
     */
    private lateinit var tkey: String

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        tkey = AppTestSupport.loginAs("13800000005").TKey!!
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /**
     * The default status is read at each call, so every launch reflects the server at that moment.
     */
    private fun launch(status: QsStatus = PhotoSupport.status(tkey)): RegisterInfoActivity =
        Robolectric.buildActivity(
            RegisterInfoActivity::class.java,
            Intent().putExtra("qsStatus", status)
        ).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // first frame: bindings applied

    /** Rider 5 has filled in nothing: once the Mine tab has read the status, it opens this screen by itself. */
    private fun launchFromMineTab(): RegisterInfoActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(3)!!.select()
        // Unlike the health-card row, no click is needed: loading an empty status makes the Mine
        // tab start this form.
        assertTrue(waitFor { shadowOf(home).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(RegisterInfoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun RegisterInfoActivity.text(id: Int): TextView = findViewById(id)

    /**
     * The photo picker opens from each image's parent frame.
     */
    private fun RegisterInfoActivity.frontFrame() = findViewById<View>(R.id.id_card_front_iv).parent as View
    private fun RegisterInfoActivity.backFrame() = findViewById<View>(R.id.id_card_back_iv).parent as View

    private fun RegisterInfoActivity.submit() {
        // Toasts are reset so a later toast() read belongs to this submit.
        ShadowToast.reset()
        PhotoSupport.viewWithText(window.decorView, "提交")!!.performClick()
    }

    /** Opens the station list from the form, picks [name] there and hands the choice back, as Android would. */
    private fun RegisterInfoActivity.chooseStation(name: String): CitySelectorActivity {
        text(R.id.city_tv).performClick()
        // Taking the queued start-for-result lets receiveResult match the request later.
        val started = shadowOf(this).nextStartedActivityForResult
        val selector = Robolectric.buildActivity(CitySelectorActivity::class.java, started.intent).setup().get()
        val list = selector.findViewById<ListView>(R.id.lvCity)
        assertTrue(waitFor { list.adapter != null })
        // first throws when no row has this station name, failing the test there.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as City).stationName == name }
        shadowOf(list).performItemClick(position)
        assertTrue(selector.isFinishing)
        // The selector's result code and intent are delivered as Android would deliver them to
        // onActivityResult.
        shadowOf(this).receiveResult(started.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        return selector
    }

    private fun RegisterInfoActivity.fill(name: String, idCard: String) {
        (findViewById<EditText>(R.id.DeliveryNameTv)).setText(name)
        text(R.id.GenderTv).performClick()
        // The dialog's item 1 is the second gender option. The server later reports it as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Picking this station is what makes the stored status hold station S002 and its city.
        chooseStation("二七站")
        findViewById<EditText>(R.id.iDCardTv).setText(idCard)
        PhotoSupport.pick(this, frontFrame())
        // PicIDCardZM fills only after the front photo has been handled, so the back photo waits
        // for it.
        assertTrue(waitFor { !PicIDCardZM.isNullOrEmpty() })
        PhotoSupport.pick(this, backFrame())
        assertTrue(waitFor { !PicIDCardBM.isNullOrEmpty() })
        // The agreement box is ticked last, matching the last refusal in the check order.
        findViewById<CheckBox>(R.id.checkBox).isChecked = true
    }

    @Test
    fun submittedInfoIsReviewedAndThenShownReadOnly() {
        val screen = launchFromMineTab()
        // The server accepts this ID number. The rejection test submits one it reports as invalid.
        screen.fill("陈静", "11010519491231002X")
        screen.submit()
        assertTrue(waitFor { PhotoSupport.toast() == "提交成功" })
        // resultOk turns true once the submit reply has been applied.
        assertTrue(waitFor { screen.resultOk })

        val held = PhotoSupport.status(tkey)
        assertEquals(listOf("已上传", "已审核", "陈静", "女", "S002", "郑州市"),
            listOf(held.UploadState, held.CheckState, held.DeliveryName, held.Gender, held.StationID, held.CityName))
        // The pictures the server reviewed are the ones the rider picked.
        assertTrue(PhotoSupport.downloaded(held.PicIDCard1!!).isNotEmpty())

        assertFalse(screen.findViewById<EditText>(R.id.DeliveryNameTv).isEnabled)
        assertEquals(null, PhotoSupport.viewWithText(screen.window.decorView, "提交")?.takeIf { it.isShown })
        assertTrue("审核通过" in visibleTexts(screen.window.decorView))
        // After a successful submit, going back returns RESULT_OK to the caller.
        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun stationsAreGroupedByPinyinAndSearchable() {
        val screen = launch()
        val selector = screen.chooseStation("金水站")
        val list = selector.findViewById<ListView>(R.id.lvCity)
        // 朝阳 (C), 二七 (E), 金水 (J): each initial heads its group.
        assertEquals(listOf("C", "朝阳站", "E", "二七站", "J", "金水站"), visibleTexts(list))
        assertEquals("金水站", screen.text(R.id.city_tv).text.toString())

        screen.text(R.id.city_tv).performClick()
        val again = Robolectric.buildActivity(CitySelectorActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The selector receives the current choice in its intent and shows it at the top.
        assertEquals("当前选择站点：金水站", again.findViewById<TextView>(R.id.selected_city_tv).text.toString())
        // The side index: touching its last letter (J) brings 金水站 to the top of a one-row list.
        val rows = again.findViewById<ListView>(R.id.lvCity)
        assertTrue(waitFor { rows.adapter != null })
        // A list one pixel high shows one row, so firstVisiblePosition tells exactly where the
        // index scrolled.
        rows.layoutParams = rows.layoutParams.apply { height = 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bar = again.findViewById<View>(R.id.sbCity)
        // A touch one pixel above the bar's bottom hits its last letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height - 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Position 2 is the third station row, the one grouped under J.
        assertEquals(2, rows.firstVisiblePosition)

        val search = again.findViewById<EditText>(R.id.search_et)
        search.setText("北京")
        // The search runs on the IME search action, not on each keystroke.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = again.findViewById<ListView>(R.id.lvCity)
        assertTrue(waitFor { found.adapter.count == 1 })
        // The single match keeps its group heading.
        assertEquals(listOf("C", "朝阳站"), visibleTexts(found))
    }

    @Test
    fun unreadableIdPhotoLeavesTheNumberToTheRider() {
        val screen = launch()
        // This button opens a dialog of photo sources: item 0 takes a picture and item 1 picks
        // from the gallery.
        PhotoSupport.viewWithText(screen.window.decorView, "识别")!!.performClick()
        // 相册选择: the recognition service answers with an error, which the screen shows.
        ShadowToast.reset()
        // Here the dialog choice is the open step, so the picked picture is delivered as a gallery
        // result.
        PhotoSupport.pick(screen) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) }
        assertTrue(waitFor { PhotoSupport.toast() == "OCR识别服务不可用" })
        val idCard = screen.findViewById<EditText>(R.id.iDCardTv)
        // Failed recognition leaves the ID field empty and editable for typing.
        assertEquals("", idCard.text.toString())
        assertTrue(idCard.isEnabled)

        // 拍照: the capture screen comes back cancelled and nothing is recognised.
        PhotoSupport.viewWithText(screen.window.decorView, "识别")!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val started = shadowOf(screen).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        ShadowToast.reset()
        // The result has no data. No toast appearing shows that nothing was attempted.
        shadowOf(screen).receiveResult(started.intent, shadowOf(camera).resultCode, null)
        assertTrue(camera.isFinishing)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun galleryShowsPicturesAndCropsOnlyWhenAsked() {
        val screen = launch()
        fun config() = SelectorProviders.getInstance().selectorConfig
        // The ID photos ask for cropping; a plain pick (default flags) does not, and both get an image engine.
        PhotoSupport.pick(screen, screen.frontFrame())
        assertNotNull(config().imageEngine)
        assertNotNull(config().cropFileEngine)
        var picked: LocalMedia? = null
        // selectPic with its default flags delivers the picked LocalMedia, including its
        // compressed path, to the callback.
        PhotoSupport.pick(screen) { SelectPicUtils.selectPic(screen) { picked = it } }
        assertNotNull(config().imageEngine)
        assertNull(config().cropFileEngine)
        assertNotNull(picked?.compressPath)
    }

    @Test
    fun eachMissingFieldIsRefusedInOrder() {
        val screen = launch()
        val name = screen.findViewById<EditText>(R.id.DeliveryNameTv)
        val refusals = mutableListOf<String?>()
        fun attempt() {
            screen.submit()
            // Idling shows the refusal toast before it is read. These refusals arrive without
            // waiting for the server.
            shadowOf(Looper.getMainLooper()).idle()
            refusals += PhotoSupport.toast()
        }
        attempt()
        name.setText("陈静")
        attempt()
        // Gender is set as the view's text, skipping the dialog, since the check reads that text.
        screen.text(R.id.GenderTv).text = "男"
        attempt()
        screen.findViewById<EditText>(R.id.iDCardTv).setText("11010519491231002X")
        attempt()
        PhotoSupport.pick(screen, screen.frontFrame())
        assertTrue(waitFor { !screen.PicIDCardZM.isNullOrEmpty() })
        attempt()
        PhotoSupport.pick(screen, screen.backFrame())
        assertTrue(waitFor { !screen.PicIDCardBM.isNullOrEmpty() })
        attempt()
        assertEquals(listOf("请输入姓名", "请选择性别", "请输入身份证", "请上传身份证正面照片", "请上传身份证背面照片", "请阅读并同意协议"), refusals)
        // None of the refused attempts reached the server.
        assertEquals("未上传", PhotoSupport.status(tkey).UploadState)
    }

    @Test
    fun rejectedInfoStaysEditableApprovedInfoDoesNot() {
        val screen = launch()
        // The server rejects this ID number. The form stays editable and shows the reason.
        screen.fill("陈静", "110105194912310021")
        screen.submit()
        assertTrue(waitFor { screen.resultOk })
        assertEquals("审核未通过", PhotoSupport.status(tkey).CheckState)
        assertTrue(screen.findViewById<EditText>(R.id.iDCardTv).isEnabled)
        assertTrue("审核未通过：身份证号码无效" in visibleTexts(screen.window.decorView))

        // Rider one's record is approved, so its saved values show read-only, with no submit
        // button shown.
        val approved = launch(PhotoSupport.status(AppTestSupport.loginAs("13800000001").TKey!!))
        assertEquals("张伟", approved.findViewById<EditText>(R.id.DeliveryNameTv).text.toString())
        assertEquals("金水站", approved.text(R.id.city_tv).text.toString())
        assertFalse(approved.findViewById<EditText>(R.id.iDCardTv).isEnabled)
        assertEquals(null, PhotoSupport.viewWithText(approved.window.decorView, "提交")?.takeIf { it.isShown })
    }
}

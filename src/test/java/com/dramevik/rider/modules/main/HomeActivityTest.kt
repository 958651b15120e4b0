package com.dramevik.rider.modules.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.OrderTestSupport.asRider
import com.dramevik.rider.modules.order.OrderTestSupport.home
import com.dramevik.rider.modules.order.OrderTestSupport.tab
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN-w411dp-h2400dp")
class HomeActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    /** How far the server thinks rider 1 is from order 1001's store (km), i.e. where it last heard of the rider. */
    private fun distanceToStore() = asRider("13800000001", "AKFOrderInfoWS.asmx/OrderDetail", "Isyscode" to "1001")
        .getAsJsonObject("data").getAsJsonArray("OrderInfo")[0].asJsonObject.get("QSSendJL").asString

    @Test
    fun positionIsUploadedWhileOnDutyOnly() {
        System.setProperty("rider.location", "34.7601,113.6702")
        val home = home("13800000001")
        waitFor { distanceToStore() == "0.00" }

        val mine = tab(home, 3).requireView()
        mine.findViewById<View>(R.id.status_on_btn).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { mine.findViewById<View>(R.id.status_off_btn).isShown }
        System.setProperty("rider.location", "34.7570,113.6650")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        waitFor(500) { false }
        assertEquals("0.00", distanceToStore())
    }
}

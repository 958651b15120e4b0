/*
 * Checks the map navigation screen. It covers how the screen is opened from the task hall, from an
 * order's detail and as a multi-stop plan, and the markers, camera and route drawn on the map. It
 * also covers the hand-over to the Gaode or Baidu navigation apps and how route errors reach the
 * rider. The rider's position comes from the rider.location system property, set in setUp and
 * cleared in tearDown. Every way in goes through routed, which waits until all stops are marked or
 * a toast reports a failure; route, markerLabels and views then read the result.
 */
package com.dramevik.rider.modules.nav

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.next
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.nav.entity.NavPoint
import com.dramevik.rider.modules.nav.entity.PointTypeEnum
import com.dramevik.rider.modules.order.OrderDetailActivity
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.utils.NavDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MapNavActivityTest {
    /**
     * Written into rider.location, so the marker, route and navigation tests can expect it as the
     * first point.
     */
    private val here = LatLng(34.7570, 113.6650)

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // utilcode keeps the first Application it finds; point it at this test's (its dialer and toasts use it).
        System.setProperty("rider.location", "${here.latitude},${here.longitude}")
    }

    @After
    fun tearDown() {
        System.clearProperty("rider.location")
        AppTestSupport.server.stop()
    }

    @Test
    fun taskHallIconShowsTheWalkingRouteToPickupAndDelivery() {
        val nav = fromTaskHall()
        val order = nav.orderList!!.single()
        val send = LatLng(order.SendWD!!.toDouble(), order.SendJD!!.toDouble())
        val get = LatLng(order.GetWD!!.toDouble(), order.GetJD!!.toDouble())
        val map = map(nav)
        assertTrue(map.isMyLocationEnabled)
        assertEquals(6, map.myLocationStyle.myLocationType)
        val box = listOf(here, send, get)
        // The camera should sit at the centre of the box around the rider, pickup and delivery
        // points. That centre is the midpoint of the smallest and largest latitude, and of the
        // smallest and largest longitude.
        val middle = LatLng((box.minOf { it.latitude } + box.maxOf { it.latitude }) / 2, (box.minOf { it.longitude } + box.maxOf { it.longitude }) / 2)
        // Positions are compared by their string forms here and in every later position check.
        assertEquals(middle.toString(), map.cameraPosition.target.toString())
        assertEquals(listOf(here, send, get).map { it.toString() }, map.mapScreenMarkers.map { it.position.toString() })
        // The rider's own marker has an empty label; the pickup and delivery markers get 取 and 送.
        assertEquals(listOf("", "取", "送"), map.mapScreenMarkers.map { it.view.findViewById<TextView>(R.id.mark_icon_tv).text.toString() })
        assertEquals(listOf(here, send, get).map { it.toString() }, route(map))
        assertEquals(
            listOf("取货信息", order.BillCodeInfo, order.SendAddress + order.SendAddressMemo, "${order.SendPerson} ${order.SendTel}", "联系取货人", "导航"),
            visibleTexts(nav.findViewById(R.id.position_info_ll))
        )
    }

    @Test
    fun detailIconsShowBothPointsBeforeArrivalAndOnlyTheDeliveryAfter() {
        val rider = AppTestSupport.loginAs("13800000002")
        var nav = fromDetail("1101", R.drawable.ic_send_p)
        assertEquals(listOf("", "取", "送"), markerLabels(map(nav)))

        // Moves the order on by a direct POST to the server, then reopens the map from the detail,
        // this time through the other icon.
        post("AKFOrderInfoWS.asmx/OrderAppoint", "TKey=${rider.TKey}&OrderID=1101&SFStateCode=7030")
        nav = fromDetail("1101", R.drawable.ic_get_p)
        // After that the pickup point is no longer marked: only the rider and the delivery remain,
        // and the card shows delivery information.
        assertEquals(listOf("", "送"), markerLabels(map(nav)))
        assertEquals(listOf("送货信息", "PT23000011 花篮"), visibleTexts(nav.findViewById(R.id.position_info_ll)).take(2))
    }

    @Test
    fun navigationHandsOverToTheAmapAppOrAsksToInstallIt() {
        val nav = fromTaskHall()
        val target = nav.targetPosition!!
        navButton(nav).performClick()
        // With no Gaode app installed, the tap only toasts and starts nothing.
        assertTrue(toastSays("请下载并安装高德地图"))
        assertNull(shadowOf(nav).nextStartedActivity)

        // Installing a package under the Gaode app's name is enough for the next tap to build and
        // start its intent.
        shadowOf(nav.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        navButton(nav).performClick()
        val intent = shadowOf(nav).nextStartedActivity
        assertEquals("com.autonavi.minimap", intent.`package`)
        val uri = intent.data!!
        assertEquals("amapuri", uri.scheme)
        // The start is the rider's own position, named 我的位置; the destination is the screen's
        // current target.
        assertEquals(listOf("我的位置", "${here.latitude}", "${here.longitude}"), listOf("sname", "slat", "slon").map { uri.getQueryParameter(it) })
        assertEquals(
            listOf(target.addressName, "${target.point.latitude}", "${target.point.longitude}"),
            listOf("dname", "dlat", "dlon").map { uri.getQueryParameter(it) }
        )
    }

    @Test
    fun contactCallsTheSelectedPoint() {
        val nav = fromTaskHall()
        val order = nav.orderList!!.single()
        val markers = map(nav).mapScreenMarkers
        // Marker 2 is the delivery point; tapping it makes it the selected target.
        markers[2].view.performClick()
        markers[0].view.performClick() // the rider's own position is no target
        assertEquals(listOf("送货信息", "联系收货人"), listOf(R.id.card_title_tv, R.id.contact_btn).map { nav.findViewById<TextView>(it).text.toString() })
        nav.findViewById<View>(R.id.contact_btn).performClick()
        // The dial intent is started from the application, so it is read from the application's
        // shadow rather than the activity's.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${order.GetTel}", dial.data.toString())
    }

    @Test
    fun plannedRouteVisitsTheStopsInPlanOrder() {
        AppTestSupport.loginAs("13800000002")
        val nav = plannedRoute()
        val order = nav.navPoints[1].orderEntity!!
        // In plan mode each label carries the stop's number: the pickup first, then its delivery.
        assertEquals(listOf("", "取1", "送2"), markerLabels(map(nav)))
        // The route should run from the rider to the order's sender point, then to its receiver
        // point, in that order.
        val stops = listOf(here, LatLng(order.SendWD!!.toDouble(), order.SendJD!!.toDouble()), LatLng(order.GetWD!!.toDouble(), order.GetJD!!.toDouble()))
        assertEquals(stops.map { it.toString() }, route(map(nav)))
        assertEquals(listOf("取货信息", "PT23000011 花篮"), visibleTexts(nav.findViewById(R.id.position_info_ll)).take(2))
    }

    @Test
    fun routeErrorsAreToldToTheRider() {
        // Nothing to deliver: only the rider's own position.
        AppTestSupport.loginAs("13800000001")
        var nav = plannedRoute()
        assertTrue(toastSays("未查到待配送订单信息"))
        assertEquals(View.GONE, nav.findViewById<View>(R.id.position_info_ll).visibility)

        // Too far for a walking route: the leg is refused, the stops are still marked.
        System.setProperty("rider.location", "39.9210,116.4430")
        AppTestSupport.loginAs("13800000002")
        nav = plannedRoute()
        assertTrue(toastSays("超出配送距离"))
        assertEquals(listOf("", "取1", "送2"), markerLabels(map(nav)))
        // No route is drawn past the refused leg.
        assertEquals(emptyList<String>(), route(map(nav)))
    }

    @Test
    fun planningAgainDropsTheAnswersOfTheEarlierRun() {
        val points = listOf(here, LatLng(34.7601, 113.6702), LatLng(34.7466, 113.6253))
            .map { NavPoint(point = LatLonPoint(it.latitude, it.longitude), pointType = PointTypeEnum.送货点) }
        var finished = 0
        val planning = RoutMulPointPlanning(RuntimeEnvironment.getApplication(), null)
        planning.routPlanResultListener = { finished++ }
        planning.planning(points)
        // The second run starts before the first run's answers are delivered. Idling the main
        // looper afterwards delivers everything queued, and only one finished run may be reported.
        planning.planning(points) // before the first run's answers arrive
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, finished)
    }

    @Test
    fun baiduNavigationGetsBaiduCoordinates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavDialog.openBaiDuNavi(activity, 0.0, 0.0, "", here.latitude, here.longitude, "终点")
        val destination = shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("destination")!!
        // Baidu's system lies about 0.006° north and 0.0065° east of Gaode's.
        val (lat, lon) = destination.removePrefix("latlng:").substringBefore("|").split(",").map { it.toDouble() }
        // By the offsets above, 34.7570 becomes about 34.7630 and 113.6650 about 113.6715. The
        // expected values differ from a pure shift by well under a thousandth of a degree and are
        // pinned within 1e-5.
        assertEquals(34.76308, lat, 1e-5)
        assertEquals(113.67146, lon, 1e-5)
    }

    private fun fromTaskHall(): MapNavActivity {
        AppTestSupport.loginAs("13800000001")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A lambda, so that every call looks up whichever fragment is visible at that moment, and
        // its list, which may not exist yet.
        val list = { home.supportFragmentManager.fragments.first { it.isVisible }.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue(waitFor { (list()?.childCount ?: 0) > 0 })
        return routed {
            // Taps the navigation icon of the first order in the list; next returns the activity
            // the home screen started.
            list()!!.getChildAt(0).findViewById<View>(R.id.nav_end_iv).performClick()
            next(home)!!
        }
    }

    private fun fromDetail(orderId: String, icon: Int): MapNavActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra(OrderDetailActivity.ORDER_ID_KEY, orderId)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        assertTrue(waitFor { detail.order != null })
        return routed {
            // The icon is found among clickable ImageViews anywhere in the detail's window, by the
            // drawable resource it was created from.
            views(detail.window.decorView).first { it is ImageView && shadowOf(it.drawable).createdFromResId == icon && it.hasOnClickListeners() }.performClick()
            next(detail)!!
        }
    }

    private fun plannedRoute(): MapNavActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapNavActivity::class.java)
            .putExtra(MapNavActivity.KEY_MODEL_SHOW, MapNavActivity.MODEL_MUL_POINT)
        return routed { Robolectric.buildActivity(MapNavActivity::class.java, intent).setup().get() }
    }

    /** Opens the map and waits until the route planning has put the stops' markers on it or told of an error. */
    private fun routed(open: () -> MapNavActivity): MapNavActivity {
        ShadowToast.reset()
        val nav = open()
        // && binds tighter than ||, so the wait ends either when every nav point has its marker or
        // when some toast has appeared. Failed planning therefore also returns.
        assertTrue(waitFor { nav.navPoints.isNotEmpty() && map(nav).mapScreenMarkers.size == nav.navPoints.size || ShadowToast.getLatestToast() != null })
        return nav
    }

    private fun map(nav: MapNavActivity): AMap = nav.findViewById<MapView>(R.id.map_view).map

    private fun markerLabels(map: AMap) = map.mapScreenMarkers.map { it.view.findViewById<TextView>(R.id.mark_icon_tv).text.toString() }

    /** The points the drawn route passes, in order. */
    private fun route(map: AMap): List<String> =
        map.polylines.flatMap { it.points }.map { it.toString() }.fold(listOf()) { acc, p -> if (acc.lastOrNull() == p) acc else acc + p }

    private fun navButton(nav: MapNavActivity) =
        views(nav.findViewById(R.id.position_info_ll)).first { it is Button && it.text == "导航" }

    /**
     * Depth-first, with each parent before its children, and v itself first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Some toasts carry a custom view instead of text; their message TextView is read when the
     * toast has no text of its own.
     */
    private fun toastSays(text: String) = waitFor {
        val toast = ShadowToast.getLatestToast()
        (ShadowToast.getTextOfLatestToast() ?: toast?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()) == text
    }

    private fun post(path: String, form: String) {
        // A raw form POST to the local test server that bypasses the app. The reply must contain
        // code 0.
        val connection = URL("http://127.0.0.1:${AppTestSupport.server.port()}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        assertTrue(connection.inputStream.use { String(it.readBytes()) }.contains("\"code\":0"))
    }
}

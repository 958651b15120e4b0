/*
 * Shows a map centred on the rider and the order stops the rider should visit, draws a route
 * through them, and lets the rider start external navigation or call the contact at a chosen stop.
 * The flow runs from initData, which reads the intent extras, to convertNavPoints, which waits for
 * a location fix. It then fills navPoints either from the orders in the intent (two-point mode) or
 * from a network plan (multi-point mode), and only after that shows the info card and plans the
 * route. navPoints always holds the rider at index 0. targetPosition starts as index 1 and is
 * replaced by marker taps; the card, navigation and dial actions all read it.
 */
package com.dramevik.rider.modules.nav

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.nav.entity.NavPoint
import com.dramevik.rider.modules.nav.entity.OrderPlan
import com.dramevik.rider.modules.nav.entity.PointTypeEnum
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.SFActionStateEnum
import com.dramevik.rider.utils.LocationUtil
import com.dramevik.rider.utils.NavDialog
import com.dramevik.rider.utils.strToDouble
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class MapNavActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * Intent extra keys and their values. Any KEY_MODEL_SHOW value other than MODEL_TWO_POINT
     * takes the multi-point path in convertNavPoints.
     */
    companion object {
        //订单信息
        const val ORDER_INFO_KEY = "order_info_key"
        //模式
        const val KEY_MODEL_SHOW = "MODEL_SHOW"
        //两点模式
        const val MODEL_TWO_POINT = "mode_two_point"
        //多点模式
        const val MODEL_MUL_POINT = "mode_mul_point"

        //位置类型(起点或终点)
        const val KEY_POSITION_TYPE = "key_position_type"
        //起点位置类型
        const val POSITION_TYPE_START = "position_type_start"
        //终点位置类型
        const val POSITION_TYPE_END = "position_type_end"
    }

    /**
     * Stays null until initView takes the map from the MapView. Every use goes through ?., so the
     * marker listener and route drawing do nothing while it is null.
     */
    var aMap: AMap? = null
    //订单信息
    var orderList: List<OrderEntity>? = null
    //所有点的位置信息（订单点位、骑手的位置）
    var navPoints: MutableList<NavPoint> = mutableListOf()
    //模式,默认两点模式,另外一种模式是多点模式
    var model = MODEL_TWO_POINT
    @Deprecated("")
    var positionType = POSITION_TYPE_START
    //目标点
    var targetPosition: NavPoint? = null

    private val mRouteSearch = RouteSearch(this)

    /**
     * The MapView must receive onCreate with the saved state before its map is read. The same view
     * later gets onResume, onPause and onDestroy from the matching activity callbacks.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("导航")
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState);
        // Keeps an AMap already assigned instead of fetching it again.
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map_view).map;
        }
        //开启定位小蓝点
        aMap?.isMyLocationEnabled = true;
        val myLocationStyle = MyLocationStyle()
        //定位蓝点展示模式
        myLocationStyle.myLocationType(6)
        aMap?.myLocationStyle = myLocationStyle

    }

    override fun initData() {
        super.initData()
        val intent: Intent = intent
        if (intent.hasExtra(ORDER_INFO_KEY)) {
            // When this extra is absent, orderList stays null and orderDataConvert adds no order
            // points, so only the rider point remains.
            orderList = intent.getSerializableExtra(ORDER_INFO_KEY) as List<OrderEntity>
        }

        if (intent.hasExtra(KEY_MODEL_SHOW)) {
            // A null string in the extra falls back to two-point mode.
            model = intent.getStringExtra(KEY_MODEL_SHOW) ?: MODEL_TWO_POINT
        }

        if (intent.hasExtra(KEY_POSITION_TYPE)) {
            positionType = intent.getStringExtra(KEY_POSITION_TYPE) ?: POSITION_TYPE_START
        }

        //订单数据转化
        convertNavPoints()
    }

    override fun setListener() {
        super.setListener()
        // A tap on the rider's own marker, or on a marker with no attached object, leaves
        // targetPosition unchanged. Returning true tells AMap the click has been handled.
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                val obj = marker.getObject()
                if (obj != null) {

                    // Assumes every marker object is a NavPoint; any other object type would throw
                    // ClassCastException here.
                    if ((obj as NavPoint).pointType != PointTypeEnum.骑手位置) {
                        targetPosition = obj
                        showTargetPositionInfo()
                    }
                }
                return true
            }

        })
    }

    /**
     * 获取当前位置并转化导航点
     */
    private fun convertNavPoints() {
        // The callback runs asynchronously and builds a fresh list on each call, so repeated fixes
        // do not pile up points. The rider point goes in first because showOrderInfo uses index 1
        // as the default target and goNavClick uses index 0 as the start.
        LocationUtil.getLocation {
            navPoints = ArrayList<NavPoint>()
            val riderPoint = NavPoint(
                "我的位置",
                point = LatLonPoint(it.latitude, it.longitude),
                pointType = PointTypeEnum.骑手位置
            )
            navPoints.add(riderPoint)

            // The order matters: points are converted before the card is shown and the route
            // planned, since both read navPoints.
            if (model == MODEL_TWO_POINT) {
                orderDataConvert()
                //显示订单信息
                showOrderInfo()
                pathPlanning()
            } else {
                // In multi-point mode, showing the card and planning the route wait until the plan
                // response arrives.
                requestOrderPlanData()
            }

        }

    }

    /**
     * 请求指派单计划点数据
     */
    private fun requestOrderPlanData() {
        // The form body is sent empty, with no parameters added.
        val bodyBuilder = FormBody.Builder()
        http {
            setUrl("https://203.0.113.10:803/AKFOrderInfoWS.asmx/MyTaskOrderPlan")
            setParameterBody(bodyBuilder)
            setSuccess {
                // The response is parsed as a RequestBean wrapper and only its data list is kept.
                // A null data list leaves just the rider point, so showOrderInfo then hides the
                // card.
                val orderPlanDatas = Gson().fromJson<RequestBean<List<OrderPlan>>>(
                    it,
                    object : TypeToken<RequestBean<List<OrderPlan>>>() {}.type
                ).data

                orderPlanDataConvert(orderPlanDatas)

                showOrderInfo()
                pathPlanning()
            }
        }
    }

    /**
     * 指派单计划点数据转化
     */
    private fun orderPlanDataConvert(orderPlanDatas: List<OrderPlan>?) {
        // A null list adds nothing and navPoints keeps only the rider point.
        if (orderPlanDatas != null) {
            for (data in orderPlanDatas) {
                // A plan whose PlanType equals "取" becomes a 取货点 built from the Send fields; every
                // other plan becomes a 送货点 built from the Get fields. WD is passed as latitude and
                // JD as longitude, and a missing value becomes 0.0.
                if ("取" == data.PlanType) {
                    val item = NavPoint(
                        data.SendAddressName,
                        data.SendAddress,
                        data.SendAddressMemo,
                        data.SendPerson,
                        data.SendTel,
                        data,
                        LatLonPoint(
                            data.WD?.toDouble() ?: 0.0,
                            data.JD ?: 0.0
                        ),
                        PointTypeEnum.取货点
                    )
                    navPoints.add(item)
                } else {
                    val item = NavPoint(
                        data.GetAddressName,
                        data.GetAddress,
                        data.GetAddressMemo,
                        data.GetPerson,
                        data.GetTel,
                        data,
                        LatLonPoint(
                            data.WD?.toDouble() ?: 0.0,
                            data.JD ?: 0.0
                        ),
                        PointTypeEnum.送货点
                    )
                    navPoints.add(item)
                }
            }
        }

    }

    /**
     * 订单数据转化
     */
    private fun orderDataConvert() {
        // Orders in 待接单 or 已指派 add both a pickup and a delivery point, pickup first. Orders in
        // 骑士已到店, 骑士已取餐 or 骑士离店开始配送 add only the delivery point, and any other state adds nothing.
        // Example: one 已指派 order A and one 骑士已取餐 order B give [rider, A pickup, A delivery, B
        // delivery], and the default target is A pickup.
        orderList?.let {
            for (orderEntity in it) {
                if (SFActionStateEnum.待接单.equalsStr(orderEntity.SFActionState) || SFActionStateEnum.已指派.equalsStr(
                        orderEntity.SFActionState
                    )
                ) {
                    // Coordinates arrive as strings and are converted by strToDouble, with the WD
                    // field as latitude and JD as longitude.
                    val sendPoint = NavPoint(
                        orderEntity.SendAddressName,
                        orderEntity.SendAddress,
                        orderEntity.SendAddressMemo,
                        orderEntity.SendPerson,
                        orderEntity.SendTel,
                        orderEntity,
                        LatLonPoint(
                            strToDouble(orderEntity.SendWD),
                            strToDouble(orderEntity.SendJD)
                        ),
                        PointTypeEnum.取货点
                    )
                    val getPoint = NavPoint(
                        orderEntity.GetAddressName,
                        orderEntity.GetAddress,
                        orderEntity.GetAddressMemo,
                        orderEntity.GetPerson,
                        orderEntity.GetTel,
                        orderEntity,
                        LatLonPoint(
                            strToDouble(orderEntity.GetWD),
                            strToDouble(orderEntity.GetJD)
                        ),
                        PointTypeEnum.送货点
                    )
                    // 待接单、已指派 添加取餐点、送餐点
                    navPoints.add(sendPoint)
                    navPoints.add(getPoint)

                } else if (SFActionStateEnum.骑士已到店.equalsStr(orderEntity.SFActionState)
                    || SFActionStateEnum.骑士已取餐.equalsStr(orderEntity.SFActionState)
                    || SFActionStateEnum.骑士离店开始配送.equalsStr(orderEntity.SFActionState)
                ) {
                    // 骑士已到店、骑士已取餐、骑士离店开始配送 添加 送货点
                    val getPoint = NavPoint(
                        orderEntity.GetAddressName,
                        orderEntity.GetAddress,
                        orderEntity.GetAddressMemo,
                        orderEntity.GetPerson,
                        orderEntity.GetTel,
                        orderEntity,
                        LatLonPoint(
                            strToDouble(orderEntity.GetWD),
                            strToDouble(orderEntity.GetJD)
                        ),
                        PointTypeEnum.送货点
                    )
                    navPoints.add(getPoint)

                }
            }

        }

    }

    /**
     * 显示订单信息
     */
    private fun showOrderInfo() {
        // With fewer than two points there is no order stop besides the rider. The card is hidden
        // and targetPosition keeps its previous value.
        if (navPoints.isNullOrEmpty() || navPoints.size < 2) {
            findViewById<LinearLayout>(R.id.position_info_ll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.position_info_ll).visibility = View.VISIBLE
            // Defaults the target to the first stop after the rider.
            targetPosition = navPoints[1]
            showTargetPositionInfo()
        }
    }

    /**
     * 显示目标位置信息
     */
    @SuppressLint("SetTextI18n")
    private fun showTargetPositionInfo() {
        // With no target nothing changes. A 送货点 target shows delivery wording, and every other
        // type shows pickup wording.
        targetPosition?.let {
            if (it.pointType == PointTypeEnum.送货点) {
                findViewById<TextView>(R.id.card_title_tv).setText("送货信息")
                findViewById<Button>(R.id.contact_btn).setText("联系收货人")
            } else {
                findViewById<TextView>(R.id.card_title_tv).setText("取货信息")
                findViewById<Button>(R.id.contact_btn).setText("联系取货人")
            }
            findViewById<TextView>(R.id.bill_code_tv).setText(it.orderEntity?.BillCodeInfo)
            findViewById<TextView>(R.id.address_tv).setText(it.address + it.addressMemo)
            // Person and phone are shown on one line, separated by a space.
            findViewById<TextView>(R.id.contact_tv).setText("${it.person} ${it.tel}")
        }
    }

    override fun loadData() {
        super.loadData()
    }

    /**
     * 路径规划
     */
    private fun pathPlanning() {
        // A new planner is built on each call. Its result listener is set before planning starts
        // so the callback that dismisses the loading dialog cannot be missed.
        val planning = RoutMulPointPlanning(this, aMap)
        showLoadingDialog("路线规划中...")
        planning.routPlanResultListener = {
            dismissLoadingDialog()
        }
        planning.planning(navPoints)
    }

    fun routPlan() {
        mRouteSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

            }

            override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {

            }

            override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
            }

            override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
            }

        })

    }

    override fun layoutId() = R.layout.activity_map_nav

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    /**
     * Tapping navigate first checks that the AMap app is installed and shows a toast otherwise. It
     * needs at least one stop besides the rider, routes from the rider point at index 0 to
     * targetPosition, and does nothing when there is no target.
     */
    fun goNavClick(view: View) {
        if (!NavDialog.isGdMapInstalled(this)) {
            ToastUtils.showLong("请下载并安装高德地图")
            return
        }
        if (navPoints.isNullOrEmpty() || navPoints.size < 2) {
            return
        }
        val startPoint = navPoints[0]
        targetPosition?.let {
            NavDialog.openGaoDeNavi(
                this,
                startPoint.point.getLatitude(),
                startPoint.point.getLongitude(),
                startPoint.addressName,
                it.point.getLatitude(),
                it.point.getLongitude(),
                it.addressName
            )
        }
    }

    /**
     * Opens the dialer with the target's phone number; nothing happens when there is no target or
     * its tel is null.
     */
    fun contactClick(view: View) {
        targetPosition?.let {
            it.tel?.let { tel -> PhoneUtils.dial(tel) }
        }
    }

}

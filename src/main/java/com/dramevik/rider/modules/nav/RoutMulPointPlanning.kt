/*
 * Plans a walking route through an ordered list of points by asking for one leg at a time, then
 * draws all legs as a single line and puts a custom marker on every point. planning() checks that
 * there are at least two points, records the first and last as start and end, and swaps in a new
 * RouteSearch. It then resets the shared state and calls startPlanning(). startPlanning either
 * requests the leg from pointIndex to pointIndex+1 or, once pointIndex reaches the last index,
 * draws and notifies the listener. onWalkRouteSearched appends the leg's steps, moves pointIndex
 * forward and calls startPlanning again, so navPoints, walSteps and pointIndex change together
 * during a run.
 */
package com.dramevik.rider.modules.nav

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkPath
import com.amap.api.services.route.WalkRouteResult
import com.amap.api.services.route.WalkStep
import com.blankj.utilcode.util.ToastUtils
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.modules.nav.entity.NavPoint
import com.dramevik.rider.modules.nav.entity.OrderPlan
import com.dramevik.rider.modules.nav.entity.PointTypeEnum
import com.dramevik.rider.modules.nav.entity.RoutePlanResult
import com.dramevik.rider.utils.AMapUtil
import com.dramevik.rider.utils.overlay.WalkRouteOverlay

import zenbemex.ext.util.getLayoutInflater

/**
 * 多点路线规划
 **/
class RoutMulPointPlanning(val context: Context, val aMap: AMap?) :
    RouteSearch.OnRouteSearchListener {

    /**
     * Index of the start of the next leg. With 4 points the legs are 0→1, 1→2 and 2→3, and drawing
     * happens once the index reaches 3.
     */
    var pointIndex = 0// 点索引
    var routPlanResultListener: ((RoutePlanResult?) -> Unit)? = null
    private var mRouteSearch: RouteSearch = RouteSearch(context)
    /**
     * The caller's list is copied in by planning, so later changes to that list do not alter a run
     * in progress.
     */
    var navPoints = mutableListOf<NavPoint>()

    /**
     * Set only by planning, and read when the route is drawn, so startPlanning has to run after
     * planning has set them.
     */
    lateinit var startPoint :NavPoint
    lateinit var endPoint :NavPoint
    /**
     * Steps of all finished legs joined in leg order; it is emptied on any failure, so a failed
     * run draws no line.
     */
    var walSteps = mutableListOf<WalkStep>()
    init {
        mRouteSearch.setRouteSearchListener(this)
    }

    fun planning(navPoints: List<NavPoint>) {
        // With fewer than two points there is no leg to search. The listener gets null, nothing is
        // drawn, and the state of an earlier run is left untouched.
        if (navPoints.size<2) {
            ToastUtils.showLong("未查到待配送订单信息")
            onPathPlanFinish(null)
            return
        }
        startPoint = navPoints[0]
        endPoint = navPoints[navPoints.size-1]
        // Resets all state so steps from an earlier run are not mixed into this one. A fresh search
        // object drops the answers still pending for an earlier run.
        mRouteSearch.setRouteSearchListener(null)
        mRouteSearch = RouteSearch(context)
        mRouteSearch.setRouteSearchListener(this)
        this.navPoints.clear()
        this.walSteps.clear()
        this.pointIndex = 0
        this.navPoints.addAll(navPoints)
        startPlanning()
    }

    fun startPlanning() {
        // With 3 points the last index is 2, which is reached after two successful callbacks.
        if (pointIndex==this.navPoints.size-1){
            aMap?.clear()
            if (aMap != null) {
                // A WalkPath is built from the joined steps so that the single-path overlay can
                // draw the whole route through all legs.
                val walkPath =  WalkPath()
                walkPath.setSteps(walSteps)
                val walkRouteOverlay = WalkRouteOverlay(
                    context, aMap, walkPath,
                    startPoint.point,
                    endPoint.point
                )
                // Start and end marks are hidden because every point, including the first and
                // last, gets its own marker below.
                walkRouteOverlay.setShowStartEndMark(false)
                walkRouteOverlay.removeFromMap()
                walkRouteOverlay.addToMap()
                walkRouteOverlay.zoomToSpan(100,100,100,500)
            }
            navPoints.forEach {
                // Each marker is drawn from a view inflated from mark_icon; its background and
                // label come from the point's type.
                val view = getLayoutInflater(context)?.inflate(R.layout.mark_icon, null)
                val tvName = view?.findViewById<TextView>(R.id.mark_info_tv)
                val mGpsIcon = view?.findViewById<TextView>(R.id.mark_icon_tv)
                mGpsIcon?.background  = ContextCompat.getDrawable(context,it.pointType.icon)
                val orderEntity = it.orderEntity
                if (orderEntity is OrderPlan){
                    // On OrderPlan points other than the rider's position, the plan number is
                    // added after the type text.
                    if (it.pointType != PointTypeEnum.骑手位置) mGpsIcon?.text = it.pointType.iconText + orderEntity.PlanNO
                    else mGpsIcon?.text = it.pointType.iconText
                }else {
                    mGpsIcon?.text = it.pointType.iconText
                }
                // Only delivery points show the info line taken from their order; all other points
                // hide it.
                if (it.pointType ==PointTypeEnum.送货点) {
                    tvName?.text = orderEntity?.getSyTimeInfo()
                    tvName?.visibility = View.VISIBLE
                }else {
                    tvName?.visibility = View.GONE
                }
                val markerOptions = MarkerOptions().position(AMapUtil.convertToLatLng(it.point)).icon(
                    BitmapDescriptorFactory.fromView(view)
                )
                val marker = aMap?.addMarker(markerOptions)
                // The marker carries its NavPoint, so the point can be reached from the marker
                // later.
                marker?.`object`= it
            }
            // The listener gets null here even after every leg succeeded; no distance or duration
            // is summed across the legs.
            onPathPlanFinish(null)
            return
        }

        // The local endPoint hides the field, and the field keeps the last point for drawing.
        val fromPoint = navPoints[pointIndex].point
        val endPoint = navPoints[pointIndex+1].point

        val fromAndTo = RouteSearch.FromAndTo(
            fromPoint,
            endPoint
        )
        // 步行路径规划
        val query = RouteSearch.WalkRouteQuery(fromAndTo)
        // The answer comes back to onWalkRouteSearched on this object, which then asks for the
        // following leg.
        mRouteSearch.calculateWalkRouteAsyn(query)//异步路径规划步行模式查询
    }


    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        // The index advances before the error check. A failed leg ends the planning: no route is
        // drawn, the points are still marked, and the listener is told once.
        pointIndex++
        if (errorCode == 1000 ) {
            if (result?.paths != null ) {
                if (result.paths.size > 0) {
                    val walkPath = result.paths[0]?:return
                    // Only the first path of each leg adds steps.
                    walSteps.addAll(walkPath.steps)

                } else {
                    walSteps.clear()
                    // Jumping pointIndex to the last index is what sends the startPlanning call
                    // below into its drawing branch.
                    pointIndex = navPoints.size - 1
                    showToast("对不起，没有搜索到相关数据！")
                }
            } else {
                walSteps.clear()
                pointIndex = navPoints.size - 1
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            walSteps.clear()
            pointIndex = navPoints.size - 1
            if (errorCode == 3003) {
                // Code 3003 gets its own message; any other code is shown with its number in front
                // of the failure text.
                showToast("超出配送距离")
            }else showToast("$errorCode:路线规划失败")
        }
        // Each next leg is requested only from this callback, and after a failure this draws the
        // points. Searches therefore run one at a time, which keeps walSteps in leg order.
        startPlanning()
    }

    /**
     * 路线规划结束
     */
    fun onPathPlanFinish(routePlanResult:RoutePlanResult?){
        routPlanResultListener?.invoke(routePlanResult)
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
    }
}

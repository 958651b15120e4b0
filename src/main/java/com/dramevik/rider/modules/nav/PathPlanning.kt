/*
 * Plans a single walking route between two points with the AMap route search and shows it on the
 * map. planning() sends an asynchronous walk query and places start and end markers right away.
 * The answer arrives in onWalkRouteSearched, which clears the map, reports the first path's
 * distance and duration through onPathPlanFinish, and draws that path as an overlay. Every failure
 * reports null and shows a toast. The drive, bus and ride callbacks do nothing.
 */
package com.dramevik.rider.modules.nav

import android.content.Context

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.modules.nav.entity.RoutePlanResult
import com.dramevik.rider.utils.AMapUtil
import com.dramevik.rider.utils.overlay.WalkRouteOverlay

class PathPlanning(val context: Context, val aMap: AMap?) :
    RouteSearch.OnRouteSearchListener {

    /**
     * Receives a RoutePlanResult built from the first path's distance and duration on success, and
     * null on every failure; if it is unset, results are dropped.
     */
    var routPlanResultListener: ((RoutePlanResult?) -> Unit)? = null
    /**
     * One search object is reused for every call, and init registers this instance so its answers
     * come back to onWalkRouteSearched.
     */
    private var mRouteSearch: RouteSearch= RouteSearch(context)

    init {
        mRouteSearch.setRouteSearchListener(this)
    }

    /**
     * The markers go up while the search is still running, so they show before any route does.
     */
    fun planning(startPoint: LatLonPoint , endPoint :LatLonPoint){
        val fromAndTo = RouteSearch.FromAndTo(
            startPoint,
            endPoint
        )
        // 步行路径规划
        val query = RouteSearch.WalkRouteQuery(fromAndTo)
        mRouteSearch.calculateWalkRouteAsyn(query)//异步路径规划步行模式查询
        aMap?.addMarker(
            MarkerOptions().position(AMapUtil.convertToLatLng(startPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_send_p)
            )
        )
        aMap?.addMarker(
            MarkerOptions().position(AMapUtil.convertToLatLng(endPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_get_p)
            )
        )
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        // Clearing happens before the error check, so a failed search also leaves an empty map,
        // and the markers placed by planning are removed as well.
        aMap?.clear()
        if (errorCode == 1000) {
            if (result?.paths != null) {
                if (result.paths.size > 0) {
                    // Only the first returned path is reported and drawn; any others are ignored.
                    val walkPath = result.paths[0]?:return
                    // The listener is told before drawing, so it still gets the result when aMap
                    // is null.
                    onPathPlanFinish(RoutePlanResult(walkPath.distance,walkPath.duration))

                    if (aMap!=null){
                        val walkRouteOverlay = WalkRouteOverlay(
                            context, aMap, walkPath,
                            result.startPos,
                            result.targetPos
                        )
                        walkRouteOverlay.removeFromMap()
                        walkRouteOverlay.addToMap()
                        walkRouteOverlay.zoomToSpan()
                    }
                } else {
                    onPathPlanFinish(null)
                    showToast("对不起，没有搜索到相关数据！")
                }
            } else {
                onPathPlanFinish(null)
                showToast("对不起，没有搜索到相关数据！")
            }
        } else {
            onPathPlanFinish(null)
            // Code 3003 gets its own message; any other code is shown with its number in front of
            // the failure text.
            if (errorCode == 3003) {
                showToast("超出距离")
            }else showToast("$errorCode:路线规划失败")
        }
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

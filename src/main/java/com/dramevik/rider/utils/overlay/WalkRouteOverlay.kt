/*
 * Draws a walking route on an AMap. Each step polyline is drawn solid, and dotted connectors join
 * the given start point to the first step and the last step to the end point. Optional start and
 * end markers can be added too. Every polyline and marker added is kept in a list, so
 * removeFromMap removes exactly those objects. zoomToSpan fits the camera around the start, the
 * end and every step point. Step points are recomputed from walkPath on each call, so drawing and
 * zooming use the same data.
 */
package com.dramevik.rider.utils.overlay

import android.content.Context
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath
import com.dramevik.rider.R
import com.dramevik.rider.utils.AMapUtil

/**
 * 步行路线图层：把 WalkPath 每一段的折线和起终点标记画到地图上。
 */
class WalkRouteOverlay(
    private val context: Context,
    private val aMap: AMap,
    private val walkPath: WalkPath,
    start: LatLonPoint,
    end: LatLonPoint
) {
    private val startPoint: LatLng = AMapUtil.convertToLatLng(start)
    private val endPoint: LatLng = AMapUtil.convertToLatLng(end)
    private val markers = mutableListOf<Marker>()
    private val polylines = mutableListOf<Polyline>()
    /**
     * Read only inside addToMap, so setShowStartEndMark must be called before addToMap to take
     * effect.
     */
    private var showStartEndMark = true

    companion object {
        private const val ROUTE_WIDTH = 18f
        private const val ZOOM_PADDING = 100
    }

    fun setShowStartEndMark(show: Boolean) {
        showStartEndMark = show
    }

    /**
     * 画出路线：起点接到第一段，各段折线，最后一段接到终点
     */
    fun addToMap() {
        val color = ContextCompat.getColor(context, R.color.t_color_them)
        val stepPoints = stepPoints()
        // Dotted connector from startPoint to the first point of the first non-empty step. It is
        // skipped when the path has no points at all.
        stepPoints.firstOrNull()?.firstOrNull()?.let {
            addLine(listOf(startPoint, it), color, true)
        }
        stepPoints.forEach {
            // A one-point step cannot form a line and is skipped, but its point still joins a
            // connector if it is the first or last point.
            if (it.size > 1) addLine(it, color, false)
        }
        stepPoints.lastOrNull()?.lastOrNull()?.let {
            addLine(listOf(it, endPoint), color, true)
        }
        if (showStartEndMark) {
            aMap.addMarker(
                MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_send_p))
            )?.let { markers.add(it) }
            aMap.addMarker(
                MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_get_p))
            )?.let { markers.add(it) }
        }
    }

    /**
     * 去掉本图层加到地图上的线和标记
     */
    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
        polylines.forEach { it.remove() }
        polylines.clear()
    }

    /**
     * 移动镜头，让整条路线都在屏幕内
     */
    fun zoomToSpan() {
        // ZOOM_PADDING is the pixel margin that newLatLngBounds keeps around the route on every
        // side.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds(), ZOOM_PADDING))
    }

    /**
     * 同上，四边留出给定的像素
     */
    fun zoomToSpan(left: Int, right: Int, top: Int, bottom: Int) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds(), left, right, top, bottom))
    }

    /**
     * Drops null steps, null points and steps left empty, so every inner list returned has at
     * least one point.
     */
    private fun stepPoints(): List<List<LatLng>> =
        walkPath.steps.orEmpty().mapNotNull { step ->
            step?.polyline?.mapNotNull { point -> point?.let { AMapUtil.convertToLatLng(it) } }
        }.filter { it.isNotEmpty() }

    private fun addLine(points: List<LatLng>, color: Int, dotted: Boolean) {
        val polyline = aMap.addPolyline(
            PolylineOptions().addAll(points).color(color).width(ROUTE_WIDTH).setDottedLine(dotted)
        )
        // Only polylines that were actually added are tracked for removal.
        if (polyline != null) polylines.add(polyline)
    }

    private fun bounds(): LatLngBounds {
        val builder = LatLngBounds.builder()
        // Start and end are always included, so the bounds are valid even for a path without
        // steps.
        builder.include(startPoint)
        builder.include(endPoint)
        stepPoints().forEach { points -> points.forEach { builder.include(it) } }
        return builder.build()
    }
}

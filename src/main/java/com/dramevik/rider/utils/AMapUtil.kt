/*
 * Converts a search-SDK LatLonPoint into a map-SDK LatLng by copying latitude and longitude
 * unchanged.
 */
package com.dramevik.rider.utils

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

object AMapUtil {

    /**
     * 搜索 SDK 的坐标转成地图 SDK 的坐标
     */
    fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
        return LatLng(latLonPoint.latitude, latLonPoint.longitude)
    }
}

/*
 * Wraps an AMap location client. getLocation destroys the current client, builds a new one from
 * the stored context, sets high accuracy, the transport purpose, location caching and a 5-second
 * HTTP timeout, then starts it and hands each location to the callback. stopLocation and onDestroy
 * act on whichever client is current. The client built from AppContext is used only until the
 * first getLocation.
 */
package com.dramevik.rider.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.dramevik.rider.AppContext

/**
 * 定位工具类
 */
class LocationTransUtil(var context: Context) {

    /**
     * Built at construction so that stopLocation and onDestroy have a client even before
     * getLocation runs.
     */
    var mLocationClient = AMapLocationClient(AppContext.context)

    fun getLocation(success: (AMapLocation) -> Unit) {
        try {
            // Each call releases the previous client, then builds a fresh one from the given context.
            mLocationClient.onDestroy()
            mLocationClient = AMapLocationClient(context)

            //设置定位回调
            mLocationClient.setLocationListener { aMapLocation -> success(aMapLocation) }

            //声明AMapLocationClientOption对象
            val mLocationOption = AMapLocationClientOption()
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // The timeout is in milliseconds.
            mLocationOption.setHttpTimeOut(5000)
            // 开启定位缓存
            mLocationOption.setLocationCacheEnable(true)
            //设置定位场景为出行
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)

            //定位参数
            mLocationClient.setLocationOption(mLocationOption)
            // Any exception during setup or start is caught, and then the success callback is
            // never called.
            mLocationClient.startLocation()
        } catch (e: Exception) {
        }

    }


    fun stopLocation() {
        mLocationClient.stopLocation()
    }

    fun onDestroy() {
        mLocationClient.onDestroy()
    }


}

/*
 * Fetches a single high-accuracy location fix through the AMap location client and hands it to a
 * caller's lambda. getLocation builds a new client each call, attaches a listener that forwards
 * each delivered location to success, and then starts it. stopLocation and onDestroy act on
 * whichever client was created last, so they affect the most recent getLocation call.
 */
package com.dramevik.rider.utils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dramevik.rider.AppContext

object LocationUtil {
    var mLocationClient: AMapLocationClient
    init {
        mLocationClient = AMapLocationClient(AppContext.context);
    }

    /**
     * 获取一次定位
     */
    fun getLocation(success: (location: AMapLocation) -> Unit) {
        // Any exception thrown while building, configuring or starting the client is caught and
        // ignored, and success is then never called.
        try {
            // This replaces the client built in init, so later stop or destroy calls reach only
            // this new client.
            mLocationClient =  AMapLocationClient(AppContext.context);
            //设置定位监听
            mLocationClient!!.setLocationListener(object: AMapLocationListener {
                override fun onLocationChanged(location: AMapLocation) {
                    success(location);
                }
            })
            val option =  AMapLocationClientOption()
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度
            // With once-location set, the listener fires once for each startLocation.
            option.isOnceLocation = true //设置单次定位

            option.httpTimeOut = 8000 //设置网络请求超时时间
            //关闭缓存机制
            option.isLocationCacheEnable = false

            //给定位客户端对象设置定位参数
            mLocationClient!!.setLocationOption(option)
            //启动定位
            mLocationClient!!.startLocation()
        } catch (e: Exception) {
        }
    }

    fun stopLocation(){
        mLocationClient.stopLocation()
    }

    fun onDestroy(){
        mLocationClient.onDestroy()
    }
}

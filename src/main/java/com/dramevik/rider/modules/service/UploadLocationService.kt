/*
 * Posts the device's longitude and latitude as form fields to a server on a repeating timer while
 * bound. onCreate builds a TimeTaskUtil with an interval of 8000 and uploadLocation as its task.
 * The timer starts only when a bound client calls start() through LocationBinder. It halts on
 * stop() or onDestroy. Each tick does nothing when no user info is stored.
 */
package com.dramevik.rider.modules.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.dramevik.rider.com.http.http
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.LocationUtil
import com.dramevik.rider.utils.TimeTaskUtil
import okhttp3.FormBody

class UploadLocationService : Service() {
    private val LOG_TAG = "UploadLocationService"
    private lateinit var timeTaskUtil: TimeTaskUtil

    /**
     * Hands bound clients the running service instance, so they can call start and stop on it
     * directly.
     */
    inner class LocationBinder() : Binder() {
        fun getService(): UploadLocationService {
            return this@UploadLocationService
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return LocationBinder()
    }

    override fun onCreate() {
        super.onCreate()
        timeTaskUtil = TimeTaskUtil()
        timeTaskUtil.logTag = LOG_TAG
        timeTaskUtil.setInterval(8000)
        timeTaskUtil.addTask {
            uploadLocation()
        }
    }

    private fun uploadLocation() {
        if(DataUtils.getUserInfo() == null) return
        LocationUtil.getLocation {
            // Either coordinate being exactly 0.0 skips this tick. For example, longitude 0.0 with
            // latitude 30.5 sends nothing.
            if(it.longitude!=0.0&&it.latitude!=0.0){
                val builder = FormBody.Builder()
                builder.add("JD",it.longitude.toString())
                builder.add("WD",it.latitude.toString())
                http {
                    url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/UpdateQSPath"
                    showFailToast = false
                    parameterBody = builder
                    // The server response is not used
                    success = {

                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer here too, so its task is not left running after the service is torn
        // down.
        timeTaskUtil.stop()
    }
    fun start(){
        Log.i(LOG_TAG,"位置上传开启")
        timeTaskUtil.start()
    }
    fun stop(){
        timeTaskUtil.stop()
    }
}

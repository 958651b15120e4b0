/*
 * Reads the device model and the app's version code. The version code reads BaseApp.context, so
 * BaseApp.init must have run first.
 */
package com.peltenor.baseutil.common

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.peltenor.baseutil.BaseApp

object DeviceUtils {
    /**
     * Build.MODEL can be null, so this gives an empty string in that case.
     */
    fun getDeviceModel(): String = Build.MODEL ?: ""

    fun getVersionCode(): Int {
        val context = BaseApp.context
        return PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    }
}

/*
 * Checks a remote version file and, when it reports a newer version code than the installed app,
 * shows a non-cancelable dialog whose confirm button leads to opening the package address in an
 * external viewer. checkAppVersion parses the response into AppVersion and stores updateUrl,
 * confirm calls installApp, and installApp either opens the address at once or requests
 * permissions first. The hosting activity must forward its onRequestPermissionsResult here so the
 * request finishes by calling requestUpdate.
 */
package com.dramevik.rider.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.DeviceUtils
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.entity.AppVersion

/**
 * <pre>
 *     desc  : 升级工具
 * </pre>
 */
class UpdateUtil(private val context:AppCompatActivity) {
    companion object {
        /**
         * Request code that links the permission request in installApp to the matching branch in
         * onRequestPermissionsResult.
         */
        const val UPDATE_PERSION_CODE = 123
    }

    /**
     * Empty until a successful checkAppVersion response sets it, so requestUpdate before that
     * parses an empty Uri.
     */
    private var updateUrl = ""

    fun requestUpdate() {
        val uri = Uri.parse(updateUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 检查APP版本号
     */
    fun checkAppVersion(isShowMsg:Boolean = true) {
        http {
            url = "https://203.0.113.10:803/app/appVersion.txt"
            responseEncode = "utf-8"
            method = "GET"
            // A null versionCode counts as 0. For example, a remote 5 against an installed 4 shows
            // the dialog, while an equal code takes the toast branch.
            success = {
                val type = object : TypeToken<AppVersion>() {}.type
                val appVersion = Gson().fromJson<AppVersion>(it, type)
                updateUrl = "https://203.0.113.10:803/app/rider.apk"
                if (appVersion.versionCode?:0 > DeviceUtils.getVersionCode()) {
                    val dialog = DialogUtils.showDialog(context, R.layout.dialog_updata_app_layout)
                    dialog.findViewById<TextView>(R.id.title_tv).text=appVersion?.title
                    dialog.findViewById<TextView>(R.id.content_tv).text=appVersion?.content
                    dialog.findViewById<TextView>(R.id.cancel).text = "取消"
                    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
                        ActivityUtils.finishAllActivities()
                        dialog.dismiss()
                    }
                    // With cancelling disabled, back presses cannot close the dialog, so it closes
                    // only through its two buttons.
                    dialog.setCancelable(false)
                    dialog.findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
                        // Disabling the button first keeps repeated taps from calling installApp
                        // twice.
                        dialog.findViewById<TextView>(R.id.confirm_tv).isEnabled=false
                        installApp()
                        dialog.dismiss()
                    }
                } else {
                    // Callers pass false for silent checks so that an up-to-date result shows
                    // nothing.
                    if (isShowMsg) {
                        showToast("已经是最新版本，无需升级")
                    }
                }
            }
            // A null failure message falls back to the generic error text.
            fail = {
                if (isShowMsg) {
                    showToast(it ?: "请求错误")
                }
            }
        }
    }

    // 验证安装包权限问题
    fun installApp() {
        val permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Below M there are no runtime permissions, so execution drops to the direct requestUpdate
        // at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有默认安装程序
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and above, if unknown-source installs are already allowed, the address
                // opens without any prompt.
                if (context.packageManager.canRequestPackageInstalls()) {
                    // 已经有 直接安装
                    requestUpdate()
                    return
                }
            }
            // 解决安装包权限问题
            context.requestPermissions(
                permissions.toTypedArray(), UPDATE_PERSION_CODE
            )
            // Returning here leaves requestUpdate to onRequestPermissionsResult.
            return
        }
        requestUpdate()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // The grant results are not inspected, so any reply carrying this code opens the
            // update address.
            UPDATE_PERSION_CODE -> requestUpdate()
        }
    }
}

/*
 * Shows the location-permission and push states and lets the user change them. onResume refreshes
 * both labels every time the screen appears. That means returning from the system app-details
 * page, opened for location, reflects whatever the user granted there. Tapping the push row
 * toggles JPush and updates its label at once, using the same two texts onResume writes.
 */
package com.dramevik.rider.modules.setting

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.PermissionUtils
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R

class PermissionActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_permission
    }

    override fun onWidgetsClick(v: View) {
        when (v) {
            // Rows are matched by comparing the clicked view with the views looked up again here.
            // These are the same instances registered in setListeners.
            findViewById<LinearLayout>(R.id.open_location_ll) -> {
                ///打开位置权限
                PermissionUtils.launchAppDetailsSettings()
            }
            findViewById<LinearLayout>(R.id.open_msg_ll) -> {
                // The label shows the state after the toggle. Stopped push is resumed and labelled
                // on, and running push is stopped and labelled off.
                if (JPushInterface.isPushStopped(this)) {
                    findViewById<TextView>(R.id.push_status_tv).text = "已开启"
                    JPushInterface.resumePush(this)
                } else {
                    findViewById<TextView>(R.id.push_status_tv).text = "已关闭"
                    JPushInterface.stopPush(this)
                }
            }
        }
    }

    override fun initWidgets() {
        setTitleBarText("权限设置")
    }

    override fun setListeners() {
        click(
            findViewById<LinearLayout>(R.id.open_location_ll),
            findViewById<LinearLayout>(R.id.open_msg_ll)
        )
    }

    override fun onResume() {
        super.onResume()
        // Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant shows as not authorised.
        if (PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            findViewById<TextView>(R.id.loc_perm_status_tv).text = "已开启"
        } else {
            findViewById<TextView>(R.id.loc_perm_status_tv).text = "未授权"
        }

        if (JPushInterface.isPushStopped(this)) {
            findViewById<TextView>(R.id.push_status_tv).text = "已关闭"
        } else {
            findViewById<TextView>(R.id.push_status_tv).text = "已开启"
        }
    }
}

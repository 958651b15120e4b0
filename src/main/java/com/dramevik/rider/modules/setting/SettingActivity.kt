/*
 * Hosts the settings menu. Most rows open a further screen, the update row runs a version check,
 * and the exit row logs out after confirmation. The update helper is created on click and kept in
 * a field so that permission results delivered to the activity can be passed on to it. Logging out
 * clears stored user info, finishes every open activity and then opens LoginActivity.
 */
package com.dramevik.rider.modules.setting

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.dramevik.rider.R
import com.dramevik.rider.TestActivity
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.UpdateUtil
import com.dramevik.rider.utils.showConfirmDialog
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel

class SettingActivity : BaseVmActivity<BaseViewModel>() {
    private lateinit var updateUtil: UpdateUtil

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("系统设置")
        val versionTv = findViewById<TextView>(R.id.version_tv)
        // The label comes from a literal rather than from the installed package's version.
        versionTv.text = "v1.1.5(20)"
        val testll=findViewById<LinearLayout>(R.id.test_ll);
        testll.visibility=View.GONE
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.menu_safety_ll).setOnClickListener {
            startActivity(Intent(this, SafetyActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.menu_permission_ll).setOnClickListener {
            startActivity(Intent(this, PermissionActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.menu_about_ll).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.menu_update_ll).setOnClickListener {
            // Each tap replaces the field with a new UpdateUtil, so later permission results reach
            // the most recent check.
            updateUtil = UpdateUtil(this)
            updateUtil.checkAppVersion()
        }
        findViewById<LinearLayout>(R.id.menu_exit_ll).setOnClickListener {
            exit()
        }
    }

    private fun exit() {
        val dlBuilder = AlertDialog.Builder(this)
        dlBuilder.setMessage("确定退出?")
        showConfirmDialog(dlBuilder) {
            DataUtils.clearUserInfo()
            // All activities, this one included, are finished before LoginActivity is started, so
            // the login screen is not closed along with them.
            ActivityUtils.finishAllActivities()
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * 接收权限申请结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // UpdateUtil receives every permission result so it can act on the permission it requested
        // during the version check.
        updateUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun goTestPage(view: View) {
        startActivity(Intent(this@SettingActivity,TestActivity::class.java))
    }

    override fun layoutId(): Int = R.layout.activity_setting
}

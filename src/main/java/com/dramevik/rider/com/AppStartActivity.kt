/*
 * Launch screen that gates startup on the user agreement and then routes to login or home.
 * initData asks UserAgreementUtil for the agreement result. A false result finishes the activity,
 * and a true one calls start. start exits early for a relaunch into an existing task. Otherwise it
 * initialises crash reporting and JPush, then runs AppDataIniter. In that callback it picks
 * LoginActivity when DataUtils.userInfo is null, or HomeActivity otherwise.
 */
package com.dramevik.rider.com

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import com.dramevik.rider.R
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.UserAgreementUtil
import com.dramevik.rider.utils.initer.AppDataIniter
import com.tencent.bugly.crashreport.CrashReport

import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel

class AppStartActivity:BaseVmActivity<BaseViewModel>() {
    override fun layoutId(): Int {
        return R.layout.activity_app_start
    }
    override fun initData() {
        UserAgreementUtil.showUserAgreement(this) {
            if (it) {
                start()
            } else {
                finish()
            }
        }
    }
    fun start() {
        val intent = getIntent();

        // This flag is set when the app is relaunched while its task already exists; finishing
        // returns the user to the screen already there instead of repeating startup.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return
        }
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Routing runs inside this callback, so userInfo is read only when AppDataIniter invokes
        // it.
        AppDataIniter(this).start {
            if (DataUtils.userInfo == null) {
                startActivity(
                    Intent(
                        this,
                        LoginActivity::class.java
                    )
                )
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
            }
            // Finishing removes the launch screen from the back stack, so Back from login or home
            // does not return here.
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun createObserver() {

    }

    override fun setListener() {
    }

    override fun useTitleBar(): Boolean {
        return  false
    }
}

/*
 * Account and security hub: routes to the password and phone-change flows and handles account
 * deletion. onResume shows the stored account each time the screen appears, so a number changed in
 * the phone flow is visible on return. Deletion goes through destroyAccount, then a confirmation
 * dialog, then requestDestroyAccount. Only the success callback clears local user data, closes
 * every activity and opens LoginActivity.
 */
package com.dramevik.rider.modules.setting

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.showConfirmDialog

import okhttp3.FormBody

class SafetyActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_safety
    }

    override fun onWidgetsClick(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.menu_change_pwd_ll) -> {
                // Password change starts with SetPwdCheckOldPhoneActivity, not ChangePwdActivity.
                startActivity(Intent(this, SetPwdCheckOldPhoneActivity::class.java))
            }

            findViewById<LinearLayout>(R.id.menu_change_phone_ll) -> {
                startActivity(Intent(this, CheckOldPhoneActivity::class.java))
            }

            findViewById<LinearLayout>(R.id.menu_destroy_account_ll) -> {
                destroyAccount()
            }
        }
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onResume() {
        super.onResume()
        val user = DataUtils.userInfo
        // With no user, the phone label keeps whatever text it already had.
        if (null != user) {
            findViewById<TextView>(R.id.phone_tv).text = user.Account
        }
    }

    override fun initWidgets() {
        setTitleBarText("账户与安全")
    }

    override fun setListeners() {
        click(
            findViewById<LinearLayout>(R.id.menu_change_pwd_ll),
            findViewById<LinearLayout>(R.id.menu_change_phone_ll),
            findViewById<LinearLayout>(R.id.menu_destroy_account_ll),
        )
    }

    private fun destroyAccount() {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage("确定注销该账号")
        // The request is sent only from the callback passed to showConfirmDialog, so dismissing
        // the dialog sends nothing.
        showConfirmDialog(alertDialog) {
            requestDestroyAccount()
        }
    }

    private fun requestDestroyAccount() {
        val body = FormBody.Builder()
        // Memo is always sent empty.
        body.add("Memo", "")
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/OffPerson")
            setParameterBody(body)
            setSuccess {
                // User info is cleared first, so the new login screen starts with no stored user.
                // startActivity is called after finishAllActivities; Android still allows a
                // finishing activity to start another, so LoginActivity ends up as the remaining
                // screen.
                DataUtils.clearUserInfo()
                ActivityUtils.finishAllActivities()
                startActivity(Intent(this@SafetyActivity, LoginActivity::class.java))
            }
        }
    }
}

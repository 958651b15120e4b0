/*
 * Lets the user set a new login password. The Set button calls onSetPwdClick, which reads both
 * input fields and stops with a toast on a bad length, a mismatch or a weak composition. Only when
 * every check passes does it post the new password as the form field newpwd through the http
 * helper. The screen closes only from the success callback.
 */
package com.dramevik.rider.modules.setting

import android.view.View
import android.widget.EditText

import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.common.showToast
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http

import okhttp3.FormBody

class ChangePwdActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_set_pwd
    }

    override fun onWidgetsClick(v: View) {

    }

    override fun setListeners() {

    }

    override fun initWidgets() {
        setTitleBarText("修改登录密码")
    }

    override fun initData() {
        super.initData()
    }

    /**
     * The View parameter is unused, and setListeners does not register this method, so the click
     * comes from outside this class.
     */
    fun onSetPwdClick(view: View) {
        val pwd = findViewById<EditText>(R.id.pwd_tv).text.toString()
        val pwd2 = findViewById<EditText>(R.id.pwd_tv2).text.toString()

        // The range is inclusive and counts UTF-16 chars. "abc123" (6) passes, and a 21-char input
        // is rejected.
        if (pwd.length < 6 || pwd.length > 20) {
            showToast("密码长度6-20位")
            return

        }
        if (pwd != pwd2) {
            showToast("两次密码输入不一致")
            return
        }
        // The password must contain at least two of: digits, lowercase, uppercase letters
        var pwdLevel = 0
        if (pwd.matches(Regex(".*[0-9]{1,}.*"))) {
            pwdLevel++
        }
        if (pwd.matches(Regex(".*[a-z]{1,}.*"))) {
            pwdLevel++
        }
        if (pwd.matches(Regex(".*[A-Z]{1,}.*"))) {
            pwdLevel++
        }

        if (pwdLevel < 2) {
            showToast("密码格式不正确")
            return
        }

        // Only the new password is sent. pwd2 serves only as a typing check.
        val body = FormBody.Builder()
        body.add("newpwd", pwd)
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/ChangePwd")
            setParameterBody(body)
            setSuccess {
                finish()
            }

        }
    }
}

/*
 * Validates a new password typed twice and posts it as "newpwd" to the change-password endpoint. A
 * successful response sets RESULT_OK and closes the screen.
 */
package com.dramevik.rider.modules.setpwd

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class SetPwdActivity : BaseVmActivity<BaseViewModel>() {
    override fun layoutId(): Int {
        return R.layout.activity_set_pwd
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("设置密码")
    }

    override fun createObserver() {

    }

    override fun setListener() {

    }

    override fun initData() {

    }


    fun onSetPwdClick(view: View) {
        val pwd = findViewById<EditText>(R.id.pwd_tv)
        val newPwd = pwd.text.toString()
        val pwd2 = findViewById<EditText>(R.id.pwd_tv2)
        val newPwd2 = pwd2.text.toString()
        // Length is checked before the two fields are compared. The accepted range is 6 to 20
        // characters inclusive. A matching pair of 5 characters still gets the length toast.
        if(newPwd.length < 6||newPwd.length > 20){
            showToast("密码长度6-20位")
            return
        }
        if(newPwd != newPwd2){
            showToast("两次密码输入不一致")
            return
        }

        val builder = FormBody.Builder()
        builder.add("newpwd",newPwd)
        http {
            url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/ChangePwd"
            parameterBody =builder
            // RESULT_OK is set only inside this success callback, so the caller sees OK only after
            // the server call succeeds.
            success = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}

/*
 * Lets a signed-in user replace their phone number. A verification code is requested through
 * SendMsgCode with the type "Change". The number and code are then submitted together to the
 * server. On success the stored user's Account is overwritten with the new number and the screen
 * closes.
 */
package com.dramevik.rider.modules.setting

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.common.showToast
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.SendMsgCode
import okhttp3.FormBody

class BindNewPhoneActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_bind_new_phone
    }

    override fun initWidgets() {
        setTitleBarText("修改登录密码")
    }

    /**
     * One SendMsgCode instance serves the send-button binding, the code request and the counter
     * shutdown in onDestroy.
     */
    private var sendCoder = SendMsgCode()


    override fun onWidgetsClick(v: View) {
    }

    override fun setListeners() {
        sendCoder.bindSendBtn(findViewById<Button>(R.id.getCodeBtn))
    }

    fun sendSecurityCode(view: View) {
        val mobilePhoneTv = findViewById<EditText>(R.id.phone_tv)
        val phone = mobilePhoneTv.text.toString()
        // The callback moves focus to the code field, so the user can type the code they were just
        // sent.
        sendCoder.getCheckCode(phone, "Change") {
            findViewById<EditText>(R.id.code_tv).requestFocus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the sendCoder counter so it does not run on after this screen is destroyed.
        sendCoder.stopCounter()
    }

    fun onNextStepClick(view: View) {
        checkPhone()
    }

    private fun checkPhone() {
        val mobilePhoneNumberTv = findViewById<EditText>(R.id.phone_tv)
        val phone = mobilePhoneNumberTv.text.toString()
        val securityCodeTv = findViewById<EditText>(R.id.code_tv)
        val code = securityCodeTv.text.toString()
        // Only exact emptiness is rejected. A number or code made of spaces passes on to the
        // server.
        if (phone == "") {
            showToast("手机号不能为空")
            return
        }
        if (code == "") {
            showToast("验证码不能为空")
            return
        }
        val builder = FormBody.Builder()
        builder.add("Tel", phone)
        builder.add("Code", code)
        http {
            url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/NewTelChangeCheck"
            parameterBody = builder
            success = {
                showToast("更换成功")
                val user = DataUtils.getUserInfo()
                if (user != null) {
                    // Keeps the locally saved account in step with the new number. If no user is
                    // stored, nothing is saved, but the screen still finishes.
                    user.Account = phone
                    DataUtils.saveUserInfo(user)
                }
                finish()
            }
        }
    }
}

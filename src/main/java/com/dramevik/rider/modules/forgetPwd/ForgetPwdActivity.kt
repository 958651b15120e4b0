/*
 * Runs the forgotten-password step: the user asks for a code through SendMsgCode, then types it
 * in, and "next" posts the phone and code as form fields to a server check. A successful reply
 * supplies a bill ID and key. These are saved with the phone as the current UserInfo before
 * SetPwdActivity is opened for a result. A RESULT_OK from that screen closes this one too. The
 * single SendMsgCode is bound to the send button in initView and its counter is stopped in
 * onDestroy.
 */
package com.dramevik.rider.modules.forgetPwd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.SendMsgCode
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import okhttp3.FormBody

class ForgetPwdActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * One instance serves the whole screen life: bound in initView, used in sendSecurityCode,
     * stopped in onDestroy.
     */
    private val sendCoder = SendMsgCode()

    companion object {
        // Links the SetPwdActivity launch in checkCode to the matching branch in onActivityResult.
        private const val REQUEST_CODE_SET_PWD = 1001
    }

    override fun layoutId() = R.layout.activity_forget_pwd

    override fun setListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("忘记密码")
        sendCoder.bindSendBtn(getCodeBtn)
    }

    override fun createObserver() {
    }

    override fun initData() {
    }

    fun sendSecurityCode(view: View) {
        val phone: String = phone_tv.text.toString()
        // The phone text goes out as typed, with the "RePwd" type; only checkCode tests for empty
        // input.
        sendCoder.getCheckCode(phone, "RePwd", null)
    }

    fun onNextStepClick(view: View) {
        checkCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        sendCoder.stopCounter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, leaves this screen open so the user can try
        // again.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SET_PWD -> {
                    finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * 检查验证码
     */
    private fun checkCode() {
        val phone: String = phone_tv.text.toString()
        val code: String = code_tv.text.toString()
        // An empty field stops before any request, but whitespace-only text counts as filled.
        if (phone == "") {
            showToast("手机号不能为空")
            return
        }
        if (code == "") {
            showToast("验证码不能为空")
            return
        }

        // Tel and Code are the form keys the check endpoint receives.
        val params = FormBody.Builder()
        params.add("Tel", phone)
        params.add("Code", code)
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/ReChangeCheck")
            setParameterBody(params)
            setSuccess {
                val typeToken = object : TypeToken<RequestBean<UserInfo>>() {}
                // Only billID and tKey are read from the parsed reply; its other contents are not
                // checked here.
                val bean = Gson().fromJson(it, typeToken.type) as RequestBean<UserInfo>

                val billId = bean.billID
                val key = bean.tKey
                // A partial user is built from the phone, billId and key, with every other field
                // null and the number 0.0, then saved before the next screen starts.
                val user = UserInfo(phone, null, null, null, null, billId, null, null, key, null, 0.0)
                DataUtils.saveUserInfo(user)
                val intent = Intent(this@ForgetPwdActivity, SetPwdActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SET_PWD)
            }
        }

    }

}

/*
 * Registers a rider account with a phone number and a texted verification code. getCheckCode posts
 * the phone number and, on success, starts a 30-second countdown that disables the code button.
 * register posts the phone number and code, then stores the returned person ID and key through
 * DataUtils. It then uploads the push registration ID and opens SetPwdActivity for a result. When
 * that screen returns RESULT_OK, every open activity is finished and HomeActivity starts fresh.
 */
package com.dramevik.rider.modules.register

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.login.entity.CheckCodeRes
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class RegisterActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * Inner class so its callbacks can reach the activity's views. Each tick rewrites the code
     * button label with the whole seconds left and keeps the button disabled.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 29 500 ms left is shown as 29.
            val seconds: Long = millisUntilFinished / 1000;
            findViewById<Button>(R.id.getCodeBtn).text = seconds.toString() + " 秒重新获取"
            findViewById<Button>(R.id.getCodeBtn).isEnabled = false
        }

        /**
         * Re-enables the button so that a new code can be requested.
         */
        override fun onFinish() {
            findViewById<Button>(R.id.getCodeBtn).isEnabled = true;
            findViewById<Button>(R.id.getCodeBtn).text = "重新获取"
        }
    }

    /**
     * Ticks once a second for 30 seconds. Every successful code request reuses this one instance.
     */
    val time: TimeCount = TimeCount(30000, 1000)
    /**
     * Passed when SetPwdActivity is launched for a result.
     */
    val requestCode = 1001

    override fun layoutId(): Int {
        return R.layout.activity_register
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("注册账号")
    }

    /**
     * Both click handlers take a View so they match the click-handler signature; the View is not
     * used.
     */
    fun sendSecurityCode(view: View) {
        getCheckCode()
    }

    fun onNextStepClick(view: View) {
        register()
    }

    /**
     * Cancelling stops pending ticks from touching the views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        time.cancel()
    }

    /**
     * 获取验证码
     */
    private fun getCheckCode() {
        val phone = findViewById<EditText>(R.id.phone_tv).text.toString()
        val code = findViewById<EditText>(R.id.code_tv).text.toString()
        // An empty phone number returns before any request is sent.
        if (phone == "") {
            showToast("手机号不能为空")
            return
        }
        val formBody = FormBody.Builder()
        formBody.add("Tel", phone)
        formBody.add("Types", "Reg")
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/CheckCode")
            setParameterBody(formBody)
            setSuccess {
                val gson = Gson()
                val type =
                    object : TypeToken<RequestBean<CheckCodeRes>>() {}.type
                val requestBean: RequestBean<CheckCodeRes> =
                    gson.fromJson(it, type)
                // The countdown starts only after a successful response, so a failed request
                // leaves the button enabled for another try.
                time.start()
                findViewById<EditText>(R.id.code_tv).requestFocus()
            }
        }
    }

    /**
     * 注册
     */
    private fun register() {
        val phone = findViewById<EditText>(R.id.phone_tv).text.toString()
        val code = findViewById<EditText>(R.id.code_tv).text.toString()
        // Both fields must be non-empty, but whitespace-only input passes these checks.
        if (phone == "") {
            showToast("手机号不能为空")
            return
        }
        if (code == "") {
            showToast("验证码不能为空")
            return
        }
        val formBody = FormBody.Builder()
        formBody.add("Account", phone)
        formBody.add("Code", code)
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/Register")
            setParameterBody(formBody)
            setSuccess {
                val gson = Gson()
                val type =
                    object : TypeToken<RequestBean<*>>() {}.type
                val requestBean: RequestBean<*> =
                    gson.fromJson(it, type)
                // The saved session combines the phone number as entered with the billID and tKey
                // fields of the response.
                val info = UserInfo(
                    Account = phone,
                    PersonID = requestBean.billID,
                    TKey = requestBean.tKey
                )
                DataUtils.saveUserInfo(info)
                // The push ID upload is started without waiting for its reply, and SetPwdActivity
                // opens whatever that upload returns.
                submitRegistrationId()
                startActivityForResult(
                    Intent(this@RegisterActivity, SetPwdActivity::class.java),
                    requestCode
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            // Clearing the back stack first means pressing back in HomeActivity cannot return to
            // registration.
            ActivityUtils.finishAllActivities()
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }
    /**
     * 上传极光推送ID
     */
    private fun submitRegistrationId() {
        // Reads this device's JPush registration ID and posts it as JGPushID. No success handler
        // is set, so the reply is ignored.
        val registrationID = JPushInterface.getRegistrationID(this)
        val formBody = FormBody.Builder()
        formBody.add("JGPushID", registrationID)
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/JGPushPersonID")
            setParameterBody(formBody)
        }
    }

}

/*
 * Signs a user in either with an SMS verification code or with a password, using one LoginParam
 * instance that is shared with the layout through data binding. Tab selection sets tabIndex (0 for
 * code, 1 for password), and loginClick reads it to choose which request to send. Both login paths
 * post a form, parse a RequestBean<LogInResult> with Gson and hand it to onLoginSuccess.
 * onLoginSuccess saves the user info, submits the JPush registration ID and opens HomeActivity.
 * Requesting a code starts a 30-second countdown on the resend button, and registration is
 * launched for a result so that a successful registration also closes this screen.
 */
package com.dramevik.rider.modules.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.DeviceUtils
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityLoginBinding
import com.dramevik.rider.modules.forgetPwd.ForgetPwdActivity
import com.dramevik.rider.modules.login.entity.CheckCodeRes
import com.dramevik.rider.modules.login.entity.LogInResult
import com.dramevik.rider.modules.login.entity.LoginParam
import com.dramevik.rider.modules.login.vm.LoginViewModel
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.register.RegisterActivity
import com.dramevik.rider.utils.DataUtils
import zenbemex.base.activity.BaseVmDbActivity
import kotlinx.android.synthetic.main.activity_login.*
import okhttp3.FormBody

class LoginActivity : BaseVmDbActivity<LoginViewModel, ActivityLoginBinding>() {
    /**
     * Runs for 30,000 ms in 1,000 ms ticks; it is started only after a successful code request and
     * cancelled in onDestroy.
     */
    val time = TimeCount((30 * 1000).toLong(), 1000)
    /**
     * Passed when launching registration, but onActivityResult checks only the result code, not
     * this value.
     */
    private val requestCode = 1001
    /**
     * The same instance is given to the binding in initView, so the accept, phone, code and pwd
     * checks below read it directly.
     */
    private var loginData = LoginParam()
    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The screen opens on the code-login mode.
        mDatabind.tabIndex = 0
        mDatabind.loginParam = loginData


    }

    override fun useTitleBar(): Boolean {
        return false
    }

    override fun initData() {

    }

    override fun setListener() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The mode is picked by comparing the tab's text with the pwd_login string;
                    // every other tab maps to 0 (code login).
                    mDatabind.tabIndex = if (getString(R.string.pwd_login) == tab.text) {
                        1
                    } else {
                        0
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }


    fun onRegisterAccountClick(view: View) {
        // Registration is blocked until the agreement flag is accepted, the same gate that login
        // uses.
        if (!loginData.accept) {
            showToast("请阅读并同意《注册协议》及《隐私政策》")
            return
        }
        // Started for a result so that onActivityResult can finish this screen once registration
        // reports RESULT_OK.
        startActivityForResult(Intent(this, RegisterActivity::class.java), requestCode)
    }

    fun onForgetPwdClick(view: View) {
        startActivity(Intent(this, ForgetPwdActivity::class.java))
    }

    fun sendSecurityCode(view: View) {
        getCheckCode()
    }

    override fun createObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops further ticks from writing to getCodeBtn after the activity is
        // gone.
        time.cancel()
    }

    fun loginClick(view: View) {
        if (!loginData.accept) {
            showToast("请阅读并同意《注册协议》及《隐私政策》")
            return
        }
        // Only an exactly empty phone is rejected, and this check runs before either login mode.
        if ("" == loginData.phone) {
            showToast("手机号不能为空")
            return
        }
        // Any tabIndex other than 0 is treated as password login.
        if (mDatabind.tabIndex != 0) {
            loginByPwd()
        } else {
            loginByCode()
        }

    }

    //  进行验证码登陆
    private fun loginByCode() {
        if ("" == loginData.code) {
            showToast("验证码不能为空")
            return
        }
        // The device model is sent as PhoneType with both kinds of login.
        val model = DeviceUtils.getDeviceModel()
        val parameterBody = FormBody.Builder()
        parameterBody.add("Account", loginData.phone)
        parameterBody.add("Code", loginData.code)
        parameterBody.add("PhoneType", model)

        // The loading dialog stays up until the request's complete callback dismisses it.
        showLoadingDialog()
        http {
            this.url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/LoginQueryYZAll"
            this.parameterBody = parameterBody
            // Only the data field of the parsed envelope is used; it may be null, and
            // onLoginSuccess tolerates that.
            success = {
                val logInResult =
                    Gson().fromJson<RequestBean<LogInResult>>(it, object : TypeToken<RequestBean<LogInResult>>() {}.type).data
                onLoginSuccess(logInResult)
                showToast("登录成功")
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    private fun getCheckCode() {
        if ("" == loginData.phone) {
            showToast("手机号不能为空")
            return
        }
        val parameterBody = FormBody.Builder()
        parameterBody.add("Tel", loginData.phone)
        parameterBody.add("Types", "Login")
        http {
            this.url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/CheckCode"
            this.parameterBody = parameterBody
            // The countdown starts only when isSuccess is true; otherwise the button stays enabled
            // for another try.
            success = {
                val checkCodeRes =
                    Gson().fromJson<RequestBean<CheckCodeRes>>(it, object : TypeToken<RequestBean<CheckCodeRes>>() {}.type)
                if (checkCodeRes.isSuccess) {
                    time.start()
                    // Moves input focus to the code field so the user can type the received code.
                    code_tv.requestFocus()
                }
            }
        }
    }

    //  进行密码登陆
    private fun loginByPwd() {
        if ("" == loginData.pwd) {
            showToast("密码不能为空")
            return
        }
        val model = DeviceUtils.getDeviceModel()

        val parameterBody = FormBody.Builder()
        parameterBody.add("Account", loginData.phone)
        parameterBody.add("Password", loginData.pwd)
        parameterBody.add("PhoneType", model)

        showLoadingDialog()
        http {
            this.url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/LoginQueryAll"
            this.parameterBody = parameterBody
            // Parsed the same way as code login, with RoleJson additionally written to the log.
            success = {
                val logInResult =
                    Gson().fromJson<RequestBean<LogInResult>>(it, object : TypeToken<RequestBean<LogInResult>>() {}.type).data

                Log.i("http_json", Gson().toJson(logInResult?.RoleJson))
                onLoginSuccess(logInResult)
                showToast("登录成功")
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    fun onLoginSuccess(logInResult: LogInResult?) {
        // User info is saved only when the result is non-null, but the push ID submission and
        // navigation below happen either way.
        logInResult?.apply {
            DataUtils.saveUserInfo(logInResult.LoginJson)
        }
        // The request is not awaited and its success callback is empty, so the activity finishes
        // without waiting for it.
        submitRegistrationId()
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK result, whatever its request code, closes the login screen.
        if (resultCode == Activity.RESULT_OK) finish()
    }

    fun onRegistrationProtocolClick(view: View) {
        // AgreementActivity receives its title and content endpoint through the KEY_TITLE and
        // KEY_API extras.
        startActivity(Intent(this, AgreementActivity::class.java).apply {
            putExtra("KEY_TITLE", "注册协议")
            putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/RegTxtDetail")
        })
    }

    fun onPrivacyPolicyClick(view: View) {
        startActivity(Intent(this, AgreementActivity::class.java).apply {
            putExtra("KEY_TITLE", "隐私政策")
            putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/HideTxtDetail")
        })
    }

    private fun submitRegistrationId() {
        // The registration ID comes from JPush and is posted as the JGPushID form field.
        val registrationID = JPushInterface.getRegistrationID(this)
        val parameterBody = FormBody.Builder()
        parameterBody.add("JGPushID", registrationID)
        http {
            this.url = "https://203.0.113.10:803/AKFLoginInfoWS.asmx/JGPushPersonID"
            this.parameterBody = parameterBody
            success = {
            }
        }
    }

    /**
     * Declared as an inner class so its callbacks can reach the activity's getCodeBtn view.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The remaining seconds come from integer division; for example, 25,400 ms shows 25
            // followed by the suffix.
            getCodeBtn.text = (millisUntilFinished / 1000).toString() + " " + "秒重新获取"

            // The button is disabled on every tick, so it cannot be pressed again while the
            // countdown runs.
            getCodeBtn.isEnabled = false
        }

        override fun onFinish() {
            // At zero the button is re-enabled and its text changes to a retry label.
            getCodeBtn.isEnabled = true
            getCodeBtn.text = "重新获取"

        }
    }
}

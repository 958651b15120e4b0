/*
 * Verifies the account's current phone before the password screen. setListeners hands the get-code
 * button to one SendMsgCode, and sendSecurityCode asks it for a "ChangeOld" code for the stored
 * account. onNextStepClick posts Tel and Code as a form, and only a successful response moves on
 * to SetPwdActivity.
 */
package com.dramevik.rider.modules.setting

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.common.showToast
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.setpwd.SetPwdActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.SendMsgCode
import okhttp3.FormBody

class SetPwdCheckOldPhoneActivity : BaseActivity<BasePresenter>() {

    // 验证码
    private var sendCoder = SendMsgCode()


    override fun bindLayout() = R.layout.activity_set_pwd_check_old_phone

    override fun initWidgets() {
        setTitleBarText("修改注册手机号")
    }

    override fun setListeners() {
        val getCodeBtn = findViewById<Button>(R.id.getCodeBtn)
        sendCoder.bindSendBtn(getCodeBtn)
    }

    override fun onWidgetsClick(v: View) {

    }

    fun sendSecurityCode(view: View) {
        val account = DataUtils.getUserInfo()?.Account

        sendCoder.apply {
            account?.let {
                // With no stored user or account, nothing is requested and no message is shown;
                // the callback moves focus to the code field for entry.
                getCheckCode(it, types = "ChangeOld"){
                    findViewById<EditText>(R.id.code_tv).requestFocus()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sendCoder.stopCounter()
    }
    fun onNextStepClick(view: View) {
        checkPhone()
    }
    private fun checkPhone() {
        val account = DataUtils.getUserInfo()?.Account
        val mCode = findViewById<EditText>(R.id.code_tv).text.toString()

        // Only a completely empty entry is rejected; any other text, even whitespace, is sent
        // unchanged.
        if (mCode == "") {
            showToast("验证码不能为空")
            return
        }

        val params=FormBody.Builder()
        params.add("Tel", account?:"")
        params.add("Code", mCode)

        http{
            url= "https://203.0.113.10:803/AKFLoginInfoWS.asmx/OldTelChangeCheck"
            parameterBody=params
            // Finishing here removes this screen from the back stack, so Back from the password
            // screen does not return to verification.
            success={
                startActivity(Intent(this@SetPwdCheckOldPhoneActivity, SetPwdActivity::class.java))
                finish()
            }
        }
    }
}

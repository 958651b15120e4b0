/*
 * This is the first step of changing the bound phone number: it proves the user still controls the
 * current one. sendSecurityCode asks SendMsgCode to send a "ChangeOld" code to the stored account.
 * checkPhone then posts that number with the typed code, and on success opens BindNewPhoneActivity
 * and finishes. The SendMsgCode instance belongs to this activity: setListeners binds the send
 * button to it, and onDestroy stops its counter.
 */
package com.dramevik.rider.modules.setting

import android.content.Intent
import android.view.View
import android.widget.EditText

import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.common.showToast
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.SendMsgCode

import okhttp3.FormBody

class CheckOldPhoneActivity : BaseActivity<BasePresenter>() {
    private val sendCoder = SendMsgCode()
    override fun bindLayout(): Int {
        return R.layout.activity_check_old_phone
    }

    override fun onWidgetsClick(v: View) {
    }

    override fun initWidgets() {
        setTitleBarText("修改注册手机号")
    }

    override fun setListeners() {
        sendCoder.bindSendBtn(findViewById(R.id.getCodeBtn))
    }

    fun sendSecurityCode(view: View) {
        // With no logged-in user, nothing is sent and no message is shown.
        val phone = DataUtils.userInfo?.Account ?: return
        // The callback moves focus to the code field so the user can type the received code.
        sendCoder.getCheckCode(phone, "ChangeOld") {
            findViewById<EditText>(R.id.code_tv).requestFocus()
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
        val phone = DataUtils.userInfo?.Account
        val code = findViewById<EditText>(R.id.code_tv).text.toString()
        // Only an empty code is rejected. Whitespace passes and is sent as typed.
        if (code == "") {
            showToast("验证码不能为空")
            return
        }

        val form = FormBody.Builder()
        // Unlike sendSecurityCode, a missing user does not abort here; an empty Tel is sent
        // instead.
        form.add("Tel", phone ?: "")
        form.add("Code", code)
        http {
            setUrl("https://203.0.113.10:803/AKFLoginInfoWS.asmx/OldTelChangeCheck")
            setParameterBody(form)
            setSuccess {
                startActivity(Intent(this@CheckOldPhoneActivity, BindNewPhoneActivity::class.java))
                // Finishing removes this step from the back stack, so Back on the new-number
                // screen does not return to it.
                finish()
            }
        }
    }
}

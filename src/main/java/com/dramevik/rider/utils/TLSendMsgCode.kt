/*
 * Requests a payment verification SMS code and runs a 60-second countdown on a bound button.
 * getCheckCode rejects an empty phone, adds the stored user's PersonID as QSID when user info
 * exists, then posts it with Tel. On a successful RequestBean it shows a sent message, starts the
 * timer and runs the callback. Each tick disables the button and shows the seconds left, and
 * onFinish re-enables it with a retry label. Call bindSendBtn first so the countdown can update
 * the button, and call stopCounter to cancel it.
 */
package com.dramevik.rider.utils

import android.os.CountDownTimer
import android.widget.Button
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.com.http.http
import okhttp3.FormBody

/**
 * 支付验证码
 */
class TLSendMsgCode {

    private var getCodeBtn : Button? = null
    //倒计时类
    val timer:TimeCount = TimeCount(60*1000, 1000);

    fun bindSendBtn(sendBtn : Button){
        getCodeBtn = sendBtn
    }
    fun getCheckCode(phone: String, callBack:( () -> Unit)?):TimeCount{
        if(phone == ""){
            showToast("手机号不能为空")
            return timer
        }
        val builder = FormBody.Builder()
        // With no stored user info, QSID is left out of the form; a null PersonID is sent as an
        // empty string.
        DataUtils.getUserInfo()?.let {
            builder.add("QSID", it.PersonID ?: "")
        }
        builder.add("Tel", phone)
        http{
            url = "https://203.0.113.10:803/AKFPayWS.asmx/sendVerificationCode"
            parameterBody = builder
            // A response that is not a success gives no message and does not start the countdown.
            success = {
                val type = object : TypeToken<RequestBean<Any?>>() {}.type
                val result = Gson().fromJson<RequestBean<Any?>>(it, type)
                if(result.isSuccess){
                    ToastUtils.showShort("验证码已发送")
                    timer.start()
                    if(callBack != null){
                        callBack()
                    }
                }

            }
        }
        return timer;
    }


    fun stopCounter(){
        timer.cancel()
    }
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        //参数依次为总时长,和计时的时间间隔
        override fun onFinish() {//计时完毕时触发
            if(getCodeBtn !=null)
                getCodeBtn!!.isEnabled = true
            if(getCodeBtn !=null)
                getCodeBtn!!.text ="重新获取"
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // Integer division rounds down, so 59999 ms remaining shows as 59.
            val l = millisUntilFinished / 1000
            if(getCodeBtn !=null)
                getCodeBtn!!.text =l.toString()+" 秒重新获取"
            if(getCodeBtn !=null)
                getCodeBtn!!.isEnabled =false

        }
    }
}

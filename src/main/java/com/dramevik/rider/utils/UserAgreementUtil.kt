/*
 * Shows a one-time agreement and privacy-policy dialog and records acceptance in SPUtil under
 * "agreeUserAgreement". If the flag is already set, the callback receives true at once and no
 * dialog appears. Otherwise, two clickable spans in the text open AgreementActivity with a title
 * and an API address, and the buttons report the user's choice through agreeCallback. Only the
 * agree button stores the flag, so after a refusal the dialog appears again on the next call.
 */
package com.dramevik.rider.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.peltenor.baseutil.utils.SPUtil
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity

/**
 * <pre>
 *     desc  : 用户协议工具
 * </pre>
 */
object UserAgreementUtil {
    fun showUserAgreement(activity: Activity, agreeCallback: (Boolean) -> Unit) {
        if (SPUtil.get("agreeUserAgreement", false) as Boolean) {
            agreeCallback(true)
            return
        }
        // Declared before the builder so the positive-button lambda can dismiss it. It is assigned
        // from builder.show().
        var userAgreementDialog: AlertDialog? = null
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("用户协议和隐私政策")
        val appName = activity.getString(R.string.app_name)
        val agreementMsg = "请在使用" + appName + "，仔细阅读并同意"
        // The span offsets assume each bracketed title is exactly 6 characters with a 1-character
        // connector between them. If agreementMsg has 20 characters, the first span covers 20–26
        // and the second covers 27–33.
        val spannableStr = SpannableStringBuilder(agreementMsg + "《注册协议》和《隐私政策》")
        spannableStr.setSpan(object : TcClickSpan(activity, Color.parseColor("#3C98EF"), false) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                val intent = Intent(activity, AgreementActivity::class.java)
                intent.putExtra("KEY_TITLE", "注册协议")
                intent.putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/RegTxtDetail")
                activity.startActivity(intent)
            }
        }, agreementMsg.length, agreementMsg.length + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Starts one character past the first span so the connector between the two titles stays
        // unclickable.
        spannableStr.setSpan(object : TcClickSpan(activity, Color.parseColor("#3C98EF"), false) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                val intent = Intent(activity, AgreementActivity::class.java)
                intent.putExtra("KEY_TITLE", "隐私政策")
                intent.putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/HideTxtDetail")
                activity.startActivity(intent)
            }
        }, agreementMsg.length + 6 + 1, agreementMsg.length + 6 + 1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = View.inflate(activity, R.layout.user_agreement, null)
        view.findViewById<TextView>(R.id.user_agreement_info).text = spannableStr
        // LinkMovementMethod is needed for taps on the spans to reach their onClick handlers.
        view.findViewById<TextView>(R.id.user_agreement_info).movementMethod = LinkMovementMethod.getInstance()
        builder.setView(view)
        val disagreeBtnText = SpannableStringBuilder("不同意")
        disagreeBtnText.setSpan(ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setPositiveButton("同意并授权") { dialog: DialogInterface, which: Int ->
            userAgreementDialog?.dismiss()

            // Saving the flag before the callback means an accepted agreement is remembered even
            // if the callback navigates away.
            SPUtil.put("agreeUserAgreement", true)
            agreeCallback(true)
        }
        // Nothing is stored on refusal, so the decision is asked for again on the next call.
        builder.setNegativeButton("拒绝") { dialog: DialogInterface, which: Int ->
            agreeCallback(false)
        }
        builder.setCancelable(false)
        // The buttons exist only after show(), which is why the styling below follows this call.
        userAgreementDialog = builder.show()

        userAgreementDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.t_color_dark_gray))
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        userAgreementDialog!!.setCanceledOnTouchOutside(false)
    }
}

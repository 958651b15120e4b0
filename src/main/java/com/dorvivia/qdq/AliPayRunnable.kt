/*
 * Runs a blocking Alipay payment for the order string, then hands only the result status to the
 * handler, tagged with the caller's flag.
 */
package com.dorvivia.qdq

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask

/**
 * 拉起支付宝支付
 */
internal class AliPayRunnable(private val context: Activity, private val orderInfo: String, private val sdkPayFlag: Int, private val mHandler: Handler) :
    Runnable {

    override fun run() {
        val alipay = PayTask(context)
        // payV2 blocks until the payment flow ends, so this runnable belongs on a worker thread.
        val result = alipay.payV2(orderInfo, true)
        val msg = Message()
        msg.what = this.sdkPayFlag
        msg.obj = result["resultStatus"]
        mHandler.sendMessage(msg)
    }
}

/*
 * Receives WeChat SDK callbacks. Each created or re-delivered intent is passed to the WeChat API,
 * which then calls onReq or onResp. A response to a mini-program launch sends the user back into
 * the app through its own URI scheme and closes this activity; other responses are ignored.
 */
package com.dramevik.rider.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.peltenor.baseutil.BaseApp
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 *
 * 微信回调
 *
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    companion object {
        const val ACTION_PAY_WX = "wechat_pay_success"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        println(req)
    }

    override fun onResp(baseResp: BaseResp?) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(BaseApp.getContext())
        if (baseResp?.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { //小程序回调

            val launchMiniProResp = baseResp as WXLaunchMiniProgram.Resp

            // ACTION_VIEW on the app's scheme returns the user from WeChat to this app.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("dramevik://com.dramevik.rider/")))
            finish()
        }
    }
}

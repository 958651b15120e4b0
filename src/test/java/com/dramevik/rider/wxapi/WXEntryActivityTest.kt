/*
 * Sends a successful mini-program payment reply through the WeChat SDK's own channel and follows
 * it. The SDK turns the reply into an intent to the app's WXEntryActivity; building that activity
 * from the intent must finish it at once and start the app's return link, which the package
 * manager must resolve to the payment screen so the payment result is checked there.
 */
package com.dramevik.rider.wxapi

import android.os.Bundle
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Test
    fun miniProgramPaymentCallbackOpensTheAppsReturnLinkHandledByThePaymentScreen() {
        // WeChat answers through the SDK's own channel: an intent to <package>.wxapi.WXEntryActivity.
        val app = RuntimeEnvironment.getApplication()
        val extras = Bundle().also {
            // errCode 0 marks the reply as a success, and toBundle writes the response into the
            // extras the SDK sends.
            WXLaunchMiniProgram.Resp().apply { errCode = 0; extMsg = "{}" }.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = extras
            flags = -1
        })
        // The SDK's send must have started the app's WeChat entry activity with the reply.
        val callback = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, callback.component!!.className)

        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, callback).setup().get()
        // The entry activity does no work of its own on screen and finishes straight away.
        assertTrue(entry.isFinishing)
        val link = shadowOf(entry).nextStartedActivity
        assertEquals("dramevik://com.dramevik.rider/", link.dataString)
        // The return link has to resolve to AddRechargeActivity, the screen that checks the
        // payment result.
        assertEquals(AddRechargeActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    }
}

/*
 * Tests the four-step payment-account sign-up in TLSignActivity (real name, phone binding, card
 * binding, protocol signing) and how wallet screens send an unsigned rider there before deposits
 * and withdrawals. Each test starts the stub server and logs in rider 13800000002. doneUpTo
 * replays on the server the requests the earlier steps would have made, so sign can open
 * TLSignActivity directly at one step and wait until its step field shows it. tl reads one field
 * of the rider's record from GetQSBankCard, which confirms that each step reached the server.
 */
package com.dramevik.rider.modules.tlpay

import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import com.dramevik.rider.modules.wallet.MyWalletActivity
import com.dramevik.rider.modules.wallet.Wallet
import com.baidu.ocr.ui.camera.CameraActivity
import com.google.gson.JsonParser
import com.peltenor.baseutil.utils.SPUtil
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rider 2 has not started the payment-account sign-up. */
@RunWith(RobolectricTestRunner::class)
class TLSignActivityTest {
    @Before fun setUp() {
        AppTestSupport.startServer()
        AppTestSupport.loginAs("13800000002")
    }
    @After fun tearDown() { AppTestSupport.server.stop() }

    /**
     * Parses the JSON reply and reads the field from its data object as a string; done steps are
     * checked as "是".
     */
    private fun tl(field: String) =
        JsonParser.parseString(Wallet.post("AKFPayWS.asmx/GetQSBankCard")).asJsonObject["data"].asJsonObject[field].asString

    /** The server-side steps before [step], done as the earlier screens' requests do. */
    private fun doneUpTo(step: String) {
        // The position of step in this list is how many earlier steps get replayed.
        val steps = listOf(TLSignActivity.STEP_REAL_NAME, TLSignActivity.STEP_BIND_PHONE, TLSignActivity.STEP_BIND_CARD, TLSignActivity.STEP_SIGN)
        // The member is always created, even for the first step.
        Wallet.post("AKFPayWS.asmx/createMember")
        // For STEP_BIND_CARD (index 2), this branch and the phone branch below run but not the
        // card one. That leaves the rider exactly at card binding.
        if (steps.indexOf(step) > 0) Wallet.post("AKFPayWS.asmx/setRealName", "TLName" to "李娜", "TLIDCard" to "410102199211154567")
        if (steps.indexOf(step) > 1) {
            Wallet.post("AKFPayWS.asmx/sendVerificationCode", "Tel" to "13800000002")
            // The code is read only after sendVerificationCode has issued it; !! fails the test if
            // none was sent.
            Wallet.post("AKFPayWS.asmx/bindPhone", "Tel" to "13800000002", "Code" to AppTestSupport.server.lastSmsCode("13800000002")!!)
        }
        if (steps.indexOf(step) > 2) Wallet.post("AKFPayWS.asmx/applyBindBankCard", "CardNo" to "6222020200112233446", "phone" to "13800000002")
    }

    private fun sign(step: String): TLSignActivity {
        doneUpTo(step)
        // Starts the screen with nothing before it, then waits until its step equals the one
        // requested.
        return Wallet.start(TLSignActivity::class.java).get().also { a -> AppTestSupport.waitFor { a.step == step } }
    }

    /**
     * Treats the first visible text on the screen as the step title.
     */
    private fun stepTitle(a: TLSignActivity) = AppTestSupport.visibleTexts(a.window.decorView).first()

    @Test
    fun walletGateOpensTheSignUpWhichCreatesThePaymentAccount() {
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        // Waits until key_sign_state has been written, so the tap meets the gate with the sign
        // state loaded.
        AppTestSupport.waitFor { SPUtil.get("key_sign_state", "") != "" }
        wallet.findViewById<View>(R.id.add_tk_recharge).performClick()
        assertEquals("提现前需先完成：实名认证->手机号绑定->银行卡绑定->提现签约流程", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        val a = Wallet.next<TLSignActivity>(wallet).get()
        // A sign-up opened from the wallet gate has modelPay set.
        assertTrue(a.modelPay)
        AppTestSupport.waitFor { a.step == TLSignActivity.STEP_REAL_NAME }
        // Opening the sign-up created the payment member on the server.
        assertEquals("是", tl("TLCreateMember"))
        assertEquals("实名认证", stepTitle(a))
    }

    @Test
    fun realNameIsCheckedWithTheRegisteredNameAndIdCard() {
        val a = sign(TLSignActivity.STEP_REAL_NAME)
        val texts = AppTestSupport.visibleTexts(a.window.decorView)
        // The form is prefilled with the name and ID card the rider registered. The visible texts
        // are passed as the message so a failure shows them.
        assertTrue(texts.toString(), texts.containsAll(listOf("李娜", "410102199211154567")))
        val name = Wallet.find(a.window.decorView, "李娜") as EditText
        // An empty name is refused with a toast. Typing the name back passes the check and moves
        // the screen to phone binding.
        name.setText("")
        Wallet.click(a, "实名认证")
        Wallet.waitToast("请填写姓名")
        name.setText("李娜")
        Wallet.click(a, "实名认证")
        Wallet.waitToast("实名认证通过")
        AppTestSupport.waitFor { a.step == TLSignActivity.STEP_BIND_PHONE }
        assertEquals("是", tl("TLSetRealName"))
    }

    @Test
    fun phoneIsBoundWithAnSmsCode() {
        val a = sign(TLSignActivity.STEP_BIND_PHONE)
        val phone = a.findViewById<EditText>(R.id.phone_tv)
        assertEquals("13800000002", phone.text.toString())
        // With the phone prefilled but no code, binding asks for the code first.
        Wallet.click(a, "绑定手机")
        Wallet.waitToast("请填写验证码")
        phone.setText("")
        Wallet.click(a, "获取验证码")
        Wallet.waitToast("手机号不能为空")
        Wallet.click(a, "绑定手机")
        // With the phone cleared, both buttons complain, each with its own toast.
        Wallet.waitToast("请填写手机号")
        phone.setText("13800000002")
        Wallet.click(a, "获取验证码")
        Wallet.waitToast("验证码已发送")
        // A sent code disables the code button while the code is being awaited.
        assertTrue(!a.findViewById<View>(R.id.getCodeBtn).isEnabled)
        a.findViewById<EditText>(R.id.msg_code_et).setText(AppTestSupport.server.lastSmsCode("13800000002"))
        Wallet.click(a, "绑定手机")
        Wallet.waitToast("已绑定手机号")
        AppTestSupport.waitFor { a.step == TLSignActivity.STEP_BIND_CARD }
        assertEquals("是", tl("TLBindPhone"))
    }

    @Test
    fun bankCardIsBoundByTypingItsNumberWhenScanningGivesNothing() {
        val a = sign(TLSignActivity.STEP_BIND_CARD)
        Wallet.click(a, "扫描识别")
        Wallet.dialog()!!.listView.performItemClick(null, 0, 0) // 拍照
        val camera = shadowOf(a).nextStartedActivityForResult
        // The scan opens the OCR camera for bank cards, with an output path for the photo.
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        assertEquals("bankCard", camera.intent.getStringExtra("contentType"))
        a.ocrRecognition(java.io.File(camera.intent.getStringExtra("outputFilePath")!!)) // a taken photo: the OCR service fails
        Wallet.waitToast("OCR识别服务不可用")
        // Because the scan filled nothing in, binding still asks for a card number.
        Wallet.click(a, "绑定银行卡")
        Wallet.waitToast("请填写银行卡号")

        a.findViewById<EditText>(R.id.card_et).setText("6222020200112233446")
        Wallet.click(a, "绑定银行卡")
        // The typed number binds the card, and the server then holds that number.
        Wallet.waitToast("银行卡绑定成功")
        AppTestSupport.waitFor { a.step == TLSignActivity.STEP_SIGN }
        assertEquals("6222020200112233446", tl("BankCard"))
    }

    @Test
    fun withdrawalProtocolIsSignedInTheWebPageAndTheSignUpThenEnds() {
        val a = sign(TLSignActivity.STEP_SIGN)
        val web = a.findViewById<WebView>(R.id.web_view)
        // The step loads its page into the WebView asynchronously, so the test polls for the URL
        // first.
        AppTestSupport.waitFor { shadowOf(web).lastLoadedUrl != null }
        assertTrue(web.isShown)
        // The protocol flag on the server is checked only after this fetch.
        val page = URL(shadowOf(web).lastLoadedUrl).readText() // what the WebView fetches
        assertTrue(page, page.contains("提现协议签约成功"))
        assertEquals("是", tl("TLSignAcctProtocol"))

        val again = Wallet.start(TLSignActivity::class.java).get()
        // Reopening the finished sign-up gives a toast and closes the screen at once.
        Wallet.waitToast("您已完成银行卡绑定流程！")
        assertTrue(again.isFinishing)
    }

    @Test
    fun unsignedAccountGatesDepositAndWithdrawal() {
        doneUpTo(TLSignActivity.STEP_SIGN) // card bound, protocol not signed
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        // Waits for both the sign state and accountMoney, because accountMoney is handed to the
        // withdrawal screen below.
        AppTestSupport.waitFor { SPUtil.get("key_sign_state", "") != "" && wallet.accountMoney != null }
        wallet.findViewById<View>(R.id.pay_deposit_btn).performClick()
        assertEquals("交押金前需先完成：实名认证->手机号绑定->银行卡绑定->提现签约流程", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        // Confirming the gate opens TLSignActivity from the wallet.
        assertEquals(TLSignActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)

        // The withdrawal screen receives the wallet's money info under KEY_MONEY_INFO and then
        // loads its own sign state.
        val w = Wallet.start(TLWithdrawalActivity::class.java, android.content.Intent().putExtra(TLWithdrawalActivity.KEY_MONEY_INFO, wallet.accountMoney)).get()
        AppTestSupport.waitFor { w.signState != null }
        // The hint row tells the rider that the card is bound but the protocol is unsigned.
        assertTrue(Wallet.find(w.window.decorView, "银行卡已绑定，尚未签约，点击去签约")!!.isShown)
        w.findViewById<EditText>(R.id.withdrawal_money_tv).setText("10")
        // With an amount of 10 entered, the withdraw tap stops at the unsigned-protocol dialog
        // instead of going on.
        w.findViewById<View>(R.id.withdrawal_btn).performClick()
        assertEquals("暂未签约，请前去签约", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(TLSignActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
    }
}

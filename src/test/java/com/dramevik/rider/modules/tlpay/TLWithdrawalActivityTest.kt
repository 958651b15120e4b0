/*
 * Drives the bank-card withdrawal screen end to end against a local test server started before
 * each test and stopped after it. The withdrawal helper logs in as a signed rider with a bound
 * card, opens the wallet and taps into the withdrawal screen, then waits for that screen to load.
 * Each test enters amounts through the withdraw helper and checks toasts, dialogs and the server's
 * withdrawal list for the current month, read back through logs. Because every test gets a fresh
 * server, that list starts empty, which lets single() and size checks count only what the test
 * itself submitted.
 */
package com.dramevik.rider.modules.tlpay

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.R
import com.dramevik.rider.modules.wallet.MyWalletActivity
import com.dramevik.rider.modules.wallet.TLWithdrawLogsActivity
import com.dramevik.rider.modules.wallet.Wallet
import com.peltenor.baseutil.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TLWithdrawalActivityTest {
    @Before fun setUp() { AppTestSupport.startServer() }
    @After fun tearDown() { AppTestSupport.server.stop() }

    /** Rider 1 (signed, card bound) opens the wallet and taps "提现". */
    private fun withdrawal(): TLWithdrawalActivity {
        // The tap into the withdrawal screen is made only after the sign state has been saved to
        // preferences and the wallet balance has loaded, so the wallet holds both when the button
        // is pressed.
        AppTestSupport.loginAs("13800000001")
        val wallet = Wallet.start(MyWalletActivity::class.java).get()
        AppTestSupport.waitFor { SPUtil.get("key_sign_state", "") != "" && wallet.accountMoney != null }
        wallet.findViewById<View>(R.id.add_tk_recharge).performClick()
        val a = Wallet.next<TLWithdrawalActivity>(wallet).get()
        // Returns only once the new screen has its own sign state and has filled the
        // minimum-amount description, so every test starts from a fully loaded screen.
        AppTestSupport.waitFor { a.signState != null && a.findViewById<TextView>(R.id.des_info_tv).text.isNotEmpty() }
        return a
    }

    /**
     * Each step sets the amount field and taps the button; validation failures show as toasts, and
     * a valid amount opens a confirm dialog that the caller must answer.
     */
    private fun withdraw(a: TLWithdrawalActivity, amount: String) {
        a.findViewById<EditText>(R.id.withdrawal_money_tv).setText(amount)
        a.findViewById<View>(R.id.withdrawal_btn).performClick()
    }

    /**
     * Asks the server for this month's withdrawals and returns the data.TXInfo array; the year and
     * month come from the device clock, so a withdrawal made in this test falls into the queried
     * month.
     */
    private fun logs() = com.google.gson.JsonParser.parseString(Wallet.post("AKFOrderInfoWS.asmx/WalletTXList",
        "Year" to "${java.time.LocalDate.now().year}", "Month" to "${java.time.LocalDate.now().monthValue}")).asJsonObject["data"].asJsonObject["TXInfo"].asJsonArray

    @Test
    fun withdrawsToTheBoundCard() {
        val a = withdrawal()
        val texts = AppTestSupport.visibleTexts(a.window.decorView)
        assertTrue(texts.toString(), texts.contains("6222020200112233446") && !texts.contains("+ 添加银行卡"))
        assertTrue(texts.toString(), texts.any { it.startsWith("当前[金水站站点]，最低提现额度为 [10.0] 元") })
        Wallet.click(a, "全部提现")
        // The field takes KTXMoney as Kotlin prints a Double, so a balance of 52.5 is expected as
        // "52.5", not "52.50".
        assertEquals("${a.accountMoney.KTXMoney}", a.findViewById<EditText>(R.id.withdrawal_money_tv).text.toString())

        withdraw(a, "10")
        assertEquals("确定提现10元？", Wallet.dialogMessage())
        // The button stays disabled while the confirm dialog is open and is only enabled again
        // once the request has finished, which the wait below relies on.
        assertTrue(!a.findViewById<Button>(R.id.withdrawal_btn).isEnabled)
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        Wallet.waitToast("提现申请已提交")
        AppTestSupport.waitFor { a.findViewById<Button>(R.id.withdrawal_btn).isEnabled }
        // The server stores the amount with two decimals, so the entered "10" comes back as
        // "10.00".
        assertEquals("10.00", logs().single().asJsonObject["BillMoney"].asString)
    }

    @Test
    fun withdrawalChecksEmptyAboveWithdrawableBelowMinimumAndNotANumber() {
        val a = withdrawal()
        withdraw(a, "")
        Wallet.waitToast("请输入提现金额")
        // One more than the withdrawable amount goes past the limit: with KTXMoney 52.5 the entry
        // "53.5" gets the maximum-amount toast.
        withdraw(a, "${a.accountMoney.KTXMoney + 1}")
        Wallet.waitToast("最大可提现金额为${a.accountMoney.KTXMoney}元")
        withdraw(a, "5")
        Wallet.waitToast("最低提现金额为10.0元")
        // A lone "." is not a number and is reported the same way as an empty field.
        withdraw(a, ".")
        Wallet.waitToast("请输入提现金额")
        // None of the refused amounts may reach the server, so the month's list must still be
        // empty.
        assertEquals(0, logs().size())
    }

    @Test
    fun withdrawalRecordsListTheWithdrawal() {
        val a = withdrawal()
        withdraw(a, "10")
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        Wallet.waitToast("提现申请已提交")
        Wallet.click(a, "提现记录")
        val logs = Wallet.next<TLWithdrawLogsActivity>(a).get()
        // The bound card ends in 3446, and the record screen names the card by those last four
        // digits.
        AppTestSupport.waitFor { Wallet.find(logs.window.decorView, "提现至银行卡（尾号3446）") != null }
        val texts = AppTestSupport.visibleTexts(logs.window.decorView)
        assertTrue(texts.toString(), texts.contains("银行卡") && texts.any { it.contains("10.00") })
    }

    @Test
    fun unbindingTheCardThenWithdrawingAsksForACard() {
        val a = withdrawal()
        Wallet.click(a, "解绑")
        assertEquals("确定解绑？", Wallet.dialogMessage())
        Wallet.press(AlertDialog.BUTTON_POSITIVE)
        Wallet.waitToast("解绑成功")
        // After unbinding, the add-card row must become visible before the next withdrawal is
        // attempted.
        AppTestSupport.waitFor { Wallet.find(a.window.decorView, "+ 添加银行卡")!!.isShown }
        withdraw(a, "10")
        Wallet.waitToast("请先绑定银行卡")
        Wallet.click(a, "+ 添加银行卡")
        // Tapping the add-card row starts the signing screen, not a plain card form.
        assertEquals(TLSignActivity::class.java.name, org.robolectric.Shadows.shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun smsCheckedWithdrawalDialogSendsACodeAndWithdrawsWithIt() {
        val a = withdrawal()
        a.findViewById<EditText>(R.id.withdrawal_money_tv).setText("10")
        a.withdrawalCheckPhone() // the dialog the screen holds; no control opens it
        // Opening the dialog fills in the logged-in rider's phone number and sends a code straight
        // away, which is why the sent toast follows without any tap.
        val d = Wallet.dialog()!!
        assertEquals("13800000001", d.findViewById<EditText>(R.id.phone_et).text.toString())
        Wallet.waitToast("验证码已发送")
        d.findViewById<View>(R.id.confirm_btn).performClick()
        Wallet.waitToast("验证码不能为空")
        // The server keeps the last code it sent to each number, so the test can type the real
        // code back.
        d.findViewById<EditText>(R.id.check_code_et).setText(AppTestSupport.server.lastSmsCode("13800000001"))
        d.findViewById<View>(R.id.confirm_btn).performClick()
        Wallet.waitToast("提现申请已提交")
        assertTrue(!d.isShowing)
        // A successful SMS-checked withdrawal closes the dialog and adds exactly one record on the
        // server.
        assertEquals(1, logs().size())
    }
}

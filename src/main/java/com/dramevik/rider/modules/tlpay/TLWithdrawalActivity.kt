/*
 * Lets the rider withdraw part of the account balance to a bound bank card, unbind that card, and
 * open the signing and withdrawal-log screens. The balance arrives as a Serializable intent extra
 * in initData and is reloaded from the server after each successful withdrawal. Every onResume
 * reloads the sign state, which supplies the phone and card numbers sent with requests, and the
 * minimum withdrawal amount. A withdraw tap runs local checks, disables the button, asks for
 * confirmation and then posts the request, whose completion re-enables the button. The click
 * handlers read accountMoney, signState and minTXAmount, and the network callbacks write them.
 */
package com.dramevik.rider.modules.tlpay

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityTlWithdrawalBinding
import com.dramevik.rider.modules.tlpay.entity.PayParamete
import com.dramevik.rider.modules.tlpay.entity.SignStateEntity
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.modules.wallet.TLWithdrawLogsActivity
import com.dramevik.rider.modules.wallet.entity.AccountMoney
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.TLSendMsgCode
import com.dramevik.rider.utils.showConfirmDialog
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class TLWithdrawalActivity : BaseVmDbActivity<BaseViewModel, ActivityTlWithdrawalBinding>() {

    companion object {
        /**
         * Key for the Serializable AccountMoney the caller must supply; initData casts it without
         * a null check, so an absent extra makes the cast throw.
         */
        var KEY_MONEY_INFO = "key_left_money"
    }

    /**
     * Assigned in initData and replaced whenever the balance request returns data; KTXMoney here
     * is the withdrawable ceiling used by allWithdrawalClick and onWithdrawalClick.
     */
    lateinit var accountMoney: AccountMoney
    var payParamete: PayParamete? = null
    /**
     * Null until the loadTLSignState callback runs; until then withdrawal and unbind requests send
     * empty phone and card strings.
     */
    var signState: SignStateEntity? = null
    /**
     * Stays 0.0 until requestPayParamete succeeds with data, so before that any positive amount
     * passes the minimum check; a null TXAmount also sets it to 0.0.
     */
    var minTXAmount: Double = 0.0

    /**
     * Shared by every phone-check dialog; each dialog's dismiss listener stops its counter.
     */
    private var sendCoder = TLSendMsgCode()

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarRight("提现记录")
        setTitleBarRightColor(R.color.white)
        setTitleBarRightClick {
            startActivity(Intent(this, TLWithdrawLogsActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()

        accountMoney = intent.getSerializableExtra(KEY_MONEY_INFO) as AccountMoney
        findViewById<TextView>(R.id.left_money_info_tv).text =
            "余额${accountMoney.PersonMoney}元(可提现${accountMoney.KTXMoney}元，暂不可提现${accountMoney.BKTXMoney}元)"

    }

    override fun layoutId(): Int {
        return R.layout.activity_tl_withdrawal
    }


    /**
     * Reloading on each resume rather than once in initData picks up signing or card binding done
     * on another screen when the user returns.
     */
    override fun onResume() {
        super.onResume()

        requestSignState()

        requestPayParamete()


    }


    /**
     * Only fills the field; the checks in onWithdrawalClick still run when the user taps withdraw.
     */
    fun allWithdrawalClick(view: View) {
        findViewById<EditText>(R.id.withdrawal_money_tv).setText(accountMoney.KTXMoney.toString())
    }


    fun onWithdrawalClick(view: View) {

        // Checks run in order: card bound, signed, amount parses, at most KTXMoney, at least
        // minTXAmount; the first failure shows a message and returns with the button still
        // enabled.
        if (!TLCheckUtil.isBindCard()) {
            ToastUtils.showShort("请先绑定银行卡")
            return
        }

        if (!TLCheckUtil.isSign()) {
            AlertDialog.Builder(this)
                .setMessage("暂未签约，请前去签约")
                .setPositiveButton("去签约") { _, _ ->
                    TLCheckUtil.goSign(this)
                }
                .setNegativeButton("取消") { _, _ ->
                }
                .show()
            return
        }

        var withdrawalStr = findViewById<EditText>(R.id.withdrawal_money_tv).text.toString()

        if (StringUtils.isEmpty(withdrawalStr) || withdrawalStr.toDoubleOrNull() == null) {
            ToastUtils.showShort("请输入提现金额")
            return
        }

        var withdrawalNum = withdrawalStr.toDouble()
        // Example: with KTXMoney 50.0, an input of 60 stops here and 50 passes; with minTXAmount
        // 10.0, an input of 5 stops at the next check.
        if (withdrawalNum > accountMoney.KTXMoney) {
            ToastUtils.showShort("最大可提现金额为${accountMoney.KTXMoney}元")
            return;
        }

        if (withdrawalStr.toDouble() < minTXAmount) {
            ToastUtils.showShort("最低提现金额为${minTXAmount}元")
            return;
        }

        // Disabling before the dialog blocks a second confirmation; the negative button, a
        // back-press cancel, or the complete callback of requestWithdrawal enables it again.
        findViewById<Button>(R.id.withdrawal_btn).isEnabled = false

        AlertDialog.Builder(this)
            .setMessage("确定提现${withdrawalStr}元？")
            .setNegativeButton("取消") { _, _ ->
                findViewById<Button>(R.id.withdrawal_btn).isEnabled = true
            }
            .setOnCancelListener {
                findViewById<Button>(R.id.withdrawal_btn).isEnabled = true
            }
            .setPositiveButton("确定") { _, _ ->
                requestWithdrawal()
            }
            .show()


    }

    /**
     * 手机号验证
     */
    fun withdrawalCheckPhone() {

        // Without a phone number from the sign state, the dialog is never shown.
        var tel = signState?.TLTel ?: ""

        if (StringUtils.isEmpty(tel)) {
            return
        }

        val checkView =
            LayoutInflater.from(this).inflate(R.layout.dialog_withdrawal_check_phone, null, false)
        val sendBtn = checkView.findViewById<Button>(R.id.get_code_btn)
        val telEt = checkView.findViewById<EditText>(R.id.phone_et)
        val codeEt = checkView.findViewById<EditText>(R.id.check_code_et)
        val confirmBtn = checkView.findViewById<Button>(R.id.confirm_btn)
        val cancelBtn = checkView.findViewById<Button>(R.id.cancel_btn)

        telEt.setText(signState?.TLTel)

        sendCoder.bindSendBtn(sendBtn)
        // A code is requested as soon as the dialog opens; the send button requests another.
        sendCoder.getCheckCode(tel, null)

        val checkDialog = AlertDialog.Builder(this)
            .setView(checkView)
            .setOnDismissListener {
                sendCoder.stopCounter()
            }
            .show()

        sendBtn.setOnClickListener {
            sendCoder.getCheckCode(tel, null)
        }

        cancelBtn.setOnClickListener {
            checkDialog.dismiss()
        }

        // The dialog stays open on failure; only a successful response dismisses it inside
        // requestWithdrawal.
        confirmBtn.setOnClickListener {
            val code = codeEt.text.toString()
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showShort("验证码不能为空")
                return@setOnClickListener
            }

            requestWithdrawal(checkDialog, code)

        }

    }


    /**
     * Same request as the no-argument overload plus the Code field; the amount is re-read from the
     * input field at send time, not at confirmation.
     */
    private fun requestWithdrawal(dialog: AlertDialog, code: String) {

        var withdrawalStr = findViewById<EditText>(R.id.withdrawal_money_tv).text.toString()

        var tel = signState?.TLTel ?: ""
        var bankCard = signState?.BankCard ?: ""

        val builder = FormBody.Builder()
        // QSID is added only when user info exists; a null PersonID is sent as an empty string.
        DataUtils.getUserInfo()?.let {
            builder.add("QSID", it.PersonID ?: "")
        }
        builder.add("Tel", tel)
        builder.add("Code", code)
        // amount in fen, rounded to avoid floating point truncation
        builder.add("amount", Math.round(withdrawalStr.toDouble() * 100).toInt().toString())
        builder.add("bankCardNo", bankCard)

        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/withdrawApply"
            parameterBody = builder
            // Parses the body as a RequestBean and shows its msg whether or not the request
            // succeeded.
            success = {
                var res: RequestBean<Any?> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<Any?>>() {}.type
                )
                ToastUtils.showShort(res.msg)
                if (res.isSuccess) {
                    dialog.dismiss()
                    requestPersonAccountMoney()
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }


    }

    /**
     * Runs from the confirmation dialog's positive button; its complete callback re-enables the
     * withdraw button after success or failure.
     */
    private fun requestWithdrawal() {

        var withdrawalStr = findViewById<EditText>(R.id.withdrawal_money_tv).text.toString()

        var tel = signState?.TLTel ?: ""
        var bankCard = signState?.BankCard ?: ""

        val builder = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            builder.add("QSID", it.PersonID ?: "")
        }
        builder.add("Tel", tel)
        // amount in fen, rounded to avoid floating point truncation
        builder.add("amount", Math.round(withdrawalStr.toDouble() * 100).toInt().toString())
        builder.add("bankCardNo", bankCard)

        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/withdrawApply"
            parameterBody = builder
            success = {
                var res: RequestBean<Any?> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<Any?>>() {}.type
                )
                ToastUtils.showShort(res.msg)
                if (res.isSuccess) {
                    // Reloading the balance makes accountMoney, and with it the maximum check,
                    // reflect the withdrawal.
                    requestPersonAccountMoney()
                }
            }
            complete = {
                dismissLoadingDialog()
                findViewById<Button>(R.id.withdrawal_btn).isEnabled = true
            }
        }


    }


    fun addCardClick(view: View) {
        startActivity(Intent(this, TLSignActivity::class.java))
    }


    /**
     * The callback replaces signState and also pushes it into the data binding, so the layout's
     * sign info updates with it.
     */
    fun requestSignState() {
        TLCheckUtil.loadTLSignState {
            signState = it
            mDatabind.signInfo = signState
        }
    }


    fun unBindClick(view: View) {
        var alert = AlertDialog.Builder(this)
            .setMessage("确定解绑？")
        // requestUnBind runs only from the confirm action passed to showConfirmDialog.
        showConfirmDialog(alert) {
            requestUnBind()
        }
    }


    private fun requestUnBind() {
        val builder = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            builder.add("QSID", it.PersonID ?: "")
        }
        // The card number comes from the last loaded sign state; on success the sign state is
        // reloaded so the layout reflects the unbinding.
        builder.add("CardNo", signState?.BankCard ?: "")
        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/unbindBankCard"
            parameterBody = builder
            success = {
                var res: RequestBean<Any?> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<Any?>>() {}.type
                )
                ToastUtils.showShort(res.msg)
                if (res.isSuccess) {
                    requestSignState()
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Shows the loading dialog itself and hides it in complete; a response with data replaces
     * accountMoney and rewrites the balance text, and null data leaves both unchanged.
     */
    fun requestPersonAccountMoney() {

        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/PersonAccountMoney"
            success = {
                var res: RequestBean<AccountMoney?> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<AccountMoney?>>() {}.type
                )
                res.data?.let { money ->
                    accountMoney = money
                    findViewById<TextView>(R.id.left_money_info_tv).text =
                        "余额${money.PersonMoney}元(可提现${money.KTXMoney}元，暂不可提现${money.BKTXMoney}元)"
                }

            }
            fail = {
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * 获取最低提现配置
     */
    fun requestPayParamete() {

        // Sets minTXAmount and the description text from the response; fail is empty, so on error
        // the previous minimum stays in force.
        val builder = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            builder.add("QSID", it.PersonID ?: "")
        }

        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/payParamete"
            parameterBody = builder
            success = {
                var res: RequestBean<PayParamete?> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<PayParamete?>>() {}.type
                )

                payParamete = res.data
                payParamete?.let { pp ->
                    minTXAmount = pp.TXAmount ?: 0.0
                    // The text embeds the station name and the minimum, so a TXAmount of 100.0
                    // appears as [100.0].
                    findViewById<TextView>(R.id.des_info_tv).text =
                        "当前[${pp.StationName}站点]，" +
                                "最低提现额度为 [${minTXAmount}] 元\n" +
                                "系统费用结算周期为 T+1，周末与节假日顺延结算\n" +
                                "提现仅限于工作日早8点至晚8点申请，周末与节假日顺延申请，" +
                                "提现将于3个工作日内到账，请合理安排提现申请时间"

                }

            }
            fail = {
            }
            complete = {
                dismissLoadingDialog()
            }
        }

    }

    /**
     * Opens the same signing flow as the positive button of the sign prompt in onWithdrawalClick.
     */
    fun signAcctProtocolClick(view: View) {
        TLCheckUtil.goSign(this)
    }


}

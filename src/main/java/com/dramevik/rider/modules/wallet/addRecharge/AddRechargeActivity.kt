/*
 * Runs a payment screen for a deposit, an insurance fee or a fine, chosen by an intent extra. It
 * fetches the fixed amount from the server and hands it to the view model, which does the paying.
 * initData reads the type, initView uses it for the title and passes it to the view model, and
 * loadData requests the amount. setListener wires the inputs and observers: isPaying shows or
 * hides the loading dialog, and orderStatus shows a result dialog. Each resume checks the payment
 * status again, and a local WeChat-success broadcast closes the screen.
 */
package com.dramevik.rider.modules.wallet.addRecharge

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.peltenor.baseutil.BaseApp
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityAddRechargeBinding
import com.dramevik.rider.modules.tlpay.entity.PayParamete
import com.dramevik.rider.modules.wallet.RechargeListActivity
import com.dramevik.rider.modules.wallet.entity.OrderStatusEnum
import com.dramevik.rider.utils.DataUtils

import zenbemex.base.activity.BaseVmDbActivity

import okhttp3.FormBody

class AddRechargeActivity : BaseVmDbActivity<AddRechargeViewModel, ActivityAddRechargeBinding>() {

    /**
     * Intent extra key and its values; only these constants are compared, so the string values
     * just need to be distinct.
     */
    companion object {
        val KEY_BUSINESS_TYPE = "key_business_type"
        val BUSINESS_TYPE_DEPOSIT = "business_type_deposit"
        val BUSINESS_TYPE_INSURANCE = "business_type_insurance"
        val BUSINESS_TYPE_FAKUAN = "business_type_fakuai"
    }

    private var wxPayReceiver: WxPayReceiver? = null

    /**
     * Starts as deposit until initData runs; initView and requestPayParamete both branch on it, so
     * it must be set before they run.
     */
    var businessType = BUSINESS_TYPE_DEPOSIT


    override fun initData() {
        super.initData()
        // A missing extra keeps the deposit flow.
        businessType = intent.getStringExtra(KEY_BUSINESS_TYPE) ?: BUSINESS_TYPE_DEPOSIT
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (businessType == BUSINESS_TYPE_DEPOSIT) {
            setTitleBarText("交押金")
            findViewById<TextView>(R.id.add_recharge_des_tv).text = "为保证双方权益，请先缴纳押金，才可进行上岗接单"
        } else if (businessType == BUSINESS_TYPE_INSURANCE) {
            setTitleBarText("交保险")
            findViewById<TextView>(R.id.add_recharge_des_tv).text = "为保证双方权益，请先缴纳保险，才可进行上岗接单"
        } else {
            setTitleBarText("交罚款")

        }
        viewModel.setBusinessType(businessType)
        mDatabind.setVm(viewModel)
        mDatabind.setContext(this)
        // Data binding needs a lifecycle owner so LiveData used in the layout's expressions
        // updates the views.
        mDatabind.setLifecycleOwner(this)
    }

    override fun loadData() {
        super.loadData()

        requestPayParamete()
    }

    override fun setListener() {
        setTitleBarRight("交易记录")

        setTitleBarRightColor(R.color.white)
        setTitleBarRightClick {
            startActivity(Intent(this, RechargeListActivity::class.java).apply {
                putExtra("KEY_TITLE", "交易记录")
                putExtra("KEY_BILL_TYPE", "余额充值")
            })
        }


        // Registered here and unregistered in onDestroy, so the screen can be closed by a
        // broadcast at any time in between.
        wxPayReceiver = WxPayReceiver().apply {
            register()
        }

        // The key listener accepts digits only, so the typed amount is a whole number with no sign
        // or decimal point.
        findViewById<EditText>(R.id.input_money_et)
            .keyListener = DigitsKeyListener.getInstance("0123456789") //设置只能添加数字字符串


        viewModel.isPaying.observe(this) { isPaying ->
            if (isPaying) {
                showLoadingDialog()

            } else {
                dismissLoadingDialog()
            }
        }

        // Gaining focus clears the edit icon and sends index 0 to the view model; losing focus
        // restores the hint and the icon.
        findViewById<EditText>(R.id.input_money_et).setOnFocusChangeListener { _, b ->
            if (b) {
                findViewById<EditText>(R.id.input_money_et).hint = "请输入金额"
                findViewById<EditText>(R.id.input_money_et).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                viewModel.changeMoneyIndex(0)
            } else {
                findViewById<EditText>(R.id.input_money_et).hint = "其他金额"
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_edit)
                findViewById<EditText>(R.id.input_money_et).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }

        // Only the first preset button has this listener; it also selects index 0, through
        // onMoneySelect.
        findViewById<CheckedTextView>(R.id.money_btn0).setOnFocusChangeListener { _, b ->
            if (b) {
                onMoneySelect(0)
            }
        }


        // The two radio buttons are kept exclusive by hand: checking one unchecks the other, whose
        // listener then gets false and does nothing, so only the newly checked one reports a pay
        // type.
        findViewById<RadioButton>(R.id.zfb_rb).setOnCheckedChangeListener { _, b ->
            if (b) {
                findViewById<RadioButton>(R.id.wx_rb).isChecked = false
                viewModel.payTypeChange("ALIPAY")
            }
        }
        findViewById<RadioButton>(R.id.wx_rb).setOnCheckedChangeListener { _, b ->
            if (b) {
                findViewById<RadioButton>(R.id.zfb_rb).isChecked = false
                viewModel.payTypeChange("WECHATPAY")
            }
        }

        // Success closes the screen after the dialog, in-progress offers a re-query through
        // checkPayStatus, and any other code shows its enum message; when valueOfCode returns
        // null, no dialog appears.
        viewModel.orderStatus.observe(this,
            androidx.lifecycle.Observer { it ->
                if (it?.orderStatus == OrderStatusEnum.交易成功.code) {
                    AlertDialog.Builder(this)
                        .setMessage("交易成功!")
                        .setPositiveButton("知道了") { _, _ ->
                            finish()
                        }.show()

                } else if (it?.orderStatus == OrderStatusEnum.进行中.code) {

                    AlertDialog.Builder(this)
                        .setMessage("交易处理中，请稍后[重新查询]")
                        .setPositiveButton("重新查询") { _, _ ->
                            viewModel.checkPayStatus()

                        }
                        .setNegativeButton("取消") { _, _ ->

                        }.show()
                } else {
                    val orderStatusEnum = OrderStatusEnum.valueOfCode(it?.orderStatus)
                    if (orderStatusEnum != null)
                        AlertDialog
                            .Builder(this)
                            .setMessage(orderStatusEnum.msg)
                            .setPositiveButton("知道了") { _, _ -> }
                            .show()
                }

            }
        )


    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first show, so the status is
        // queried again each time the screen becomes visible.
        viewModel.checkPayStatus()
    }


    override fun onRestart() {
        super.onRestart()

    }

    override fun onDestroy() {
        super.onDestroy()
        wxPayReceiver?.unRegister()
    }


    /**
     * Inner class so onReceive can call the activity's finish; it listens through the
     * application-context LocalBroadcastManager.
     */
    inner class WxPayReceiver : BroadcastReceiver() {


        fun register() {
            val filter = IntentFilter("wechat_pay_success")
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(BaseApp.context)
            localBroadcastManager.registerReceiver(this, filter)
        }

        fun unRegister() {
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(BaseApp.context)
            localBroadcastManager.unregisterReceiver(this)
        }


        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }


    /**
     * Clears the typed amount so it no longer competes with the preset, and hides the keyboard
     * using the field's window token before selecting the index.
     */
    fun onMoneySelect(moneyIndex: Int) {
        findViewById<EditText>(R.id.input_money_et).setText("")
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.input_money_et).windowToken, 0)
        viewModel.changeMoneyIndex(moneyIndex)

    }

    /**
     * Takes a View so it can serve as a click handler; it passes a title and an endpoint that
     * AgreementActivity reads through its extras.
     */
    fun onOpenAgreement(view: View){
        startActivity(Intent(this, AgreementActivity::class.java).apply {
            putExtra("KEY_TITLE", "充值协议")
            putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/QSRechargeTxtDetail")
        })

    }

    /**
     * Posts the user's PersonID as QSID; without user info the form has no fields, and a null
     * PersonID is sent as an empty string.
     */
    fun requestPayParamete() {
        val builder = FormBody.Builder()
        DataUtils.getUserInfo()?.apply {
            builder.add("QSID", PersonID ?: "")

        }
        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/payParamete"
            parameterBody = builder
            success = {
                val bean = Gson().fromJson<RequestBean<PayParamete>>(
                    it,
                    PayParameteTypeToken().type
                )
                if (businessType == BUSINESS_TYPE_DEPOSIT) {
                    findViewById<CheckedTextView>(R.id.money_btn0).text = "押金${bean.data?.YJAmount}元"
                    // A missing amount reaches the view model as 0.0.
                    viewModel.setMoney(bean.data?.YJAmount ?: 0.0)
                } else if (businessType == BUSINESS_TYPE_INSURANCE) {
                    findViewById<CheckedTextView>(R.id.money_btn0).text = "保险${bean.data?.BXAmount}元"
                    viewModel.setMoney(bean.data?.BXAmount ?: 0.0)
                } else if (businessType == BUSINESS_TYPE_FAKUAN) {
                    findViewById<CheckedTextView>(R.id.money_btn0).text = "罚款${bean.data?.FKAmount}元"
                    viewModel.setMoney(bean.data?.FKAmount ?: 0.0)
                }
                if (businessType == BUSINESS_TYPE_FAKUAN) {
                    // Only the fine flow takes its description text from the server's FKType.
                    findViewById<TextView>(R.id.add_recharge_des_tv).text = bean.data?.FKType
                }

            }
            fail = {
                showToast("获取支付金额失败")
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    override fun layoutId() = R.layout.activity_add_recharge


}

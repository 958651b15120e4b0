/*
 * Drives a wallet top-up screen: it holds the chosen amount, payment type, agreement flag and
 * business type as LiveData and fields, then turns them into an order request. onPayClick checks
 * the input, converts the amount to hundredths and posts it to one of three consume endpoints
 * chosen by businessType. It then opens either an Alipay mini-app through a URL intent or a WeChat
 * mini program through the WeChat SDK. The parsed order is kept in consumeInfo, so checkPayStatus
 * only works after a successful onPayClick; it queries the order by bizOrderNo and publishes the
 * result to orderStatus.
 */
package com.dramevik.rider.modules.wallet.addRecharge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.wallet.entity.ConsumeRequestBean
import com.dramevik.rider.modules.wallet.entity.OrderStatusEntity
import com.dramevik.rider.utils.DataUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.net.URLEncoder

/**
 * @Description 充值前
 *
 */
class AddRechargeViewModel : BaseViewModel() {

    /**
     * These values are sent as strPayType and compared again inside the success callback to pick
     * the launch path.
     */
    companion object {
        //微信
        private const val PAY_TYPE_WX = "WECHATPAY"

        //支付宝
        private const val PAY_TYPE_ZFB = "ALIPAY"
    }

    //下单信息
    private var consumeInfo: ConsumeRequestBean? = null

    //充值金额list中index
    var moneyIndex = MutableLiveData<Int>()

    //输入的金额
    var inputMoney = MutableLiveData<String>()

    //支付方式
    var payType = MutableLiveData<String>()

    //充值状态
    var orderStatus = MutableLiveData<OrderStatusEntity>()

    //是否阅读了协议
    var isRead = MutableLiveData<Boolean>()

    //是否正在充值
    var isPaying = MutableLiveData<Boolean>()


    //金额
    var moneys = mutableListOf(0.0)

    //业务类型[保证金、保险、罚款]
    private var businessType: String = ""

    /**
     * Index 0 points at the single preset slot in moneys, the custom input starts empty, and
     * Alipay is the default payment type.
     */
    init {
        moneyIndex.value = 0
        inputMoney.value = ""
        payType.value = PAY_TYPE_ZFB
    }

    /**
     * 充值金额index更改
     */
    fun changeMoneyIndex(moneyIndex: Int) {
        // Index 5 is treated as the custom-amount choice read from inputMoney; any other index is
        // used to read moneys.
        this.moneyIndex.value = moneyIndex
    }

    /**
     * 设置充值金额
     */
    fun setMoney(money: Double) {
        // moneys holds exactly one entry, so this overwrites the amount that index 0 selects.
        moneys[0] = money
    }

    /**
     * 支付方式更改
     */
    fun payTypeChange(payType: String) {
        this.payType.value = payType
    }

    /**
     * 设置业务类型
     */
    fun setBusinessType(business: String) {
        // The business type picks the consume endpoint and decides whether the agreement must be
        // read; any value other than insurance or fine uses the deposit endpoint.
        this.businessType = business
    }


    /**
     * 支付中
     */
    fun onPayClick(context: Activity) {
        //支付类型
        val payType: String = payType.value ?: PAY_TYPE_ZFB
        //充值金额 元
        val money = if (moneyIndex.value == 5) {
            val money = inputMoney.value
            // An empty custom amount or one that parses to zero or less stops the payment with a
            // toast.
            if (money == "" || (money?.toInt() ?: 0) <= 0) {
                showToast("请输入金额")
                return
            }
            money ?: "0"
        } else {
            moneys[moneyIndex.value ?: 0].toString()
        }
        var url = "https://203.0.113.10:803/AKFPayWS.asmx/consumeApplyYJ"
        // The agreement is required only for deposits, and this check runs before isPaying is set,
        // so a rejection never shows the paying state.
        if (isRead.value != true && businessType == AddRechargeActivity.BUSINESS_TYPE_DEPOSIT) {
            showToast("请先阅读充值协议")
            return
        }
        isPaying.value = true
        //金额乘100
        val realAmount = (money.toDouble() * 100).toInt().toString()
        val parameterBody: FormBody.Builder = FormBody.Builder()
        // QSID is added only when user info is present; a null PersonID is sent as an empty
        // string.
        DataUtils.userInfo?.let {
            parameterBody.add("QSID", it.PersonID ?: "")//骑士ID
        }
        parameterBody.add("strPayType", payType) //支付方式
        parameterBody.add("Amount", realAmount)
        //接口地址
        if (businessType == AddRechargeActivity.BUSINESS_TYPE_INSURANCE) {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/consumeApplyBX"
        }else if(businessType == AddRechargeActivity.BUSINESS_TYPE_FAKUAN){
            url = "https://203.0.113.10:803/AKFPayWS.asmx/consumeApplyFK"
        }
        http {
            this.url = url
            this.parameterBody = parameterBody
            // The parsed order is stored before launching, which lets checkPayStatus use its
            // bizOrderNo later.
            success = {
                //解析下单结果
                val consumeRequestBean = Gson().fromJson<ConsumeRequestBean>(
                    it,
                    object : TypeToken<ConsumeRequestBean>() {}.type
                )
                val wxData = consumeRequestBean.data
                val payinfo = consumeRequestBean.payinfo
                consumeInfo = consumeRequestBean
                isPaying.value = false
                if (payType == PAY_TYPE_ZFB) { //支付宝
                    //支付宝小程序id
                    val appId = "YOUR_ALIPAY_MINI_APP_ID"
                    val page = "pages/orderDetail/orderDetail"
                    // The app's own scheme URL is URL-encoded and passed as thirdPartSchema, while
                    // payinfo is appended to the query unencoded.
                    val orderData = "dramevik://com.dramevik.rider/"
                    val orderData2 = URLEncoder.encode(orderData, "UTF-8")
                    //组装跳转支付宝的url
                    val payUrl =
                        "alipays://platformapi/startapp?appId=${appId}&page=$page&thirdPartSchema=${orderData2}&query=$payinfo"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payUrl))
                    context.startActivity(intent)

                } else if (payType == PAY_TYPE_WX) { //微信
                    // If data is null, nothing is launched for WeChat and only isPaying is reset.
                    if (wxData != null) {
                        val appId = "YOUR_WECHAT_APP_ID"
                        val appUserName = "YOUR_MINI_PROGRAM_USER_NAME"
                        // Every signed order field from wxData is concatenated into the mini
                        // program path as a raw query string.
                        val path = "pages/orderDetail/orderDetail?" +
                                "&innerappid=${wxData.innerappid}" +
                                "&cusid=${wxData.cusid}" +
                                "&appid=${wxData.appid}" +
                                "&version=${wxData.version}" +
                                "&trxamt=${wxData.trxamt}" +
                                "&reqsn=${wxData.reqsn}" +
                                "&notify_url=${wxData.notify_url}" +
                                "&body=${wxData.body}" +
                                "&paytype=${wxData.paytype}" +
                                "&randomstr=${wxData.randomstr}" +
                                "&sign=${wxData.sign}" +
                                "&signtype=${wxData.signtype}"
                        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
                        val req = WXLaunchMiniProgram.Req().apply {
                            userName = appUserName
                            this.path = path
                            //正式版
                            miniprogramType = 0
                        }
                        api.sendReq(req)
                    }

                }
            }
            // isPaying is also cleared from the complete callback, in addition to the clear in
            // success.
            complete = {
                isPaying.value = false
            }
        }
    }

    /**
     * 检查订单是否完成
     */
    fun checkPayStatus() {
        // Without an order stored by onPayClick there is no bizOrderNo to query, so the call does
        // nothing.
        if (consumeInfo == null) {
            return
        }
        val parameterBody: FormBody.Builder = FormBody.Builder()
        parameterBody.add("bizOrderNo", consumeInfo?.bizOrderNo ?: "")
        // The loading dialog shown here is dismissed in the complete block of the same request.
        loadingChange.showDialog
        http {
            this.url =
                "https://203.0.113.10:803/AKFPayWS.asmx/getOrderStatus"
            this.parameterBody = parameterBody
            // The response is parsed as a generic RequestBean wrapper and only its data is posted,
            // so observers receive null if data is missing.
            success = {
                val requestBean = Gson().fromJson<RequestBean<OrderStatusEntity>>(
                    it,
                    object : TypeToken<RequestBean<OrderStatusEntity>>() {}.type
                )
                orderStatus.postValue(requestBean.data)
            }
            complete = {
                loadingChange.dismissDialog
            }

        }
    }

    /**
     * 是否显示充值协议
     */
    fun showAgreement(): Boolean {
        // This uses the same deposit test that onPayClick applies when it demands the agreement.
        return businessType == AddRechargeActivity.BUSINESS_TYPE_DEPOSIT
    }

}

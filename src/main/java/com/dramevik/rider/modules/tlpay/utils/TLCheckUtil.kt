/*
 * Caches the TL signing status as JSON in SPUtil and answers yes/no checks from that cache by
 * comparing fields with the literal "是". loadTLSignState fetches the status from the server, hands
 * it to the callback and then stores it, so the check methods reflect only the last successful
 * load. goAddRechargeWithConfirm opens the deposit or insurance recharge screen only when the
 * signing flag is set, and otherwise shows a dialog leading to TLSignActivity.
 */
package com.dramevik.rider.modules.tlpay.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.utils.SPUtil
import com.dramevik.rider.modules.tlpay.TLSignActivity
import com.dramevik.rider.modules.tlpay.entity.SignStateEntity
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import com.dramevik.rider.utils.DataUtils

import okhttp3.FormBody

/**
 * 用于提供TL签名签约的状态的查询，与直接调转检测不通过的弹框和跳转
 * 1. 实名-》绑定手机号-》-》绑定银行卡-》签解
 */
object TLCheckUtil {
    private val KEY_SIGN_STATE = "key_sign_state"
    fun getSignSate():SignStateEntity?{
        val any = SPUtil.get(KEY_SIGN_STATE, "")
        val string = any.toString()
        return Gson().fromJson<SignStateEntity?>(
            string,
            object : TypeToken<SignStateEntity>() {}.type
        )
    }

    /**
     * 查询是否注册
     */
    fun isRegister():Boolean{
        // Both phone binding and member creation must be "是"; a missing cache or a null field
        // gives false.
        val signSate = getSignSate()
        return "是"== signSate?.TLBindPhone && "是" == signSate?.TLCreateMember
    }
    fun goRegister(context: Context){
        val intent = Intent(context, TLSignActivity::class.java)
        // The MODEL_PAY flag set to true is what separates this from goSign, which opens the same
        // activity without any extra.
        intent.putExtra(TLSignActivity.MODEL_PAY,true)
        context.startActivity(intent)
    }

    fun isSign():Boolean{
        return "是" == getSignSate()?.TLSignAcctProtocol
    }
    fun isBindCard():Boolean{
        return "是" == getSignSate()?.TLBindBankCard
    }
    /**
     * 去签约
     */
    fun goSign(context: Context){
        val intent = Intent(context, TLSignActivity::class.java)
        context.startActivity(intent)
    }
    //加载接口
    fun loadTLSignState(callback:((SignStateEntity)->Unit)?){
        val builder = FormBody.Builder()
        val userInfo = DataUtils.userInfo
        if (userInfo != null) {
            // With no user info, QSID is not sent at all; a null PersonID sends it as an empty
            // value.
            builder.add("QSID", userInfo.PersonID ?: "")
        }
        com.dramevik.rider.com.http.http {
            //获取签约状态
            url = "https://203.0.113.10:803/AKFPayWS.asmx/GetQSBankCard"
            parameterBody = builder
            success = {
                val fromJson = Gson().fromJson<RequestBean<SignStateEntity>>(
                    it,
                    object : TypeToken<RequestBean<SignStateEntity>>() {}.type
                )
                val data = fromJson.data
                if (data != null) {
                    // The callback runs before the cache write, so a callback that calls isSign or
                    // isRegister still sees the previously cached state.
                    callback?.invoke(data)
                    val json = Gson().toJson(data)
                    SPUtil.put(KEY_SIGN_STATE, json)

                }
            }
            complete = {

            }
        }
    }

    /**
     * 去缴纳交抵押金
     */
    fun goPayDepositWithCheck(context: Context){
        goAddRechargeWithConfirm(context,"交押金", AddRechargeActivity.BUSINESS_TYPE_DEPOSIT)

    }

    /**
     * 去交纳保险
     */
    fun goPayInsuranceWithCheck(context:Context){
        goAddRechargeWithConfirm(context,"交保险", AddRechargeActivity.BUSINESS_TYPE_INSURANCE)
    }

    /**
     * 跳转交抵押金，或者交保险，需要先校验实名、手机号、银行卡、签约流程
     */
    fun goAddRechargeWithConfirm(context: Context,businessName:String,businessType:String){

        // Only the signing flag is checked here; the earlier steps in the dialog text are not
        // tested one by one.
        when{
            //先校验状态顺序
            !isSign()->{
                AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("$businessName"+"前需先完成：实名认证->手机号绑定->银行卡绑定->提现签约流程")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("前去操作"){ _: DialogInterface, _: Int ->
                        TLCheckUtil.goRegister(context)
                    }.show()
            }
            else->{
                val intent = Intent(context, AddRechargeActivity::class.java)
                // businessType tells AddRechargeActivity which payment to make, for example
                // BUSINESS_TYPE_DEPOSIT when called from goPayDepositWithCheck.
                intent.putExtra(AddRechargeActivity.KEY_BUSINESS_TYPE,businessType)
                context.startActivity(intent)
            }
        }
    }


}

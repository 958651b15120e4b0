/*
 * Holds an order as a serializable record of nullable string fields, with helpers that turn some
 * of those fields into display text and button visibility. The remaining time in SYTime is parsed
 * with strToDouble and feeds both the time label and the overtime check. SFActionState is compared
 * against SFActionStateEnum values to pick which buttons show, and BillTypes against BillTypesEnum
 * to shape the goods text.
 */
package com.dramevik.rider.modules.order.entity

import com.dramevik.rider.utils.strToDouble
import java.io.Serializable
import kotlin.math.abs

/**
 * 订单实体
 */
open class OrderEntity(
    var Addmoney: String? = null,
    var AddmoneyFlag: String? = null,
    var AddmoneyMemo: String? = null,
    var BaseFee: String? = null,
    var BillCode: String? = null,
    var BillCodeInfo: String? = null,
    var BillDate: String? = null,
    var BillMoney: String? = null,
    var BillStates: String? = null,
    var BillTypes: String? = null,
    var BillTypes1: String? = null,
    var CancelDate: String? = null,
    var CancelMemo: String? = null,
    var CityCode: String? = null,
    var CityName: String? = null,
    var GetAddress: String? = null,
    var GetAddressMemo: String? = null,
    var GetAddressName: String? = null,
    var GetJD: String? = null,
    var GetPerson: String? = null,
    var GetTel: String? = null,
    var GetWD: String? = null,
    var GoodsFee: String? = null,
    var Guid: String? = null,
    var InputDate: String? = null,
    var IsOrder: String? = null,
    var IsSafe: String? = null,
    var Iscancel: String? = null,
    var Isyscode: String? = null,
    var JLNum: String? = null,
    var OrderTime: String? = null,
    var PayState: String? = null,
    var PersonID: String? = null,
    var PlanTime: String? = null,
    var SFActionState: String? = null,
    var SFActionStateCode: String? = null,
    var SFPerson: String? = null,
    var SFPersonTel: String? = null,
    var SYTime: String? = null,  //剩余时间
    var SafeFee: String? = null,
    var SafeMoney: String? = null,
    var SendAddress: String? = null,
    var SendAddressMemo: String? = null,
    var SendAddressName: String? = null,
    var SendJD: String? = null,
    var SendPerson: String? = null,
    var SendTel: String? = null,
    var SendWD: String? = null,
    var ShopCode: String? = null,
    var TimeFee: String? = null,
    var TotalPayMoney: String? = null,
    var VipSalesPoint: String? = null,
    var WeightFee: String? = null,
    var Memo: String? = null,
    var GoodsName: String? = null,
    var GoodsWeight: String? = null,
    var GoodsMoney: String? = null,
    var ArrivalTime: String? = null,
    var PlanDateString: String? = null,
    var QSMoney: String? = null,
    var QSSendJL: String? = null,
    var QSGetJL:String? = null,
    var OrderTypeNo: String? = null
):Serializable{
    fun getTimeInfo():String{
        // Puts the remaining-time label and ArrivalTime together, separated by a space; a null
        // ArrivalTime is printed as the text "null" by the string template.
        return "${getSyTimeInfo()} $ArrivalTime"
    }

    fun goodInfo(): String {
        var goodInfo = GoodsName
        // Only the 帮我买 bill type adds GoodsMoney, so with name "Tea", money "12" and weight "2"
        // the result is "Tea/12/2kg", and otherwise it is "Tea/2kg".
        if (BillTypesEnum.帮我买.equalsStr(BillTypes)){//帮我买
            goodInfo  = "$goodInfo/$GoodsMoney"
        }
        return "$goodInfo/${GoodsWeight}kg"
    }

    fun getSyTimeInfo():String{
        // toInt truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0, which shows as 剩余0分钟.
        val syTime = strToDouble(SYTime).toInt()
        if (syTime>=0){
            return "剩余${syTime}分钟"
        }else{
            // abs keeps the minute count positive, so -7 becomes "超时 7分钟".
            return "超时 ${abs(syTime)}分钟"
        }
    }

    //订单展示2个按钮取消订单和切换订单
    fun showCancelBtn():Boolean{
        return SFActionStateEnum.已指派.equalsStr(SFActionState) ||
                SFActionStateEnum.骑士已到店.equalsStr(SFActionState) ||
                SFActionStateEnum.骑士已取餐.equalsStr(SFActionState)
    }

    fun showSwitchBtn():Boolean{
        // Accepts the same three states as showCancelBtn plus 骑士离店开始配送, so this button shows
        // whenever the cancel button does.
        return  SFActionStateEnum.已指派.equalsStr(SFActionState) ||
                SFActionStateEnum.骑士已到店.equalsStr(SFActionState) ||
                SFActionStateEnum.骑士已取餐.equalsStr(SFActionState) ||
                SFActionStateEnum.骑士离店开始配送.equalsStr(SFActionState)

    }
    fun isOverTime():Boolean{
        // Compares the untruncated value, so -0.5 counts as overtime here while getSyTimeInfo
        // still shows 剩余0分钟.
        return strToDouble(SYTime)<0
    }
}

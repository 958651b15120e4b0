/*
 * Holds one bill record whose fields are all nullable strings defaulting to null.
 */
package com.dramevik.rider.modules.wallet.entity

data class TranLog(
    var BillDate:String? = null,
    var BillInfo:String? = null,//账单信息
    var BillMoney:String? = null,
    var Isyscode:String? = null,
    var PayType:String? = null,
    var PersonID:String? = null
)

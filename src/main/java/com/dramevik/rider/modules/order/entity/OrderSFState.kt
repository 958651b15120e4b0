/*
 * Mutable, serializable state record whose fields all default to null, with finish() judging the
 * state by its code.
 */
package com.dramevik.rider.modules.order.entity

import java.io.Serializable

data class OrderSFState(
    var Isyscode: String? = null,
    var Guid: String? = null,
    var BillID: String? = null,
    var order_id: String? = null,
    var shop_code: String? = null,
    var SFStates: String? = null,
    var SFStatesCode: String? = null,
    var SFStatesDate: String? = null,
    var SFPerson: String? = null,     //:骑手名称
    var SFPersonTel: String? = null,  //骑手电话
    var push_time: String? = null,
    var InputPerson: String? = null,
    var InputDate: String? = null
) : Serializable{
    /**
     * Compares the raw code string, so "8800", "9100" or "10000" give true, while null or any
     * other code, e.g. "8000", gives false.
     */
    fun finish():Boolean{
        return "8800" == SFStatesCode || "9100" == SFStatesCode || "10000" == SFStatesCode;
    }
}

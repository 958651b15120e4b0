/*
 * Person record whose fields carry their source key names; salesFormat shows PersonSales scaled by
 * ten.
 */
package com.dramevik.rider.modules.main.entity

import java.text.NumberFormat

data class PersonJson(
    var Account: String?,
    var Guid: String?,
    var Isyscode: String?,
    var PersonMemo: String?,
    var PersonName: String?,
    var PersonTel: String?,
    var Sex: String?,
    var PersonType: String?,
    var PersonSales: Double
){
    /**
     * Uses the default locale's number format; for example, PersonSales 1.25 becomes 12.5 before
     * formatting.
     */
    fun salesFormat(): String {
        return  NumberFormat.getInstance().format(PersonSales*10)
    }
}

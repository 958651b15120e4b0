/*
 * One bill entry of eight nullable String fields, held in TLWithDrawLogEntity's TXInfo list.
 */
package com.dramevik.rider.modules.wallet.entity

data class TXInfo (
    var BillDate: String?,
    var BillInfo: String?,
    var BillMoney: String?,
    var CreateTime: String?,
    var Isyscode: String?,
    var PayType: String?,
    var PersonID: String?,
    var orderStatus: String?
)

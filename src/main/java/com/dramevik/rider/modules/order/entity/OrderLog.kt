/*
 * Immutable record of one order state entry; only InputPerson and Msg may be null.
 */
package com.dramevik.rider.modules.order.entity

data class OrderLog(
val Isyscode: String,
val Guid: String,
val BillID: String,
val InputDate: String,
val SFPerson: String,
val SFPersonTel: String,
val SFStates: String,
val SFStatesCode: String,
val SFStatesDate: String,
val InputPerson: String?,
val Msg: String?
)

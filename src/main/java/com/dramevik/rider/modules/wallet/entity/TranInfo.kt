/*
 * Nullable Double total plus a nullable TranLog list, both defaulting to null.
 */
package com.dramevik.rider.modules.wallet.entity

data class TranInfo (
    var SumMoney: Double? = null,
    var BillInfo: List<TranLog>? = null
)

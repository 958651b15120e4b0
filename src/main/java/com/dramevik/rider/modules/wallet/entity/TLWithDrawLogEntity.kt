/*
 * Pairs a total-money string with a nullable list of TXInfo records.
 */
package com.dramevik.rider.modules.wallet.entity

data class TLWithDrawLogEntity (
    var SumMoney: String?,
    var TXInfo: List<TXInfo>?
)

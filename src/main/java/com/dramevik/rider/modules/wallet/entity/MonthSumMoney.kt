/*
 * Pairs a month string with a nullable Double total; both default to null.
 */
package com.dramevik.rider.modules.wallet.entity

data class MonthSumMoney(
    var MonthDate: String? = null,
    var MonthSumMoney: Double? = null
)

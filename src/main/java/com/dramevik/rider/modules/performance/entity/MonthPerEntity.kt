/*
 * Holds one month's performance figures; every field is a nullable string defaulting to null, so
 * any subset may be filled.
 */
package com.dramevik.rider.modules.performance.entity

/**
 * Every value, cMonth included, is stored as text, so callers must parse it before doing
 * arithmetic or comparing numbers.
 */
data class MonthPerEntity(
    var BillQty: String? = null,
    var CancelMoney  : String? = null,
    var CancelQty: String? = null,
    var DDQHDQty  : String? = null,
    var DDQHDRate  : String? = null,
    var FinishedMoney  : String? = null,
    var FinishedQty: String? = null,
    var LKQHDQty  : String? = null,
    var LKQHDRate  : String? = null,
    var Punctuality: String? = null,
    var SDQty  : String? = null,
    var SDRate  : String? = null,
    var cMonth: String? = null
)

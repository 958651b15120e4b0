package com.dramevik.rider.modules.performance.entity

/**
 * desc：周stab
 */
data class MyPerTabEntity(
    var BillQty: String? = null,
    var Date: String? = null,
    var IDay: String,
    var IMonth: String,
    var IYear: String,
    var Week: String? = null
)

/*
 * Carries one recharge bill record whose fields, amount and dates included, are all nullable
 * strings.
 */
package com.dramevik.rider.modules.wallet.entity

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor for
 * reflective creation.
 */
data class AddTKRecharge (
        var AccountCode: String? = null,
        var BillCode: String? = null,
        var BillDate: String?= null,
        var BillMoney: String? = null,
        var BillState: String? = null,
        var BillType: String?= null,
        var Guid: String? = null,
        var InputDate: String?= null,
        var InputPerson: String?= null,
        var IsUsed: String? = null,
        var Isyscode: String? = null,
        var PayCode: String? = null,
        var PayState: String? = null,
        var PayType: String? = null,
        var PersonID: String? = null
)

/*
 * Holds one bill entry; every field, the amount included, is a nullable string.
 */
package com.dramevik.rider.modules.wallet.entity

data class CZInfo(var BillDate :String?,var BillInfo :String?,var BillMoney :String?,var CreateTime :String?,var Isyscode :String?,var PayType :String?,var PersonID :String?)

/*
 * Carries a payment's figures as one data class. Every field is nullable and mutable, and the
 * generated equals and copy cover all seven fields.
 */
package com.dramevik.rider.modules.tlpay.entity

data class PayParamete(
        /**
         * 保险金额
         */
        var BXAmount : Double?,
        /**
         * 退修金额
         */
        var TXAmount : Double?,
        /**
         * 退修仓储费
         */
        var TXFee : Double?,
        /**
         * 押金
         */
        var YJAmount : Double?,
        /**
         * 站点名称
         */
        var StationName : String?,
        /**
         * 罚款金额
         */
        var FKAmount : Double?,
        /**
         * 罚款类型
         */
        var FKType : String?
)

/*
 * Pairs a code and message with an order number and nested payment data.
 */
package com.dramevik.rider.modules.wallet.entity

data class ConsumeRequestBean(var bizOrderNo: String?,var code: String?,var data: WeChatPayInfo?,var msg: String?,var payinfo: String?)

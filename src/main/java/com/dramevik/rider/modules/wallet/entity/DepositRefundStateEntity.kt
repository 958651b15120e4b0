/*
 * Nine nullable, mutable String fields with no defaults, so every constructor call must pass all
 * nine.
 */
package com.dramevik.rider.modules.wallet.entity

data class DepositRefundStateEntity(
  var BizOrderNo: String?,
  var CreateTime: String?,
  var FKAmount: String?,
  var OrderStatus: String?,
  var QSID: String?,
  var QSName: String?,
  var TKAmount: String?,
  var TKType: String?,
  var YJAmount: String?
)

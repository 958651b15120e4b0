package com.dramevik.rider.modules.wallet.entity

/**
 * OrderNo	String	订单号
 * BizOrderNo	String	业务订单号
 * OrderStatus	String	支付状态	1-未支付
3-交易失败！
4-交易成功!
5-交易成功,发生退款
6-交易关闭
8-提现交易成功，发生退票
99-交易进行中
 * Amount	String	金额	订单金额
 */
data class OrderStatusEntity(
    var amount: String?,
    var bizOrderNo: String?,
    var orderNo: String?,
    var orderStatus: String?
)

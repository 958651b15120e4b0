package com.dramevik.rider.modules.performance.entity

//个人账单
data class MyPerformanceEntity(
    var BillQty: String? = null,  //总订单数
    var CancelQty: String? = null, //异常订单数
    var CancelMoney: String? = null,  //异常订单金额
    var DDQHDQty: String? = null,  //经销商履行单数
    var DDQHDRate: Float? = null,  //经销商履行率
    var Date: String? = null,
    var FinishedQty: String? = null,  //完成订单数
    var FinishedMoney: String? = null,  //完成订单金额
    var LKQHDQty: String? = null,  //零售履行单数
    var LKQHDRate: Float? = null,  //零售履行率
    var Punctuality: Float? = null, //准时率
    var SDQty: String? = null,  //送达单数
    var SDRate: Float? = null,   //送达率
    var Week: String? = null,   //星期
){



}

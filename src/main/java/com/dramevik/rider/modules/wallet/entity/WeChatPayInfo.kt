package com.dramevik.rider.modules.wallet.entity

/**
 * All twelve fields are required arguments but may be null; trxamt stays an unparsed String.
 */
data class WeChatPayInfo(
    var appid:String?,// 微信appid
    var body:String?,// 交易描述
    var cusid:String?,// 商户号
    var innerappid:String?,// 微信小程序的appid
    var notify_url	:String?, // 回调地址
    var paytype:String?,
    var randomstr:String?,// 随机字符串
    var reqsn:String?,// 商户订单号
    var sign:String?,// 签名
    var signtype:String?,// 签名类型
    var trxamt:String?,// 交易总金额
    var version:String?// 微信小程序支付接口版本号
)

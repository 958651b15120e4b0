package com.dramevik.rider.modules.tlpay.entity

/**
 * 签约状态实体
 */
data class SignStateEntity (
    var BankCard: String?,
    var GUID: String?,
    var QSID: String?,
    var TLBindBankCard: String?,//是否已绑定银行卡
    var TLBindPhone: String?,//是否已绑定手机号
    var TLCreateMember: String?,//是否已创建会员
    var TLIDCard: String?,
    var TLName: String?,
    var TLSetRealName: String?, //是否已实名注册
    var TLSignAcctProtocol: String?, //是否已签约提现
    var TLSignAcctProtocolCode: String?,
    var TLTel: String?
)

package com.dramevik.rider.modules.wallet.entity

/**
 * Both arguments must be passed, though either may be null; SumMoney stays text.
 */
data  class WalletListEntity(
    var CZInfo:List<CZInfo>?,// CZInfo 数组，操作记录列表
    var SumMoney:String?// 总余额
)

/*
 * Maps each status code string to an enum constant with a display message, and finds a constant
 * from its code.
 */
package com.dramevik.rider.modules.wallet.entity

/**
 * 订单状态枚举
 * 1-未支付
3-交易失败！
4-交易成功!
5-交易成功,发生退款
6-交易关闭
8-提现交易成功，发生退票
99-交易进行中
 */
enum class OrderStatusEnum(
    var code: String,
    var msg: String
) {
    未支付("1", "未支付"),

    交易失败("3", "交易失败！"),

    交易成功("4", "交易成功!"),

    交易成功_发生退款("5", "交易成功,发生退款"),

    关闭("6", "交易关闭"),

    进行中("99", "交易进行中"),

    提现交易成功_发生退票("8", "提现交易成功，发生退票");

    companion object {
        /**
         * Returns null for a null, empty or unmatched code; the loop checks every constant without
         * stopping, so the last match would win.
         */
        fun valueOfCode(code: String?): OrderStatusEnum? {
            var ose: OrderStatusEnum? = null
            if (code != "" && code != null) {
                for (ose1 in values()) {
                    if (ose1.code == code) {
                        ose = ose1
                    }
                }
            }
            return ose
        }
    }
}

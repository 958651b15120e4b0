/*
 * Maps bill state names to Int codes and looks a state up by its constant name. Several constants
 * share code 0, so a code alone does not identify one state.
 */
package com.dramevik.rider.modules.order.entity

@Deprecated("使用SFActionStateEnum")
enum class BillStatesEnum(var code: Int) {
    待支付(0),
    用户已取消(10010),

    调度取消(10020),
    待接单(0),
    待指派(5999),
    已指派(7020),
    骑士已到店(7030),
    骑士已取餐(8000),
    骑士离店开始配送(8010),
    配送失败(0),
    骑士取消(10000),
    订单已完成(0),
    ;
    fun equalsStr(valueStr: String?): Boolean {
        return toString() == valueStr
    }

    companion object {
        /**
         * Compares each constant's name with valueStr. Null, empty or unmatched input yields null,
         * and since names are unique, at most one constant matches.
         */
        fun valueOfStr(valueStr: String?): BillStatesEnum? {
            var bse: BillStatesEnum? = null
            if ("" != valueStr && null != valueStr) {
                for (bse1 in values()) {
                    if (bse1.toString() == valueStr) {
                        bse = bse1
                    }
                }
            }
            return bse
        }

        fun equalsStr(valueStr: String?): Boolean {
            return toString() == valueStr
        }
    }
}

/*
 * Pairs each named constant with a mutable integer code and finds constants by name.
 */
package com.dramevik.rider.modules.order.entity

enum class SFActionStateEnum(var code: Int) {

    待接单(5999),
    已指派(7020),
    骑士已到店(7030),
    骑士已取餐(8000),
    骑士离店开始配送(8010),
    配送失败(0),
    骑手取消(10000),
    订单已完成(9100),
    用户取消(10010),
    调度取消(10020),
    ;

    companion object{
        /**
         * Matches the constant's name, not its code: "骑士已取餐" returns that constant, while "8000",
         * an empty string or null return null.
         */
        fun valueOfStr(valueStr: String?): SFActionStateEnum? {
            var callBackType: SFActionStateEnum? = null
            if (valueStr != "" && valueStr != null) {
                for (cbt in values()) {
                    if (cbt.toString() == valueStr) {
                        callBackType = cbt
                    }
                }
            }
            return callBackType
        }

        fun equalsStr(valueStr: String?): Boolean {
            return this.toString() == valueStr
        }
    }

    /**
     * True only when valueStr equals this constant's name; null gives false.
     */
    fun equalsStr(valueStr: String?): Boolean {
        return this.toString() == valueStr
    }
}

/*
 * Lists the three bill types and finds one by its constant name.
 */
package com.dramevik.rider.modules.order.entity

enum class BillTypesEnum {
    帮我买,
    帮我送,
    帮我取;

    fun equalsStr(valueStr: String?): Boolean {
        return toString() == valueStr
    }

    companion object {
        /**
         * Returns the constant whose name equals valueStr, or null for null, empty or unknown
         * input.
         */
        fun valueOfStr(valueStr: String?): BillTypesEnum? {
            var bte: BillTypesEnum? = null
            if ("" != valueStr && null != valueStr) {
                for (bte1 in values()) {
                    if (bte1.toString() == valueStr) {
                        bte = bte1
                    }
                }
            }
            return bte
        }
    }
}

/*
 * Maps the two working-state constants to and from their exact names.
 */
package com.dramevik.rider.modules.main.entity

enum class WorkingStateEnum {
    在岗, 休息;

    companion object {
        /**
         * Gives null for null, empty or unmatched text.
         */
        fun valueOfStr(valueStr: String?): WorkingStateEnum? {
            var rtn: WorkingStateEnum? = null
            if (valueStr != ""
                && valueStr != null
            ) {
                for (wse in values()) {
                    if (wse.toString() == valueStr) {
                        rtn = wse
                    }
                }
            }
            return rtn
        }
    }

    /**
     * Null or any other spelling yields false.
     */
    fun equalsStr(valueStr: String?): Boolean {
        return this.toString() == valueStr
    }
}

package com.dramevik.rider.modules.performance.entity

/**
 * desc：月tab
 */
data class MonthTabEntity(var year: Int, var month: Int)

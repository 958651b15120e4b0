package com.dramevik.rider.modules.nav.entity

/**
 * 路径规划结果实体
 */
data class RoutePlanResult(
    var distance: Float,
    var duration: Long)

/*
 * Adds nullable plan fields to OrderEntity, so a plan can stand wherever an OrderEntity is
 * expected.
 */
package com.dramevik.rider.modules.nav.entity

import com.dramevik.rider.modules.order.entity.OrderEntity

data class OrderPlan(
    var JD: Double? = null,
    var PlanNO: String? = null, // 订单号
    var PlanType: String? = null, //订单派送方式
    var SJL: String? = null,
    var WD: Double? = null
) : OrderEntity()

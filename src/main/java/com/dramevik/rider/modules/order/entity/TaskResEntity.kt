/*
 * Holds an order count and an optional OrderEntity list, defaulting to zero and null.
 */
package com.dramevik.rider.modules.order.entity

data class TaskResEntity(
    var OrderQty: Int = 0,
    var OrderInfo: List<OrderEntity>? = null
)

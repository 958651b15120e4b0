/*
 * Groups an order's info list, its state entries and its goods lines.
 */
package com.dramevik.rider.modules.order.entity

data class OrderDetailEntity(
    var OrderInfo: List<OrderEntity>,
    var OrderSFState: List<OrderSFState>? = null,
    var GoodsInfo: List<GoodsInfo>? = null
) {

    /**
     * Reads index 0, so an empty OrderInfo throws IndexOutOfBoundsException.
     */
    fun getOrder() = OrderInfo[0]

}

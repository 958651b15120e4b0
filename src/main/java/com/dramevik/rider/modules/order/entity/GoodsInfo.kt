/*
 * Holds one goods line's name, count and row number as nullable strings.
 */
package com.dramevik.rider.modules.order.entity

data class GoodsInfo(
    var GoodsName: String? = null,
    var GoodsNum: String? = null,
    var RowNum: String? = null
)

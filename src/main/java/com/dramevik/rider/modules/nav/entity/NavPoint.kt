/*
 * Holds one navigation stop: optional address, contact and order details, plus a required
 * coordinate and a point type.
 */
package com.dramevik.rider.modules.nav.entity

import com.amap.api.services.core.LatLonPoint
import com.dramevik.rider.modules.order.entity.OrderEntity

data class NavPoint(
    var addressName: String? = null,
    var address: String? = null,
    var addressMemo: String? = null,
    var person: String? = null,
    var tel: String? = null,
    var orderEntity: OrderEntity? = null,
    var point: LatLonPoint, //地址
    var pointType: PointTypeEnum)

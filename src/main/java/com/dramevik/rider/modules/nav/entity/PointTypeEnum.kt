/*
 * Pairs each kind of map point with a drawable icon and a marker label.
 */
package com.dramevik.rider.modules.nav.entity

import com.dramevik.rider.R

enum class PointTypeEnum(var icon: Int, var iconText: String) {
    骑手位置(R.drawable.ic_rider, ""),
    取货点(R.drawable.ic_mark_bg, "取"),
    送货点(R.drawable.ic_mark_green_bg, "送");
}

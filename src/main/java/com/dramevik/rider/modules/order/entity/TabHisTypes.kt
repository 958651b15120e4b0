/*
 * Two fixed history tab kinds, 已完成 then 已取消, in declaration order.
 */
package com.dramevik.rider.modules.order.entity

enum class TabHisTypes {

    已完成,
    已取消,
    ;
}

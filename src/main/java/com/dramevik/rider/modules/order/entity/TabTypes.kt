/*
 * Two fixed tab kinds, 任务大厅 first and 当前任务 second.
 */
package com.dramevik.rider.modules.order.entity

enum class TabTypes {
    任务大厅,
    当前任务
}

/*
 * Settings holder with one optional JL value, null when absent.
 */
package com.dramevik.rider.modules.main.entity

data class BaseSettingEntity(
    var JL: Float? = null
)

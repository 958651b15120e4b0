/*
 * Pairs a station name with its contact phone; either may be null.
 */
package com.dramevik.rider.modules.main.entity

data class LinkTel(
    var StationName: String?,
    var ContactTel: String?
)

/*
 * Holds one rank record as three nullable strings, each defaulting to null.
 */
package com.dramevik.rider.modules.rank.entity

data class RankEntity(
    var index: String? = null,
    var SFPerson: String? = null,
    var Qty: String? = null
)

/*
 * Role record whose fields, including dates, flags and picture details, are all non-null Strings.
 */
package com.dramevik.rider.modules.login.entity

data class RoleJson(
    val Guid: String,
    val InputDate: String,
    val InputPerson: String,
    val IsUsed: String,
    val Isyscode: String,
    val LastmodiDate: String,
    val LastmodiPerson: String,
    val PicNum: String,
    val PicType: String,
    val PicUrl: String
)

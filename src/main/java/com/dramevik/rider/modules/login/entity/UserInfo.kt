/*
 * Carries user login and identity data as mutable nullable strings, plus a PersonSales number that
 * defaults to 1.0.
 */
package com.dramevik.rider.modules.login.entity

/**
 * Every parameter has a default, so it builds with no arguments; the generated equals and copy
 * cover all eleven properties.
 */
data class UserInfo(
    var Account: String? = null,
    var Code: String? = null,
    var Company: String? = null,
    var IsLogin: String? = null,
    var LoginInfo: String? = null,
    var PersonID: String? = null,
    var PersonName: String? = null,
    var RoleName: String? = null,
    var TKey: String? = null,
    var PersonType: String? = null,
    var PersonSales: Double = 1.0
) {
}

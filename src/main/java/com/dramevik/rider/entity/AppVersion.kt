/*
 * Plain holder for app version details, each field nullable and defaulting to null.
 */
package com.dramevik.rider.entity

data class AppVersion(
        var content: String? = null,
        var title: String? = null,
        var versionCode: Int? = null,
        var versionName: String? = null,
    )

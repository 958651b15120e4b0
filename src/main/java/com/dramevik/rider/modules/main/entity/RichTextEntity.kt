/*
 * Wraps one nullable Detail1 record whose seven fields are all nullable strings, so any of them
 * may be missing.
 */
package com.dramevik.rider.modules.main.entity

// 富文本实体类
data class RichTextEntity(
        var Detail: Detail1?
) {
    data class Detail1(
        var GuID: String?,

        var InputDate: String?,

        var InputPerson: String?,

        var IsUsed: String?,

        var Isyscode: String?,

        var MemoTxt: String?,

        var Tltle: String?
    )
}

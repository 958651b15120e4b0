/*
 * Gson fills these properties by exact JSON key name; AgreementActivity uses MemoTxt as page
 * content.
 */
package com.dramevik.rider.agreement.entity

data class Detail(
    var GuID: String?,
    var InputDate: String?,
    var InputPerson: String?,
    var IsUsed: String?,
    var Isyscode: String?,
    var MemoTxt: String?,
    var Tltle: String?
)

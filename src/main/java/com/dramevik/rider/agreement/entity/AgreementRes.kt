/*
 * Holds the Detail object that Gson maps from the response's data field.
 */
package com.dramevik.rider.agreement.entity

data class AgreementRes(
    var Detail: Detail?
)

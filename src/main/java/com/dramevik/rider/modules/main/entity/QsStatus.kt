/*
 * Holds one status record as a data class whose fields all default to null, so an instance can be
 * built with no arguments and any field may be absent when read.
 */
package com.dramevik.rider.modules.main.entity

import java.io.Serializable

/**
 * Every property is a constructor var, so equals, hashCode, copy and toString cover all of them.
 * FKAmount is the only Double; the rest are nullable Strings.
 */
data class QsStatus(
    var UploadState: String? = null,
    var CheckState: String? = null,
    var CityCode: String? = null,
    var CityName: String? = null,
    var DeliveryName: String? = null,
    var DeliveryType: String? = null,
    var Gender: String? = null,
    var IsOnLine: String? = null,
    var IsWorking: String? = null,
    var PersonID: String? = null,
    var WorkingCode: String? = null,
    var QSLevel: String? = null,
    var PersonState: String? = null,
    var Tel: String? = null,
    var IsYJ: String? = null,
    var StationID: String? = null,
    var StationName: String? = null,
    var IDCard: String? = null,
    var PicIDCard1: String? = null,
    var PicIDCard2: String? = null,
    var ReturnMsg: String? = null,
    var InvitationCode: String? = null,
    var HealthCardEndTime: String? = null,
    var PicHealthCardZM: String? = null,
    var PicHealthCardBM: String? = null,
    var HealthCheckState: String? = null,
    var HealthUploadState: String? = null,
    var FKAmount: Double? = null,
    var FKType: String? = null,
    var TXDaysQty: String? = null,
    var YKDays: String? = null,
) : Serializable {
    /**
     * Has no backing field: each read returns the current ReturnMsg, so it is null whenever
     * ReturnMsg is null and it follows any later assignment.
     */
    val statusInfo: String?
        get() = ReturnMsg
}

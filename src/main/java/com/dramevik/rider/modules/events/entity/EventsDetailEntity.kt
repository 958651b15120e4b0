/*
 * Holds one activity's detail as nullable, mutable string properties, with ActivityMX and BonusMX
 * as lists of the two nested row types below; dates, times and money stay as text.
 */
package com.dramevik.rider.modules.events.entity

data class EventsDetailEntity(
    var ActivityID: String?,
    var ActivityMX: List<ActivityMX1>?,
    var ActivityName: String?,
    var ActivityType: String?,
    var BonusMX: List<BonusMX1>?,
    var CreateName: String?,
    var CreateTime: String?,
    var EndDate: String?,
    var EndTime: String?,
    var Remark: String?,
    var ShareContent: String?,
    var StartDate: String?,
    var StartTime: String?,
    var StationID: String?,
    var StationName: String?,
    var RuleUrl:String?
){
    /**
     * One ActivityMX row. RuleMoney is a string, so any numeric use needs parsing first.
     */
    data class ActivityMX1(
        var ID: String?,
        var RuleMoney: String?,
        var RuleTitle: String?
    )

    /**
     * One BonusMX row that pairs BounsDate with BounsMoney, both as nullable text.
     */
    data class BonusMX1(
        var BounsDate: String?,
        var BounsMoney: String?
    )
}

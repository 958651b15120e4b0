/*
 * Holds one activity's summary as nullable, mutable strings, with Bonus as a single string where
 * EventsDetailEntity carries a BonusMX list.
 */
package com.dramevik.rider.modules.events.entity

data class EventsEntity(
    var ActivityID: String?,
    var ActivityName: String?,
    var ActivityType: String?,
    var Bonus: String?,
    var CreateTime: String?,
    var EndDate: String?,
    var EndTime: String?,
    var Remark: String?,
    var StartDate: String?,
    var StartTime: String?,
    var StationID: String?,
    var StationName: String?
)

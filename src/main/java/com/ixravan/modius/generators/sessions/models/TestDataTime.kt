/*
 * Builds a test date from a base date by overriding the hour, minute and second fields that are
 * set, then optionally shifting by a day offset.
 */
package com.ixravan.modius.generators.sessions.models

import java.util.Date

import org.joda.time.DateTime

data class TestDataTime (
    val now : Boolean?,
    val day : Int?,
    val hour : Int?,
    val minute : Int?,
    val second : Int?) {

    public fun getDateFromBaseDate(baseDate: Date): Date {
        var date = DateTime(baseDate)

        hour?.let {
            date = date.withHourOfDay(it)
        }
        minute?.let {
            date = date.withMinuteOfHour(it)
        }
        second?.let {
            date = date.withSecondOfMinute(it)
        }
        // When now is true, the day offset is skipped and only the clock overrides apply. A null
        // now behaves like false.
        if (now == true) {
            return date.toDate()
        }
        day?.let {
            date = date.plusDays(it)
        }
        return date.toDate()
    }
}

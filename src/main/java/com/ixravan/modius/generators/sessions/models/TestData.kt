/*
 * Holds a titled test data set and derives the date its sessions are positioned from.
 */
package com.ixravan.modius.generators.sessions.models

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.util.Date
import kotlin.math.abs

data class TestData(
    val title: String,
    @SerializedName("createOnIfNeeded")
    val baseWeekday: Int? = null,
    val alertBody: TestDataAlertBody? = null,
    val groupedData: List<TestDataSessionGroup>
) {

    val baseDate: Date
        get() {
            // Null gives the current moment. Otherwise it gives the ISO weekday abs(it) of this
            // week at midnight, one week earlier when negative, e.g. -3 gives last week's
            // Wednesday.
            return baseWeekday?.let {
                return DateTime().withDayOfWeek(abs(it))
                    .withHourOfDay(0)
                    .withMinuteOfHour(0)
                    .withMillisOfDay(0)
                    .let { resetDate ->
                        if (it < 0) resetDate.minusWeeks(1) else resetDate
                    }
                    .toDate()

            } ?: Date()
        }
}

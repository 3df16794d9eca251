/*
 * Builds TO_GENERATE weekly weight measurements marked as dummy and saves them in one
 * createOrUpdate call. The first is one week before now and each later one a further week back, at
 * a random time between 09:00 and 21:59.
 */
package com.ixravan.modius.utils

import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.models.NVBodyMeasurement
import org.joda.time.DateTime

object BodyMeasurementGenerator {
    private val TO_GENERATE = 50

    // Generate TO_GENERATE number of measurements, starting with the oldest first
    @JvmStatic
    fun generateMeasurements() {
        var currentWeight = 160

        val measurements = ArrayList<NVBodyMeasurement>()
        var currentDate = DateTime()

        for (i in 0 until TO_GENERATE) {
            currentDate = currentDate.minusWeeks(1)

            // set an hour between 09:00 and 21:00
            val hour = 9 + (Math.random() * 13).toInt()
            currentDate = currentDate.withHourOfDay(hour)

            // set a minute
            val minute = (Math.random() * 60).toInt()
            currentDate = currentDate.withMinuteOfHour(minute)

            // Each week further back adds 1 with 80% odds, subtracts 1 with 10% odds and stays put
            // otherwise, starting from 160.
            val luck = (Math.random() * 100).toInt()
            if (luck < 80) {
                currentWeight += 1
            } else {
                if (luck < 90) {
                    currentWeight -= 1
                }
            }

            val measurement = NVBodyMeasurement(currentWeight.toFloat()).apply {
                setWhen(currentDate)
                isDummy = true
            }

            measurements.add(measurement)
        }

        NVBodyMeasurementDao().createOrUpdate(measurements)
    }
}

/*
 * Writes dummy NVSleepScore records, each with isDummy set and serverID 0. The decreasing set
 * holds nine scores one week apart, from 28 eight weeks ago down to 0 now. The increasing set
 * holds 0 now, 14 in one week and 28 in two weeks.
 */
package com.ixravan.modius.utils

import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.models.NVSleepScore
import org.joda.time.DateTime

@Suppress("unused")
object SleepScoreGenerator {

    @JvmStatic
    fun generateDecreasingScores() {
        val now = DateTime.now()
        // Keyed by score, so every score in a set must differ; a repeated key would silently drop
        // one record. Iteration order is not date order, but each record carries its own
        // timestamp.
        val scoreMap = hashMapOf(
                28 to now.minusWeeks(8),
                22 to now.minusWeeks(7),
                21 to now.minusWeeks(6),
                15 to now.minusWeeks(5),
                14 to now.minusWeeks(4),
                8 to now.minusWeeks(3),
                7 to now.minusWeeks(2),
                1 to now.minusWeeks(1),
                0 to now
        )

        this.createScoresFromMap(scoreMap)
    }

    @JvmStatic
    fun generateIncreasingScores() {
        val now = DateTime.now()
        val scoreMap = hashMapOf(
                0 to now,
                14 to now.plusWeeks(1),
                28 to now.plusWeeks(2)
        )

        this.createScoresFromMap(scoreMap)
    }

    private fun createScoresFromMap(scoreMap: Map<Int, DateTime>) {
        val dao = NVSleepScoreDao()
        for (entry in scoreMap) {
            val overallScore = entry.key
            val timestampDate = entry.value
            val ss = NVSleepScore().apply {
                // The server ID stays 0 for these locally generated records.
                serverID = 0
                setWhen(timestampDate)
                this.overallScore = overallScore
                isDummy = true
            }
            dao.createOrUpdate(ss)
        }
    }
}

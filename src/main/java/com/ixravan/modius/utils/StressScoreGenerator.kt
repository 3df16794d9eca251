/*
 * Writes dummy NVStressScore records, each with isDummy set and serverID 0. The decreasing set
 * holds nine scores weekly from 21 eight weeks ago down to 0 now. The increasing set holds 0 now,
 * 14 in one week and 21 in two weeks. Without @JvmStatic, Java callers reach these methods through
 * INSTANCE.
 */
package com.ixravan.modius.utils

import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.models.NVStressScore
import org.joda.time.DateTime

@Suppress("unused")
object StressScoreGenerator {

    fun generateDecreasingScores() {
        val now = DateTime.now()
        // Scores are the map keys, so they must be distinct; the order in which they are written
        // does not follow their dates.
        val scoreMap = hashMapOf(
                21 to now.minusWeeks(8),
                15 to now.minusWeeks(7),
                14 to now.minusWeeks(6),
                10 to now.minusWeeks(5),
                9 to now.minusWeeks(4),
                5 to now.minusWeeks(3),
                4 to now.minusWeeks(2),
                1 to now.minusWeeks(1),
                0 to now
        )

        this.createScoresFromMap(scoreMap)
    }

    fun generateIncreasingScores() {
        val now = DateTime.now()
        val scoreMap = hashMapOf(
                0 to now,
                14 to now.plusWeeks(1),
                21 to now.plusWeeks(2)
        )

        this.createScoresFromMap(scoreMap)
    }

    private fun createScoresFromMap(scoreMap: Map<Int, DateTime>) {
        val dao = NVStressScoreDao()
        for (entry in scoreMap) {
            val overallScore = entry.key
            val timestampDate = entry.value
            val ss = NVStressScore().apply {
                serverID = 0
                setWhen(timestampDate)
                this.overallScore = overallScore
                isDummy = true
            }
            dao.createOrUpdate(ss)
        }
    }
}

package com.ixravan.modius.sync

import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.nibs.dao.NIBSSessionLogDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import portal.PortalServer

/** The paging and re-download rules of NVDataService, run from MainActivity against the portal stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest : SyncAppTest() {

    private fun addMeasurement(weight: Int) = portal.addRecord(PortalServer.MEASUREMENTS, email,
            """{"weight": $weight, "when": "2024-05-01T08:00:00+0000"}""")

    private fun addSleepScore(score: Int) = portal.addRecord(PortalServer.SLEEP_SCORES, email,
            """{"when": "2024-05-02T07:00:00+0000", "questions": [{"name": "FALLING_ASLEEP", "score": $score}]}""")

    @Test
    fun syncLoadsPagesWhileNextIsSetThenOnlyRecordsCreatedSinceTheLastSync() {
        signInWithEmptyStores()
        (1..45).forEach { addMeasurement(100 + it) }
        (1..21).forEach {
            portal.addRecord(PortalServer.SESSIONS, email, """{"start": "2024-05-01T09:${10 + it}:00+0000",
                    "end": "2024-05-01T10:${10 + it}:00+0000", "device_id": "D0:0D:5E:7A:00:01", "v2_device_logs": []}""")
        }
        // The last-sync time has a resolution of seconds: let it fall after these records.
        Thread.sleep(1100)
        val controller = openMain()
        val first = sync()

        // Pages of 20: three for 45 measurements, two for 21 sessions, each adding to the progress
        // (the app started more syncs, which find nothing new).
        assertEquals(listOf(44.4, 88.9, 100.0), first.progress("BM").take(3))
        assertEquals(45L, NVBodyMeasurementDao().countAll())
        assertEquals(listOf(95.2, 100.0), first.progress("SESSION").take(2))
        assertEquals(21, NIBSSessionLogDao().getAll().size)

        // Another phone sends two more; back in the app, only those are asked for.
        addMeasurement(200)
        addMeasurement(201)
        controller.pause().resume()
        val second = sync()

        assertEquals(100.0, second.progress("BM").first(), 0.0)
        assertEquals(47L, NVBodyMeasurementDao().countAll())
        assertEquals(listOf(200f, 201f), NVBodyMeasurementDao().getAll().map { it.getWeight() }.filter { it >= 200f }.sorted())
    }

    @Test
    fun fewerRecordsOnThePortalOrNoneOnThePhoneMakeTheSyncDownloadAllAgain() {
        signInWithEmptyStores()
        val measurements = (1..3).map { addMeasurement(150 + it) }
        (1..2).forEach { addSleepScore(it) }
        Thread.sleep(1100)
        val controller = openMain()
        sync()
        assertEquals(3L, NVBodyMeasurementDao().countAll())
        assertEquals(2L, NVSleepScoreDao().countAll())

        // Another phone deleted a measurement: the phone holds 3 to the portal's 2. A test
        // measurement of the developer options is on the phone too.
        portal.deleteRecord(PortalServer.MEASUREMENTS, email, measurements[0].get("pk").asLong)
        NVBodyMeasurementDao().createOrUpdate(NVBodyMeasurement(180f).apply { isDummy = true })
        // The phone lost its sleep scores while its last-sync time stayed (as after a log-out).
        NVSleepScoreDao().deleteAll()
        controller.pause().resume()
        val second = sync()

        // Both kinds are downloaded again from the start: the deleted measurement is gone, the test
        // measurement stays, and the sleep scores, older than the last sync, are back.
        assertEquals(listOf(152f, 153f, 180f), NVBodyMeasurementDao().getAll().map { it.getWeight() }.sorted())
        assertEquals(listOf(1, 2), NVSleepScoreDao().getAll().map { it.overallScore }.sorted())
    }
}

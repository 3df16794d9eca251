/*
 * Checks syncing between the phone's local stores and the portal, using sync() from SyncAppTest to
 * run each NVDataService start the app made, as Android would run it. Each test puts records on
 * one side (the local DAOs or the portal), opens MainActivity so its start-up syncs are queued,
 * calls sync(), then compares portal records, local server IDs and the dialogs shown. A record
 * counts as uploaded when the portal's pk is written back as the local serverID. The token and
 * migration tests also follow the SweetAlert dialogs the app shows along the way.
 */
package com.ixravan.modius.sync

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSessionLogDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.models.NVBleLogEntry
import com.ixravan.modius.models.NVSessionLog
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.auth.WelcomeActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import portal.PortalServer
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SyncJobsTest : SyncAppTest() {

    @Test
    fun sessionRecordedOnThePhoneReachesThePortalAtTheNextSync() {
        signInWithEmptyStores()
        // A session as the phone's BLE log manager records it: stored at power-up, a log entry
        // added while it runs, closed with an end at power-down.
        val dao = NIBSSessionLogDao()
        // The start is 30 minutes ago and the end 25 minutes after it, so the session is closed
        // and in the past when the sync runs.
        val start = Date(System.currentTimeMillis() - 30 * 60_000L)
        val session = NIBSSession(0, start, null)
        dao.createOrUpdate(session)
        // One power-level entry with value 4; the portal copy must hold exactly this entry.
        dao.addBleLog(session, NIBSBleLogEntry("8003", 4, BLELogType.POWER_LEVEL))
        // The stored copy is read again and given an end, as at power-down, so the record that
        // syncs is the closed one.
        val stored = dao.getRecordWithLocalID(session.localID)!!
        stored.end = Date(start.time + 25 * 60_000L)
        dao.createOrUpdate(stored)

        val main = openMain().get()
        // MainActivity shows exactly one dialog, the sync progress dialog, whose first text is
        // ui_dialog_title.
        val dialog = Launcher.shownDialogs().single()
        assertEquals(main.getString(R.string.ui_dialog_title), Launcher.texts(dialog.window!!.decorView).first())
        sync()

        val onPortal = portal.records(PortalServer.SESSIONS, email).single()
        val logs = onPortal.getAsJsonArray("ble_logs")
        assertEquals(1, logs.size())
        assertEquals(4, logs[0].asJsonObject.get("value").asInt)
        // The portal's pk is written back as the local serverID, and the session then drops out of
        // getSessionsToUpload.
        assertEquals(onPortal.get("pk").asLong, dao.getRecordWithLocalID(session.localID)!!.serverID)
        assertTrue(dao.getSessionsToUpload().isEmpty())
        // The progress dialog has closed once the syncs ended.
        assertTrue(Launcher.shownDialogs().isEmpty())
    }

    @Test
    fun recordsAnotherPhoneSentAppearOnThePhoneAfterASync() {
        signInWithEmptyStores()
        val weight = portal.addRecord(PortalServer.MEASUREMENTS, email,
                """{"weight": 150.5, "waist": 32.0, "body_fat": 21.0, "when": "2024-05-01T08:00:00+0000", "user_tz": "UTC"}""")
        val session = portal.addRecord(PortalServer.SESSIONS, email, """{"start": "2024-05-01T09:00:00+0000",
                "end": "2024-05-01T09:30:00+0000", "user_tz": "UTC", "device_id": "D0:0D:5E:7A:00:01", "ble_logs": [],
                "device_info": {"advertising_identifier": "Slim", "manufacturer_name": "Maker", "hardware_revision": "1.15",
                "firmware_revision": "v2.10"}, "v2_device_logs": [{"log_index": 1, "log_type": 0, "when": "2024-05-01T09:00:00+0000",
                "power_level": 3}, {"log_index": 2, "log_type": 1, "when": "2024-05-01T09:30:00+0000", "power_level": 3}]}""")
        val sleep = portal.addRecord(PortalServer.SLEEP_SCORES, email, """{"when": "2024-05-02T07:00:00+0000", "user_tz": "UTC",
                "questions": [{"name": "FALLING_ASLEEP", "score": 3}, {"name": "STAYING_ASLEEP", "score": 2}]}""")
        val stress = portal.addRecord(PortalServer.STRESS_SCORES, email, """{"when": "2024-05-02T08:00:00+0000", "user_tz": "UTC",
                "questions": [{"name": "FEELING_NERVOUS", "score": 1}, {"name": "RESTLESS", "score": 2}]}""")

        openMain()
        val dialog = Launcher.shownDialogs().single()
        // sync returns the broadcasts sent while the service starts ran.
        val sent = sync()

        // Every sync the app started (one each from its start-up steps) ended well.
        assertTrue(sent.none { it.action!!.endsWith("_SYNC_FAILED") })
        // The progress text ends at 100% and the dialog is closed.
        assertEquals("100%", dialog.findViewById<TextView>(R.id.progress_percentage_text).text.toString())
        assertFalse(dialog.isShowing)
        val measurement = NVBodyMeasurementDao().getAll().single()
        assertEquals(weight.get("pk").asLong, measurement.getServerID())
        assertEquals(150.5f, measurement.getWeight(), 0f)
        val localSession = NIBSSessionLogDao().getAll().single()
        assertEquals(session.get("pk").asLong, localSession.serverID)
        assertEquals("D0:0D:5E:7A:00:01", localSession.deviceID)
        // The two device logs keep their types 0 and 1, and start and end stay 30 minutes apart,
        // as on the portal.
        assertEquals(listOf(0, 1), localSession.deviceLogs!!.map { it.logType })
        assertEquals(30L, (localSession.end!!.time - localSession.start!!.time) / 60_000)
        val sleepScore = NVSleepScoreDao().getAll().single()
        assertEquals(sleep.get("pk").asLong, sleepScore.serverID)
        // The test expects the overall score to be the sum of the question scores: 3 + 2 = 5 for
        // sleep, and 1 + 2 = 3 for stress below.
        assertEquals(5, sleepScore.overallScore)
        val stressScore = NVStressScoreDao().getAll().single()
        assertEquals(stress.get("pk").asLong, stressScore.serverID)
        assertEquals(3, stressScore.overallScore)
        // Nothing went back up: the portal holds just what the other phone sent.
        assertEquals(1, portal.records(PortalServer.SESSIONS, email).size)
    }

    @Test
    fun sessionTheHeadsetRecordedIsUploaded() {
        signInWithEmptyStores()
        openMain()
        // The start-up sync runs first with nothing to send, so the portal holds no sessions
        // before the headset's session is stored.
        sync()
        assertTrue(portal.records(PortalServer.SESSIONS, email).isEmpty())

        // The headset's log sync (ParseState) stores the session it read, with its device logs,
        // then the library asks the app to sync sessions.
        val dao = NIBSSessionLogDao()
        val start = Date(System.currentTimeMillis() - 40 * 60_000L)
        val info = NIBSDeviceInfo("Slim", "Maker", "1.15", "v2.10", "0001")
        val session = NIBSSession(start = start, devId = "D0:0D:5E:7A:00:01", info = info)
        dao.createOrUpdate(session)
        // The start log goes to the session just created; the stop log goes to whatever
        // getLatestSession returns for the same SLIM address, which must be that same session.
        dao.addDeviceLog(session, NIBSDeviceLog(1, NIBSDeviceLog.LogType.SESSION_START.value, 7L, start, 5, 40, 90))
        val stop = Date(start.time + 30 * 60_000L)
        dao.addDeviceLog(dao.getLatestSession(NIBSDeviceType.SLIM, "D0:0D:5E:7A:00:01"),
                NIBSDeviceLog(2, NIBSDeviceLog.LogType.SESSION_STOP.value, 7L, stop, 0, 0, 90))
        val latest = dao.getLatestSession(NIBSDeviceType.SLIM, "D0:0D:5E:7A:00:01")!!
        latest.end = stop
        dao.createOrUpdate(latest)
        // The broadcast is limited to the app's package; the app must answer it with a new
        // NVDataService start, because sync() fails when there is none.
        app.sendBroadcast(Intent("session_sync_required").setPackage(app.packageName))
        idleUntil { true }
        sync()

        val onPortal = portal.records(PortalServer.SESSIONS, email).single()
        assertEquals("D0:0D:5E:7A:00:01", onPortal.get("device_id").asString)
        assertEquals("Slim", onPortal.getAsJsonObject("device_info").get("advertising_identifier").asString)
        assertEquals(listOf(0, 1), onPortal.getAsJsonArray("v2_device_logs").map { it.asJsonObject.get("log_type").asInt })
        // The portal pk comes back to the same local record, found by its localID.
        assertEquals(onPortal.get("pk").asLong, dao.getRecordWithLocalID(session.localID)!!.serverID)
    }

    /** The token expires while the app is in the background; back in front, the app asks the portal again. */
    private fun expireTokenWhileAway(controller: ActivityController<MainActivity>, token: String): SweetAlertDialog {
        // The portal stops accepting this token; the stop and restart put MainActivity through
        // resume again, and sync() runs the syncs this queues.
        portal.expireToken(token)
        controller.pause().stop()
        controller.restart().resume()
        sync()
        // The warning is the last dialog shown by this point.
        return Launcher.shownDialogs().last() as SweetAlertDialog
    }

    @Test
    fun expiredTokenReturnsTheUserToTheWelcomeScreenWithTheAppsDialog() {
        signInWithEmptyStores()
        // One measurement on the portal gives a local record, so the test can check later that
        // logging out deleted it.
        portal.addRecord(PortalServer.MEASUREMENTS, email, """{"weight": 150.5, "when": "2024-05-01T08:00:00+0000"}""")
        val controller = openMain()
        sync()
        assertEquals(1, NVBodyMeasurementDao().getAll().size)

        // The user refresh and the syncs get 401s; one warning shows.
        val warning = expireTokenWhileAway(controller, user.authToken)
        val main = controller.get()
        val texts = Launcher.texts(warning.window!!.decorView)
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.account_credentials_invalid)))
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.you_will_now_be_logged_out)))
        // Several requests fail with 401, yet only one SweetAlert warning is shown.
        assertEquals(1, Launcher.shownDialogs().count { it is SweetAlertDialog })
        warning.findViewById<Button>(R.id.confirm_button).performClick()
        idleUntil { main.isFinishing }
        controller.pause().stop().destroy()

        // After confirming, the token is empty and current_user_id is -1.
        assertEquals("", NVPreferenceManager.getString("auth_token", "x"))
        assertEquals(-1L, NVPreferenceManager.getLong("current_user_id", 0))
        // current_user_id is pointed back at the old user only to count that user's measurements,
        // which must be zero, then reset to -1 so the welcome screen starts with no one signed in.
        NVPreferenceManager.setLong("current_user_id", user.id)
        assertEquals(0L, NVBodyMeasurementDao().countAll())
        NVPreferenceManager.setLong("current_user_id", -1)
        val welcome = startedActivity(main, WelcomeActivity::class.java).get()
        idleUntil { true }
        assertTrue(welcome.findViewById<Button>(R.id.btn_login).isShown)

        // Later in the same run of the app another account's token expires: the warning shows again.
        val bob = signInWithEmptyStores("bob@example.com")
        val again = openMain()
        sync()
        // bob's own token expires this time, and the warning must appear again.
        val second = expireTokenWhileAway(again, bob.authToken)
        assertTrue(Launcher.texts(second.window!!.decorView).contains(main.getString(R.string.account_credentials_invalid)))
        second.findViewById<Button>(R.id.confirm_button).performClick()
        idleUntil { again.get().isFinishing }
    }

    @Test
    fun sessionsOfTheOldAppStoreMoveToTheDeviceLibraryStoreWithTheDialogThenGoUp() {
        signInWithEmptyStores()
        // The old app had uploaded one session and not yet the other.
        val uploaded = portal.addRecord(PortalServer.SESSIONS, email,
                """{"start": "2024-05-01T09:00:00+0000", "end": "2024-05-01T09:30:00+0000", "ble_logs": []}""")
        // A DateTime with no zone for the session not yet sent; the uploaded one uses UTC to match
        // its portal record.
        val start = DateTime(2024, 5, 3, 9, 0)
        // The old store holds two sessions: one carrying the portal's pk, and one with serverID 0
        // and a power-level entry of value 6.
        NVSessionLogDao().createOrUpdate(listOf(
                oldSession(uploaded.get("pk").asLong, DateTime(2024, 5, 1, 9, 0, DateTimeZone.UTC)),
                oldSession(0, start).apply {
                    getBleLogs()!!.add(NVBleLogEntry().apply {
                        setUuid("8003"); setAttribute("POWER_LEVEL"); setValueType("UINT8"); setValue(6); setWhen(start)
                    })
                }))

        val controller = openMain()
        val main = controller.get()
        // On start, the app moves both sessions into the device-library store and shows a single
        // success dialog.
        val success = Launcher.shownDialogs().filterIsInstance<SweetAlertDialog>().single()
        assertTrue(Launcher.texts(success.window!!.decorView).contains(main.getString(R.string.migration_successful)))
        assertEquals(2, NIBSSessionLogDao().getAll().size)
        success.findViewById<Button>(R.id.confirm_button).performClick()
        sync()

        val onPortal = portal.records(PortalServer.SESSIONS, email)
        assertEquals(2, onPortal.size)
        // onPortal[1] is the newly uploaded session with its value-6 entry; the first record is
        // the one that was already there.
        assertEquals(6, onPortal[1].getAsJsonArray("ble_logs")[0].asJsonObject.get("value").asInt)
        // Every portal pk matches a local serverID, and the portal holds just two records, so the
        // session already uploaded was not sent again and the new one got its pk.
        assertEquals(onPortal.map { it.get("pk").asLong }.toSet(), NIBSSessionLogDao().getAll().map { it.serverID }.toSet())
    }

    /**
     * Builds an old-store session with a random local ID, the given server ID (0 for one not yet
     * uploaded) and a 30-minute span.
     */
    private fun oldSession(serverID: Long, start: DateTime) = NVSessionLog().apply {
        setLocalID(UUID.randomUUID().toString())
        setServerID(serverID)
        setStart(start)
        setEnd(start.plusMinutes(30))
    }
}

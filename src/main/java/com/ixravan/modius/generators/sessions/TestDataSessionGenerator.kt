/*
 * Turns parsed test-data session descriptions into dummy NIBSSession records and stores them
 * through NIBSSessionLogDao. create runs each entry through createSession, persists it and reads
 * the stored record back. For a session with no end it also posts a sticky ActiveSessionEvent and
 * sets a preference flag. The TestDataSessionType then decides how logs are attached: LOG_SYNC
 * turns them into NIBSDeviceLog entries framed by session start and stop logs, and any other type
 * stores them as NIBSBleLogEntry items. In both cases log times are resolved against the stored
 * session's start, not against the base date passed in.
 */
package com.ixravan.modius.generators.sessions

import com.ixravan.modius.generators.sessions.models.TestDataBLELog
import com.ixravan.modius.generators.sessions.models.TestDataSession
import com.ixravan.modius.models.events.ActiveSessionEvent
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Date

class TestDataSessionGenerator {

    /**
     * Entries are handled one at a time in list order. baseDate only positions each session's
     * start.
     */
    fun create(testDataSessions: List<TestDataSession>, baseDate: Date, sessionType: TestDataSessionType) {
        val sessionLogDao = NIBSSessionLogDao()

        testDataSessions.forEach { testDataSession ->
            val session = createSession(testDataSession, baseDate, sessionType)
            sessionLogDao.createOrUpdate(session)
            // Logs are attached to this reloaded record, so createOrUpdate must run first. The !!
            // throws if no record is found for the local ID.
            val createdSession = sessionLogDao.getRecordWithLocalID(session.localID)!!

            // A session without a duration gets a null end and is treated as the active one.
            if (createdSession.end == null) {
                EventBus.getDefault().postSticky(ActiveSessionEvent(createdSession.deviceType()))
                NVPreferenceManager.setBoolean("dev_option_modius_logo", true)
            }

            // Only LOG_SYNC produces device logs; every other type falls through to the legacy BLE
            // log path.
            if (sessionType == TestDataSessionType.LOG_SYNC) {
                addLogsLogSync(sessionLogDao, createdSession, testDataSession, createdSession.start!!)
            } else {
                addLogsLegacy(sessionLogDao, createdSession, testDataSession, createdSession.start!!)
            }
        }
    }

    private fun createSession(testDataSession: TestDataSession, baseDate: Date, sessionType: TestDataSessionType): NIBSSession {
        // The end is derived from the start plus the duration in minutes, e.g. a start of 08:00
        // with a duration of 30 ends at 08:30. A null duration leaves the session open.
        val sessionStart = testDataSession.startTime.getDateFromBaseDate(baseDate)
        val sessionStop = testDataSession.duration?.let {
            DateTime(sessionStart).plusMinutes(it).toDate()
        }
        val session = NIBSSession(
            0L,
            start = sessionStart,
            end = sessionStop,
            deviceID = if (sessionType == TestDataSessionType.LOG_SYNC) {
                "1234"
            } else {
                ""
            })
        session.isDummySession = true
        session.deviceInfo = createDeviceInfo(testDataSession.device)
        return session
    }

    /**
     * A null or empty log list adds nothing. Any logType missing from bleLogTypeFromString makes
     * createBLELogEntry throw.
     */
    private fun addLogsLegacy(sessionLogDao: NIBSSessionLogDao, session: NIBSSession, testDataSession: TestDataSession, baseDate: Date) {
        testDataSession.logs?.let { logs ->
            if (logs.isNotEmpty()) {
                logs.forEach { log ->
                    sessionLogDao.addBleLog(session, createBLELogEntry(log, baseDate))
                }
            }
        }
    }

    /**
     * A null or empty log list adds no logs at all, not even the start and stop entries. Logs
     * whose type has no device mapping are skipped.
     */
    private fun addLogsLogSync(sessionLogDao: NIBSSessionLogDao, session: NIBSSession, testDataSession: TestDataSession, baseDate: Date) {
        val logs = testDataSession.logs
        if (logs == null || logs.isEmpty()) {
            return
        }

        // Add a device start log
        sessionLogDao.addDeviceLog(session, NIBSDeviceLog(0, NIBSDeviceLog.LogType.SESSION_START.value, 0L, session.start!!, 0, 0, 0))

        logs.forEach { log ->
            createDeviceLog(log, baseDate)?.let { log ->
                sessionLogDao.addDeviceLog(session, log)
            }
        }

        // Add a device stop log
        if (session.end != null) {
            // The stop entry is only added for sessions that have an end time.
            sessionLogDao.addDeviceLog(session, NIBSDeviceLog(0, NIBSDeviceLog.LogType.SESSION_STOP.value, 0L, session.end!!, 0, 0, 0))
        }
    }

    private fun createDeviceInfo(deviceType: String): NIBSDeviceInfo {
        val deviceInfo = NIBSDeviceInfo()
        // Matching ignores case, so "Sleep" maps to SLEEP; an unknown name gives an empty
        // identifier.
        val identifier = when (deviceType.lowercase()) {
            "slim" -> NIBSDeviceType.SLIM.advertisingIdentifier()
            "sleep" -> NIBSDeviceType.SLEEP.advertisingIdentifier()
            "stress" -> NIBSDeviceType.STRESS.advertisingIdentifier()
            else -> ""
        }
        deviceInfo.setAdvertisingIdentifier(identifier)
        return deviceInfo
    }

    private fun createBLELogEntry(log: TestDataBLELog, baseDate: Date): NIBSBleLogEntry {
        val logType = bleLogTypeFromString(log.logType)!!
        val logEntry = NIBSBleLogEntry(log.uuid, log.value, logType)

        // The entry's time is only set when the test log supplies one.
        log.`when`?.let {
            logEntry.setWhen(DateTime(it.getDateFromBaseDate(baseDate)))
        }

        return logEntry
    }

    private fun createDeviceLog(log: TestDataBLELog, baseDate: Date): NIBSDeviceLog? {
        val logEntryTime = DateTime(baseDate).plusMinutes(1).toDate() // 1 minute after session start
        // Without a time in the test log, the log is placed one minute after the base.
        val logTime = log.`when`?.getDateFromBaseDate(baseDate) ?: logEntryTime

        val logTypeEnum = deviceLogTypeFromString(log.logType)

        // A null type ends with null; otherwise the inner return exits the function with the built
        // log. Only log.value is carried into it, and the other numeric fields stay zero.
        return logTypeEnum?.let {
            return NIBSDeviceLog(0, it.value, 0L, logTime, log.value, 0, 0)
        }
    }

    private fun bleLogTypeFromString(logString: String): BLELogType? {
        // Matching is exact and case-sensitive, and "last16HrsDuration" maps to CUMULATIVE_USAGE.
        return when (logString) {
            "batteryLevel" -> BLELogType.BATTERY_LEVEL
            "cumulativeLimitReached" -> BLELogType.CUMULATIVE_LIMIT_REACHED
            "realTimeClock" -> BLELogType.REAL_TIME_CLOCK
            "deviceStatus" -> BLELogType.DEVICE_STATUS
            "powerDown" -> BLELogType.POWER_DOWN
            "powerLevel" -> BLELogType.POWER_LEVEL
            "powerUp" -> BLELogType.POWER_UP
            "resistanceTooHigh" -> BLELogType.RESISTANCE_TOO_HIGH
            "sessionTimeElapsed" -> BLELogType.SESSION_ELAPSED
            "signalCurrentLimit" -> BLELogType.SIGNAL_CURRENT_LIMIT
            "signalFrequency" -> BLELogType.SIGNAL_FREQUENCY
            "signalMSRatio" -> BLELogType.SIGNAL_MS_RATIO
            "timedSessionDuration" -> BLELogType.TIMED_SESSION_DURATION
            "timeToNextUse" -> BLELogType.TIME_TO_NEXT_USE
            "electrodeResistance" -> BLELogType.ELECTRODE_RESISTANCE
            "last16HrsDuration" -> BLELogType.CUMULATIVE_USAGE
            else -> null
        }
    }

    private fun deviceLogTypeFromString(logString: String): NIBSDeviceLog.LogType? {
        // Only these two names map; every other name yields null and is dropped by addLogsLogSync.
        return when (logString) {
            "powerLevel" -> NIBSDeviceLog.LogType.STIM_INFO
            "sessionTimeElapsed" -> NIBSDeviceLog.LogType.SESSION_STOP

            else -> null
        }
    }
}

package com.ixravan.nibs.ble.logmanagers

import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceType
import io.realm.RealmList
import java.math.BigInteger
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * This implements a BLE Log Manager that provides CRUD access to BLE log entries and Session logs in the Realm database and
 * manages the active session for the FirmwareV1 APIs.
 */
class BLELogManagerFirmwareV1
constructor(private val dao: NIBSSessionLogDao) : BLELogManager() {

    private val bleLogs = RealmList<NIBSBleLogEntry>()
    private var powerLevel: Int = 0
    private var batteryLevel: Int = 0
    private var deviceStatus: Int = 0
    private var sessionDuration: Int = 0
    private var firstBatteryLog = true

//region // Private Functions
    /**
     * Add the entry directly to the database if there is an active session
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     * @param logType Enum of types of logs
     */
    private fun addLogEntryToDb(uuid: String, data: ByteArray, logType: BLELogType) {
        // Entries are dropped rather than queued while there is no session or it is inactive.
        // isActive follows powerLevel, so nothing is stored while power is 0.
        if (currentSession != null && currentSession!!.isActive) {
            val entry = makeEntry(uuid, data, logType)
            if (entry.isValidLogEntry) {
                dao.addBleLog(currentSession, entry)
            }
        }
    }

    /**
     * Create a new [NIBSBleLogEntry] entry
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     * @param logType Enum of types of logs
     * @return The newly created (not yet persisted) [NIBSBleLogEntry] objects
     */
    private fun makeEntry(uuid: String, data: ByteArray, logType: BLELogType): NIBSBleLogEntry {
        val uuidUpper = uuid.toUpperCase(Locale.getDefault())
        // BigInteger reads the bytes as big-endian two's complement, so {0x01, 0x00} gives 256 and
        // a leading byte of 0x80 or more gives a negative value. toInt keeps the low 32 bits, and
        // an empty array throws NumberFormatException.
        val value = BigInteger(data).toInt()
        return NIBSBleLogEntry(uuidUpper, value, logType)
    }

    /**
     * Create a new [NIBSSession] with starting time start
     *
     * @param start The time to set to the session's start property
     * @return The newly created (not yet persisted) [NIBSSession] object
     */
    private fun makeSession(start: Date): NIBSSession = NIBSSession(0, start, null)

    /**
     * Initializes session relating to the last active session if it hasnt been completed
     *
     */
    private fun initializeSession() {
        val latestSession = dao.getLatestSession(NIBSDeviceType.SLIM)

        latestSession?.also {

            // An empty latest session is deleted rather than resumed, and it is unset if it was
            // the current one.
            if (it.isEmpty()) {
                // If this make-shift session is currently selected, clear it from the database
                if (it == currentSession) {
                    currentSession = null
                }

                dao.delete(it)

            } else if (it.end == null && it!!.getDuration() > sessionDuration) {
                // If the session hasnt ended and the duration relating to the session duration is longer than the promised session duration
                val downSince = Duration(it.timeOfLastComms(), DateTime())
                // standardMinutes truncates, so a gap of up to 2 minutes 59 seconds still resumes
                // the session.
                if (downSince.standardMinutes <= 2) {
                    currentSession = it

                } else {

                    // A stale session with duration under 2 is deleted. A longer one is closed at
                    // its last comms time.
                    if (it.getDuration() < 2) {
                        // If this make-shift session is currently selected, clear it from the database
                        if (it == currentSession) {
                            currentSession = null
                        }
                        dao.delete(it)

                    } else {
                        // With no comms time, end stays null and the session still reads as
                        // unfinished.
                        it.end = it.timeOfLastComms()?.toDate()
                        dao.createOrUpdate(it)
                    }
                }
            }
        }

        if (currentSession == null)
            createNewSession()

        if (powerLevel > 0)
            // currentSession is non-null here because createNewSession always assigns it.
            currentSession!!.isActive = true
    }

    /**
     * Create a new session in the database
     *
     */
    private fun createNewSession() {
        val latestSession = dao.getLatestSession(NIBSDeviceType.SLIM)
        if (latestSession != null) {
            val isEmpty = latestSession.isEmpty()


            // An empty latest session is cleaned up here, and a non-empty unfinished one is closed.
            if (isEmpty) {
                if (latestSession.getDuration() < 2) {
                    dao.delete(latestSession)
                } else {
                    latestSession.end = latestSession.timeOfLastComms()?.toDate()
                    dao.createOrUpdate(latestSession)
                }
            } else if (latestSession.end == null) {
                latestSession.end = (latestSession.timeOfLastComms() ?: DateTime.now()).toDate()
                dao.createOrUpdate(latestSession)
            }
        }

        // Create a new session in the database and begin tracking logs by that session
        currentSession = makeSession(Date())
        // The same bleLogs list instance is attached to every session this manager creates.
        dao.createOrUpdate(currentSession)

        // Attach this object's BLE log list to the session
        currentSession!!.bleLogs = bleLogs

        // Update the session's duration
        sessionDuration = currentSession!!.getDuration().toInt()

        // If the device is powered, mark the session as active
        if (powerLevel > 0)
            currentSession!!.isActive = true
    }

//endregion

//region // Public Functions
    override fun createLog(data: NIBSData, deviceType: NIBSDeviceType) {

        // Create the ble log on the appropriate channel
        val uuid = data.shortUUID
        val value = data.value!!

        // Unrecognised UUIDs are ignored. The match is an exact string comparison.
        when (uuid) {
            "8000" -> // Battery Level
                batteryLevelChanged(uuid, value)
            "8001" -> // Device Status
                logDeviceStatus(uuid, value)
            "8005" -> // Power Level
                logPowerLevel(uuid, value)
            "8006" -> // Session Elapsed
                sessionTimeElapsed(uuid, value)
            "8007" -> // Cumulative Usage: Add entry to the database if there is an active session
                addLogEntryToDb(uuid, value, BLELogType.CUMULATIVE_USAGE)
            "8013" -> // Resistance too high: Add entry to the database if there is an active session
                addLogEntryToDb(uuid, value, BLELogType.RESISTANCE_TOO_HIGH)
        }
    }

    // This overload has no effect in V1. Logging goes only through the NIBSData path.
    override fun createLog(num: Int, logType: BLELogType, shortUUID: String, deviceType: NIBSDeviceType) {
    }

    /**
     * When the session time elapsed log entry is made this method is called to update the session and
     * database if needed.
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     */
    private fun sessionTimeElapsed(uuid: String, data: ByteArray) {

        // Convert the data byte array to int
        val timeNow = BigInteger(data).toInt()

        // If the device is not paused, start a new session
        if (deviceStatus and 0x08 == 0) {
            // Runs only when status bit 0x08 is clear. An elapsed value that did not grow, e.g. 5
            // after 300, starts a new session, because sessionDuration still holds the previous
            // reading.
            if (timeNow <= sessionDuration && currentSession == null)
                createNewSession()

            // Reached with no session only when the elapsed value grew, so the last session is
            // resumed or replaced.
            if (currentSession == null)
                initializeSession()
        }

        // Keep track of the session duration as send by device
        sessionDuration = timeNow

        // Add the log to the ble logs
        addLogEntryToDb(uuid, data, BLELogType.SESSION_ELAPSED)
    }

    /**
     * When the battery level log entry is made this method is called to update the session and
     * database if needed.
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     */
    private fun batteryLevelChanged(uuid: String, data: ByteArray) {

        // Convert the data byte array to int
        val newVal = BigInteger(data).toInt()

        // If the battery has dropped by at least 20 since the last record, log it
        if (newVal <= batteryLevel - 20 || firstBatteryLog) {

            // Keep tract of the battery level
            batteryLevel = newVal
            // The baseline moves only when an entry is logged. From 80, a reading of 65 is skipped
            // and 60 is logged as the new baseline. Rises never move it.
            firstBatteryLog = false

            // Add the log entry to db
            addLogEntryToDb(uuid, data, BLELogType.BATTERY_LEVEL)
        }
    }

    /**
     * When the device status log entry is made this method is called to update the session and
     * database if needed.
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     */
    private fun logDeviceStatus(uuid: String, data: ByteArray) {

        // Set the device status to that new value
        deviceStatus = BigInteger(data).toInt()

        // If the device timed out, close the current session
        if (deviceStatus and 0x08 != 0)
            // Closing first unsets currentSession, so this status entry is not stored when bit
            // 0x08 is set.
            closeCurrentSession()

        // Add the log entry to db
        addLogEntryToDb(uuid, data, BLELogType.DEVICE_STATUS)

    }

    /**
     * When the power level log entry is made this method is called to update the session and
     * database if needed.
     *
     * @param uuid The ble log entry uuid
     * @param data The data pertaining to the ble log entry
     */
    private fun logPowerLevel(uuid: String, data: ByteArray) {

        // Set the previous power level
        val previousLevel = powerLevel

        // Set the new power level
        powerLevel = BigInteger(data).toInt()

        // Set the current power level
        val nextLevel = powerLevel

        // If we went from 0 to a power level and now is the first time this was awake
        if (previousLevel == 0 && nextLevel > 0 && sessionDuration == 0)
            // Recorded only on a 0 to positive transition while no elapsed time has been seen.
            NIBSPreferenceManager.setLastSessionStart(DateTime())

        if (currentSession == null && powerLevel > 0) {
            // If we went from 0 power to awake and there is no session, then a session is expected to have been active
            if (deviceStatus and 0x08 == 0) {
                // A session is opened only when status bit 0x08 is clear.
                initializeSession()
            }
        } else if (currentSession != null) {
            // Otherwise, if there is a current session, update the state to awake/asleep
            currentSession!!.isActive = powerLevel > 0
        }

        // Add the log entry to db
        addLogEntryToDb(uuid, data, BLELogType.POWER_LEVEL)

        // isActive was already set false above, so a zero power entry is not stored before the
        // close.
        if (previousLevel > 0 && powerLevel == 0)
            closeCurrentSession()
    }

    // End becomes the stored record's last comms time, or now if there is none.
    override fun closeCurrentSession() {
        if (currentSession == null)
            return

        // Retrieve the latest version of the session from db
        val storedSession = dao.getRecordWithLocalID(currentSession!!.localID)
        // If the record is gone from the database, only the reference is dropped.
        if (storedSession == null) {
            currentSession = null
            return
        }

        // Update the session end
        storedSession.end = (if (storedSession.timeOfLastComms() != null)
            storedSession.timeOfLastComms()!!
        else
            DateTime.now()).toDate()

        // Persist update
        dao.createOrUpdate(storedSession)

        // Unset the current session
        currentSession = null
    }

//endregion

}

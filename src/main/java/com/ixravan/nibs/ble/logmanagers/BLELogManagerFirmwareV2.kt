package com.ixravan.nibs.ble.logmanagers

import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.ble.delegates.BLEDelegateFirmwareV2
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Date

/**
 * This implements a BLE Log Manager that provides CRUD access to BLE log entries and Session logs in the Realm database and
 * manages the active session for the FirmwareV2 APIs.
 */

class BLELogManagerFirmwareV2
internal constructor(private val delegate: BLEDelegateFirmwareV2) : BLELogManager() {

//region // Private Properties

    private val dao: NIBSSessionLogDao
    // Overwritten to true in init, so the first battery reading is always logged.
    private var isFirstBatteryLog: Boolean = false
    private var previousPowerLevel: Int = 0
    private var previousBatteryVoltage: Int = 0
//endregion

//region // Init

    init {
        this.dao = NIBSSessionLogDao()
        this.isFirstBatteryLog = true
    }
//endregion

//region // Public Functions

    override fun createLog(data: NIBSData, deviceType: NIBSDeviceType) {
        // Devices that support log sync take no live logs at all.
        if (delegate.device.supportsLogSync)
            return

        data.type?.let {
            // Data without a type is dropped.
            createLog(data.getIntValue(), it, data.shortUUID, deviceType)
        }
    }

    /**
     * Create a log with given type, uuid and deviceType
     *
     * @param num        The integer value associated with the log
     * @param logType    The type of log
     * @param shortUUID  The uuid of the log
     * @param deviceType The NIBSDeviceType
     */
    override fun createLog(num: Int, logType: BLELogType, shortUUID: String, deviceType: NIBSDeviceType) {
        // Return immediately if the devices is used for syncing logs
        if (delegate.device.supportsLogSync)
            return

        // Confirm that a new log should be created or not
        if (!shouldCreateLog(num, logType))
            // Without a session, this gate decides whether one may be opened at all.
            return

        // Create a new session if one does not exist already
        if (currentSession == null) {
            // Reached only after the gate passes, so a session is never created for a rejected
            // log.
            createOrResumeSession(deviceType)
        }

        // Initialize a ble log entry of given type, UUID and value
        val entry = NIBSBleLogEntry(shortUUID, num, logType)

        // Log a specific type of log (if not a single event, we need to adjust the uuid
        //  so it can be accessed in presentation layer)
        when (logType) {
            BLELogType.POWER_LEVEL -> logPowerLevel(entry)
            BLELogType.PAUSE_UNPAUSE -> logDeviceStatus(entry)
            BLELogType.BATTERY_LEVEL -> logBatteryLevel(entry)
            BLELogType.RESISTANCE_TOO_HIGH, BLELogType.SESSION_ELAPSED -> addLogToSession(entry)
            BLELogType.CUMULATIVE_USAGE -> {
                // The UUID is replaced with the service constant, so usage entries share one key.
                entry.uuid = FirmwareV2ControlService.UUIDs.CUMULATIVE_USAGE.value; addLogToSession(entry)
            }
            BLELogType.CUMULATIVE_LIMIT_REACHED -> {
                // Logged into the session first, then the session is closed. The next log must
                // pass the gate again to open a new one.
                addLogToSession(entry); closeCurrentSession()
            }
            else -> {
            }
        }
    }
//endregion

    /**
     * Returns true if a new log should be created
     *
     * @param data The value belonging to the log
     * @param type        The type of log being considered
     * @return Boolean on whether a new log should be created or not
     */
    private fun shouldCreateLog(data: Int, type: BLELogType): Boolean {
        val device = delegate.device
        val stimulationInfo = device.getStimulationInfo()

        // The criteria for creating a log is:
        //  * If there is a current session
        //  * Otherwise, if the device is coming  out of standby mode and the stimulation info is valid (lockout not in progress)
        //  * Or if the device is already awake and the stimulation info is valid (lockout not in progress)
        return if (currentSession != null)
            // Without a session, the device must be powered on, either by this event's value or by
            // its current level. stimulationInfo must also be present with no lockout active.
            true
        else
            ((type == BLELogType.POWER_LEVEL && data > 0) || device.powerLevel > 0) && stimulationInfo != null && !stimulationInfo.isLockoutActive
    }

    /**
     * Create or resume a new session for logs to be associated with.
     *
     * @param deviceType The NIBSDeviceType
     */
    private fun createOrResumeSession(deviceType: NIBSDeviceType) {

        // Retrieve the latest session from the database
        val latestSession = dao.getLatestSession(deviceType)

        // A latest session that already has an end is never resumed.
        if (latestSession != null && latestSession.end == null) {

            // An unfinished session is resumed if shouldContinue allows it. Otherwise an empty one
            // is deleted and a non-empty one is closed, and then a fresh session is created.
            if (latestSession.shouldContinue(delegate.device.sessionDuration)) {
                currentSession = latestSession
            } else if (latestSession.isEmpty()) {
                dao.delete(latestSession)
                createNewSession()
            } else {
                closeSession(latestSession)
                createNewSession()
            }

        } else {
            createNewSession()
        }
    }

    //region // Functions
    /**
     * Instantiate a new session
     */
    fun createNewSession() {

        // Create a new session in the database and begin tracking logs by that session
        currentSession = NIBSSession(0, Date(), null)
        // Persisted immediately, so the session exists in the database before any log is added.
        dao.createOrUpdate(currentSession)
    }

    override fun closeCurrentSession() = closeSession(currentSession)

    /**
     * Close the current session and set to end after latest interaction
     *
     * @param session The NIBSSession to be closed
     */
    fun closeSession(session: NIBSSession?) {
        if (session == null)
            return

        // Update the session end if it has not been closed already
        if (session!!.end == null) {
            // Unlike V1, no comms time leaves end null, so the stored session stays unfinished.
            session.end = if (session.timeOfLastComms() != null)
                session.timeOfLastComms()!!.toDate()
            else
                null

            // Persist update
            dao.createOrUpdate(session)
        }

        // If this is the current session
        if (session === currentSession) {
            // Unset the current session
            currentSession = null
        }
    }

    /**
     * Add the provided logEntry to the current session
     *
     * @param logEntry The NIBSBleLogEntry to be associated with the current session
     */
    private fun addLogToSession(logEntry: NIBSBleLogEntry?) {
        // If there is a current session, add the log entry to it
        if (currentSession != null && logEntry != null) {
            dao.addBleLog(currentSession, logEntry)

            // Refresh the currentSession property
            currentSession = dao.getRecordWithLocalID(currentSession!!.localID)
        }
    }

    /**
     * Create a log in the database for the powerLevel event
     *
     * @param bleLogEntry The NIBSBleLogEntry to be associated with the log
     */
    private fun logPowerLevel(bleLogEntry: NIBSBleLogEntry) {

        // Add log to database
        addLogToSession(bleLogEntry)

        // If this is a reported power off event (previous power level was > 0 but new one is 0)
        if (previousPowerLevel > 0 && bleLogEntry.value == 0) {
            // The entry is added before closing, so the power-off event belongs to the closed
            // session.
            closeSession(currentSession)
        }

        // Update the new previous power level
        previousPowerLevel = bleLogEntry.value
    }

    /**
     * Create a log in the database for the logDeviceStatus event
     *
     * @param logEntry The value associated with the log
     */
    private fun logDeviceStatus(logEntry: NIBSBleLogEntry) {

        // Add log to database
        addLogToSession(logEntry)
    }

    /**
     * Create a log in the database for the logBatteryLevel event
     *
     * @param entry The NIBSBleLogEntry to be associated with the log
     */
    private fun logBatteryLevel(entry: NIBSBleLogEntry) {
        // Only strict drops are logged. After 4000, 3990 is logged, while 4010 is skipped and does
        // not move the baseline.
        val newVoltage = entry.value

        // If the updated battery voltage is less than the previous or if this is the first one logged
        if (newVoltage < previousBatteryVoltage || isFirstBatteryLog) {

            // Add log to database
            addLogToSession(entry)

            // Update the new previous battery value
            previousBatteryVoltage = newVoltage
            isFirstBatteryLog = false
        }
    }
    //endregion

    //region // Getters and Setters

    /**
     * Update the current session's NIBSDeviceInfo
     *
     * @param deviceInfo The new NIBSDeviceInfo to be associated with the current session's NIBSDeviceInfo
     */
    fun setNibsDeviceInfo(deviceInfo: NIBSDeviceInfo?) {
        // && binds tighter than ||, so this returns when info is null, when there is no session,
        // or when the existing info is already populated.
        if (deviceInfo == null || currentSession == null || currentSession!!.deviceInfo != null && currentSession!!.deviceInfo!!.isPopulated())
            return

        // Add the info to the session or set it if there is nothing
        if (currentSession!!.deviceInfo == null) {
            // The fields are copied into a new object instead of attaching the passed instance.
            currentSession!!.deviceInfo = NIBSDeviceInfo(deviceInfo.getAdvertisingIdentifier(),
                    deviceInfo.getManufacturerName(),
                    deviceInfo.getHardwareRevision(),
                    deviceInfo.getFirmwareRevision(),
                    deviceInfo.getSerialIdentifier())
        } else {
            currentSession!!.deviceInfo!!.setAdvertisingIdentifier(deviceInfo.getAdvertisingIdentifier())
            currentSession!!.deviceInfo!!.setManufacturerName(deviceInfo.getManufacturerName())
            currentSession!!.deviceInfo!!.setHardwareRevision(deviceInfo.getHardwareRevision())
            currentSession!!.deviceInfo!!.setFirmwareRevision(deviceInfo.getFirmwareRevision())
            currentSession!!.deviceInfo!!.setSerialIdentifier(deviceInfo.getSerialIdentifier())
        }

        // Persist update
        dao.createOrUpdate(currentSession)
    }
    //endregion
}

/*
 * Turns Sleep V1 readings into log entries stored in persisted sessions through NIBSSessionLogDao.
 * Each createLog call must pass a gate that requires an open session, or a positive power level
 * with stimulation info known and no lockout. The call then opens or resumes a session on demand
 * and routes the entry by type. Power falling to zero and reaching the usage limit both close the
 * session. The open session lives in the static currentSession of BLELogManager and is reloaded
 * from the DAO after each entry is added. Battery and power history kept in fields persists across
 * sessions for the life of this manager.
 */
package com.ixravan.nibs.ble.sleepv1;

import com.ixravan.nibs.ble.BLELogManager;
import com.ixravan.nibs.ble.BLELogType;
import com.ixravan.nibs.ble.NIBSData;
import com.ixravan.nibs.dao.NIBSSessionLogDao;
import com.ixravan.nibs.models.NIBSBleLogEntry;
import com.ixravan.nibs.models.NIBSSession;
import com.ixravan.nibs.models.devices.NIBSDeviceInfo;
import com.ixravan.nibs.models.devices.NIBSDeviceSleepV1;
import com.ixravan.nibs.models.devices.NIBSDeviceType;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2StimulationInfo;

import java.util.Date;

public class BLELogManagerSleepV1 extends BLELogManager {

    private final NIBSSessionLogDao dao = new NIBSSessionLogDao();
    private final BLEDelegateSleepV1 delegate;
    /**
     * Together with previousBatteryVoltage, ensures the first battery reading is stored even
     * though it is not below the starting 0.
     */
    private boolean isFirstBatteryLog = true;
    private int previousBatteryVoltage = 0;
    /**
     * Last power level that passed the gate; a drop from a positive value to 0 ends the session.
     */
    private int previousPowerLevel = 0;

    public BLELogManagerSleepV1(BLEDelegateSleepV1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void createLog(NIBSData nibsData) {
        // The reading is reduced to its integer value, and the packet's UUID travels with it.
        createLog(nibsData.getIntValue(), nibsData.getType(), nibsData.getShortUUID());
    }

    @Override
    public void createLog(int value, BLELogType type, String shortUUID) {
        // Rejected readings neither open a session nor update the battery and power history.
        if (!shouldCreateLog(value, type)) {
            return;
        }

        // A session is opened only after the gate passes, so readings taken while none is open and
        // stimulation is off create nothing.
        if (currentSession == null) {
            createOrResumeSession();
        }

        NIBSBleLogEntry log = new NIBSBleLogEntry(shortUUID, value, type);
        switch (type) {
            case POWER_LEVEL:
                logPowerLevel(log);
                break;
            case PAUSE_UNPAUSE:
                logDeviceStatus(log);
                break;
            case BATTERY_LEVEL:
                logBatteryLevel(log);
                break;
            case RESISTANCE_TOO_HIGH:
                addLogToSession(log);
                break;
            case SESSION_ELAPSED:
                // Entry UUIDs for elapsed time and cumulative usage are fixed to 8006 and 8007,
                // whatever UUID the caller passed.
                log.setUuid("8006");
                addLogToSession(log);
                break;
            case CUMULATIVE_USAGE:
                log.setUuid("8007");
                addLogToSession(log);
                break;
            case CUMULATIVE_LIMIT_REACHED:
                addLogToSession(log);
                // Close the current session once the usage limit is reached
                closeCurrentSession();
                break;
            // Types reaching here, such as TIME_TO_NEXT_USE, store no entry, though a session may
            // already have been opened or resumed above.
            default:
                // There aren't other types for V1 sleep that need to be logged
        }

    }

    private boolean shouldCreateLog(int value, BLELogType type) {
        NIBSDeviceSleepV1 device = (NIBSDeviceSleepV1) delegate.getDevice();
        FirmwareV2StimulationInfo stimulationInfo = device.getStimulationInfo();

        // Example: with no session, a power-level reading of 5 passes once stimulation info
        // without lockout is on the model, while a battery reading passes only if the model's
        // power is above 0. The model is read through the delegate, which writes it before
        // logging.
        return currentSession != null ||
            (((type == BLELogType.POWER_LEVEL && value > 0) || device.getPowerLevel() > 0) && stimulationInfo != null && !stimulationInfo.isLockoutActive());
    }

    private void createOrResumeSession() {
        // Load the latest session
        NIBSSession latestSession = dao.getLatestSession(NIBSDeviceType.SLEEP);

        // Resume it if it hasn't been closed and if it isn't outside the duration threshold
        if (latestSession != null && latestSession.getEnd() == null) {
            // The session duration comes from the model, which onStimulationInfo in the delegate
            // sets from the current session minutes.
            if (latestSession.shouldContinue(((NIBSDeviceSleepV1) delegate.getDevice()).getSessionDuration())) {
                // This session can be continued
                currentSession = latestSession;
            } else {
                if (latestSession.isEmpty()) {
                    // To clean up the local database we can delete this empty session instead
                    // of filling it with data that isn't useful
                    dao.delete(latestSession);
                } else {
                    // Close it, and create a new session
                    closeSession(latestSession);
                }

                // A fresh session replaces the stale one whether that one was deleted or closed.
                createNewSession();
            }
        } else {
            createNewSession();
        }
    }

    public void createNewSession() {
        // Saved at once with no end, which is the state createOrResumeSession treats as resumable.
        currentSession = new NIBSSession(0L, new Date(), null);
        dao.createOrUpdate(currentSession);
    }

    @Override
    public void closeCurrentSession() {
        closeSession(currentSession);
    }

    public void closeSession(NIBSSession session) {
        if (session == null) {
            return;
        }

        // An end that is already set is kept, so closing twice changes nothing. The end is the
        // time of last communication rather than the time of closing.
        if (session.getEnd() == null) {
            session.setEnd(session.timeOfLastComms().toDate());
            dao.createOrUpdate(session);
        }

        // Reference comparison: closing another session object, such as the stale one in
        // createOrResumeSession, leaves currentSession untouched.
        if (session == currentSession) {
            currentSession = null;
        }
    }

    private void addLogToSession(NIBSBleLogEntry log) {
        if (currentSession != null && log != null) {
            dao.addBleLog(currentSession, log);
            // The session is reloaded after each added entry and replaces currentSession, so later
            // checks such as setNibsDeviceInfo work on the reloaded record.
            currentSession = dao.getRecordWithLocalID(currentSession.getLocalID());
        }
    }

    private void logPowerLevel(NIBSBleLogEntry log) {
        addLogToSession(log);
        // The zero reading is stored before the close, so it ends up in the session it ends.
        // Example: 4 then 0 closes the session, while 0 then 0 does not.
        if (previousPowerLevel > 0 && log.getValue() == 0) {
            closeSession(currentSession);
        }
        previousPowerLevel = log.getValue();
    }

    private void logDeviceStatus(NIBSBleLogEntry log) {
        addLogToSession(log);
    }

    public void logBatteryLevel(NIBSBleLogEntry log) {
        int batteryValue = log.getValue();
        // Only the first reading and later drops are stored: 80, 80, 79, 81 stores 80 and 79. This
        // history is not reset when a session closes.
        if (batteryValue < previousBatteryVoltage || isFirstBatteryLog) {
            addLogToSession(log);
            previousBatteryVoltage = batteryValue;
            isFirstBatteryLog = false;
        }
    }

    public void setNibsDeviceInfo(final NIBSDeviceInfo nibsDeviceInfo) {
        // Runs after every delegate packet but writes only while a session is open and its info is
        // missing or not yet populated; once it is populated, later changes are ignored.
        if (nibsDeviceInfo != null && currentSession != null &&
            (currentSession.getDeviceInfo() == null || !currentSession.getDeviceInfo().isPopulated())) {

            if (currentSession.getDeviceInfo() == null) {
                // A new info object is built from the values, so later setter calls on the
                // delegate's record do not alter the session's copy.
                currentSession.setDeviceInfo(new NIBSDeviceInfo(
                    nibsDeviceInfo.getAdvertisingIdentifier(),
                    nibsDeviceInfo.getManufacturerName(),
                    nibsDeviceInfo.getHardwareRevision(),
                    nibsDeviceInfo.getFirmwareRevision(),
                    nibsDeviceInfo.getSerialIdentifier()
                    ));
            } else {
                // An incomplete existing record is overwritten field by field in place.
                NIBSDeviceInfo info = currentSession.getDeviceInfo();
                info.setAdvertisingIdentifier(nibsDeviceInfo.getAdvertisingIdentifier());
                info.setManufacturerName(nibsDeviceInfo.getManufacturerName());
                info.setHardwareRevision(nibsDeviceInfo.getHardwareRevision());
                info.setFirmwareRevision(nibsDeviceInfo.getFirmwareRevision());
                info.setSerialIdentifier(nibsDeviceInfo.getSerialIdentifier());
            }

            // Save the session with the updated device info
            dao.createOrUpdate(currentSession);
        }
    }
}

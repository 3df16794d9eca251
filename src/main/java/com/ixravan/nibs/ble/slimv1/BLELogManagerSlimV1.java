/*
 * Keeps Slim session records up to date from power level, elapsed time, device status and battery
 * readings, and stores log entries against the open session. createLog routes each update by short
 * UUID to a handler. The handler updates the cached counters, then opens, resumes or closes the
 * inherited currentSession through initializeSession, createNewSession and closeCurrentSession,
 * which read and write sessions through the DAO. Every handler writes its entry last through
 * addLogEntryToDb, so the entry is saved only if the session state just set up is active.
 */
package com.ixravan.nibs.ble.slimv1;

import com.ixravan.nibs.ble.BLELogManager;
import com.ixravan.nibs.ble.BLELogType;
import com.ixravan.nibs.ble.NIBSData;
import com.ixravan.nibs.dao.NIBSSessionLogDao;
import com.ixravan.nibs.models.NIBSBleLogEntry;
import com.ixravan.nibs.models.NIBSPreferenceManager;
import com.ixravan.nibs.models.NIBSSession;
import com.ixravan.nibs.models.devices.NIBSDeviceType;

import io.realm.RealmList;

import java.math.BigInteger;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class BLELogManagerSlimV1 extends BLELogManager {

    private NIBSSessionLogDao dao;

    /**
     * This is the last battery level that was logged, not the last one received, and it is the
     * baseline for the 20-point drop test.
     */
    private int batteryLevel;
    private int powerLevel;
    /**
     * Holds the last elapsed-time reading. initializeSession compares a stored session's duration
     * against it.
     */
    private int sessionDuration;
    private int deviceStatus;
    /**
     * One list, shared by every session that createNewSession makes.
     */
    private RealmList<NIBSBleLogEntry> bleLogs = new RealmList<>();

    public BLELogManagerSlimV1(NIBSSessionLogDao dao) {
        this.dao = dao;
    }

    /**
     * Makes the very first battery reading pass the drop test, since batteryLevel starts at zero.
     */
    private boolean firstBatteryLog = true;

    private void addLogEntryToDb(String uuid, byte[] data, BLELogType type) {
        // Logs are only saved while a session is active
        if (currentSession == null || !currentSession.isActive()) {
            return;
        }

        // Entries that fail isValidLogEntry are dropped without notice.
        NIBSBleLogEntry entry = makeEntry(uuid, data, type);
        if (entry.isValidLogEntry()) {
            dao.addBleLog(currentSession, entry);
        }
    }

    public NIBSBleLogEntry makeEntry(String uuid, byte[] data, BLELogType type) {
        // The bytes are read as a big-endian two's complement number, so {0x01, 0x2C} gives 300
        // and a single 0xFF gives -1. An empty array makes BigInteger throw.
        return new NIBSBleLogEntry(uuid.toUpperCase(), new BigInteger(data).intValue(), type);
    }

    public NIBSSession makeSession(long localID, Date start, Date end) {
        return new NIBSSession(localID, start, end);
    }

    /**
     * Runs only while currentSession is null, from the power-level and elapsed-time handlers. It
     * decides whether the newest stored Slim session is deleted, closed or resumed, and starts a
     * fresh session when none is resumed.
     */
    private void initializeSession() {
        NIBSSession latestSession = dao.getLatestSession(NIBSDeviceType.SLIM);

        // A previous session exists
        if (latestSession != null) {
            // An empty session is removed, and the in-memory reference is cleared if it points at
            // the same record, so it is not reused.
            if (latestSession.isEmpty()) {
                if (latestSession.equals(currentSession)) {
                    currentSession = null;
                }

                dao.delete(latestSession);
            } else if (latestSession.getEnd() == null && latestSession.getDuration() > sessionDuration){
                Duration timeSinceLastComms = new Duration(latestSession.timeOfLastComms(), new DateTime());
                // getStandardMinutes truncates, so 2 minutes 59 seconds counts as 2 and the device
                // is treated as on, while 3 minutes is not.
                boolean deviceIsOn = timeSinceLastComms.getStandardMinutes() <= 2L;

                if (deviceIsOn) {
                    // The device communicated recently, so keep using its open session
                    currentSession = latestSession;
                } else if (latestSession.getDuration() < 2L) {
                    if (latestSession.equals(currentSession)) {
                        currentSession = null;
                    }

                    dao.delete(latestSession);
                } else {
                    // A longer stale session is closed at its last communication time rather than
                    // at the current time.
                    latestSession.setEnd(latestSession.timeOfLastComms().toDate());
                    dao.createOrUpdate(latestSession);
                }
            }
        }

        // If a session exists, then 'currentSession' will already be set. If not, we need to make a new session
        if (currentSession == null) {
            createNewSession();
        }

        // Marks the session active only when power is on, because addLogEntryToDb saves nothing
        // for an inactive session.
        if (powerLevel > 0) {
            currentSession.setActive(true);
        }
    }

    /**
     * Tidies up an empty previous session first: one with a duration under 2 is deleted, and a
     * longer one is closed at its last communication time. It then starts a new open session with
     * local ID 0, starting now.
     */
    private void createNewSession() {
        NIBSSession latestSession = dao.getLatestSession(NIBSDeviceType.SLIM);
        // Close or remove an empty previous session

        if (latestSession != null && latestSession.isEmpty()) {
            if (latestSession.getDuration() < 2L) {
                dao.delete(latestSession);
            } else {
                latestSession.setEnd(latestSession.timeOfLastComms().toDate());
                dao.createOrUpdate(latestSession);
            }
        }


        // Make a new session
        currentSession = makeSession(0, new Date(), null);
        dao.createOrUpdate(currentSession);
        currentSession.setBleLogs(bleLogs);
        // When called from sessionTimeElapsed, this value is overwritten by that reading straight
        // afterwards.
        sessionDuration = (int) currentSession.getDuration();

        if (powerLevel > 0) {
            currentSession.setActive(true);
        }
    }

    @Override
    public void createLog(NIBSData data) {
        String uuid = data.getShortUUID();
        byte[] value = data.getValue();

        // Other UUIDs, including 8012 and 800B that the delegate forwards, fall through and are
        // ignored.
        switch (uuid) {
            case "8000":
                batteryLevelChanged(uuid, value);
                break;
            case "8001":
                logDeviceStatus(uuid, value);
                break;
            case "8005":
                logPowerLevel(uuid, value);
                break;
            case "8006":
                sessionTimeElapsed(uuid, value);
                break;
            case "8007":
                addLogEntryToDb(uuid, value, BLELogType.CUMULATIVE_USAGE);
                break;
            case "8013":
                addLogEntryToDb(uuid, value, BLELogType.RESISTANCE_TOO_HIGH);
                break;
        }
    }

    @Override
    public void createLog(int logType, BLELogType type, String logEntry) {

    }

    private void sessionTimeElapsed(String uuid, byte[] value) {
        int elapsedTime = new BigInteger(value).intValue();

        // No new session is started while the device status is 8
        if (deviceStatus != 8) {
            // The elapsed time did not grow, so start a new session right away
            if (elapsedTime <= sessionDuration && currentSession == null) {
                // With sessionDuration 120 and a reading of 5, a fresh session is made here
                // without looking at stored sessions.
                createNewSession();
            }

            // Skipped if a session was just created above. A growing reading with no session goes
            // through initializeSession instead, which may resume a stored session.
            if (currentSession == null) {
                initializeSession();
            }
        }

        // Updated only after the checks above, so they compare against the previous reading.
        sessionDuration = elapsedTime;
        addLogEntryToDb(uuid, value, BLELogType.SESSION_ELAPSED);
    }

    private void batteryLevelChanged(String uuid, byte[] value) {
        int newBatteryLevel = new BigInteger(value).intValue();

        // Only log the first reading and drops of at least 20 since the last logged reading
        if (newBatteryLevel <= batteryLevel - 20 || firstBatteryLog) {
            // The baseline moves even when no active session is there to save the entry. With a
            // baseline of 100, a reading of 85 is skipped and 80 is logged, which makes 80 the new
            // baseline.
            batteryLevel = newBatteryLevel;
            firstBatteryLog = false;

            addLogEntryToDb(uuid, value, BLELogType.BATTERY_LEVEL);
        }
    }

    private void logDeviceStatus(String uuid, byte[] value) {
        deviceStatus = new BigInteger(value).intValue();

        if (deviceStatus == 8) {
            // Closing leaves currentSession null, so the status entry written below is never saved
            // for status 8.
            closeCurrentSession();
        }

        addLogEntryToDb(uuid, value, BLELogType.DEVICE_STATUS);
    }

    private void logPowerLevel(String uuid, byte[] value) {
        int prevPowerLevel = powerLevel;
        // Set before initializeSession runs, so it marks the new or resumed session active and the
        // entry below gets saved.
        powerLevel = new BigInteger(value).intValue();

        // If the power level goes from 0 -> Anything greater, set it as the session start time
        if (prevPowerLevel == 0 && powerLevel > 0 && sessionDuration == 0) {
            // The start time is recorded only when power rises from zero before any elapsed time
            // has been seen.
            NIBSPreferenceManager.setLastSessionStart(new DateTime());
        }

        // If we have no session and one has started, then start it
        if (currentSession == null && powerLevel > 0 && deviceStatus != 8) {
            initializeSession();
        } else if (currentSession != null) {
            // When power drops to zero the open session becomes inactive, and later entries are
            // not saved until power returns.
            currentSession.setActive(powerLevel > 0);
        }

        addLogEntryToDb(uuid, value, BLELogType.POWER_LEVEL);
    }

    @Override
    public void closeCurrentSession() {
        if (currentSession == null) {
            return;
        }

        // Reloads the stored record by local ID. If it is gone, for example after
        // initializeSession deleted it, only the reference is dropped.
        NIBSSession latestSessionLocalID = dao.getRecordWithLocalID(currentSession.getLocalID());
        if(latestSessionLocalID == null) {
            currentSession = null;
            return;
        }

        // The end time falls back to now when no communication time is recorded.
        final DateTime end = latestSessionLocalID.timeOfLastComms() != null ? latestSessionLocalID.timeOfLastComms() : DateTime.now();
        latestSessionLocalID.setEnd(end.toDate());

        dao.createOrUpdate(latestSessionLocalID);

        // Clearing the reference lets the next power or elapsed-time update start or resume a
        // session.
        currentSession = null;
    }
}

/*
 * Exercises the session and device-info DAOs against the Realm store under a user id written to
 * preferences before each test. Sessions are built with the local helpers, stored, and then read
 * back through the DAO queries, with list results compared by local ID in the order the DAO
 * returns them. The device info stored with sessions is checked through its own DAO, and clearing
 * sessions is shown to clear it too.
 */
package com.ixravan.nibs.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.ixravan.modius.utils.NVPreferenceManager;
import com.ixravan.nibs.ble.logmanagers.BLELogType;
import com.ixravan.nibs.models.MigrationListener;
import com.ixravan.nibs.models.NIBSBleLogEntry;
import com.ixravan.nibs.models.NIBSDeviceLog;
import com.ixravan.nibs.models.NIBSPreferenceManager;
import com.ixravan.nibs.models.NIBSSession;
import com.ixravan.nibs.models.devices.NIBSDeviceInfo;
import com.ixravan.nibs.models.devices.NIBSDeviceType;
import io.realm.Realm;
import io.realm.RealmList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device library's store (nibs_<id>.realm) as its DAOs use it; each test logs in a user of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NIBSDaoTest {
    /**
     * JUnit makes a new instance per test method, so each test reads a different nanoTime here.
     */
    private final long userId = System.nanoTime();
    /**
     * Sessions are placed hours before today's noon so they stay on today's date; one a day
     * earlier falls on the previous date.
     */
    private final DateTime noon = DateTime.now().withTimeAtStartOfDay().plusHours(12);

    @Before
    public void logIn() {
        // The managers are initialised before the user id is written through one of them.
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        NVPreferenceManager.init(app);
        NIBSPreferenceManager.init(app);
        NVPreferenceManager.setLong("current_user_id", userId);
    }

    /**
     * A null minutes gives an open session with no end; otherwise the end is start plus minutes,
     * e.g. 20 minutes from 09:00 ends at 09:20. The server ID starts at 0.
     */
    private static NIBSSession session(DateTime start, Integer minutes, String deviceID, NIBSDeviceInfo info) {
        return new NIBSSession(0L, start.toDate(), minutes == null ? null : start.plusMinutes(minutes).toDate(), deviceID, info);
    }

    /** An open session with no device ID (the no-argument constructor leaves it null). */
    private static NIBSSession openSession(DateTime start) {
        NIBSSession session = new NIBSSession();
        session.setStart(start.toDate());
        session.setEnd(null);
        return session;
    }

    /**
     * Keeps the DAO's order, so the list assertions also check how results are sorted.
     */
    private static List<String> ids(List<NIBSSession> sessions) {
        return sessions.stream().map(NIBSSession::getLocalID).collect(Collectors.toList());
    }

    @Test
    public void sessionsAreFoundPerDeviceAndDate() {
        NIBSDeviceInfo sleep = new NIBSDeviceInfo("Sleep", "Ixravan Ltd.", "v02.02", "v01.03.00", "S1");
        NIBSSession slim = session(noon.minusDays(1), 30, "", null);
        NIBSSession sleepOld = session(noon.minusHours(3), 20, "dev-1", sleep);
        // At 11:00 this is later than sleepOld at 09:00, so it is the latest for SLEEP.
        NIBSSession sleepNew = session(noon.minusHours(1), 20, "dev-1", sleep);
        new NIBSSessionLogDao().createOrUpdate(Arrays.asList(slim, sleepOld, sleepNew));

        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        assertEquals(sleepNew.getLocalID(), dao.getLatestSession(NIBSDeviceType.SLEEP).getLocalID());
        assertEquals(slim.getLocalID(), dao.getLatestSession(NIBSDeviceType.SLIM).getLocalID());
        assertNull(dao.getLatestSession(NIBSDeviceType.STRESS));
        // The upper-case "DEV-1" still finds the session stored as "dev-1", and the partial "dev"
        // below finds it too.
        assertEquals(sleepNew.getLocalID(), dao.getLatestSessionForDevice("DEV-1").getLocalID());
        assertEquals("Sleep", dao.getLatestSession(NIBSDeviceType.SLEEP, "dev").getDeviceInfo().getAdvertisingIdentifier());
        // Only the two sessions started today match; slim started a day earlier.
        assertEquals(Arrays.asList(sleepOld.getLocalID(), sleepNew.getLocalID()), ids(dao.getSessionsForDate(noon.toDate())));
        // Newest first: 11:00 and 09:00 today, then yesterday's session.
        assertEquals(Arrays.asList(sleepNew.getLocalID(), sleepOld.getLocalID(), slim.getLocalID()), ids(dao.getAll()));

        // The device info both sessions link to is stored once, and links back to them.
        NIBSDeviceInfoDao devices = new NIBSDeviceInfoDao();
        assertEquals(1, devices.getAll().size());
        assertTrue(devices.hasDevice(NIBSDeviceType.SLEEP));
        assertFalse(devices.hasDevice(NIBSDeviceType.STRESS));
        // Both sleep sessions share this one device info, which lists them both.
        assertEquals(2, devices.getRealm().where(NIBSDeviceInfo.class).findFirst().getSessions().size());

        // Deleting the sessions also leaves the device-info DAO empty.
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
        assertTrue(devices.getAll().isEmpty());
    }

    @Test
    public void onlyFinishedRealSessionsWithoutServerIdAreToUpload() {
        NIBSSession toUpload = session(noon.minusHours(4), 20, "", null);
        NIBSSession uploaded = session(noon.minusHours(3), 20, "", null);
        uploaded.setServerID(99);
        NIBSSession dummy = session(noon.minusHours(2), 20, "", null);
        dummy.setDummySession(true);
        NIBSSession open = session(noon.minusHours(1), null, "", null);
        // A one-element array lets the anonymous listener set a flag the test can read.
        boolean[] succeeded = {false};
        new NIBSSessionLogDao().createOrUpdateAsync(Arrays.asList(toUpload, uploaded, dummy, open), new MigrationListener() {
            @Override public void onSuccess() { succeeded[0] = true; }
            @Override public void onError() { }
            @Override public void onMigrationNotNecessary() { }
        });

        // Asserted right after the call returns, so the listener has already reported success by
        // then.
        assertTrue(succeeded[0]);
        // Excluded: uploaded has server ID 99, dummy is flagged as a dummy, and open has no end.
        assertEquals(Arrays.asList(toUpload.getLocalID()), ids(new NIBSSessionLogDao().getSessionsToUpload()));
        assertEquals(99L, new NIBSSessionLogDao().getRecordWithServerID(99).getServerID());
    }

    @Test
    public void logsAddedToAStoredSessionAreKeptAndOpenSessionsAreClosedInPlace() {
        NIBSSession withDeviceID = session(noon.minusMinutes(50), null, "dev-2", null);
        NIBSSession tooShort = openSession(noon.minusMinutes(40));
        NIBSSessionLogDao dao = new NIBSSessionLogDao();
        dao.createOrUpdate(withDeviceID);
        dao.createOrUpdate(tooShort);

        NIBSBleLogEntry elapsed = new NIBSBleLogEntry("8006", 25, BLELogType.SESSION_ELAPSED);
        dao.addBleLog(withDeviceID, elapsed);
        dao.addDeviceLog(withDeviceID, new NIBSDeviceLog(1, NIBSDeviceLog.LogType.SESSION_START.getValue(), userId, noon.toDate(), 3, 0, 0));
        // Read back from the store, so the logs were saved with the stored session, not only added
        // to the local object.
        NIBSSession stored = dao.getRecordWithLocalID(withDeviceID.getLocalID());
        assertEquals(25, stored.getBleLogs().get(0).getValue());
        assertEquals(1, stored.getDeviceLogs().size());

        // Open sessions without a device ID get an end from their duration, or go when too short;
        // the one with a device ID stays open.
        NIBSSession open = openSession(noon.minusMinutes(30));
        open.setBleLogs(new RealmList<>());
        open.getBleLogs().add(new NIBSBleLogEntry("8006", 25, BLELogType.SESSION_ELAPSED));
        // Stored before closing: its elapsed entry of 25 gives the end.
        dao.createOrUpdate(open);
        dao.closeAllOpenSessions();
        // tooShort carries no elapsed log and is removed instead of closed.
        assertNull(dao.getRecordWithLocalID(tooShort.getLocalID()));
        // Starting 30 minutes before noon with 25 elapsed minutes, it ends 5 minutes before noon.
        assertEquals(open.getStart().getTime() + 25 * 60_000L, dao.getRecordWithLocalID(open.getLocalID()).getEnd().getTime());
        // This session has an elapsed log of 25 as well but keeps a null end because it has a
        // device ID.
        assertNull(dao.getRecordWithLocalID(withDeviceID.getLocalID()).getEnd());

        // Power logs that all carry the same time span no interval: the average is 0.
        NIBSSession sameTime = session(noon.minusMinutes(30), 30, "dev-3", null);
        dao.createOrUpdate(sameTime);
        dao.addDeviceLog(sameTime, new NIBSDeviceLog(1, NIBSDeviceLog.LogType.SESSION_START.getValue(), userId, noon.toDate(), 3, 0, 0));
        dao.addDeviceLog(sameTime, new NIBSDeviceLog(2, NIBSDeviceLog.LogType.SESSION_STOP.getValue(), userId, noon.toDate(), 0, 0, 0));
        // Both power logs are stamped at noon, so there is no time between them.
        assertEquals(0f, dao.getRecordWithLocalID(sameTime.getLocalID()).averagePowerLevel(), 0f);
    }
}

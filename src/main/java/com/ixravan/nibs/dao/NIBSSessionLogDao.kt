/*
 * Realm-backed storage and queries for NIBSSession records and the BLE and device logs attached to
 * them. Most public reads open a Realm, query it, detach the result with copyFromRealm and close
 * the Realm, so callers get unmanaged objects. Overloads that take a Realm return live
 * RealmResults, and the caller must keep that Realm open. Writes first look up the managed session
 * by localID and then change it inside executeTransaction. Date, since and upload queries all
 * filter the output of getAll(realm), so they share its preference-dependent filtering.
 */
package com.ixravan.nibs.dao

import com.ixravan.nibs.models.MigrationListener
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import java.util.Calendar
import java.util.Date
import java.util.EnumMap
import org.joda.time.DateTime
import org.joda.time.Minutes

class NIBSSessionLogDao : NIBSBaseDao() {

    /**
     * Field names used by the session queries below.
     */
    companion object {
        const val START = "start"
        const val LOCAL_ID = "localID"
    }

    fun realmInstance(): Realm {
        return this.getRealm()
    }

    /**
     * The managed session is looked up by localID because the passed record may be an unmanaged
     * copy. A null record queries for a null localID. If nothing matches, the transaction still
     * runs but adds nothing.
     */
    fun addBleLog(record: NIBSSession?, logEntry: NIBSBleLogEntry) {
        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, record?.localID).findFirst()
        realm.executeTransaction {
            session?.bleLogs?.add(logEntry)
        }
        realm.close()
    }

    fun addDeviceLog(record: NIBSSession?, logEntry: NIBSDeviceLog) {
        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, record?.localID).findFirst()
        realm.executeTransaction {
            session?.deviceLogs?.add(logEntry)
        }
        realm.close()
    }

    /**
     * first(null) returns null on empty results instead of throwing. The copy is taken before
     * close because managed objects become unusable once their Realm is closed.
     */
    fun getLatestSession(): NIBSSession? {
        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java).sort(START, Sort.DESCENDING).findAll().first(null)
        if (session == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(session)
        realm.close()
        return returnValue
    }

    /**
     * A null type falls back to the unfiltered latest session.
     */
    fun getLatestSession(deviceType: NIBSDeviceType?): NIBSSession? {
        if (deviceType == null) {
            return getLatestSession()
        }

        val realm = getRealm()
        var results: RealmQuery<NIBSSession> = realm.where(NIBSSession::class.java)
        // Slim sessions may have no device info or either firmware generation's identifier
        results = if (deviceType == NIBSDeviceType.SLIM) {
            results.isNull("deviceInfo").or()
                .equalTo("deviceInfo.advertisingIdentifier", NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V1), Case.INSENSITIVE)
                .or()
                .equalTo("deviceInfo.advertisingIdentifier", NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V2), Case.INSENSITIVE)
        } else {
            // Every type other than SLIM matches on its single advertising identifier, ignoring
            // case.
            results.equalTo("deviceInfo.advertisingIdentifier", deviceType.advertisingIdentifier(), Case.INSENSITIVE)
        }

        val session = results.sort(START, Sort.DESCENDING).findAll().first(null)
        if (session == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(session)
        realm.close()
        return returnValue
    }

    /**
     * This is an exact match on deviceID that ignores case. The two-argument overload below uses a
     * substring match instead.
     */
    fun getLatestSessionForDevice(deviceID: String): NIBSSession? {
        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java).equalTo("deviceID", deviceID, Case.INSENSITIVE).sort(START, Sort.DESCENDING).findAll().first(null)
        if (session == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(session)
        realm.close()
        return returnValue
    }

    /**
     * Unlike the single-argument overload, a null type returns null here instead of falling back.
     * contains matches substrings, so a deviceID of "AB12" would also match a stored "XAB123".
     */
    fun getLatestSession(deviceType: NIBSDeviceType?, deviceID: String): NIBSSession? {
        if (deviceType == null) {
            return null
        }

        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java)
            .contains("deviceID", deviceID.toString(), Case.INSENSITIVE)
            .contains("deviceInfo.advertisingIdentifier", deviceType.advertisingIdentifier(), Case.INSENSITIVE)
            .sort(START, Sort.DESCENDING).findAll().first(null)
        if (session == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(session)
        realm.close()
        return returnValue
    }

    /**
     * Sorts the detached session's deviceLogs in memory, newest timestamp first. Returns null when
     * no session matches or the session has no logs.
     */
    fun getLatestDeviceLog(deviceType: NIBSDeviceType?, deviceID: String): NIBSDeviceLog? {
        val session = getLatestSession(deviceType, deviceID) ?: return null
        return session.deviceLogs?.toList()?.sortedByDescending { (it.timestamp) }?.firstOrNull()
    }

    /**
     * The record is re-fetched by localID. When no managed match exists, nothing is deleted.
     */
    fun delete(record: NIBSSession) {
        val realm = getRealm()
        val session = realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, record.localID).findFirst()
        realm.executeTransaction {
            session?.deleteFromRealm()
        }
        realm.close()
    }

    /**
     * copyToRealmOrUpdate inserts new sessions and overwrites those with an existing primary key.
     * The transaction runs asynchronously, and the listener receives onSuccess or onError when it
     * finishes.
     */
    fun createOrUpdateAsync(sessions: List<NIBSSession>, listener: MigrationListener) {
        val realm = getRealm()
        realm.executeTransactionAsync(
            {
                it.copyToRealmOrUpdate(sessions)
            }, {
                listener.onSuccess()
            }, {
                listener.onError()
            }
                                     )
        realm.close()
    }

    fun createOrUpdate(sessions: List<NIBSSession>) {
        val realm = getRealm()
        realm.executeTransaction {
            it.copyToRealmOrUpdate(sessions)
        }
        realm.close()
    }

    /**
     * A null session still opens a transaction, but it writes nothing.
     */
    fun createOrUpdate(session: NIBSSession?) {
        val realm = getRealm()
        realm.executeTransaction {
            session?.let { session1 -> it.copyToRealmOrUpdate(session1) }
        }
        realm.close()
    }

    /**
     * Delegates the lookup to the private overload and returns a detached copy, or null when no
     * session has this localID.
     */
    fun getRecordWithLocalID(localID: String?): NIBSSession? {
        val realm = getRealm()
        val result: NIBSSession? = getRecordWithLocalID(localID, realm)
        if (result == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(result)
        realm.close()
        return returnValue
    }

    private fun getRecordWithLocalID(localID: String?, realm: Realm): NIBSSession? {
        return realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, localID).findFirst()
    }

    /**
     * Results are live and tied to the given Realm. By default, sessions without an end are
     * dropped, and sessions that share a start time collapse to one. For example, two finished
     * sessions with the same start appear once. With show_active_sessions enabled, every stored
     * session is returned.
     */
    fun getAll(realm: Realm): RealmResults<NIBSSession> {
        val sessions = realm.where(NIBSSession::class.java).sort(START, Sort.DESCENDING).findAll()
        // Unless active sessions are shown, only finished sessions with distinct start times are listed
        return if (NIBSPreferenceManager.isEnabled("show_active_sessions", false)) sessions else sessions.where().isNotNull("end").distinct(START).findAll()
    }

    fun getAll(): List<NIBSSession> {
        val realm = getRealm()
        val sessions = getAll(realm)
        val returnValue = realm.copyFromRealm(sessions)
        realm.close()
        return returnValue
    }

    /**
     * Builds a window from midnight of the given day to the following midnight, in the default
     * time zone, with the end excluded. For example, 14:30 on any day gives 00:00 that day up to
     * but not including 00:00 the next day. Calendar.add rolls over correctly at month and year
     * ends.
     */
    private fun getSessionsForDate(date: Date, realm: Realm): List<NIBSSession> {
        val start = Calendar.getInstance()
        start.time = date
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        val startDate = start.time

        start.add(Calendar.DATE, 1)

        val endDate = start.time
        return getSessionsBetweenDates(startDate, endDate, realm)
    }

    fun getSessionsForDate(date: Date): List<NIBSSession> {
        val realm = getRealm()
        val todaysSessions = getSessionsForDate(date, realm)
        val returnValue = realm.copyFromRealm(todaysSessions)
        realm.close()
        return returnValue
    }

    /**
     * Uses the same midnight-to-midnight window for the current day, through the overload that
     * opens and closes its own Realm.
     */
    fun getTodaysSessions(): List<NIBSSession> {
        val start = Calendar.getInstance()
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        val startDate = start.time

        start.add(Calendar.DATE, 1)

        val endDate = start.time
        return getSessionsBetweenDates(startDate, endDate)
    }

    private fun getSessionsBetweenDates(startDate: Date, endDate: Date): List<NIBSSession> {
        val realm = getRealm()
        val sessions = getSessionsBetweenDates(startDate, endDate, realm)
        val returnValue = realm.copyFromRealm(sessions)
        realm.close()
        return returnValue
    }

    /**
     * Narrows getAll's results to starts within [startDate, endDate) and re-sorts them ascending,
     * unlike getAll's descending order.
     */
    private fun getSessionsBetweenDates(startDate: Date, endDate: Date, realm: Realm): RealmResults<NIBSSession> {
        val allSessions = getAll(realm)
        return allSessions.where().greaterThanOrEqualTo(START, startDate).lessThan(START, endDate).sort(START, Sort.ASCENDING).findAll()
    }

    fun getSessionsSince(date: Date): List<NIBSSession> {
        val realm = getRealm()
        val sessions = getSessionsSince(date, realm)
        val returnValue = realm.copyFromRealm(sessions)
        realm.close()
        return returnValue
    }

    /**
     * The lower bound is inclusive and there is no upper bound. The returned results are live on
     * the given Realm.
     */
    fun getSessionsSince(date: Date, realm: Realm): RealmResults<NIBSSession> {
        val allSessions = getAll(realm)
        return allSessions.where().greaterThanOrEqualTo(START, date).findAll()
    }

    /**
     * Selects sessions whose serverID is 0, that are not dummy sessions, and that have an end. The
     * end check matters when show_active_sessions makes getAll include open sessions.
     */
    fun getSessionsToUpload(): List<NIBSSession> {
        val realm = getRealm()
        val allSessions = getAll(realm)
        val sessions =
            allSessions.where().equalTo("serverID", 0L).equalTo("isDummySession", false).isNotNull("end").findAll()
        val returnValue = realm.copyFromRealm(sessions)
        realm.close()
        return returnValue
    }

    /**
     * This pass looks only at sessions with no end and no deviceID. A session is processed when
     * there is no current session, or when it is a different session whose deviceLogs list is
     * present and empty; a null list fails the == true check. A duration under 2 deletes the
     * session. Otherwise, once the minutes since start reach the device type's
     * maximumSessionLength, end is set to start plus the duration, counted in minutes. For
     * example, a session that started 90 minutes ago with a duration of 45 and a maximum of 60
     * gets an end 45 minutes after its start.
     */
    fun checkCompletedSessions(currentSession: NIBSSession?) {
        val realm = getRealm()
        val incompleteSessions = realm.where(NIBSSession::class.java).isNull("end").and().isNull("deviceID").findAll()
        realm.executeTransaction { transactionRealm ->
            for (session in incompleteSessions) {
                if (currentSession == null || (currentSession.localID != session.localID && session.deviceLogs?.isEmpty() == true)) {
                    val duration = session.getDuration().toInt()
                    if (duration < 2) {
                        session.deleteFromRealm()
                    } else {
                        val minutes = Minutes.minutesBetween(DateTime(session.start), DateTime()).minutes
                        if (minutes >= session.deviceType().maximumSessionLength()) {
                            val calendar = Calendar.getInstance()
                            // start!! throws if a matched session has no start.
                            calendar.time = session.start!!
                            calendar.add(Calendar.MINUTE, duration)
                            session.end = calendar.time
                        }
                    }
                }
            }
        }
        realm.close()
    }

    /**
     * Unlike checkCompletedSessions, this takes no account of a current session or of elapsed
     * time. Every open session with no deviceID that is not using device logs is either deleted
     * (duration under 2) or ended at start plus its duration in minutes.
     */
    fun closeAllOpenSessions() {
        val realm = getRealm()
        val openSessions = realm.where(NIBSSession::class.java).isNull("end").and().isNull("deviceID").findAll()
        realm.executeTransaction {
            for (oldSession in openSessions) {
                if (!oldSession.usingDeviceLogs()) {
                    if (oldSession.getDuration().toInt() < 2) {
                        oldSession.deleteFromRealm()
                    } else {
                        oldSession.end = DateTime(oldSession.start).plusMinutes(oldSession.getDuration().toInt()).toDate()
                    }
                }
            }
        }
        realm.close()
    }

    fun getRecordWithServerID(serverID: Long): NIBSSession? {
        val realm = getRealm()
        val result = realm.where(NIBSSession::class.java).equalTo("serverID", serverID).findFirst()
        if (result == null) {
            realm.close()
            return null
        }
        val returnValue = realm.copyFromRealm(result)
        realm.close()
        return returnValue
    }

    /**
     * Returns live results on the caller's Realm. Entries are made distinct on "when", limited to
     * the POWER_LEVEL attribute and sorted ascending by "when". The result is null when no session
     * has this localID.
     */
    fun getPowerLevelBleLogEntriesForRecordWithLocalID(localID: String?, realm: Realm): RealmResults<NIBSBleLogEntry>? {
        return realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, localID).findFirst()
            ?.bleLogs?.where()
            ?.distinct("when")
            ?.equalTo("attribute", "POWER_LEVEL")
            ?.sort("when")
            ?.findAll()
    }

    /**
     * Keeps only session start, stim info and session stop logs, ordered by ascending timestamp.
     * The result is null when no session matches.
     */
    fun getPowerLevelDeviceLogEntriesForRecordWithLocalID(localID: String?, realm: Realm): RealmResults<NIBSDeviceLog>? {
        return realm.where(NIBSSession::class.java).equalTo(LOCAL_ID, localID).findFirst()
            ?.deviceLogs?.where()
            ?.`in`("logType", arrayOf(NIBSDeviceLog.LogType.SESSION_START.value, NIBSDeviceLog.LogType.STIM_INFO.value, NIBSDeviceLog.LogType.SESSION_STOP.value))
            ?.sort("timestamp")
            ?.findAll()
    }

    /**
     * The window runs from 30 days ago up to, but not including, now. Because the check goes
     * through getAll, open sessions count only when show_active_sessions is enabled.
     */
    fun hasSessionInLast30Days(): Boolean {
        val now = DateTime()
        val endDate = now.toDate()
        val thirtyDaysAgo = now.minusDays(30).toDate()
        return getSessionsBetweenDates(thirtyDaysAgo, endDate).isNotEmpty()
    }

    /**
     * Returns true when any session is stored, whether or not it has an end.
     */
    fun hasCompletedAnySession(): Boolean {
        val realm = getRealm()
        val anySession = realm.where(NIBSSession::class.java).findFirst()
        realm.close()
        return anySession != null
    }

    /**
     * Sums getDuration per device type across the day's sessions. The result is Complete when any
     * type's total reaches its targetSessionLength, Started when sessions exist but none reaches
     * its target, and None when there are no sessions. For example, SLIM sessions of 10 and 15
     * against a target of 20 total 25, which gives Complete.
     */
    fun getActivityLevel(date: Date, realm: Realm): DailyActivityLevel {
        val sessions = getSessionsForDate(date, realm)
        val timesPerDevices: MutableMap<NIBSDeviceType, Long> = EnumMap(NIBSDeviceType::class.java)

        for (session in sessions) {
            val type = session.deviceType()
            if (timesPerDevices.containsKey(type)) {
                // The !! holds because containsKey was checked just above.
                val sessionTime = timesPerDevices[type]!!
                timesPerDevices[type] = sessionTime + session.getDuration()
            } else {
                timesPerDevices[type] = session.getDuration()
            }
        }

        var metAtLeastTargetLengthForAny = false
        var returnValue = DailyActivityLevel.None

        if (sessions.isNotEmpty()) {
            for (device in timesPerDevices.keys) {
                val sessionTime = timesPerDevices[device]!!
                val targetSessionLength = device.targetSessionLength()

                if (sessionTime >= targetSessionLength) {
                    metAtLeastTargetLengthForAny = true
                    break
                }
            }

            returnValue = if (metAtLeastTargetLengthForAny)
                DailyActivityLevel.Complete
            else
                DailyActivityLevel.Started
        }

        return returnValue
    }

    fun getActivityLevel(date: Date): DailyActivityLevel {
        val realm = getRealm()
        val activityLevel = getActivityLevel(date, realm)
        realm.close()
        return activityLevel
    }

    /**
     * Linked device info objects are deleted in a first transaction, while the sessions still
     * exist to supply their links. The sessions are deleted in a second, separate transaction, so
     * a failure there leaves the device infos already removed. deleteAll and
     * deleteAllThatHaveBleLogs follow the same order.
     */
    fun deleteDummySessions() {
        val realm = getRealm()
        val dummySessions = realm.where(NIBSSession::class.java).equalTo("isDummySession", true).findAll()
        realm.executeTransaction {
            deviceInfoObjectsForSessions(dummySessions, realm).deleteAllFromRealm()
        }
        realm.executeTransaction {
            dummySessions.deleteAllFromRealm()
        }
        realm.close()
    }

    fun deleteAll() {
        val realm = getRealm()
        val sessions = realm.where(NIBSSession::class.java).findAll()
        realm.executeTransaction {
            deviceInfoObjectsForSessions(sessions, realm).deleteAllFromRealm()
        }
        realm.executeTransaction {
            sessions.deleteAllFromRealm()
        }
        realm.close()
    }

    fun deleteAllThatHaveBleLogs() {
        val realm = getRealm()
        // Selects only sessions whose bleLogs list is not empty.
        val sessions = realm.where(NIBSSession::class.java).isNotEmpty("bleLogs").findAll()
        realm.executeTransaction {
            deviceInfoObjectsForSessions(sessions, realm).deleteAllFromRealm()
        }
        realm.executeTransaction {
            sessions.deleteAllFromRealm()
        }
        realm.close()
    }

    /**
     * Collects the localIDs of each session's linked deviceInfo, skipping sessions without one. It
     * then fetches the matching NIBSDeviceInfo rows as live results on the same Realm.
     */
    private fun deviceInfoObjectsForSessions(sessions: RealmResults<NIBSSession>, realm: Realm): RealmResults<NIBSDeviceInfo> {
        val ids = ArrayList<String>()
        for (session in sessions) {
            session.deviceInfo?.getLocalID()?.let { id ->
                ids.add(id)
            }
        }
        return realm.where(NIBSDeviceInfo::class.java).`in`(LOCAL_ID, ids.toTypedArray()).findAll()
    }
}

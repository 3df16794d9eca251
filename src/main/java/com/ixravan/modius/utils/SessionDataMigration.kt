/*
 * Copies each NVSessionLog, with its BLE log entries, into a new NIBSSession and saves them all in
 * one asynchronous batch. This happens only when the NIBS store is empty and the NV store is not.
 * In that case the listener goes to createOrUpdateAsync and hears of completion from there.
 * Otherwise onMigrationNotNecessary is called at once.
 */
package com.ixravan.modius.utils

import com.ixravan.modius.dao.NVSessionLogDao
import com.ixravan.modius.models.NVSessionLog
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.MigrationListener
import com.ixravan.nibs.models.NIBSBleLogEntry
import com.ixravan.nibs.models.NIBSSession
import io.realm.RealmList

/**
 * Migrates NVSessionLog records to NIBSSession records
 */
class SessionDataMigration {

    fun migrateSessions(listener: MigrationListener) {
        // Once the NIBS store holds any session, every later call takes the else branch, so
        // existing NIBS data is never overwritten by a migration.
        if (NIBSSessionLogDao().getAll().isEmpty() && !NVSessionLogDao().getAll().isEmpty()) {
            val allSessions:List<NVSessionLog> = NVSessionLogDao().getAll()
            val migratedSessions = ArrayList<NIBSSession>()
            allSessions.forEach {  session: NVSessionLog ->
                val migratedSession = NIBSSession()
                // The numeric local ID is stored as a string on the new record.
                migratedSession.localID = session.getLocalID().toString()
                migratedSession.serverID = session.getServerID()
                migratedSession.start = session.getStart().toDate()
                // A session with no end keeps the default end on the migrated record.
                if (session.getEnd() != null) migratedSession.end = session.getEnd()?.toDate()
                val logsList = RealmList<NIBSBleLogEntry>()
                // The !! throws if a session returns null BLE logs, which stops the migration
                // before anything is saved.
                session.getBleLogs()!!.forEach { nvBleLogEntry: com.ixravan.modius.models.NVBleLogEntry  ->
                    val newLogEntry = NIBSBleLogEntry()
                    newLogEntry.localID = nvBleLogEntry.getLocalID()
                    newLogEntry.serverID = nvBleLogEntry.getServerID()
                    // The timestamp is copied only when present.
                    nvBleLogEntry.getWhen()?.let { newLogEntry.setWhen(it) }
                    newLogEntry.attribute = nvBleLogEntry.getAttribute()
                    newLogEntry.uuid = nvBleLogEntry.getUuid()
                    newLogEntry.valueType = nvBleLogEntry.getValueType()
                    newLogEntry.value = nvBleLogEntry.getValue()
                    logsList.add(newLogEntry)
                }
                migratedSession.bleLogs = logsList
                migratedSession.userTimezone = session.userTz
                migratedSession.isActive = session.isActive
                migratedSession.isDummySession = session.isDummySession
                migratedSessions.add(migratedSession)
            }
            NIBSSessionLogDao().createOrUpdateAsync(migratedSessions, listener)
        } else {
            listener.onMigrationNotNecessary()
        }
    }

}

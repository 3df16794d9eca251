/*
 * Saves, lists and deletes NVSessionLog records in the current user's realm. It opens and closes
 * an instance per call and returns detached copies from the list method.
 */
package com.ixravan.modius.dao

import com.ixravan.modius.models.NVSessionLog
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class NVSessionLogDao : NVBaseDao() {
    fun createOrUpdate(session: NVSessionLog) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(session) }
        realm.close()
    }

    fun createOrUpdate(sessions: List<NVSessionLog>) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(sessions) }
        realm.close()
    }

    fun getAll(): List<NVSessionLog> {
        val realm = super.realm
        // Reuses the live query below and copies the results before the realm closes.
        val sessions = realm.copyFromRealm(getAll(realm))
        realm.close()
        return sessions
    }

    /**
     * distinct keeps one session per start value, so sessions that share a start time appear once,
     * newest first; the caller must keep the realm open.
     */
    fun getAll(realm: Realm): RealmResults<NVSessionLog> {
        return realm.where(NVSessionLog::class.java).distinct("start").sort("start",
            Sort.DESCENDING).findAll()
    }

    fun delete(record: NVSessionLog) {
        val realm = super.realm
        // Unlike the body measurement DAO, this one takes a non-null record, and a localID with no
        // match deletes nothing.
        val recordInRealm = realm.where(NVSessionLog::class.java).equalTo("localID",
            record.getLocalID()).findFirst()
        realm.executeTransaction { recordInRealm?.deleteFromRealm() }
        realm.close()
    }
}

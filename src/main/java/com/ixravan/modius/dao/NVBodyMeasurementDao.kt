/*
 * Stores and reads NVBodyMeasurement records in the current user's realm. Most methods open an
 * instance through the inherited getter, run one query or transaction, and close it. Reads return
 * detached copies made with copyFromRealm, so results stay usable after the close. realmInstance
 * and getAll(realm) leave the live instance to the caller. Records flagged isDummy are left out of
 * countAll and can be deleted apart from real ones.
 */
package com.ixravan.modius.dao

import com.ixravan.modius.models.NVBodyMeasurement
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class NVBodyMeasurementDao : NVBaseDao() {
    /**
     * The caller owns this instance and must close it, for example after it is done with the live
     * results from getAll(realm).
     */
    fun realmInstance() : Realm {
        return super.realm
    }

    fun createOrUpdate(record: NVBodyMeasurement) {
        val realm = super.realm
        // copyToRealmOrUpdate overwrites an existing row with the same primary key instead of
        // failing on a duplicate.
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(record) }
        realm.close()
    }

    fun createOrUpdate(records: List<NVBodyMeasurement>) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(records) }
        realm.close()
    }

    operator fun get(localID: String?): NVBodyMeasurement? {
        val realm = super.realm
        val record = realm.where(NVBodyMeasurement::class.java)
            .equalTo("localID", localID)
            .findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        return record
    }

    fun getRecordWithServerID(serverID: Long): NVBodyMeasurement? {
        val realm = super.realm
        val record = realm.where(NVBodyMeasurement::class.java)
            .equalTo("serverID", serverID)
            .findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        return record
    }

    /**
     * Returns live results, newest first, that stay valid only while the passed realm is open.
     */
    fun getAll(realm: Realm): RealmResults<NVBodyMeasurement> {
        return realm.where(NVBodyMeasurement::class.java).sort("when",
            Sort.DESCENDING).findAll()
    }

    fun getAll(): List<NVBodyMeasurement> {
        val realm = super.realm
        val measurements = realm.copyFromRealm(
            realm.where(NVBodyMeasurement::class.java).sort("when", Sort.DESCENDING).findAll()
        )
        realm.close()
        return measurements
    }

    fun countAll(): Long {
        val realm = super.realm
        // notEqualTo true counts every record that is not flagged as dummy.
        val count = realm.where(NVBodyMeasurement::class.java).notEqualTo("isDummy", true).count()
        realm.close()
        return count
    }

    fun delete(record: NVBodyMeasurement?) {
        // A null record is a no-op.
        if (record == null) return

        val realm = super.realm
        val recordInRealm = realm.where(NVBodyMeasurement::class.java)
            .equalTo("localID", record.getLocalID()).findFirst()
        // When no row matches the localID, the transaction runs and deletes nothing.
        realm.executeTransaction { recordInRealm?.deleteFromRealm() }
        realm.close()
    }

    fun deleteAllExceptDummyMeasurements() {
        val realm = super.realm
        val results = realm.where(NVBodyMeasurement::class.java).equalTo("isDummy", false).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteAll() {
        val realm = super.realm
        val results = realm.where(NVBodyMeasurement::class.java).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteDummyMeasurements() {
        val realm = super.realm
        val results = realm.where(NVBodyMeasurement::class.java).equalTo("isDummy", true).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }
}

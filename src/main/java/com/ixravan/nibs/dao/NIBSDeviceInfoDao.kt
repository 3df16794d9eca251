/*
 * Reads and writes stored device records in the current user's Realm and answers which device
 * types the user has. Each method opens its own Realm through getRealm and closes it before
 * returning, so any objects returned are first copied out as unmanaged. Dummy records are ordinary
 * records carrying the dummy serial marker, so they count in the type checks.
 */
package com.ixravan.nibs.dao

import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import io.realm.Case

class NIBSDeviceInfoDao : NIBSBaseDao() {

    fun getAllDeviceTypes(): List<NIBSDeviceType> {
        val result = ArrayList<NIBSDeviceType>()

        for (type in NIBSDeviceType.values()) {
            if (hasDevice(type)) {
                result.add(type)
            }
        }

        return result
    }

    /**
     * Copies the results out before closing, because managed objects can't be read once their
     * Realm is closed.
     */
    fun getAll(): List<NIBSDeviceInfo> {
        val realm = getRealm()
        val realmResults = realm.where(NIBSDeviceInfo::class.java).findAll()
        val unmanagedResults = realm.copyFromRealm(realmResults)
        realm.close()
        return unmanagedResults
    }

    fun createOrUpdate(deviceInfo: NIBSDeviceInfo) {
        val realm = getRealm()
        // Inserts a new record, or replaces the one with the same primary key.
        realm.executeTransaction {
            it.copyToRealmOrUpdate(deviceInfo)
        }
        realm.close()
    }

    fun createDummyDevice(deviceType: NIBSDeviceType) {
        val deviceInfo = NIBSDeviceInfo(deviceType.advertisingIdentifier(), "Ixravan Ltd.", "v02.02", "v01.03.00", DUMMY_IDENTIFIER)
        createOrUpdate(deviceInfo)
    }

    /**
     * True only when a record of this type also has the dummy serial identifier, and the type
     * match ignores case.
     */
    fun hasDummyDevice(deviceType: NIBSDeviceType): Boolean {
        val realm = getRealm()
        val count = realm.where(NIBSDeviceInfo::class.java)
            .equalTo("advertisingIdentifier", deviceType.advertisingIdentifier(), Case.INSENSITIVE)
            .equalTo("serialIdentifier", DUMMY_IDENTIFIER)
            .count()
        realm.close()

        return count > 0
    }

    fun hasDummyDevices(deviceTypes: Array<NIBSDeviceType>): Boolean {
        for (type in deviceTypes) {
            if (!hasDummyDevice(type)) {
                return false
            }
        }

        return true
    }

    fun numberOfDevices(): Int {
        // Counts the types for which hasDevice is true, so a type counts once however many records
        // it has.
        return NIBSDeviceType.values().filter { NIBSDeviceInfoDao().hasDevice(it) }.count()
    }

    /**
     * SLIM is checked separately because it has one identifier per firmware version, plus
     * fallbacks.
     */
    fun hasDevice(deviceType: NIBSDeviceType): Boolean {
        if (deviceType == NIBSDeviceType.SLIM) {
            return hasSlimDevice()
        }

        val realm = getRealm()
        val count = realm.where(NIBSDeviceInfo::class.java)
            .equalTo("advertisingIdentifier", deviceType.advertisingIdentifier(), Case.INSENSITIVE)
            .count()
        realm.close()

        return count > 0
    }

    /**
     * True when every listed type is present, including for an empty array.
     */
    fun hasDevices(deviceTypes: Array<NIBSDeviceType>): Boolean {
        for (type in deviceTypes) {
            if (!hasDevice(type)) {
                return false
            }
        }

        return true
    }

    /**
     * True as soon as one listed type is present, and false for an empty array.
     */
    fun hasAnyDeviceOfTypes(deviceTypes: Array<NIBSDeviceType>): Boolean {
        for (type in deviceTypes) {
            if (hasDevice(type)) {
                return true
            }
        }

        return false
    }

    /**
     * SLIM counts as present if a record advertises either firmware's SLIM identifier, if any
     * session has no linked deviceInfo, or if no device records exist at all.
     */
    private fun hasSlimDevice(): Boolean {
        val realm = getRealm()
        val count = realm.where(NIBSDeviceInfo::class.java)
            .equalTo("advertisingIdentifier", NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V1), Case.INSENSITIVE)
            .or()
            .equalTo("advertisingIdentifier", NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V2), Case.INSENSITIVE)
            .count()

        if (count > 0) {
            realm.close()
            return true
        }

        // Sessions with a null deviceInfo are treated as SLIM sessions.
        val hasOrphanedSlimSession = realm.where(NIBSSession::class.java).isNull("deviceInfo").count() > 0
        realm.close()

        if (hasOrphanedSlimSession) {
            return true
        }

        // With no stored devices at all, a SLIM device is assumed
        val hasNoDevices = getAll().isEmpty()

        if (hasNoDevices) {
            return true
        }

        return false
    }

    fun getDeviceInfo(localID: String): NIBSDeviceInfo? {
        val realm = getRealm()
        val deviceInfo = realm.where(NIBSDeviceInfo::class.java).equalTo(LOCAL_ID, localID).findFirst()

        // Copies the match before closing, and returns null when no record has this local ID.
        return if (deviceInfo != null) {
            val unmanaged = realm.copyFromRealm(deviceInfo)
            realm.close()
            unmanaged
        } else {
            realm.close()
            null
        }
    }

    fun deleteDummyObjects() {
        val realm = getRealm()
        val objects = realm.where(NIBSDeviceInfo::class.java).equalTo("serialIdentifier", DUMMY_IDENTIFIER).findAll()

        realm.executeTransaction {
            objects.deleteAllFromRealm()
        }

        realm.close()
    }

    fun deleteAll() {
        val realm = getRealm()
        val objects = realm.where(NIBSDeviceInfo::class.java).findAll()

        realm.executeTransaction {
            objects.deleteAllFromRealm()
        }

        realm.close()
    }

    companion object {
        const val LOCAL_ID = "localID"
        private const val DUMMY_IDENTIFIER = "dummy"
    }
}

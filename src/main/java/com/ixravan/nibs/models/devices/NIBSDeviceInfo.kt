/*
 * Realm-persisted record of the identity strings a device reports: advertising name, manufacturer,
 * hardware and firmware revisions, and serial. Gson serializes it under snake_case names. The
 * primary key localID and the sessions backlink are both marked GsonExclude, so they stay out of
 * the serialized form. The hardware variant is not stored; it is derived from the hardware
 * revision.
 */
package com.ixravan.nibs.models.devices

import com.google.gson.annotations.SerializedName
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.serialization.GsonExclude

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

import java.util.UUID

open class NIBSDeviceInfo : RealmObject {

    /**
     * Realm fills this backlink with the sessions whose deviceInfo field points at this object. It
     * is never assigned here, and only the getter exposes it.
     */
    @LinkingObjects("deviceInfo")
    @GsonExclude
    private val sessions: RealmResults<NIBSSession>? = null

    /**
     * Primary key, assigned a fresh random UUID by the no-arg constructor.
     */
    @PrimaryKey
    @GsonExclude
    private var localID: String? = null

    @SerializedName("advertising_identifier")
    private var advertisingIdentifier: String? = null

    @SerializedName("manufacturer_name")
    private var manufacturerName: String? = null

    @SerializedName("hardware_revision")
    private var hardwareRevision: String? = null

    @SerializedName("firmware_revision")
    private var firmwareRevision: String? = null

    @SerializedName("serial_identifier")
    private var serialIdentifier: String? = null

    fun getLocalID(): String? {
        return this.localID
    }

    fun setLocalID(localID: String?) {
        this.localID = localID
    }

    fun getAdvertisingIdentifier(): String? {
        return this.advertisingIdentifier
    }

    fun setAdvertisingIdentifier(advertisingIdentifier: String?) {
        this.advertisingIdentifier = advertisingIdentifier
    }

    fun getManufacturerName(): String? {
        return this.manufacturerName
    }

    fun setManufacturerName(manufacturerName: String?) {
        this.manufacturerName = manufacturerName
    }

    fun getHardwareRevision(): String? {
        return this.hardwareRevision
    }

    fun setHardwareRevision(hardwareRevision: String?) {
        this.hardwareRevision = hardwareRevision
    }

    fun getFirmwareRevision(): String? {
        return this.firmwareRevision
    }

    fun setFirmwareRevision(firmwareRevision: String?) {
        this.firmwareRevision = firmwareRevision
    }

    fun getSerialIdentifier(): String? {
        return this.serialIdentifier
    }

    fun setSerialIdentifier(serialIdentifier: String?) {
        this.serialIdentifier = serialIdentifier
    }

    fun getSessions(): RealmResults<NIBSSession>? {
        return this.sessions
    }

    /**
     * Recomputed on every call from hardwareRevision, so changing the revision changes the variant
     * returned.
     */
    fun getHardwareVariant(): NIBSHardwareVariant {
        return NIBSHardwareVariant.typeFromHardwareRevision(
            this.hardwareRevision
        )
    }


    /**
     * Every instance gets a new random localID here, including those made through the
     * five-argument constructor, because that constructor delegates to this one first.
     */
    constructor() : super() {
        this.localID = UUID.randomUUID().toString()
    }

    constructor(advertisingIdentifier: String?, manufacturerName: String?,
    hardwareRevision: String?, firmwareRevision: String?,
    serialIdentifier: String?)
        : this () {

        this.advertisingIdentifier = advertisingIdentifier
        this.manufacturerName = manufacturerName
        this.hardwareRevision = hardwareRevision
        this.firmwareRevision = firmwareRevision
        this.serialIdentifier = serialIdentifier
    }

    /**
     * True only when the advertising identifier, manufacturer name, hardware revision and firmware
     * revision are all non-null and non-empty. serialIdentifier is not checked, so a record with a
     * null serial can still count as populated, while an empty firmware revision "" makes it
     * false.
     */
    fun isPopulated(): Boolean {
        return advertisingIdentifier != null && advertisingIdentifier!!.length > 0 &&
                manufacturerName != null && manufacturerName!!.length > 0 &&
                hardwareRevision != null && hardwareRevision!!.length > 0 &&
                firmwareRevision != null && firmwareRevision!!.length > 0
    }


    /**
     * The output includes the sessions results as well as the scalar fields.
     */
    override fun toString(): String {
        return "NIBSDeviceInfo{" +
                "localID='" + localID + '\'' +
                ", advertisingIdentifier='" + advertisingIdentifier + '\'' +
                ", manufacturerName='" + manufacturerName + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", serialIdentifier='" + serialIdentifier + '\'' +
                ", sessions=" + sessions +
                '}'
    }
}

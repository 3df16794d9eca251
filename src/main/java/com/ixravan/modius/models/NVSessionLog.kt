/*
 * Models one session with start and end times and its list of NVBleLogEntry readings, stored in
 * Realm and serialized with Gson under "pk", "ble_logs" and "user_tz". Accessors forward to
 * realmGet$/realmSet$ on the private fields and convert Date to and from Joda DateTime. Unlike the
 * other models, the constructor does not assign localID, yet equality and hashing rest on localID
 * alone.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.com_ixravan_modius_models_NVSessionLogRealmProxyInterface
import io.realm.internal.RealmObjectProxy
import java.util.Date
import org.joda.time.DateTime

open class NVSessionLog : RealmObject, com_ixravan_modius_models_NVSessionLogRealmProxyInterface {
    @GsonExclude
    @PrimaryKey
    private var localID: String? = null
    @SerializedName("pk")
    private var serverID: Long = 0

    fun getLocalID(): String? {
        return `realmGet$localID`()
    }

    fun setLocalID(localID: String?) {
        `realmSet$localID`(localID)
    }

    fun getServerID(): Long {
        return `realmGet$serverID`()
    }

    fun setServerID(serverID: Long) {
        `realmSet$serverID`(serverID)
    }

    private var start: Date? = null
    private var end: Date? = null
    @SerializedName("ble_logs")
    private var bleLogs: RealmList<NVBleLogEntry>? = null

    fun getBleLogs(): RealmList<NVBleLogEntry>? {
        return `realmGet$bleLogs`()
    }

    /**
     * The field-targeted Ignore keeps this out of Realm, so it exists only in memory and in the
     * "user_tz" JSON field.
     */
    @field:SerializedName("user_tz")
    @field:Ignore
    var userTz: String? = null
    /**
     * Not stored by Realm and marked GsonExclude, so it exists only in memory.
     */
    @field:GsonExclude
    @field:Ignore
    @JvmField
    var isActive: Boolean = false

    /**
     * Unlike getEnd, there is no null check here. Joda treats a null instant as the current time,
     * so an unset start reads as now.
     */
    fun getStart(): DateTime {
        return DateTime(`realmGet$start`())
    }

    fun setStart(start: DateTime) {
        `realmSet$start`(start.toDate())
    }

    fun getEnd(): DateTime? {
        return if (`realmGet$end`() != null) {
            DateTime(`realmGet$end`())
        } else null
    }

    /**
     * Accepts null, which clears the end time.
     */
    fun setEnd(end: DateTime?) {
        `realmSet$end`(end?.toDate())
    }

    /**
     * Unlike isActive, this has no Ignore marker, and it has realmGet$/realmSet$ accessors below.
     */
    @field:GsonExclude
    @JvmField
    var isDummySession: Boolean = false

    /**
     * Leaves localID null until setLocalID is called.
     */
    constructor() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        `realmSet$bleLogs`(RealmList())
    }

    override fun toString(): String {
        return "NVSessionLog{" +
                "localID='" + `realmGet$localID`() + '\'' +
                ", serverID='" + `realmGet$serverID`() + '\'' +
                ", start='" + `realmGet$start`() + '\'' +
                ", end='" + `realmGet$end`() + '\'' +

                ", userTz='" + userTz + '\'' +
                '}'
    }

    /**
     * Result depends only on localID, so two sessions whose localID is null compare equal whatever
     * their times or logs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NVSessionLog) return false

        val that = other as NVSessionLog?

        return `realmGet$localID`() == that!!.`realmGet$localID`()

    }

    /**
     * Matches equals by hashing localID alone, with 0 for a null key.
     */
    override fun hashCode(): Int {
        return `realmGet$localID`()?.hashCode() ?: 0
    }

    override fun `realmGet$bleLogs`(): RealmList<NVBleLogEntry>? {
        return bleLogs
    }

    override fun `realmGet$end`(): Date? {
        return end
    }

    override fun `realmGet$isDummySession`(): Boolean {
        return isDummySession
    }

    override fun `realmGet$localID`(): String? {
        return localID
    }

    override fun `realmGet$serverID`(): Long {
        return serverID
    }

    override fun `realmGet$start`(): Date? {
        return start
    }

    override fun `realmSet$bleLogs`(bleLogs: RealmList<NVBleLogEntry>?) {
        this.bleLogs = bleLogs
    }

    override fun `realmSet$end`(end: Date?) {
        this.end = end
    }

    override fun `realmSet$isDummySession`(isDummySession: Boolean) {
        this.isDummySession = isDummySession
    }

    override fun `realmSet$localID`(localID: String?) {
        this.localID = localID
    }

    override fun `realmSet$serverID`(serverID: Long) {
        this.serverID = serverID
    }

    override fun `realmSet$start`(start: Date?) {
        this.start = start
    }
}

/*
 * Models one logged device reading as a record stored in Realm and serialized with Gson, using
 * "pk" for the server key and "value_type" for the type. Each public getter and setter forwards to
 * the matching realmGet$/realmSet$ accessor of the Realm proxy interface, and those accessors read
 * or write the private backing fields. The constructor gives every new entry a random local
 * primary key. Attribute and valueType can be filled from a short UUID string through a fixed
 * lookup table, and isValidLogEntry then reports whether an attribute is present.
 */
package com.ixravan.modius.models

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.com_ixravan_modius_models_NVBleLogEntryRealmProxyInterface
import io.realm.internal.RealmObjectProxy
import java.util.Date
import java.util.UUID
import org.joda.time.DateTime

open class NVBleLogEntry : RealmObject, com_ixravan_modius_models_NVBleLogEntryRealmProxyInterface {

    /**
     * Local primary key, set to a random UUID string on construction and marked GsonExclude, which
     * keeps it apart from the server id.
     */
    @GsonExclude
    @PrimaryKey
    private var localID: String? = null
    /**
     * Server id read from "pk"; it stays 0 until one is assigned.
     */
    @SerializedName("pk")
    private var serverID: Long = 0

    /**
     * Kept as java.util.Date for Realm; getWhen and setWhen convert to and from Joda DateTime.
     */
    private var `when`: Date? = null
    private var attribute: String? = null
    private var uuid: String? = null
    @SerializedName("value_type")
    private var valueType: String? = null
    /**
     * Raw reading whose meaning is set by valueType, such as UINT8, UINT16 or BOOLEAN.
     */
    private var value: Int = 0

    fun getLocalID(): String? {
        return `realmGet$localID`()
    }

    fun setLocalID(localID: String) {
        `realmSet$localID`(localID)
    }

    fun getServerID(): Long {
        return `realmGet$serverID`()
    }

    fun setServerID(serverID: Long) {
        `realmSet$serverID`(serverID)
    }

    fun getAttribute(): String? {
        return `realmGet$attribute`()
    }

    fun setAttribute(attribute: String?) {
        `realmSet$attribute`(attribute)
    }

    fun getUuid(): String? {
        return `realmGet$uuid`()
    }

    fun setUuid(uuid: String?) {
        `realmSet$uuid`(uuid)
    }

    fun getValueType(): String? {
        return `realmGet$valueType`()
    }

    fun setValueType(valueType: String?) {
        `realmSet$valueType`(valueType)
    }

    fun getValue(): Int {
        return `realmGet$value`()
    }

    fun setValue(value: Int) {
        `realmSet$value`(value)
    }

    /**
     * When Realm creates this object as a RealmObjectProxy, the proxy context is injected first,
     * so the realmSet$ call below goes through the proxy.
     */
    constructor() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        // Each new entry starts with its own random primary key before it is saved.
        `realmSet$localID`(UUID.randomUUID().toString())
    }

    /**
     * Maps a short UUID string to an attribute name and a value type. For example, "8003" sets
     * SIGNAL_MS_RATIO with UINT16. Matching is exact, so any string not in the table, including a
     * lowercase form such as "800c", leaves both fields unchanged. The uuid field itself is not
     * written here.
     */
    private fun populateFromUUID(uuid: String) {
        when (uuid) {
            "8000" -> {
                `realmSet$attribute`(BATTERY_STATUS)
                `realmSet$valueType`(UINT16_TYPE)
            }
            "8001" -> {
                `realmSet$attribute`(DEVICE_STATUS)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "8002" -> {
                `realmSet$attribute`(SIGNAL_FREQUENCY)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "8003" -> {
                `realmSet$attribute`(SIGNAL_MS_RATIO)
                `realmSet$valueType`(UINT16_TYPE)
            }
            "8004" -> {
                `realmSet$attribute`(SIGNAL_CURRENT_LIMIT)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "8005" -> {
                `realmSet$attribute`(POWER_LEVEL)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "8006" -> {
                `realmSet$attribute`(SESSION_TIME)
                `realmSet$valueType`(UINT16_TYPE)
            }
            "8007" -> {
                `realmSet$attribute`(STIM_LAST_16_HRS)
                `realmSet$valueType`(UINT16_TYPE)
            }
            "800C" -> {
                `realmSet$attribute`(TIMED_SESSION_DURATION)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "800D" -> {
                `realmSet$attribute`(ELECTRODE_RESISTANCE)
                `realmSet$valueType`(UINT8_TYPE)
            }
            "800A" -> {
                `realmSet$attribute`(DOWN_BUTTON)
                `realmSet$valueType`(BOOLEAN_TYPE)
            }
            "8009" -> {
                `realmSet$attribute`(UP_BUTTON)
                `realmSet$valueType`(BOOLEAN_TYPE)
            }
        }
    }

    /**
     * Returns true only when attribute is non-null and non-empty. For a new entry, that happens
     * once a known UUID was mapped or setAttribute was called.
     */
    fun isValidLogEntry(): Boolean {
        return !TextUtils.isEmpty(`realmGet$attribute`())
    }

    override fun toString(): String {
        return "NVBleLogEntry{" +
                "localID='" + `realmGet$localID`() + '\'' +
                ", serverID=" + `realmGet$serverID`() +
                ", when=" + `realmGet$when`() +
                ", attribute='" + `realmGet$attribute`() + '\'' +
                ", uuid='" + `realmGet$uuid`() + '\'' +
                ", valueType='" + `realmGet$valueType`() + '\'' +
                ", value=" + `realmGet$value`() +
                '}'
    }

    /**
     * Compares every stored field, including localID and when, so two entries with the same
     * reading but different local keys are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means a Realm proxy subclass and a plain instance never compare
        // equal, even when their fields match.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as NVBleLogEntry?

        if (`realmGet$serverID`() != that!!.`realmGet$serverID`()) return false
        if (`realmGet$value`() != that.`realmGet$value`()) return false
        if (`realmGet$localID`() != that.`realmGet$localID`()) return false
        if (`realmGet$when`() != that.`realmGet$when`()) return false
        // The last step requires attribute, then uuid and valueType, to match.
        return if (`realmGet$attribute`() != that.`realmGet$attribute`()) false else `realmGet$uuid`() == that.`realmGet$uuid`() && `realmGet$valueType`() == that.`realmGet$valueType`()

    }

    /**
     * Hashes only attribute, uuid, valueType and value. Each of these is also compared in equals,
     * so equal entries always share a hash code.
     */
    override fun hashCode(): Int {
        var result = `realmGet$attribute`()?.hashCode() ?: 0
        result = 31 * result + (`realmGet$uuid`()?.hashCode() ?: 0)
        result = 31 * result + (`realmGet$valueType`()?.hashCode() ?: 0)
        result = 31 * result + `realmGet$value`()
        return result
    }

    /**
     * Returns null when no time is set instead of building a DateTime.
     */
    fun getWhen(): DateTime? {
        return if (`realmGet$when`() != null) {
            DateTime(`realmGet$when`())
        } else null
    }

    /**
     * Takes a non-null DateTime, so this setter cannot clear the time.
     */
    fun setWhen(`when`: DateTime) {
        `realmSet$when`(`when`.toDate())
    }

    /**
     * On a plain instance, these overrides just read or write the backing fields.
     */
    override fun `realmGet$attribute`(): String? {
        return attribute
    }

    override fun `realmGet$localID`(): String? {
        return localID
    }

    override fun `realmGet$serverID`(): Long {
        return serverID
    }

    override fun `realmGet$uuid`(): String? {
        return uuid
    }

    override fun `realmGet$value`(): Int {
        return value
    }

    override fun `realmGet$valueType`(): String? {
        return valueType
    }

    override fun `realmGet$when`(): Date? {
        return `when`
    }

    override fun `realmSet$attribute`(attribute: String?) {
        this.attribute = attribute
    }

    override fun `realmSet$localID`(localID: String?) {
        this.localID = localID
    }

    override fun `realmSet$serverID`(serverID: Long) {
        this.serverID = serverID
    }

    override fun `realmSet$uuid`(uuid: String?) {
        this.uuid = uuid
    }

    override fun `realmSet$value`(value: Int) {
        this.value = value
    }

    override fun `realmSet$valueType`(valueType: String?) {
        this.valueType = valueType
    }

    override fun `realmSet$when`(`when`: Date?) {
        this.`when` = `when`
    }

    /**
     * Attribute and value-type strings written into attribute and valueType; only POWER_LEVEL is
     * visible outside the class.
     */
    companion object {
        const val POWER_LEVEL = "POWER_LEVEL"
        private const val BOOLEAN_TYPE = "BOOLEAN"
        private const val UINT16_TYPE = "UINT16"
        private const val UINT8_TYPE = "UINT8"

        private const val BATTERY_STATUS = "BATTERY_VOLTAGE"
        private const val DEVICE_STATUS = "STATUS"
        private const val SIGNAL_FREQUENCY = "SIGNAL_FREQUENCY"
        private const val SIGNAL_MS_RATIO = "SIGNAL_MS_RATIO"
        private const val SIGNAL_CURRENT_LIMIT = "SIGNAL_CURRENT_LIMIT"
        private const val SESSION_TIME = "SESSION_TIME_ELAPSED"
        private const val STIM_LAST_16_HRS = "STIM_LAST_16_HRS"
        private const val TIMED_SESSION_DURATION = "TIMED_SESSION_DURATION"
        private const val ELECTRODE_RESISTANCE = "ELECTRODE_RESISTANCE"
        private const val UP_BUTTON = "UP_BUTTON"
        private const val DOWN_BUTTON = "DOWN_BUTTON"
    }

}

/*
 * Holds one BLE reading as a Realm record that Gson also serializes, keyed locally by a random
 * UUID and remotely by the server's "pk". The log-type constructor turns a BLELogType into an
 * attribute name and a value-type tag, stamps the current time, and stores the raw uuid and value.
 * The timestamp is kept as a java.util.Date for storage and handed out as a Joda DateTime. An
 * entry whose type has no mapping keeps a null attribute, which isValidLogEntry reports as
 * invalid.
 */
package com.ixravan.nibs.models

import com.google.gson.annotations.SerializedName
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime
import java.util.Date
import java.util.UUID

open class NIBSBleLogEntry : RealmObject {

    /**
     * Random UUID assigned by both constructors and used as the Realm primary key.
     */
    @PrimaryKey
    @GsonExclude
    var localID: String? = null

    @SerializedName("pk")
    var serverID: Long = 0

    /**
     * Stored as a Date for Realm and read and written as a Joda DateTime through getWhen and
     * setWhen; it stays null after the no-arg constructor.
     */
    private var `when`: Date? = null

    var attribute: String? = null
    var uuid: String? = null

    @SerializedName("value_type")
    var valueType: String? = null
    var value: Int = 0

    /**
     * Realm needs a no-arg constructor; this one assigns an id but leaves when, attribute and
     * valueType null.
     */
    constructor() {
        localID = UUID.randomUUID().toString()
    }

    /**
     * This constructor calls super() rather than the no-arg constructor, so it assigns the id
     * itself.
     */
    constructor(uuid: String?, value: Int, logType: BLELogType) : super() {
        populateFromLogType(logType)
        this.uuid = uuid
        this.value = value
        localID = UUID.randomUUID().toString()
        `when` = Date()
    }

    /**
     * Wraps the stored Date in a new DateTime on each call and returns null when no time was set.
     */
    fun getWhen(): DateTime? {
        return if (`when` == null) null else DateTime(`when`)
    }

    fun setWhen(`when`: DateTime) {
        this.`when` = `when`.toDate()
    }

    /**
     * Example: BATTERY_LEVEL sets attribute "BATTERY_VOLTAGE" with type "UINT16", and POWER_UP
     * sets "UP_BUTTON" with "BOOLEAN". A type not listed here falls to else and leaves both fields
     * untouched, so they stay null on a new entry.
     */
    private fun populateFromLogType(logType: BLELogType) {
        when (logType) {
            BLELogType.BATTERY_LEVEL -> {
                attribute = Companion.BATTERY_STATUS
                valueType = UINT16_TYPE
            }
            BLELogType.DEVICE_STATUS -> {
                attribute = DEVICE_STATUS
                valueType = UINT8_TYPE
            }
            BLELogType.SIGNAL_FREQUENCY -> {
                attribute =
                    Companion.SIGNAL_FREQUENCY
                valueType = UINT8_TYPE
            }
            BLELogType.SIGNAL_MS_RATIO -> {
                attribute = Companion.SIGNAL_MS_RATIO
                valueType = UINT16_TYPE
            }
            BLELogType.SIGNAL_CURRENT_LIMIT -> {
                attribute = SIGNAL_CURRENT_LIMIT
                valueType = UINT8_TYPE
            }
            BLELogType.POWER_LEVEL -> {
                attribute =
                    Companion.POWER_LEVEL
                valueType = UINT8_TYPE
            }
            BLELogType.SESSION_ELAPSED -> {
                attribute =
                    Companion.SESSION_TIME
                valueType = UINT16_TYPE
            }
            BLELogType.CUMULATIVE_USAGE -> {
                attribute = STIM_LAST_16_HRS
                valueType = UINT16_TYPE
            }
            BLELogType.POWER_UP -> {
                attribute = UP_BUTTON
                valueType = BOOLEAN_TYPE
            }
            BLELogType.POWER_DOWN -> {
                attribute = DOWN_BUTTON
                valueType = BOOLEAN_TYPE
            }
            BLELogType.TIMED_SESSION_DURATION -> {
                attribute = TIMED_SESSION_DURATION
                valueType = UINT8_TYPE
            }
            BLELogType.ELECTRODE_RESISTANCE -> {
                attribute = ELECTRODE_RESISTANCE
                valueType = UINT8_TYPE
            }
            else -> {}
        }
    }

    /**
     * False for a null or empty attribute, as after an unmapped log type or the no-arg
     * constructor.
     */
    val isValidLogEntry: Boolean
        get() = attribute != null && attribute!!.length > 0

    override fun toString(): String {
        return "NVBleLogEntry{" +
                "localID='" + localID + '\'' +
                ", serverID=" + serverID +
                ", when=" + `when` +
                ", attribute='" + attribute + '\'' +
                ", uuid='" + uuid + '\'' +
                ", valueType='" + valueType + '\'' +
                ", value=" + value +
                '}'
    }

    /**
     * Compares only attribute, uuid, valueType and value; localID, serverID and when are ignored,
     * so two readings of the same value taken at different times are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || this.javaClass != o.javaClass) return false
        val that = o as NIBSBleLogEntry
        return if (value != that.value) false else if (attribute != that.attribute) false else if (uuid != that.uuid) false else valueType == that.valueType
    }

    /**
     * Hashes the same four fields as equals, so equal entries hash alike; each step multiplies the
     * running result by 31 before adding the next field, and a null string counts as 0.
     */
    override fun hashCode(): Int {
        var result: Int = if (attribute != null) attribute.hashCode() else 0
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + if (valueType != null) valueType.hashCode() else 0
        result = 31 * result + value
        return result
    }

    companion object {
        //Log Attribute String Constants
        const val POWER_LEVEL = "POWER_LEVEL"
        private const val TIMED_SESSION_DURATION = "TIMED_SESSION_DURATION"
        private const val BATTERY_STATUS = "BATTERY_VOLTAGE"
        private const val ELECTRODE_RESISTANCE = "ELECTRODE_RESISTANCE"
        private const val SIGNAL_FREQUENCY = "SIGNAL_FREQUENCY"
        private const val SIGNAL_MS_RATIO = "SIGNAL_MS_RATIO"
        private const val SIGNAL_CURRENT_LIMIT = "SIGNAL_CURRENT_LIMIT"
        private const val DEVICE_STATUS = "STATUS"
        const val SESSION_TIME = "SESSION_TIME_ELAPSED"
        const val STIM_LAST_16_HRS = "STIM_LAST_16_HRS"
        private const val REAL_TIME_CLOCK = "REAL_TIME_CLOCK"
        private const val UP_BUTTON = "UP_BUTTON"
        private const val DOWN_BUTTON = "DOWN_BUTTON"

        //Value type constants
        private const val UINT16_TYPE = "UINT16"
        private const val UINT32_TYPE = "UINT32"
        private const val UINT8_TYPE = "UINT8"
        private const val BOOLEAN_TYPE = "BOOLEAN"
    }
}

/*
 * Models one device log record, stored in Realm and serialized with Gson, that is either built
 * from separate fields or decoded from a raw 16-byte packet. The ByteArray constructor unpacks the
 * packet's little-endian fields and passes them to the field constructor. The field constructor
 * first chains to the no-arg constructor for the id and a default timestamp. createInstance is the
 * length-checked entry point for packets, and LogType names the raw type codes and groups the ones
 * that start or end a session.
 */
package com.ixravan.nibs.models

import com.google.gson.annotations.SerializedName
import com.ixravan.nibs.models.serialization.GsonExclude
import com.ixravan.nibs.utils.Utils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.math.BigInteger
import java.util.Date
import java.util.UUID

open class NIBSDeviceLog : RealmObject {
    @PrimaryKey
    @GsonExclude
    var localID: String? = null

    @SerializedName("pk")
    var serverID: Long = 0

    @SerializedName("log_index")
    var logIndex = 0

    @SerializedName("log_type")
    var logType = 0
    var userId: Long = 0

    @SerializedName("when")
    var timestamp: Date? = null

    @SerializedName("power_level")
    var powerLevel = 0
    var current = 0
    var voltage = 0

    constructor() {
        localID = UUID.randomUUID().toString()
        timestamp = Date()
    }

    /**
     * Chains to this() first, so the random id is set and the default timestamp is then replaced
     * by the given one.
     */
    constructor(
        logIndex: Int,
        logType: Int,
        userId: Long,
        timestamp: Date,
        powerLevel: Int,
        current: Int,
        voltage: Int
    ) : this() {
        this.logIndex = logIndex
        this.logType = logType
        this.userId = userId
        this.timestamp = timestamp
        this.powerLevel = powerLevel
        this.current = current
        this.voltage = voltage
    }

    /**
     * The logType field keeps the raw Int code, so codes with no constant here are still stored.
     */
    enum class LogType private constructor(val value: Int) {
        SESSION_START(0x00),
        SESSION_STOP(0x01),
        SESSION_PAUSE(0x02),
        SESSION_RESUME(0x03),
        STIM_INFO(0x04),
        KICKOUT_LOW_CURRENT(0x05),
        KICKOUT_HIGH_CURRENT(0x06),
        CUMULATIVE_LIMIT(0x07),
        SESSION_LIMIT(0x08),
        EEPROM_READ_FAILURE(0x09),
        EEPROM_WRITE_FAILURE(0x0A),
        BATTERY_LOW(0x0B),
        BATTERY_CRIT(0x0C),
        CORE_EXCEPTION(0x0D),
        ERASE_COMPLETE(0x0E),
        DEVICE_RESET(0x0F),
        CHARGING_FAULT(0x10);

        companion object {
            /**
             * Searches all constants in order; an unknown code such as 0x11 returns null.
             */
            fun fromValue(value: Int): LogType? {
                for (type in values()) {
                    if (value == type.value) {
                        return type
                    }
                }
                return null
            }

            /**
             * Each returned string matches the constant's own name.
             */
            fun getLogTypeString(logType: LogType): String {
                return when (logType) {
                    SESSION_START -> "SESSION_START"
                    SESSION_STOP -> "SESSION_STOP"
                    SESSION_PAUSE -> "SESSION_PAUSE"
                    SESSION_RESUME -> "SESSION_RESUME"
                    STIM_INFO -> "STIM_INFO"
                    KICKOUT_LOW_CURRENT -> "KICKOUT_LOW_CURRENT"
                    KICKOUT_HIGH_CURRENT -> "KICKOUT_HIGH_CURRENT"
                    CUMULATIVE_LIMIT -> "CUMULATIVE_LIMIT"
                    SESSION_LIMIT -> "SESSION_LIMIT"
                    EEPROM_READ_FAILURE -> "EEPROM_READ_FAILURE"
                    EEPROM_WRITE_FAILURE -> "EEPROM_WRITE_FAILURE"
                    BATTERY_LOW -> "BATTERY_LOW"
                    BATTERY_CRIT -> "BATTERY_CRIT"
                    CORE_EXCEPTION -> "CORE_EXCEPTION"
                    ERASE_COMPLETE -> "ERASE_COMPLETE"
                    DEVICE_RESET -> "DEVICE_RESET"
                    CHARGING_FAULT -> "CHARGING_FAULT"
                }
            }

            /**
             * SESSION_RESUME counts as a start alongside SESSION_START, and SESSION_PAUSE and
             * CUMULATIVE_LIMIT count as ends alongside SESSION_STOP.
             */
            val START_STATES = listOf(SESSION_START, SESSION_RESUME)
            val END_STATES = listOf(SESSION_PAUSE, SESSION_STOP, CUMULATIVE_LIMIT)
        }
    }

    /**
     * Layout: bytes 0-1 log index, 2 type, 3-6 user id, 7-10 headset timestamp, 11 power level,
     * 12-13 current, 14-15 voltage. BigInteger reads big-endian two's complement, so each reversed
     * byte list decodes as little-endian, and a set top bit gives a negative value: bytes
     * 0x34,0x12 give 4660, and 0xFF,0xFF give -1. Single bytes read with toInt are signed as well.
     */
    constructor(data: ByteArray) : this(
        BigInteger(
            byteArrayOf(
                data[1],
                data[0]
            )
        ).toInt(),  //logIndex
        data[2].toInt(),  //logType
        BigInteger(
            byteArrayOf(
                data[6],
                data[5],
                data[4],
                data[3]
            )
        ).toLong(),  //userID
        Utils.convertHeadsetTimestampToDate(
            BigInteger(
                byteArrayOf(
                    data[10],
                    data[9],
                    data[8],
                    data[7]
                )
            ).toLong()
        ),  //timestamp
        data[11].toInt(),  //powerLevel
        BigInteger(
            byteArrayOf(
                data[13],
                data[12]
            )
        ).toInt(),  //current
        BigInteger(
            byteArrayOf(
                data[15],
                data[14]
            )
        ).toInt()  //voltage
    )

    companion object {
        // Returns null for packets shorter than 16 bytes, which would otherwise fail on indexing;
        // bytes past index 15 are ignored.
        fun createInstance(data: ByteArray): NIBSDeviceLog? {
            return if (data.size < 16) null else NIBSDeviceLog(data)
        }
    }
}

package com.ixravan.nibs.ble

import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.logmanagers.BLELogType
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.Arrays
import no.nordicsemi.android.ble.data.Data

/**
 * The NIBSData class represents a BLE data packet for NIBS devices.
 * It extends the `Data` class and includes additional metadata such as a short UUID and a log type.
 * The class also implements the Parcelable interface to facilitate data transfer between components.
 *
 * @property shortUUID The short UUID associated with the data.
 * @property type The type of data log, represented by a BLELogType enum (optional).
 */
class NIBSData : Data {
    /** The short UUID associated with the data. */
    val shortUUID: String

    /** The log type for this data, if any. */
    var type: BLELogType? = null
        private set

    /**
     * Constructs a NIBSData instance with a specific short UUID and data value.
     *
     * @param shortUUID The short UUID for the data.
     * @param value The data value as a byte array.
     */
    constructor(shortUUID: String, value: ByteArray?) {
        this.shortUUID = shortUUID
        this.mValue = value
    }

    /**
     * Constructs a NIBSData instance with a short UUID, data value, and log type.
     *
     * @param shortUUID The short UUID for the data.
     * @param value The data value as a byte array.
     * @param type The log type associated with the data (optional).
     */
    constructor(shortUUID: String, value: ByteArray?, type: BLELogType?) {
        this.shortUUID = shortUUID
        this.mValue = value
        this.type = type
    }

    /**
     * Constructs a NIBSData instance with an integer data value.
     *
     * @param shortUUID The short UUID for the data.
     * @param dataValue The integer value to convert and store as a byte array.
     * @param type The log type associated with the data (optional).
     */
    constructor(shortUUID: String, dataValue: Int, type: BLELogType?) {
        this.shortUUID = shortUUID
        // ByteBuffer writes big-endian, so 1 becomes {0, 0, 0, 1}, which getIntValue reads back as
        // 1.
        this.mValue = ByteBuffer.allocate(4).putInt(dataValue).array()
        this.type = type
    }

    /**
     * Constructs a NIBSData instance from a Parcel.
     * Implements logic to deserialize data, short UUID, and log type from the Parcel.
     *
     * @param in The Parcel containing serialized data.
     */
    constructor(`in`: Parcel) {
        // Reads must follow the order of writeToParcel: bytes, then short UUID, then type name.
        this.mValue = `in`.createByteArray()
        // String.valueOf turns a null string into the text "null", so shortUUID is never null.
        this.shortUUID = java.lang.String.valueOf(`in`.readString())
        var type: BLELogType? = null
        try {
            // A null name, or one not in BLELogType, leaves type null instead of failing the read.
            val typeName = `in`.readString()
            if (typeName != null) {
                type = BLELogType.valueOf(typeName)
            }
        } catch (_: IllegalArgumentException) {
            // log type remains null if deserialization fails
        }
        this.type = type
    }

    /**
     * Returns the data value as an integer.
     *
     * @return The integer representation of the data value, or 0 if the value is null.
     */
    fun getIntValue(): Int {
        val value = value
        // Bytes are read as big-endian two's complement and the low 32 bits are kept: {0xFF} gives
        // -1, and {0x01, 0x00} gives 256. An empty array throws NumberFormatException.
        return if (value != null) BigInteger(value).toInt() else 0
    }

    /**
     * Returns the data value as a long.
     *
     * @return The long representation of the data value, or 0 if the value is null.
     */
    fun getLongValue(): Long {
        val value = value
        return if (value != null) BigInteger(value).toLong() else 0
    }

    /**
     * Returns the data value as an unsigned integer (UInt).
     *
     * @return The unsigned integer representation of the data value, or 0u if the value is null.
     */
    fun getUIntValue(): UInt {
        val value = value
        // The signed value is reinterpreted, so {0xFF} gives -1 and then 4294967295u.
        return if (value != null) BigInteger(value).toLong().toUInt() else 0u
    }

    /**
     * Returns the data value as an unsigned long (ULong).
     *
     * @return The unsigned long representation of the data value, or 0u if the value is null.
     */
    fun getULongValue(): ULong {
        return if (value == null) {
            0u
        } else if (value!!.size <= 4) {
            // Up to four bytes go through the 32-bit path, so {0x80} yields 4294967168, not the
            // 64-bit sign extension.
            getUIntValue().toULong()
        } else {
            BigInteger(value!!).toLong().toULong()
        }
    }

    /**
     * Returns the data value as a boolean.
     *
     * @return True if the unsigned integer value is non-zero, otherwise false.
     */
    fun getBooleanValue(): Boolean {
        // True when any of the low 32 bits is set.
        return getUIntValue() != 0u
    }

    /**
     * Returns the data value as a null-terminated string.
     *
     * @return The data value as a string with null characters removed.
     */
    fun getNullTerminatedStringValue(): String {
        val stringValue = getStringValue(0)
        // Removes every NUL character, including ones in the middle, not only trailing padding.
        return if (null != stringValue) stringValue.replace("\u0000", "") else ""
    }

    /**
     * Returns the data value as a hexadecimal string.
     *
     * @return The hexadecimal representation of the data value.
     */
    fun getHexString(): String {
        // The bytes are treated as unsigned and leading zeros are dropped, so {0x00, 0x0A} gives
        // "a". A null value throws.
        return BigInteger(1, value!!).toString(16)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val nibsData = other as NIBSData
        return shortUUID == nibsData.shortUUID && Arrays.equals(mValue, nibsData.mValue) && type == nibsData.type
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(this.mValue)
        dest.writeString(shortUUID)
        // Type is written by name, so a parcel still reads correctly if BLELogType constants are
        // reordered.
        dest.writeString(if (type != null) type!!.name else null)
    }

    /**
     * Leaves out the bytes that equals compares. Objects equal under equals still share a hash,
     * since UUID and type are both part of equals.
     */
    override fun hashCode(): Int {
        var result = shortUUID.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The CREATOR object required for the Parcelable interface.
         * It provides methods to create NIBSData instances from a Parcel and to create arrays of NIBSData.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NIBSData> = object : Parcelable.Creator<NIBSData> {
            override fun createFromParcel(`in`: Parcel): NIBSData {
                return NIBSData(`in`)
            }

            override fun newArray(size: Int): Array<NIBSData?> {
                return arrayOfNulls<NIBSData?>(size)
            }
        }
    }
}

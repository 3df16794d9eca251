/*
 * Base class for the parsed services. Each subclass fills the shared characteristic map, keyed by
 * short UUID string, and then decides through isValid whether enough distinct keys were found.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothGattCharacteristic

sealed class BLEService {
    protected val characteristicMap: MutableMap<String, BluetoothGattCharacteristic> = HashMap()

    abstract fun isValid(): Boolean

    fun addCharacteristic(uuidKey: String, characteristic: BluetoothGattCharacteristic) {
        // A repeated key replaces the earlier characteristic, so the map size counts distinct keys
        // rather than calls.
        characteristicMap[uuidKey] = characteristic
    }

    fun getCharacteristicForUUIDKey(uuidKey: String): BluetoothGattCharacteristic? {
        return characteristicMap[uuidKey]
    }

    protected fun isUUIDInRange(shortUUID: String, min: Int, max: Int): Boolean {
        // Parses the key as hexadecimal, so "8014" gives 32788. A string that is not hex makes
        // toInt throw NumberFormatException.
        val shortUUIDInt = shortUUID.toInt(16)
        return min <= shortUUIDInt && shortUUIDInt <= max
    }
}

/*
 * Builds the device information service record by keeping only the characteristics whose
 * upper-cased short UUIDs appear in UUIDs.ALL_UUIDS. isValid then reports whether all three were
 * found. Only createInstance can create instances, because the constructor is private.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothGattService
import com.ixravan.nibs.utils.UUIDUtils
import java.util.Locale
import java.util.UUID

/**
 * The Device Info Service is responsible for allowing the mobile application to obtain basic information about device (i.e. manufacturer name, hardware version, etc)
 */
class DeviceService private constructor() : BLEService() {
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB")

        private const val UUID_COUNT = 3

        fun createInstance(service: BluetoothGattService?): DeviceService {
            val result = DeviceService()
            // A null service or a null characteristic list skips the loop, so the method returns
            // an empty instance that isValid rejects.
            service?.characteristics?.forEach { currentCharacteristic ->
                val currentCharacteristicUUID = UUIDUtils.getShortUUID(currentCharacteristic.uuid)
                    .uppercase(Locale.getDefault())

                // Upper-casing first makes the string comparison match the constants, so a short
                // UUID read as "2a26" is stored under FIRMWARE_REVISION.
                if (UUIDs.ALL_UUIDS.contains(currentCharacteristicUUID)) {
                    result.addCharacteristic(
                        currentCharacteristicUUID,
                        currentCharacteristic
                    )
                }
            }
            return result
        }
    }

    override fun isValid(): Boolean {
        // Three copies of one UUID collapse to a single map entry and fail. Extra characteristics
        // never count, because the filter above drops them.
        return characteristicMap.size == UUID_COUNT
    }

    interface UUIDs {
        companion object {
            const val FIRMWARE_REVISION = "2A26"
            const val MANUFACTURER_NAME = "2A29"
            const val HARDWARE_REVISION = "2A27"

            val ALL_UUIDS = listOf(FIRMWARE_REVISION, MANUFACTURER_NAME, HARDWARE_REVISION)
        }
    }
}

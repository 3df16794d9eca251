/*
 * Builds the over-the-air update service record, keeping only the control and data characteristics
 * matched by upper-cased short UUID. It reports the record valid once both are stored. The private
 * constructor means instances come only from createInstance.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothGattService
import com.ixravan.nibs.utils.UUIDUtils
import java.util.Locale
import java.util.UUID

/**
 * The OTA Service is used for performing Over The Air Updates
 */
class OTAService private constructor() : BLEService() {
    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("1D14D6EE-FD63-4FA1-BFA4-8F47B42119F0")

        private const val UUID_COUNT = 2

        fun createInstance(service: BluetoothGattService?): OTAService {
            val result = OTAService()
            // A null service or a null characteristic list yields an empty instance that isValid
            // rejects. Characteristics with any other UUID are ignored.
            service?.characteristics?.forEach { currentCharacteristic ->
                val currentCharacteristicUUID = UUIDUtils.getShortUUID(currentCharacteristic.uuid)
                    .uppercase(Locale.getDefault())

                // The match is an exact string comparison after upper-casing, so "27f3" still
                // matches DATA_CHARACTERISTIC.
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
        // Because keys overwrite, a service holding two copies of CONTROL_CHARACTERISTIC and no
        // data characteristic has size 1 and fails.
        return characteristicMap.size == UUID_COUNT
    }

    interface UUIDs {
        companion object {
            const val CONTROL_CHARACTERISTIC = "3564"
            const val DATA_CHARACTERISTIC = "27F3"
            val ALL_UUIDS = listOf(CONTROL_CHARACTERISTIC, DATA_CHARACTERISTIC)
        }
    }
}

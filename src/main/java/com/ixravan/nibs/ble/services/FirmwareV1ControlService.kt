/*
 * Builds the first-generation control service by storing each characteristic whose short UUID,
 * read as hex, lies in 0x8000–0x8014. It then checks that 19 or 20 distinct ones were found. The
 * filter tests the numeric range, not the UUIDs list, so an in-range code without a constant, such
 * as 8008, is still kept. Instances come from createInstance because the constructor is private.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothGattService
import com.ixravan.nibs.utils.UUIDUtils
import java.util.Locale

class FirmwareV1ControlService private constructor() : FirmwareControlService() {
    companion object {
        /**
         * This is the minimum value of the V1 UUID range: 32768 (0x8000)
         */
        private const val UUID_RANGE_MIN = 32768

        /**
         * This is the maximum value of the V1 UUID range: 32788 (0x8014)
         */
        private const val UUID_RANGE_MAX = 32788
        /**
         * Bounds on the number of distinct stored characteristics. The accepted range itself holds
         * 21 codes.
         */
        private const val MIN_UUID_COUNT = 19
        private const val MAX_UUID_COUNT = 20

        fun createInstance(service: BluetoothGattService): FirmwareV1ControlService {
            val result = FirmwareV1ControlService()
            // The service parameter is non-null here, unlike in DeviceService, so the caller must
            // supply the found service.
            service.characteristics.forEach { currentCharacteristic ->
                val currentCharacteristicUUID = UUIDUtils.getShortUUID(currentCharacteristic.uuid)
                    .uppercase(Locale.getDefault())

                // "2A26" parses to 10790, which is outside the range, so it is skipped. "8014"
                // parses to 32788, which equals the maximum, so it is kept.
                if (result.isUUIDInRange(
                        currentCharacteristicUUID,
                        UUID_RANGE_MIN,
                        UUID_RANGE_MAX
                    )
                ) {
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
        val count = characteristicMap.size
        // The half-open range 19..<21 accepts exactly 19 or 20. A device exposing all 21 codes
        // from 8000 to 8014 fails, and so does one with only 18.
        return count in MIN_UUID_COUNT..< MAX_UUID_COUNT + 1
    }

    /**
     * Holds 20 of the 21 in-range codes; 8008 has no constant here, yet createInstance still
     * stores it when present.
     */
    interface UUIDs {
        companion object {
            const val STATUS = "8001"
            const val BATTERY_LEVEL = "8000"
            const val STIMULATION_LIMIT = "8004"
            const val FREQUENCY = "8002"
            const val SESSION_ELAPSED = "8006"
            const val MS_RATIO = "8003"
            const val POWER_LEVEL = "8005"
            const val LAST_16_DURATION = "8007"
            const val UP_BUTTON = "8009"
            const val DOWN_BUTTON = "800A"
            const val RTC = "800B"
            const val TIMED_SESSION_DURATION = "800C"
            const val ELECTRODE_RESISTANCE = "800D"
            const val LOG_ENTRIES = "800E"
            const val LOG_SELECTOR = "800F"
            const val LOG_RETRIEVE = "8010"
            const val PAUSE_UNPAUSE = "8011"
            const val TIME_TO_NEXT_USE = "8012"
            const val RESISTANCE_TOO_HIGH = "8013"
            const val CUMULATIVE_RESET = "8014"
        }
    }
}

/*
 * Builds the second-generation control service in the same way as the V1 variant, but over the
 * wider range 0x8000–0x801F. Each in-range characteristic is kept under its upper-cased short
 * UUID. isValid accepts 30 or 29 distinct entries. The value strings of the UUIDs enum have the
 * same form as the stored keys.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothGattService
import com.ixravan.nibs.utils.UUIDUtils
import java.util.Locale

/**
 * This is the V2 Control Service.
 *
 * This implementation of the V2 Control Service (v2CS) parses the UUIDs 8000-801F for characteristics,
 * addressed by their 4 digit hex codes.
 */
class FirmwareV2ControlService : FirmwareControlService() {
    companion object {
        /**
         * Accepted short UUID range: 0x8000 to 0x801F.
         */
        private const val UUID_RANGE_MIN = 32768
        /**
         * This is 0x801F, so the range spans 32 codes.
         */
        private const val UUID_RANGE_MAX = 32799

        /**
         * Equals the number of UUIDs enum entries. The codes 8004 and 8006 are in range but have
         * no entry.
         */
        private const val UUID_COUNT = 30

        fun createInstance(service: BluetoothGattService): FirmwareV2ControlService {
            val result = FirmwareV2ControlService()
            // The service must be non-null, unlike in DeviceService and OTAService.
            service.characteristics.forEach { currentCharacteristic ->
                val currentCharacteristicUUID = UUIDUtils.getShortUUID(currentCharacteristic.uuid)
                    .uppercase(Locale.getDefault())

                // "801F" parses to 32799, the upper bound, and is kept. "8020" parses to 32800 and
                // is dropped.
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

    /**
     * The instance is also valid when one characteristic is missing, i.e. with 29 UUIDs.
     */
    override fun isValid(): Boolean {
        // The check counts entries without looking at which codes they are. For example, 28 listed
        // codes plus 8004 and 8006 also total 30 and pass.
        return (characteristicMap.size == UUID_COUNT || characteristicMap.size == UUID_COUNT - 1)
    }

    /**
     * Lookups need value rather than name. DOWN_BUTTON.value is "800A", which matches the
     * upper-cased key that createInstance stores.
     */
    enum class UUIDs(val value: String) {
        BATTERY_LEVEL("8000"),
        DEVICE_STATUS("8001"),
        BLE_CONNECTION_INFO("8002"),
        STIMULATION_INFO("8003"),
        POWER_LEVEL("8005"),
        CUMULATIVE_USAGE("8007"),
        TIME_SESSION_REMAINING("8008"),
        UP_BUTTON("8009"),
        DOWN_BUTTON("800A"),
        RTC("800B"),
        TIMED_SESSION("800C"),
        ELECTRODE_RESISTANCE("800D"),
        NUM_LOG_ENTRIES("800E"),
        LOG_SELECTOR("800F"),
        LOG_RETRIEVAL("8010"),
        PAUSE_UNPAUSE("8011"),
        TIME_TO_NEXT_USE("8012"),
        RESISTANCE_TOO_HIGH("8013"),
        CUMULATIVE_RESET("8014"),
        ELECTRONIC_ID("8015"),
        STIMULATION_WAVE_CHARACTERISTICS("8016"),
        STIM_USAGE_CONFIG("8017"),
        SYSTEM_STIMULATION_DEFAULTS("8018"),
        STIM_DEBUG_INFO("8019"),
        DEBUG_PAIRING_CLEAR("801A"),
        DEBUG_STIM_USAGE_CLEAR("801B"),
        USER_ID("801C"),
        CLEAR_LOGS("801D"),
        RESET_DEVICE("801E"),
        DEVICE_ID("801F");
    }
}

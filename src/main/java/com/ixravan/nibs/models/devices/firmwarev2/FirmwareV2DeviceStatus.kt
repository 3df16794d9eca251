/*
 * Decodes a device status payload into battery, charge level, charging and USB states plus a fault
 * byte. Callers go through createInstance, which checks the length before the private constructor
 * reads bytes 0 to 4 in order. Each byte is matched against an enum's value by that enum's
 * companion fromValue, so a code with no match leaves that field null rather than failing.
 */
package com.ixravan.nibs.models.devices.firmwarev2

class FirmwareV2DeviceStatus private constructor(data: ByteArray) {
    enum class BatteryStatus(val value: Int) {
        OKAY(0),
        LOW(1),
        CRITICAL(2),
        MAX(3);

        companion object {
            /**
             * Linear search over the entries; an unknown code returns null instead of throwing, as
             * in the other fromValue functions here.
             */
            fun fromValue(value: Int): BatteryStatus? {
                return BatteryStatus.values().firstOrNull { value == it.value }
            }
        }
    }

     enum class ChargingStatus(val value: Int) {
        ERROR(0),
        OKAY(1),
        MAX(2);

        companion object {
            fun fromValue(value: Int): ChargingStatus? {
                return ChargingStatus.values().firstOrNull { value == it.value }
            }
        }
    }

     enum class USBConnectionStatus(val value: Int) {
        DISCONNECTED(0),
        CONNECTED(1),
        MAX(2);

        companion object {
            fun fromValue(value: Int): USBConnectionStatus? {
                return USBConnectionStatus.values().firstOrNull { value == it.value }
            }
        }
    }

     enum class BatteryChargeLevel(val value: Int) {
        ZERO_PERCENT(0),
        TWENTY_PERCENT(1),
        FORTY_PERCENT(2),
        SIXTY_PERCENT(3),
        EIGHTY_PERCENT(4),
        ONE_HUNDRED_PERCENT(5),
        UNKNOWN(6);

        /**
         * Converts each step to a percentage; UNKNOWN also reports 100.
         */
        fun getChargeLevel(): Int {
            return when (this) {
                ZERO_PERCENT -> 0
                TWENTY_PERCENT -> 20
                FORTY_PERCENT -> 40
                SIXTY_PERCENT -> 60
                EIGHTY_PERCENT -> 80
                ONE_HUNDRED_PERCENT -> 100
                else -> 100
            }
        }

        companion object {
            fun fromValue(value: Int): BatteryChargeLevel? {
                return BatteryChargeLevel.values().firstOrNull { value == it.value }
            }
        }
    }

    private var batteryStatus: BatteryStatus? = null
    var batteryChargeLevel: BatteryChargeLevel? = null
    var chargingStatus: ChargingStatus? = null
    var usbConnectionStatus: USBConnectionStatus? = null
    private var coreFaultStatus: Int = 0

    init {
        // Bytes are signed, so 0x80 and above become negative and match no enum value, leaving the
        // field null.
        batteryStatus = BatteryStatus.fromValue(data[0].toInt())
        batteryChargeLevel = BatteryChargeLevel.fromValue(data[1].toInt())
        chargingStatus = ChargingStatus.fromValue(data[2].toInt())
        usbConnectionStatus = USBConnectionStatus.fromValue(data[3].toInt())
        // Kept signed, so a fault byte of 0xFF is stored as -1.
        coreFaultStatus = data[4].toInt()
    }

    companion object {
        fun createInstance(data: ByteArray): FirmwareV2DeviceStatus? {
            // Payloads shorter than five bytes yield null before any indexing; bytes past index 4
            // are ignored.
            return if (data.size >= 5) {
                FirmwareV2DeviceStatus(data)
            } else {
                null
            }
        }
    }
}

/*
 * Decodes a stimulation-info payload, one field per byte, into session status, power level, error
 * code, minute counters and kickout and lockout flags. createInstance checks the length and only
 * then calls the private constructor, whose init reads bytes 0 to 9; status and error codes
 * without an enum match are stored as null.
 */
package com.ixravan.nibs.models.devices.firmwarev2

class FirmwareV2StimulationInfo private constructor(data: ByteArray) {
    enum class StimulationStatus(val value: Int) {
        OFF(0),
        ACTIVE(1),
        PAUSED(2);

        companion object {
            /**
             * Returns null for any code other than 0, 1 or 2.
             */
            fun fromValue(value: Int): StimulationStatus? {
                return values().firstOrNull { value == it.value }
            }
        }
    }

    enum class StimulationError(val value: Int) {
        OKAY(0),
        MINIMUM_LEVEL(1),
        MAXIMUM_LEVEL(2),
        USB_CONNECTED(3),
        LOCKED_OUT(4),
        HIGH_IMPEDANCE(5),
        LOW_IMPEDANCE(6),
        MAX(7);

        companion object {
            fun fromValue(value: Int): StimulationError? {
                return values().firstOrNull { value == it.value }
            }
        }
    }

    var stimulationStatus: StimulationStatus? = null
    var powerLevel: Int = 0
    private var isKickoutMonitorActive: Boolean = false
    private var stimulationErrorStatus: StimulationError? = null
    var cumulativeUsageMinutes: Int = 0
    var currentSessionMinutes: Int = 0
    private var timedSessionMinutes: Int = 0
    private var timedSessionLimitMinutes: Int = 0
    private var sessionMaxTimeMinutes: Int = 0
    var isLockoutActive: Boolean = false

    /**
     * One byte per field, bytes 0 to 9. Minute counts are unsigned, so 0xC8 reads 200.
     */
    init {
        stimulationStatus = StimulationStatus.fromValue(data[0].toInt())
        // Unlike the minute counts, power level is not masked, so a byte of 0x80 or above reads
        // negative, with 0xFF giving -1.
        powerLevel = data[1].toInt()
        // Any nonzero byte counts as true, as with the lockout flag in byte 9.
        isKickoutMonitorActive = data[2].toInt() != 0
        stimulationErrorStatus = StimulationError.fromValue(data[3].toInt())
        cumulativeUsageMinutes = data[4].toInt() and 0xFF
        currentSessionMinutes = data[5].toInt() and 0xFF
        timedSessionMinutes = data[6].toInt() and 0xFF
        timedSessionLimitMinutes = data[7].toInt() and 0xFF
        sessionMaxTimeMinutes = data[8].toInt() and 0xFF
        isLockoutActive = data[9].toInt() != 0
    }

    companion object {
        fun createInstance(data: ByteArray): FirmwareV2StimulationInfo? {
            // Payloads shorter than ten bytes yield null; bytes past index 9 are ignored.
            return if (data.size >= 10) {
                FirmwareV2StimulationInfo(data)
            } else {
                null
            }
        }
    }
}

/*
 * Enumerates the three device kinds and gives each fixed per-kind values: advertised name, display
 * name, target and maximum session lengths, a lockout duration derived from the maximum, and a DFU
 * payload. SLIM is the only kind whose values vary, by firmware version or by larger lengths.
 * typeFromName maps an advertised name back to a kind, using the no-argument advertisingIdentifier
 * values as prefixes.
 */
package com.ixravan.nibs.models.devices

import java.util.Locale

enum class NIBSDeviceType {

    SLIM, SLEEP, STRESS;

    /**
     * typeFromName uses these strings as prefixes when it recognises SLEEP and STRESS.
     */
    fun advertisingIdentifier(): String {
        // Slims will be handled differently depending on the firmware revision
        // of the device, so generic V2 style strings are provided for Slim devices here
        when (this) {

            NIBSDeviceType.SLEEP -> {
                return "Sleep"
            }

            NIBSDeviceType.SLIM -> {
                return "Slim"
            }

            NIBSDeviceType.STRESS -> {
                return "Stress"
            }
        }
    }

    /**
     * Matches the no-argument version except for SLIM on V1 firmware, which advertises "Modius"
     * instead of "Slim".
     */
    fun advertisingIdentifier(firmwareVersion: FirmwareVersion): String {

        // Handle Slim device advertising format depending on whether it's a V1 or V2 firmware device

        when (this) {

            NIBSDeviceType.SLEEP -> {
                return "Sleep"
            }

            NIBSDeviceType.SLIM -> {
                if (firmwareVersion == FirmwareVersion.V1) {
                    return "Modius";
                } else {
                    return "Slim";
                }
            }

            NIBSDeviceType.STRESS -> {
                return "Stress";
            }
        }
    }

    fun deviceName(): String {
        when (this) {

            NIBSDeviceType.SLEEP -> return "Sleep"

            NIBSDeviceType.SLIM -> return "Slim"

            NIBSDeviceType.STRESS -> return "Stress"
        }
    }

    /**
     * Only SLIM differs between target and maximum: its target is 45 and its maximum is 60, while
     * SLEEP and STRESS are 30 for both.
     */
    fun targetSessionLength(): Int {
        when (this) {

                NIBSDeviceType.SLEEP -> return 30

                NIBSDeviceType.SLIM -> return 45

                NIBSDeviceType.STRESS -> return 30
        }
    }

    fun maximumSessionLength(): Int {
        when (this) {
                NIBSDeviceType.SLEEP -> return 30
                NIBSDeviceType.SLIM -> return 60
                NIBSDeviceType.STRESS -> return 30
        }
    }

    /**
     * Starts from maximumSessionLength minus one, and SLIM adds 16 * 60. For example, SLEEP gives
     * 30 - 1 = 29, while SLIM gives 60 - 1 + 960 = 1019.
     */
    fun lockoutDuration(): Int {
        var lockoutDuration = this.maximumSessionLength() - 1

        when (this) {
            NIBSDeviceType.SLEEP -> Unit
            NIBSDeviceType.SLIM -> lockoutDuration = lockoutDuration + 16 * 60
            NIBSDeviceType.STRESS -> Unit
        }

        return lockoutDuration
    }

    /**
     * SLIM on V1 firmware gets a one-byte array; every other case gets the same four-byte array.
     */
    fun dfuPayload(firmwareVersion: FirmwareVersion): ByteArray {
        when (this) {
                NIBSDeviceType.SLEEP -> return byteArrayOf(0x5A, 0x5A, 0x5A, 0x5A)
                NIBSDeviceType.SLIM -> return if (firmwareVersion == FirmwareVersion.V1) byteArrayOf(0x00) else byteArrayOf(0x5A, 0x5A, 0x5A, 0x5A)
                NIBSDeviceType.STRESS -> return byteArrayOf(0x5A, 0x5A, 0x5A, 0x5A)
        }
    }


    companion object {

        /**
         * Matching ignores case, because both sides are uppercased with the default locale, and it
         * checks prefixes. SLEEP is tested before STRESS. A null name, or any name matching
         * neither prefix (including "Modius..." names), gives SLIM, so null is never returned
         * despite the nullable type. For example, "stress-01" maps to STRESS.
         */
        fun typeFromName(deviceName: String?): NIBSDeviceType? {
            if (deviceName == null) {
                return NIBSDeviceType.SLIM
            }

            val uppercaseDeviceName = deviceName.uppercase(
                Locale.getDefault()
            )
            val uppercaseSleep = NIBSDeviceType.SLEEP.advertisingIdentifier().uppercase(
                Locale.getDefault()
            )
            val uppercaseStress = NIBSDeviceType.STRESS.advertisingIdentifier().uppercase(
                Locale.getDefault()
            )

            if (uppercaseDeviceName.startsWith(uppercaseSleep)) {
                return NIBSDeviceType.SLEEP
            } else if (uppercaseDeviceName.startsWith(uppercaseStress)) {
                return NIBSDeviceType.STRESS
            } else {
                return NIBSDeviceType.SLIM
            }
        }
    }

}

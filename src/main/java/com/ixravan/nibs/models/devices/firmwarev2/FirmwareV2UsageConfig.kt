/*
 * Decodes session and lockout limits from at least three bytes and checks both against a device
 * type's expected values.
 */
package com.ixravan.nibs.models.devices.firmwarev2

import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.math.BigInteger

class FirmwareV2UsageConfig private constructor(data: ByteArray) {
    private val maxSessionMinutes: Int
    private val maxLockoutMinutes: Int

    init {
        maxSessionMinutes = data[0].toInt()
        // BigInteger reads the two bytes as a signed big-endian value: 0x01 0x2C gives 300, while
        // a first byte of 0x80 or above gives a negative count.
        maxLockoutMinutes = BigInteger(byteArrayOf(data[1], data[2])).toInt()
    }

    fun isCorrectlySet(deviceType: NIBSDeviceType): Boolean {
        return maxSessionMinutes == deviceType.maximumSessionLength() && maxLockoutMinutes == deviceType.lockoutDuration()
    }

    companion object {
        fun createInstance(data: ByteArray): FirmwareV2UsageConfig? {
            return if (data.size >= 3) {
                FirmwareV2UsageConfig(data)
            } else {
                null
            }
        }
    }
}

/*
 * Defines the device state that does not depend on firmware, with abstract hooks for status flags,
 * characteristic lookup, command creation and the lists of characteristic keys to read and
 * subscribe to. Callers get an instance from createInstance, which picks a firmware-specific
 * subclass from the service container's firmwareVersion, and then update the public mutable fields
 * as readings arrive. Connection progress is tracked as plain Int codes from ConnectionState,
 * which the two companion lists group and connectionStateToString renders as text.
 */
package com.ixravan.nibs.models.devices

import android.bluetooth.BluetoothGattCharacteristic
import com.ixravan.nibs.ble.services.ServiceContainer
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandType
import java.util.Locale

abstract class NIBSDevice protected constructor(deviceType: NIBSDeviceType) {
    var deviceType: NIBSDeviceType = deviceType
    var deviceName: String? = null
    var deviceInfo: NIBSDeviceInfo? = null
    var batteryVoltage: Float = 0f
    protected var hasOtaOnlyServices: Boolean = false

    var powerLevel: Int = 0
    var stimulationInLast16Hours: Int = 0
    var timeToNextUse: Int = 0
    var bondingState: Int = 0
    var sessionDuration: Int = 0
    var numLogsAvailable: Int = 0
    var userID: Long = 0

    /**
     * True only when the OTA-only flag is set and the name, upper-cased with the default locale,
     * ends in "B" or "BL". For example, "nibs-bl" matches, while a null name or a name ending in
     * "BLE" does not.
     */
    val isOtaDevice: Boolean
        get() = hasOtaOnlyServices && deviceName != null && (deviceName!!.uppercase(
            Locale.getDefault()
        ).endsWith("BL")
                || deviceName!!.uppercase(Locale.getDefault()).endsWith("B"))

    /**
     * Exposes the protected flag read-only; subclasses set it, as V1 does from its service
     * container at construction.
     */
    fun hasOtaOnlyServices(): Boolean {
        return hasOtaOnlyServices
    }

    abstract val isPaused: Boolean

    abstract val isCharging: Boolean

    abstract val isStimulating: Boolean

    abstract val batteryPercentage: Int

    abstract fun getCharacteristic(uuid: String?): BluetoothGattCharacteristic?

    abstract fun getCommandForType(commandType: DeviceCommandType?): DeviceCommand?

    abstract val notifiableUUIDS: List<String>

    abstract val readableUUIDS: List<String>

    abstract val firmwareVersion: FirmwareVersion

    /**
     * Int codes rather than an enum, so a state can be kept in an Int and tested against the
     * companion lists; the values run from 0 to 14 with no gaps.
     */
    interface ConnectionState {
        companion object {
            const val DISCONNECTED: Int = 0
            const val DISCONNECTING: Int = 1
            const val CONNECTED: Int = 2
            const val CONNECTING: Int = 3
            const val CONFIGURING: Int = 4
            const val RESETTING: Int = 5
            const val BLUETOOTH_DISABLED: Int = 6
            const val BLUETOOTH_NOT_SUPPORTED: Int = 7
            const val SCANNING: Int = 8
            const val DEVICE_FOUND: Int = 9
            const val BOND_NONE: Int = 10
            const val BONDING: Int = 11
            const val BONDED: Int = 12
            const val LOCATION_DISABLED: Int = 13
            const val LOG_SYNC: Int = 14
        }
    }

    /**
     * Stays false unless a subclass assigns it, because the setter is protected.
     */
    var supportsLogSync: Boolean = false
        protected set

    companion object {
        /**
         * CONNECTED and BONDED are in neither this list nor DISCONNECTED_STATES, so a membership
         * test on either list is false for them.
         */
        var CONFIGURING_STATES: List<Int> = listOf(
            ConnectionState.BOND_NONE,
            ConnectionState.BONDING,
            ConnectionState.CONNECTING,
            ConnectionState.CONFIGURING,
            ConnectionState.DEVICE_FOUND,
            ConnectionState.RESETTING,
            ConnectionState.LOG_SYNC
        )
        var DISCONNECTED_STATES: List<Int> = listOf(
            ConnectionState.DISCONNECTED,
            ConnectionState.DISCONNECTING,
            ConnectionState.BLUETOOTH_DISABLED,
            ConnectionState.BLUETOOTH_NOT_SUPPORTED,
            ConnectionState.SCANNING,
            ConnectionState.LOCATION_DISABLED
        )

        /**
         * Any firmwareVersion other than V1, including null, yields the V2 subclass. Both
         * arguments are dereferenced with !!, so a null type or container throws
         * NullPointerException.
         */
        fun createInstance(deviceType: NIBSDeviceType?, serviceContainer: ServiceContainer?): NIBSDevice {
            val firmwareVersion = serviceContainer?.firmwareVersion
            return if (firmwareVersion == FirmwareVersion.V1) NIBSDeviceFirmwareV1(
                deviceType!!,
                serviceContainer!!
            ) else NIBSDeviceFirmwareV2(deviceType!!, serviceContainer!!)
        }

        /**
         * Codes with no branch map to an empty string: DISCONNECTING (1), LOG_SYNC (14) and any
         * value outside 0–14.
         */
        fun connectionStateToString(state: Int): String {
            return when (state) {
                ConnectionState.DISCONNECTED -> "NIBSDevice.ConnectionState.DISCONNECTED"
                ConnectionState.CONNECTED -> "NIBSDevice.ConnectionState.CONNECTED"
                ConnectionState.CONNECTING -> "NIBSDevice.ConnectionState.CONNECTING"
                ConnectionState.CONFIGURING -> "NIBSDevice.ConnectionState.CONFIGURING"
                ConnectionState.RESETTING -> "NIBSDevice.ConnectionState.RESETTING"
                ConnectionState.BLUETOOTH_DISABLED -> "NIBSDevice.ConnectionState.BLUETOOTH_DISABLED"
                ConnectionState.BLUETOOTH_NOT_SUPPORTED -> "NIBSDevice.ConnectionState.BLUETOOTH_NOT_SUPPORTED"
                ConnectionState.SCANNING -> "NIBSDevice.ConnectionState.SCANNING"
                ConnectionState.DEVICE_FOUND -> "NIBSDevice.ConnectionState.DEVICE_FOUND"
                ConnectionState.BOND_NONE -> "NIBSDevice.ConnectionState.BOND_NONE"
                ConnectionState.BONDING -> "NIBSDevice.ConnectionState.BONDING"
                ConnectionState.BONDED -> "NIBSDevice.ConnectionState.BONDED"
                ConnectionState.LOCATION_DISABLED -> "NIBSDevice.ConnectionState.LOCATION_DISABLED"
                else -> ""
            }
        }
    }
}

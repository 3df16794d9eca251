package com.ixravan.nibs.ble.delegates

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.ble.logmanagers.BLELogManagerFirmwareV1
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV1
import com.ixravan.nibs.models.devices.NIBSDeviceInfo

/**
 * The BLEDelegateFirmwareV1 class handles BLE data processing and log management
 * for devices running firmware version V1. It extends the BLEDelegate class
 * and implements firmware-specific behavior for parsing BLE data.
 *
 * @param bleManager The BLEManager instance used for managing BLE operations.
 * @param device The NIBSDeviceFirmwareV1 instance associated with this delegate.
 */
class BLEDelegateFirmwareV1(bleManager: BLEManager, device: NIBSDevice) :
    BLEDelegate(bleManager) {
    // Initialize the log manager for firmware V1
    override val logManager = BLELogManagerFirmwareV1(NIBSSessionLogDao())

    // Associated device for this delegate
    override val device: NIBSDeviceFirmwareV1 = device as NIBSDeviceFirmwareV1

    // Device information container
    private val nibsDeviceInfo = NIBSDeviceInfo()

    /**
     * Processes incoming BLE data and updates the device state based on firmware V1
     * characteristics. This includes handling battery voltage, device status, power level, etc.
     *
     * @param data The NIBSData object containing the BLE characteristic data.
     */
    override fun processData(data: NIBSData) {
        // The branch result is the log type. A null result means the value is neither logged nor
        // forwarded, as for device information and unknown UUIDs.
        val type: BLELogType? = when (data.shortUUID) {
            // Battery Voltage
            "8000" -> {
                device.batteryVoltage = data.getIntValue().toFloat()
                BLELogType.BATTERY_LEVEL
            }

            // Device Status
            "8001" -> {
                device.deviceStatus = data.getIntValue()
                // When bit 0x8 is set (for example status 9 or 12), a separate
                // CUMULATIVE_LIMIT_REACHED event with value 1 goes out first. It is forwarded but
                // not passed to the log manager here.
                if ((device.deviceStatus and 0x8) != 0) {
                    val limitCallbackData = NIBSData(
                        data.shortUUID,
                        1,
                        BLELogType.CUMULATIVE_LIMIT_REACHED
                    )
                    bleManager.onCharacteristicChanged(limitCallbackData)
                }
                BLELogType.DEVICE_STATUS
            }

            // Power Level
            "8005" -> {
                device.powerLevel = data.getIntValue()
                BLELogType.POWER_LEVEL
            }

            // Session Elapsed Time
            "8006" -> {
                device.sessionDuration = data.getIntValue()
                BLELogType.SESSION_ELAPSED
            }

            // Stimulation in Last 16 Hours
            "8007" -> {
                device.stimulationInLast16Hours = data.getIntValue()
                BLELogType.CUMULATIVE_USAGE
            }

            // Real-Time Clock
            "800B" -> BLELogType.REAL_TIME_CLOCK

            // Time to Next Use
            "8012" -> {
                device.timeToNextUse = data.getIntValue()
                BLELogType.TIME_TO_NEXT_USE
            }

            // Resistance Too High
            "8013" -> BLELogType.RESISTANCE_TOO_HIGH

            // Firmware Revision
            "2A26" -> {
                nibsDeviceInfo.setFirmwareRevision(data.getNullTerminatedStringValue())
                null
            }

            // Hardware Revision
            "2A27" -> {
                nibsDeviceInfo.setHardwareRevision(data.getNullTerminatedStringValue())
                null
            }

            // Manufacturer Name
            "2A29" -> {
                nibsDeviceInfo.setManufacturerName(data.getNullTerminatedStringValue())
                null
            }

            // Default case: Unknown characteristic
            else -> null
        }

        // Update advertising identifier
        nibsDeviceInfo.setAdvertisingIdentifier(device.deviceName)

        // Populate device info if complete
        if (nibsDeviceInfo.isPopulated()) {
            // nibsDeviceInfo lives as long as the delegate, so its fields can arrive in separate
            // calls. Once populated, the same object is handed to the device again on every later
            // call.
            device.deviceInfo = nibsDeviceInfo
        }

        // Log the data and notify the BLE manager
        if (null != type) {
            // A new NIBSData carries the log type so the log manager and listeners can tell what
            // the bytes mean. The bytes are the original ones.
            val logCallbackData = NIBSData(data.shortUUID, data.value, type)
            logManager.createLog(logCallbackData, device.deviceType)
            bleManager.onCharacteristicChanged(logCallbackData)
        }
    }
}

package com.ixravan.nibs.ble.delegates

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.ble.logmanagers.BLELogManager
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDevice

/**
 * The BLEDelegate class is an abstract base class responsible for handling
 * BLE data and log management for NIBS devices. It defines how data is processed
 * and how logs are managed, depending on the firmware version of the device.
 *
 * @param bleManager The BLEManager instance used for managing BLE operations.
 */
abstract class BLEDelegate protected constructor(protected val bleManager: BLEManager) {

    /** The associated NIBS device. */
    abstract val device: NIBSDevice

    /** The log manager responsible for handling BLE logs. */
    abstract val logManager: BLELogManager

    /**
     * Processes incoming BLE data and handles it as per firmware-specific logic.
     *
     * @param data The NIBSData object containing BLE characteristic data.
     */
    abstract fun processData(data: NIBSData)

    companion object {
        /**
         * Creates an instance of a BLEDelegate based on the device's firmware version.
         *
         * @param manager The BLEManager instance for managing BLE operations.
         * @param device The NIBSDevice for which the delegate is being created.
         * @return A BLEDelegate instance tailored to the device's firmware version.
         */
        fun createInstance(manager: BLEManager?, device: NIBSDevice): BLEDelegate {
            // Only V1 gets the V1 delegate; any other firmware value falls through to V2. A null
            // manager throws NullPointerException in either branch. For V1, the device must be a
            // NIBSDeviceFirmwareV1, because that delegate casts it.
            return if (device.firmwareVersion == FirmwareVersion.V1) {
                // Firmware V1 device
                BLEDelegateFirmwareV1(manager!!, device)
            } else {
                // All other firmware versions
                BLEDelegateFirmwareV2(manager!!, device)
            }
        }
    }
}

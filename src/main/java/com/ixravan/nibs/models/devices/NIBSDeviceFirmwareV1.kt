/*
 * Implements the V1 firmware device. It holds the device info, control and OTA services taken from
 * a ServiceContainer, and it derives status from the deviceStatus bitmask and the batteryVoltage
 * field, which callers keep updated. Characteristic lookups search the three services in a fixed
 * order, and each command type maps to a newly built V1 command object.
 */
package com.ixravan.nibs.models.devices

import android.bluetooth.BluetoothGattCharacteristic
import com.ixravan.nibs.ble.services.DeviceService
import com.ixravan.nibs.ble.services.FirmwareV1ControlService
import com.ixravan.nibs.ble.services.OTAService
import com.ixravan.nibs.ble.services.ServiceContainer
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.commands.firmwarev1.FirmwareV1PauseCommand
import com.ixravan.nibs.commands.firmwarev1.FirmwareV1PowerDownCommand
import com.ixravan.nibs.commands.firmwarev1.FirmwareV1PowerUpCommand
import com.ixravan.nibs.commands.firmwarev1.FirmwareV1ResetRTCCommand
import com.ixravan.nibs.commands.firmwarev1.FirmwareV1ResetUsageCommand

class NIBSDeviceFirmwareV1(deviceType: NIBSDeviceType, serviceContainer: ServiceContainer) :
    NIBSDevice(deviceType) {
    /**
     * Single-bit flags combined in deviceStatus. For example, a status of 6 means paused and
     * charging, and 0 means no flag is set.
     */
    interface Statuses {
        companion object {
            const val STATUS_NORMAL: Int = 0
            const val STATUS_PAUSED: Int = 2
            const val STATUS_CHARGING: Int = 4
            const val STATUS_LIMIT_HIT: Int = 8
            const val STATUS_FAULT: Int = 16
        }
    }

    private val deviceInfoService: DeviceService? = serviceContainer.deviceService
    private val otaService: OTAService? = serviceContainer.otaService
    /**
     * The as cast throws ClassCastException when the container holds a control service of another
     * type; a null service stays null.
     */
    private val controlService: FirmwareV1ControlService? =
        serviceContainer.controlService as FirmwareV1ControlService?

    var deviceStatus: Int = 0

    /**
     * Copies the container's OTA result into the base flag that isOtaDevice reads.
     */
    init {
        this.hasOtaOnlyServices = serviceContainer.isOtaDevice
    }

    override val isPaused: Boolean
        get() = (this.deviceStatus and Statuses.STATUS_PAUSED) != 0


    override val isCharging: Boolean
        get() = (this.deviceStatus and Statuses.STATUS_CHARGING) != 0


    /**
     * Needs a positive powerLevel as well as a clear pause bit, so a device with powerLevel 0
     * never counts as stimulating.
     */
    override val isStimulating: Boolean
        get() = this.powerLevel > 0 && (this.deviceStatus and Statuses.STATUS_PAUSED) == 0


    override val batteryPercentage: Int
        get() {
            // A voltage of exactly 0 counts as no reading and is reported as -1 rather than 0
            // percent.
            if (this.batteryVoltage == 0f) {
                return -1
            }

            // Scales linearly between the two limits and truncates with toInt. For example, 3700
            // gives (3700-3500)/400*100 = 50, and 4000 gives 125 before it is clamped to 100.
            var percentage =
                ((this.batteryVoltage - MIN_BATTERY_VOLTAGE) / (MAX_BATTERY_VOLTAGE - MIN_BATTERY_VOLTAGE) * 100).toInt()

            percentage = percentage.coerceAtMost(100)
            percentage = percentage.coerceAtLeast(0)

            return percentage
        }

    /**
     * Searches device info, then control, then OTA, and returns the first non-null match. A
     * missing service is skipped, and if all three services are null the result is null. A null
     * uuid throws at the first service that is present.
     */
    override fun getCharacteristic(uuid: String?): BluetoothGattCharacteristic? {
        var characteristic: BluetoothGattCharacteristic? = null

        if (deviceInfoService != null) {
            characteristic = deviceInfoService.getCharacteristicForUUIDKey(uuid!!)
            if (characteristic != null) {
                return characteristic
            }
        }

        if (controlService != null) {
            characteristic = controlService.getCharacteristicForUUIDKey(uuid!!)
            if (characteristic != null) {
                return characteristic
            }
        }

        if (otaService != null) {
            characteristic = otaService.getCharacteristicForUUIDKey(uuid!!)
        }

        return characteristic
    }

    /**
     * Only these five types have V1 commands; any other type, or null, returns null. Each call
     * builds a new command object.
     */
    override fun getCommandForType(commandType: DeviceCommandType?): DeviceCommand? {
        var command: DeviceCommand? = null

        when (commandType) {
            DeviceCommandType.PAUSE -> command = FirmwareV1PauseCommand()
            DeviceCommandType.POWER_UP -> command = FirmwareV1PowerUpCommand()
            DeviceCommandType.POWER_DOWN -> command = FirmwareV1PowerDownCommand()
            DeviceCommandType.RESET_USAGE -> command = FirmwareV1ResetUsageCommand()
            DeviceCommandType.RESET_RTC -> command = FirmwareV1ResetRTCCommand()
            else -> {}
        }


        return command
    }

    /**
     * 8013 appears only in this list, while the 2A-prefixed keys, 8002–8004, 800C, 800F and 8010
     * appear only in readableUUIDS; the rest are in both lists.
     */
    override val notifiableUUIDS: List<String> = listOf(
        "8006", "8000", "8001", "8005", "8007", "8009", "800A", "800B", "800D", "800E", "8011", "8012", "8013"
    )

    override val readableUUIDS: List<String> = listOf(
        "2A29", "2A27", "2A26", "8000", "8006", "8001", "8002", "8003", "8004", "8005", "8007", "8009",
        "800A", "800B", "800C", "800D", "800E", "800F", "8010", "8011", "8012"
    )

    override val firmwareVersion: FirmwareVersion
        get() = FirmwareVersion.V1

    companion object {
        const val DEVICE_NAME_VESTAL: String = "VESTAL"

        const val DEVICE_RESET_SECRET: Byte = 0x5a

        private const val MAX_BATTERY_VOLTAGE = 3900.0
        private const val MIN_BATTERY_VOLTAGE = 3500.0
    }
}

/*
 * Models a device running version 2 firmware. At construction it takes its BLE services and
 * capability flags from a ServiceContainer, and it lists the characteristic UUIDs to read and to
 * subscribe to. Status values such as device status, usage config and pause state are cached here
 * only through their setters, and the charging, stimulating and battery properties are worked out
 * from that cache. getCharacteristic resolves a UUID key across the held services.
 * getCommandForType builds the matching version 2 command object for each supported command type.
 */
package com.ixravan.nibs.models.devices

import android.bluetooth.BluetoothGattCharacteristic

import com.ixravan.nibs.ble.services.DeviceService
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.ble.services.OTAService
import com.ixravan.nibs.ble.services.ServiceContainer
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2DeleteLogsCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2PauseCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2PowerDownCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2PowerUpCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2ResetDeviceCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2SetRTCCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2SetTimeoutCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2SetUserIDCommand
import com.ixravan.nibs.commands.firmwarev2.FirmwareV2TimedSessionCommand
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2DeviceStatus
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2StimulationInfo
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2UsageConfig

class NIBSDeviceFirmwareV2(
    deviceType: NIBSDeviceType,
    serviceContainer: ServiceContainer
) :
    NIBSDevice(deviceType) {

    /**
     * Keys to read from the device. Each key is resolved through getCharacteristic, so a key that
     * none of the held services knows resolves to null.
     */
    override val readableUUIDS: List<String> = listOf(
        FirmwareV2ControlService.UUIDs.DEVICE_STATUS.value,
        FirmwareV2ControlService.UUIDs.BLE_CONNECTION_INFO.value,
        FirmwareV2ControlService.UUIDs.STIMULATION_INFO.value,
        FirmwareV2ControlService.UUIDs.TIME_TO_NEXT_USE.value,
        FirmwareV2ControlService.UUIDs.POWER_LEVEL.value,
        FirmwareV2ControlService.UUIDs.PAUSE_UNPAUSE.value,
        FirmwareV2ControlService.UUIDs.ELECTRONIC_ID.value,
        FirmwareV2ControlService.UUIDs.TIME_SESSION_REMAINING.value,
        FirmwareV2ControlService.UUIDs.STIMULATION_WAVE_CHARACTERISTICS.value,
        FirmwareV2ControlService.UUIDs.CUMULATIVE_RESET.value,
        FirmwareV2ControlService.UUIDs.RESISTANCE_TOO_HIGH.value,
        FirmwareV2ControlService.UUIDs.CUMULATIVE_USAGE.value,
        FirmwareV2ControlService.UUIDs.TIMED_SESSION.value,
        FirmwareV2ControlService.UUIDs.STIM_USAGE_CONFIG.value,
        FirmwareV2ControlService.UUIDs.NUM_LOG_ENTRIES.value,
        FirmwareV2ControlService.UUIDs.USER_ID.value,
        FirmwareV2ControlService.UUIDs.DEVICE_ID.value,
        // Standard Device Information characteristics: manufacturer name, hardware and firmware revision
        "2A29",
        "2A27",
        "2A26"
    )

    /**
     * These caches start as null and are changed only by their setters, so until outside code
     * supplies a value, the getters return null and the derived properties below fall back.
     */
    private var stimulationUsageConfig: FirmwareV2UsageConfig? = null
    private var stimulationInfo: FirmwareV2StimulationInfo? = null
    private var deviceStatus: FirmwareV2DeviceStatus? = null
    private var deviceID: String? = null
    private var logIndex: Long? = null
    /**
     * Starts false, so isStimulating depends only on powerLevel until setPaused(true) is called.
     */
    private var paused: Boolean = false

    /**
     * Keys to subscribe to. This list is not a subset of readableUUIDS: it adds BATTERY_LEVEL,
     * LOG_RETRIEVAL and ELECTRODE_RESISTANCE, and it leaves out keys such as ELECTRONIC_ID,
     * USER_ID and DEVICE_ID.
     */
    override val notifiableUUIDS: List<String> = listOf(
        FirmwareV2ControlService.UUIDs.BATTERY_LEVEL.value,
        FirmwareV2ControlService.UUIDs.DEVICE_STATUS.value,
        FirmwareV2ControlService.UUIDs.TIME_SESSION_REMAINING.value,
        FirmwareV2ControlService.UUIDs.BLE_CONNECTION_INFO.value,
        FirmwareV2ControlService.UUIDs.STIMULATION_INFO.value,
        FirmwareV2ControlService.UUIDs.TIME_TO_NEXT_USE.value,
        FirmwareV2ControlService.UUIDs.POWER_LEVEL.value,
        FirmwareV2ControlService.UUIDs.PAUSE_UNPAUSE.value,
        FirmwareV2ControlService.UUIDs.LOG_RETRIEVAL.value,
        FirmwareV2ControlService.UUIDs.RESISTANCE_TOO_HIGH.value,
        FirmwareV2ControlService.UUIDs.CUMULATIVE_USAGE.value,
        FirmwareV2ControlService.UUIDs.ELECTRODE_RESISTANCE.value,
        FirmwareV2ControlService.UUIDs.TIMED_SESSION.value,
        FirmwareV2ControlService.UUIDs.NUM_LOG_ENTRIES.value
    )

    /**
     * Any of these may be null when the container lacks that service; getCharacteristic skips a
     * null service.
     */
    private val deviceInfoService: DeviceService?
    private val otaService: OTAService?
    private val controlService: FirmwareV2ControlService?

    init {
        this.deviceInfoService = serviceContainer.deviceService
        this.otaService = serviceContainer.otaService
        // The cast is to a nullable type, so a null control service passes through as null, while
        // a non-null service of a different class throws ClassCastException.
        this.controlService = serviceContainer.controlService as FirmwareV2ControlService?
        this.hasOtaOnlyServices = serviceContainer.isOtaDevice
        this.supportsLogSync = serviceContainer.supportsLogSync
    }

    fun getDeviceStatus(): FirmwareV2DeviceStatus? {
        return deviceStatus
    }

    fun setDeviceStatus(deviceStatus: FirmwareV2DeviceStatus?) {
        this.deviceStatus = deviceStatus
    }

    fun getStimulationUsageConfig(): FirmwareV2UsageConfig? {
        return stimulationUsageConfig
    }

    fun setStimulationUsageConfig(stimulationUsageConfig: FirmwareV2UsageConfig?) {
        this.stimulationUsageConfig = stimulationUsageConfig
    }

    fun getStimulationInfo(): FirmwareV2StimulationInfo? {
        return stimulationInfo
    }

    fun setStimulationInfo(stimulationInfo: FirmwareV2StimulationInfo?) {
        this.stimulationInfo = stimulationInfo
    }

    fun getDeviceID(): String? {
        return deviceID
    }

    fun setDeviceID(deviceID: String?) {
        this.deviceID = deviceID
    }

    fun getLogIndex(): Long? {
        return logIndex
    }

    fun setLogIndex(logIndex: Long?) {
        this.logIndex = logIndex
    }

    override val isPaused: Boolean get() {
        return this.paused
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Returns true when the charging status is OKAY or USB is connected; either alone is enough.
     * With no cached status it returns false.
     */
    override val isCharging: Boolean get() {
        var isCharging = false

        val deviceStatus = this.deviceStatus

        if (deviceStatus != null) {
            isCharging =
                (deviceStatus.chargingStatus == FirmwareV2DeviceStatus.ChargingStatus.OKAY) || (this.deviceStatus?.usbConnectionStatus == FirmwareV2DeviceStatus.USBConnectionStatus.CONNECTED)
        }

        return isCharging
    }

    /**
     * Both conditions must hold. For example, a power level of 3 while paused gives false, and a
     * power level of 0 while unpaused also gives false.
     */
    override val isStimulating: Boolean get() {
        return this.powerLevel > 0 && !this.isPaused
    }

    /**
     * Returns -1 when there is no cached status or the status has no charge level; otherwise it
     * returns the level reported by that object.
     */
    override val batteryPercentage: Int get() {
        val deviceStatus = this.deviceStatus

        if (deviceStatus != null) {
            val batteryChargeLevel = deviceStatus.batteryChargeLevel
            if (batteryChargeLevel != null) {
                return batteryChargeLevel.getChargeLevel()
            }
        }

        return -1
    }

    /**
     * Services are tried in a fixed order: device info, then control, then OTA. The first non-null
     * match wins, so a key known to two services resolves to the earlier one, and a key known to
     * none returns null.
     */
    override fun getCharacteristic(uuid: String?): BluetoothGattCharacteristic? {
        if (uuid == null) {
            return null
        }

        val deviceInfoService = this.deviceInfoService
        val controlService = this.controlService
        val otaService = this.otaService

        if (deviceInfoService != null) {
            val characteristic = deviceInfoService.getCharacteristicForUUIDKey(uuid)
            if (characteristic != null) {
                return characteristic
            }
        }

        if (controlService != null) {
            val characteristic = controlService.getCharacteristicForUUIDKey(uuid)
            if (characteristic != null) {
                return characteristic
            }
        }

        return otaService?.getCharacteristicForUUIDKey(uuid)
    }

    /**
     * Each call returns a new command instance. SET_TIMEOUT gets the device type, and
     * TIMED_SESSION gets that type's maximumSessionLength, for example 60 for SLIM and 30 for
     * SLEEP or STRESS. A null type or any unlisted type returns null.
     */
    override fun getCommandForType(commandType: DeviceCommandType?): DeviceCommand? {
        when (commandType) {
            DeviceCommandType.PAUSE -> {
                return FirmwareV2PauseCommand()
            }

            DeviceCommandType.POWER_UP -> {
                return FirmwareV2PowerUpCommand()
            }

            DeviceCommandType.POWER_DOWN -> {
                return FirmwareV2PowerDownCommand()
            }

            DeviceCommandType.SET_TIMEOUT -> {
                return FirmwareV2SetTimeoutCommand(this.deviceType)
            }

            DeviceCommandType.TIMED_SESSION -> {
                return FirmwareV2TimedSessionCommand(this.deviceType.maximumSessionLength())
            }

            DeviceCommandType.SET_RTC -> {
                return FirmwareV2SetRTCCommand()
            }

            DeviceCommandType.SET_USER_ID -> {
                return FirmwareV2SetUserIDCommand()
            }

            DeviceCommandType.RESET_DEVICE -> {
                return FirmwareV2ResetDeviceCommand()
            }

            DeviceCommandType.DELETE_LOGS -> {
                return FirmwareV2DeleteLogsCommand()
            }

            else -> {
                return null
            }
        }
    }

    override val firmwareVersion: FirmwareVersion get() {
        return FirmwareVersion.V2
    }
}

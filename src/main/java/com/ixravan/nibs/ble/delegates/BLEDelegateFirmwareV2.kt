/*
 * Dispatches each characteristic value from a second-generation firmware device to a matching
 * handler, which updates the device model and the shared device-info record and re-sends selected
 * values to the manager tagged with a log type. processData is the single entry point. It switches
 * on the short UUID, and after every packet it refreshes the advertising identifier, hands the
 * info record to the log manager and attaches the record to the device once it is populated.
 * Stimulation-info packets are compared with the snapshot already stored on the device, so power,
 * session and usage events fire only when a value differs or no earlier snapshot exists. Log-count
 * and log-batch packets are passed to optional callbacks on the manager.
 */
package com.ixravan.nibs.ble.delegates

import android.util.Log
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.ble.logmanagers.BLELogManagerFirmwareV2
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2DeviceStatus
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2StimulationInfo
import com.ixravan.nibs.models.devices.firmwarev2.FirmwareV2UsageConfig
import com.ixravan.nibs.utils.TAG

class BLEDelegateFirmwareV2(bleManager: BLEManager, device: NIBSDevice) :
    BLEDelegate(bleManager) {
    /**
     * Receives this delegate while the object is still being constructed.
     */
    override val logManager: BLELogManagerFirmwareV2 = BLELogManagerFirmwareV2(this)
    override val device: NIBSDeviceFirmwareV2
    /**
     * A single record that collects fields across many packets, so each packet fills in only its
     * own field.
     */
    private val nibsDeviceInfo: NIBSDeviceInfo

    init {
        // A device of any other type makes this cast throw ClassCastException, so construction
        // fails.
        this.device = device as NIBSDeviceFirmwareV2
        nibsDeviceInfo = NIBSDeviceInfo()
    }

    override fun processData(data: NIBSData) {
        // Is set only by the resistance, time-to-next-use, cumulative-usage and pause branches,
        // and only those packets get the generic rebroadcast at the end.
        var logType: BLELogType? = null
        // 2A26, 2A27 and 2A29 are the standard GATT short UUIDs for the firmware revision,
        // hardware revision and manufacturer name strings. A UUID that matches no branch changes
        // nothing here, but the trailing steps still run.
        when (data.shortUUID) {
            "2A26" -> nibsDeviceInfo.setFirmwareRevision(
                data.getNullTerminatedStringValue())
            "2A27" -> nibsDeviceInfo.setHardwareRevision(
                data.getNullTerminatedStringValue())
            "2A29" -> nibsDeviceInfo.setManufacturerName(
                data.getNullTerminatedStringValue())
            FirmwareV2ControlService.UUIDs.ELECTRONIC_ID.value -> nibsDeviceInfo.setSerialIdentifier(
                data.getHexString())
            FirmwareV2ControlService.UUIDs.DEVICE_STATUS.value -> onDeviceStatus(data)
            FirmwareV2ControlService.UUIDs.BLE_CONNECTION_INFO.value -> Log.d(
                TAG,
                data.toString()
            )
            FirmwareV2ControlService.UUIDs.RESISTANCE_TOO_HIGH.value -> logType =
                BLELogType.RESISTANCE_TOO_HIGH
            FirmwareV2ControlService.UUIDs.TIME_TO_NEXT_USE.value -> {
                onTimeToNextUse(data)
                logType = BLELogType.TIME_TO_NEXT_USE
            }
            FirmwareV2ControlService.UUIDs.CUMULATIVE_USAGE.value -> {
                onCumulativeUsage(data)
                logType = BLELogType.CUMULATIVE_USAGE
            }
            // A packet with no payload leaves the stored usage config as it was.
            FirmwareV2ControlService.UUIDs.STIM_USAGE_CONFIG.value -> data.value?.let {
                device.setStimulationUsageConfig(
                    FirmwareV2UsageConfig.Companion.createInstance(it))
            }
            FirmwareV2ControlService.UUIDs.STIMULATION_INFO.value -> onStimulationInfo(data)
            FirmwareV2ControlService.UUIDs.PAUSE_UNPAUSE.value -> {
                onPauseUnpause(data)
                logType = BLELogType.PAUSE_UNPAUSE
            }
            FirmwareV2ControlService.UUIDs.LOG_RETRIEVAL.value -> onLogRetrieval(data)
            FirmwareV2ControlService.UUIDs.NUM_LOG_ENTRIES.value -> onLogsAvailable(data)
            // The value is read as unsigned and then widened to Long, so large IDs stay positive.
            FirmwareV2ControlService.UUIDs.USER_ID.value -> device.userID = data.getUIntValue().toLong()
            FirmwareV2ControlService.UUIDs.DEVICE_ID.value -> device.setDeviceID(data.getHexString())
        }
        // Runs after every packet, including unmatched ones, so the record always carries the
        // current device name.
        nibsDeviceInfo.setAdvertisingIdentifier(device.deviceName)
        logManager.setNibsDeviceInfo(nibsDeviceInfo)
        if (nibsDeviceInfo.isPopulated()) device.deviceInfo = nibsDeviceInfo
        // A pause packet is broadcast twice: once as DEVICE_STATUS from onPauseUnpause and once
        // here as PAUSE_UNPAUSE.
        if (logType != null) bleManager.onCharacteristicChanged(
            NIBSData(
                data.shortUUID,
                data.value,
                logType
            )
        )
    }

    private fun onDeviceStatus(data: NIBSData) {
        // An empty payload keeps the previous status. A payload that fails to parse clears the
        // status, because the setter below runs before the null check.
        if (data.value == null) return
        val status = data.value?.let {
            FirmwareV2DeviceStatus.Companion.createInstance(it)
        }
        device.setDeviceStatus(status)
        if (status == null) {
            Log.e(TAG, "FirmwareV2DeviceStatus is null")
            return
        }
        val batteryLevel = status.batteryChargeLevel?.value
        if (batteryLevel != null) logManager.createLog(
            batteryLevel.toInt(),
            BLELogType.BATTERY_LEVEL,
            FirmwareV2ControlService.UUIDs.BATTERY_LEVEL.value,
            device.deviceType
        )
        // This call runs even when the status has no battery level, and in that case it passes
        // null.
        bleManager.onCharacteristicChanged(
            batteryLevel?.let {
                NIBSData(
                    FirmwareV2ControlService.UUIDs.BATTERY_LEVEL.value,
                    it,
                    BLELogType.BATTERY_LEVEL
                )
            }
        )
        // The full status is broadcast after the derived battery event, so listeners see the
        // battery level first.
        bleManager.onCharacteristicChanged(
            NIBSData(
                data.shortUUID,
                data.value,
                BLELogType.DEVICE_STATUS
            )
        )
    }

    private fun onTimeToNextUse(data: NIBSData) {
        logManager.createLog(
            NIBSData(
                data.shortUUID,
                data.value,
                BLELogType.TIME_TO_NEXT_USE
            ), device.deviceType
        )
        // The packet is logged before the device field is updated.
        device.timeToNextUse = data.getIntValue()
    }

    private fun onCumulativeUsage(data: NIBSData) {
        logManager.createLog(
            NIBSData(
                data.shortUUID,
                data.value,
                BLELogType.CUMULATIVE_USAGE
            ), device.deviceType
        )
        // The raw integer is stored without conversion, in the same order as the time-to-next-use
        // handler: log first, then assign.
        device.stimulationInLast16Hours = data.getIntValue()
    }

    private fun onStimulationInfo(data: NIBSData) {
        if (data.value == null) return
        val info: FirmwareV2StimulationInfo? = data.value?.let {
            FirmwareV2StimulationInfo.Companion.createInstance(it)
        }
        // Must be read before the setter below, because every change check compares against this
        // earlier snapshot.
        val oldInfo = device.getStimulationInfo()
        // A failed parse stores null. The next valid packet then counts as the first one and fires
        // the power, session and usage events again.
        device.setStimulationInfo(info)

        if (info == null) {
            Log.e(TAG, "FirmwareV2StimulationInfo was null")
            return
        }
        device.setPaused(
            info.stimulationStatus == FirmwareV2StimulationInfo.StimulationStatus.PAUSED)

        // Power level changed? Log and broadcast the change.
        if (oldInfo == null || oldInfo.powerLevel != info.powerLevel) {
            val powerLevelChangedData = NIBSData(
                FirmwareV2ControlService.UUIDs.POWER_LEVEL.value,
                info.powerLevel, BLELogType.POWER_LEVEL
            )
            // Of the three change blocks, only the power and session blocks update device fields.
            // The cumulative block below only logs and broadcasts.
            device.powerLevel = info.powerLevel
            logManager.createLog(powerLevelChangedData, device.deviceType)
            bleManager.onCharacteristicChanged(powerLevelChangedData)
        }

        // Session duration changed? Log and broadcast the change.
        if (oldInfo == null || oldInfo.currentSessionMinutes != info.currentSessionMinutes) {
            // Sent under the stimulation-info UUID, whereas the power and usage events use their
            // own UUIDs.
            val sessionDurationChangeData =
                NIBSData(data.shortUUID, info.currentSessionMinutes, BLELogType.SESSION_ELAPSED)
            device.sessionDuration = info.currentSessionMinutes
            logManager.createLog(sessionDurationChangeData, device.deviceType)
            bleManager.onCharacteristicChanged(sessionDurationChangeData)
        }

        // Cumulative usage changed? Log and broadcast the change.
        if (oldInfo == null || oldInfo.cumulativeUsageMinutes != info.cumulativeUsageMinutes) {
            val cumulativeUsageChangedData = NIBSData(
                FirmwareV2ControlService.UUIDs.CUMULATIVE_USAGE.value,
                info.cumulativeUsageMinutes, BLELogType.CUMULATIVE_USAGE
            )
            logManager.createLog(cumulativeUsageChangedData, device.deviceType)
            bleManager.onCharacteristicChanged(cumulativeUsageChangedData)
        }

        // Cumulative limit reached? Log and broadcast the change.
        if (oldInfo != null && !oldInfo.isLockoutActive && info.isLockoutActive) {
            val cumulativeLimitReachedData =
                NIBSData(data.shortUUID, 1, BLELogType.CUMULATIVE_LIMIT_REACHED)
            logManager.createLog(cumulativeLimitReachedData, device.deviceType)
            bleManager.onCharacteristicChanged(cumulativeLimitReachedData)
        }
    }

    private fun onPauseUnpause(data: NIBSData) {
        device.setPaused(data.getBooleanValue())
        bleManager.onCharacteristicChanged(
            NIBSData(
                data.shortUUID,
                data.value,
                BLELogType.DEVICE_STATUS
            )
        )
    }

    private fun onLogsAvailable(data: NIBSData?) {
        if (data == null) return
        // A count of zero or less returns early, so numLogsAvailable keeps its old value and the
        // callback is not called.
        if (data.getIntValue() < 1) return
        device.numLogsAvailable = data.getIntValue()
        val logsAvailableCallback = bleManager.logsAvailableCallback
        logsAvailableCallback?.onLogsAvailable()
    }

    // First byte holds the number of log entries; each entry is 16 bytes long.
    private fun onLogRetrieval(data: NIBSData?) {
        if (data == null) return
        if (data.value == null) return
        val logs = ArrayList<NIBSDeviceLog>()
        // Read as a signed Byte.
        val numLogs = data.value!![0]
        // A payload shorter than the count requires makes copyOfRange throw. The entries parsed
        // before that point are kept and still delivered.
        try {
            var i = 1
            // (i - 1) / 16 is the number of entries already read. For example, with numLogs = 3,
            // entries start at 1, 17 and 33, and the loop stops at i = 49, so 49 bytes are needed.
            while ((i - 1) / 16 < numLogs) {
                logs.add(NIBSDeviceLog.createInstance(data.value!!.copyOfRange(i, i + 16))!!)
                i += 16
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, "IndexOutOfBoundsException")
        }
        val logBatchRetrievalCallback = bleManager.logBatchRetrievalCallback
        // The callback may receive an empty list, for example when the count byte is zero or the
        // first entry is cut short.
        logBatchRetrievalCallback?.onLogBatchRetrieval(logs)
    }
}

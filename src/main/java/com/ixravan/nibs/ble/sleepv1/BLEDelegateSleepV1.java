/*
 * Decodes BLE characteristic packets from a Sleep V1 device, keyed by their short UUID, into a
 * device model and a device-info record held for the delegate's lifetime. processData routes each
 * packet to a handler. The handler updates the model, hands readings to the paired log manager and
 * forwards typed NIBSData to the BLEManager through onCharacteristicChanged. The log manager is
 * built with this delegate and reads the model back through getDevice, so model fields must be
 * written before createLog is called. Stimulation info is diffed against the previous packet, so
 * unchanged values are neither logged nor forwarded.
 */
package com.ixravan.nibs.ble.sleepv1;

import android.util.Log;

import com.ixravan.nibs.ble.BLEDelegate;
import com.ixravan.nibs.ble.BLELogManager;
import com.ixravan.nibs.ble.BLELogType;
import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.ble.NIBSData;
import com.ixravan.nibs.models.devices.NIBSDevice;
import com.ixravan.nibs.models.devices.NIBSDeviceInfo;
import com.ixravan.nibs.models.devices.NIBSDeviceSleepV1;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2DeviceStatus;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2StimulationInfo;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2UsageConfig;

/**
 * This processes data for the Sleep V1 device
 */
public class BLEDelegateSleepV1 implements BLEDelegate {

    /**
     * Mutated across packets: each handler writes into this single instance rather than replacing
     * it.
     */
    private final NIBSDeviceSleepV1 device = new NIBSDeviceSleepV1();
    /**
     * Filled one field per info packet and pushed to the log manager after every packet, so
     * partial info can be pushed before all strings have arrived.
     */
    private final NIBSDeviceInfo nibsDeviceInfo = new NIBSDeviceInfo();
    private final BLELogManagerSleepV1 logManager;
    private final BLEManager bleManager;

    public BLEDelegateSleepV1(BLEManager bleManager) {
        this.bleManager = bleManager;
        // Passing this lets the log manager read the current device state when deciding whether to
        // log.
        logManager = new BLELogManagerSleepV1(this);
    }

    @Override
    public NIBSDevice getDevice() {
        return device;
    }

    @Override
    public void processData(NIBSData data) {
        // Set only for packets that must be forwarded to the BLEManager after the switch. It stays
        // null for status, info and unknown UUIDs, which forward nothing here or do so in their
        // own handler.
        BLELogType typeRequiringLog = null;

        switch (data.getShortUUID()) {
            case "8001":
                onDeviceStatus(data);
                break;
            case "8002":
                Log.d("BLE_CONNECTION_INFO", data.toString());
                break;
            case "8003":
                onStimulationInfo(data);
                break;
            case "8007":
                onCumulativeUsage(data);
                typeRequiringLog = BLELogType.CUMULATIVE_USAGE;
                break;
            case "8011":
                onPauseUnpause(data);
                typeRequiringLog = BLELogType.PAUSE_UNPAUSE;
                break;
            case "8012":
                onTimeToNextUse(data);
                typeRequiringLog = BLELogType.TIME_TO_NEXT_USE;
                break;
            // Resistance warnings have no handler; the packet is only forwarded with its type.
            case "8013":
                typeRequiringLog = BLELogType.RESISTANCE_TOO_HIGH;
                break;
            case "8017":
                device.setStimulationUsageConfig(FirmwareV2UsageConfig.createInstance(data.getValue()));
                break;
            // Device-information strings are stored without logging or forwarding.
            case "2A26":
                nibsDeviceInfo.setFirmwareRevision(data.getNullTerminatedStringValue());
                // We don't need to log this here
                break;
            case "8015":
                nibsDeviceInfo.setSerialIdentifier(data.getNullTerminatedStringValue());
                // We don't need to log this here
                break;
            case "2A29":
                nibsDeviceInfo.setManufacturerName(data.getNullTerminatedStringValue());
                // We don't need to log this here
                break;
            case "2A27":
                nibsDeviceInfo.setHardwareRevision(data.getNullTerminatedStringValue());
                // We don't log it here
        }

        // Runs for every packet, including unknown UUIDs. A device name matching STRESS in any
        // case is recorded as Sleep, and any other name is recorded as it is.
        nibsDeviceInfo.setAdvertisingIdentifier(device.getDeviceName().equalsIgnoreCase("STRESS") ? "Sleep" : device.getDeviceName());
        // The log manager copies this into the open session only while the session's stored info
        // is missing or incomplete.
        logManager.setNibsDeviceInfo(nibsDeviceInfo);

        if (typeRequiringLog != null) {
            // The packet is rebuilt with its log type so the receiver gets the raw value plus the
            // type. For 8011 this comes after the DEVICE_STATUS callback sent by onPauseUnpause.
            bleManager.onCharacteristicChanged(new NIBSData(data.getShortUUID(), data.getValue(), typeRequiringLog));
        }
    }

    private void onDeviceStatus(NIBSData data) {
        // A status packet with no value is dropped before decoding, so neither the model nor any
        // listener sees it.
        if (data.getValue() == null) {
            return;
        }

        FirmwareV2DeviceStatus deviceStatus = FirmwareV2DeviceStatus.createInstance(data.getValue());
        device.setDeviceStatus(deviceStatus);

        int batteryValue = deviceStatus.getBatteryChargeLevel().getValue();

        // The battery level is published under 8000 rather than the status packet's own UUID, and
        // it is logged before the status itself is forwarded.
        logManager.createLog(batteryValue, BLELogType.BATTERY_LEVEL, "8000");
        bleManager.onCharacteristicChanged(new NIBSData("8000", batteryValue, BLELogType.BATTERY_LEVEL));
        bleManager.onCharacteristicChanged(new NIBSData(data.getShortUUID(), data.getValue(), BLELogType.DEVICE_STATUS));
    }

    private void onTimeToNextUse(NIBSData data) {
        // The log manager stores no entry for TIME_TO_NEXT_USE, but this call can still open or
        // resume a session.
        logManager.createLog(new NIBSData(data.getShortUUID(), data.getValue(), BLELogType.TIME_TO_NEXT_USE));
        device.setTimeToNextUse(data.getIntValue());
    }

    private void onCumulativeUsage(NIBSData data) {
        logManager.createLog(new NIBSData(data.getShortUUID(), data.getValue(), BLELogType.CUMULATIVE_USAGE));
        device.setStimulationInLast16Hours(data.getIntValue());
    }

    private void onStimulationInfo(NIBSData data) {
        NIBSData nibsData;
        FirmwareV2StimulationInfo stimulationInfo = FirmwareV2StimulationInfo.createInstance(data.getValue());
        // Captured before the model is overwritten, because the comparisons below need the old
        // values. A null here marks the first stimulation packet, which logs and forwards every
        // field.
        FirmwareV2StimulationInfo previousInfo = device.getStimulationInfo();

        // The model is updated before any createLog so the log manager's gate sees the new power
        // level and lockout state.
        device.setStimulationInfo(stimulationInfo);
        device.setIsPaused(stimulationInfo.getStimulationStatus() == FirmwareV2StimulationInfo.StimulationStatus.PAUSED);

        // Example: previous power 3 and new power 0 set the model to 0 and log 0. With a session
        // open, the log manager closes it; with none open, the gate rejects the reading.
        if (previousInfo == null || previousInfo.getPowerLevel() != stimulationInfo.getPowerLevel()) {
            nibsData = new NIBSData("8005", stimulationInfo.getPowerLevel(), BLELogType.POWER_LEVEL);
            device.setPowerLevel(stimulationInfo.getPowerLevel());
            logManager.createLog(nibsData);
            bleManager.onCharacteristicChanged(nibsData);
        }

        if (previousInfo == null || previousInfo.getCurrentSessionMinutes() != stimulationInfo.getCurrentSessionMinutes()) {
            nibsData = new NIBSData("8006", stimulationInfo.getCurrentSessionMinutes(), BLELogType.SESSION_ELAPSED);
            device.setSessionDuration(stimulationInfo.getCurrentSessionMinutes());
            logManager.createLog(nibsData);
            bleManager.onCharacteristicChanged(nibsData);
        }

        // Cumulative usage is logged and forwarded but not stored on the model here, unlike the
        // 8007 packet handled by onCumulativeUsage.
        if (previousInfo == null || previousInfo.getCumulativeUsageMinutes() != stimulationInfo.getCumulativeUsageMinutes()) {
            nibsData = new NIBSData("8007", stimulationInfo.getCumulativeUsageMinutes(), BLELogType.CUMULATIVE_USAGE);
            logManager.createLog(nibsData);
            bleManager.onCharacteristicChanged(nibsData);
        }

        // Only a switch from no lockout to lockout records the limit, and it is logged but not
        // forwarded. The log manager then closes the session. With no session open, its gate
        // rejects the entry because lockout is already set on the model.
        if (previousInfo != null && !previousInfo.isLockoutActive() && stimulationInfo.isLockoutActive()) {
            nibsData = new NIBSData(data.getShortUUID(), 1, BLELogType.CUMULATIVE_LIMIT_REACHED);
            logManager.createLog(nibsData);
        }
    }

    private void onPauseUnpause(NIBSData data) {
        // This flag is also written from each stimulation-info packet, so whichever arrives last
        // decides the paused state.
        device.setIsPaused(data.getBooleanValue());
        bleManager.onCharacteristicChanged(new NIBSData(data.getShortUUID(), data.getValue(), BLELogType.DEVICE_STATUS));
    }

    @Override
    public BLELogManager getLogManager() {
        return logManager;
    }
}

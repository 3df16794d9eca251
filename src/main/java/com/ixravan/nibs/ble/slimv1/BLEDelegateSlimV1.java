/*
 * Turns incoming characteristic updates from a Slim device into typed log records. processData
 * picks a log type from the short UUID and, for six of the eight known UUIDs, copies the decoded
 * integer into the shared device model. It then builds a new NIBSData and hands it first to the
 * log manager and then to the BLE manager. Updates with an unrecognised UUID change nothing and
 * reach neither.
 */
package com.ixravan.nibs.ble.slimv1;

import com.ixravan.nibs.ble.BLEDelegate;
import com.ixravan.nibs.ble.BLELogManager;
import com.ixravan.nibs.ble.BLELogType;
import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.ble.NIBSData;
import com.ixravan.nibs.dao.NIBSSessionLogDao;
import com.ixravan.nibs.models.devices.NIBSDevice;
import com.ixravan.nibs.models.devices.NIBSDeviceSlimV1;

public class BLEDelegateSlimV1 implements BLEDelegate {

    /**
     * A single model instance that processData updates in place; getDevice returns this same
     * object, so callers holding it see later readings.
     */
    private NIBSDeviceSlimV1 device = new NIBSDeviceSlimV1();
    private BLELogManagerSlimV1 manager;
    private BLEManager bleManager;

    public BLEDelegateSlimV1(BLEManager bleManager) {
        this.bleManager = bleManager;
        // Each delegate owns its own log manager backed by a fresh DAO, and getLogManager exposes
        // it.
        this.manager = new BLELogManagerSlimV1(new NIBSSessionLogDao());
    }

    @Override
    public NIBSDevice getDevice() {
        return device;
    }

    @Override
    public void processData(NIBSData data) {
        BLELogType type;
        // Two UUIDs, 8013 and 800B, get a log type but leave the device model untouched.
        switch (data.getShortUUID()) {
            case "8013":
                type = BLELogType.RESISTANCE_TOO_HIGH;
                break;
            case "8012":
                device.setTimeToNextUse(data.getIntValue());
                type = BLELogType.TIME_TO_NEXT_USE;
                break;
            case "8007":
                device.setStimulationInLast16Hours(data.getIntValue());
                type = BLELogType.CUMULATIVE_USAGE;
                break;
            case "8006":
                device.setSessionDuration(data.getIntValue());
                type = BLELogType.SESSION_ELAPSED;
                break;
            case "8005":
                device.setPowerLevel(data.getIntValue());
                type = BLELogType.POWER_LEVEL;
                break;
            case "8001":
                device.setDeviceStatus(data.getIntValue());
                type = BLELogType.DEVICE_STATUS;
                break;
            case "8000":
                device.setBatteryVoltage(data.getIntValue());
                type = BLELogType.BATTERY_LEVEL;
                break;
            case "800B":
                type = BLELogType.REAL_TIME_CLOCK;
                break;
            default:
                type = null;
                break;
        }

        // The record passed on keeps the same UUID and raw bytes and adds the chosen type. The log
        // manager sees it before the BLE manager is notified, and UUIDs such as 8012 and 800B are
        // still forwarded even though the log manager's createLog ignores them.
        if (type != null) {
            NIBSData logData = new NIBSData(data.getShortUUID(), data.getValue(), type);
            manager.createLog(logData);
            bleManager.onCharacteristicChanged(logData);
        }
    }

    @Override
    public BLELogManager getLogManager() {
        return manager;
    }
}

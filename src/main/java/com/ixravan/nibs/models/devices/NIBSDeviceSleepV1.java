/*
 * Models a SLEEP device. It names the control-service characteristics as four-hex-digit codes,
 * lists which of them to read and which to subscribe to, and holds the latest status, stimulation
 * info and usage config objects set from outside. The constructor calls initDeviceProperties,
 * which seeds characteristicMap with null values and fills the readable list. isCharging and
 * getBatteryPercentage derive their answers from the stored deviceStatus and return fallback
 * values while it is still null.
 */
package com.ixravan.nibs.models.devices;

import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.commands.weightlossv1.SlimV1ResetUsageCommand;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2DeviceStatus;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2StimulationInfo;
import com.ixravan.nibs.models.firmwarev2.FirmwareV2UsageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Device type used for NIBS firmware v2 devices
 */

public class NIBSDeviceSleepV1 extends NIBSDevice {
    public static final int CONTROL_SERVICE_UUID_MIN = 0x8000;
    /**
     * This upper bound is exclusive in isUUIDInControlServiceRange, so 8014 (CUMULATIVE_RESET) and
     * 8015 to 8017 fall outside the range.
     */
    public static final int CONTROL_SERVICE_UUID_MAX = 0x8014;
    /**
     * Filled by setUpReadableUUIDs; getReadableUUIDS returns this very list, so callers share the
     * same instance.
     */
    private List<String> readableUUIDS = new ArrayList<>();
    /**
     * Thirteen codes to subscribe to. 8000 has no named constant in UUID, and LOG_RETRIEVAL and
     * UNKNOWN are notifiable but not in the readable list.
     */
    private String[] notifiableUUIDS =
            {"8000", UUID.DEVICE_STATUS, UUID.TIME_SESSION_REMAINING, UUID.BLE_CONNECTION_INFO, UUID.STIMULATION_INFO,
                    UUID.TIME_TO_NEXT_USE, UUID.POWER_LEVEL, UUID.PAUSE_UNPAUSE, UUID.LOG_RETRIEVAL, UUID.RESISTANCE_TOO_HIGH,
                    UUID.CUMULATIVE_USAGE, UUID.UNKNOWN, UUID.TIMED_SESSION};
    /**
     * Short characteristic codes within SERVICE_UUID, which is the same service UUID
     * NIBSDeviceSlimV1 uses. The same code can name different things in the two models; for
     * example, 8002 is BLE_CONNECTION_INFO here and FREQUENCY there.
     */
    public interface UUID {
        java.util.UUID SERVICE_UUID = java.util.UUID.fromString("63183E10-B197-11E6-9598-0800200C9A66");
        String DEVICE_STATUS = "8001";
        String UP_BUTTON = "8009";
        String DOWN_BUTTON = "800A";
        String RTC = "800B";
        String LOG_RETRIEVAL = "8010";
        String LOG_SELECTOR = "800F";
        String CUMULATIVE_USAGE = "8007";
        String PAUSE_UNPAUSE = "8011";
        String POWER_LEVEL = "8005";
        String ELECTRONIC_ID = "8015";
        String RESISTANCE_TOO_HIGH = "8013";
        String NUM_LOG_ENTRIES = "800E";
        String TIME_TO_NEXT_USE = "8012";
        String CUMULATIVE_RESET = "8014";
        String BLE_CONNECTION_INFO = "8002";
        String UNKNOWN = "800D";
        String STIMULATION_INFO = "8003";
        String TIME_SESSION_REMAINING = "8008";
        String STIMULATION_WAVE_CHARACTERISTICS = "8016";
        String TIMED_SESSION = "800C";
        String STIM_USAGE_CONFIG = "8017";
    }
    public static final String DEVICE_NAME_SLEEP = "SLEEP";
    /**
     * Changed only through setIsPaused; unlike NIBSDeviceSlimV1, pause is not derived from a
     * status value.
     */
    private boolean isPaused;

    /**
     * Null until setDeviceStatus is called, and isCharging and getBatteryPercentage check for
     * that.
     */
    private FirmwareV2DeviceStatus deviceStatus;
    private FirmwareV2StimulationInfo stimulationInfo;
    private FirmwareV2UsageConfig stimulationUsageConfig;

    public NIBSDeviceSleepV1() {
        initDeviceProperties();
    }

    /**
     * Appends to readableUUIDS without clearing it, so each call of initDeviceProperties adds all
     * seventeen entries again.
     */
    private void setUpReadableUUIDs() {
        readableUUIDS.add(UUID.DEVICE_STATUS);
        readableUUIDS.add(UUID.BLE_CONNECTION_INFO);
        readableUUIDS.add(UUID.STIMULATION_INFO);
        readableUUIDS.add(UUID.TIME_TO_NEXT_USE);
        readableUUIDS.add(UUID.POWER_LEVEL);
        readableUUIDS.add(UUID.PAUSE_UNPAUSE);
        readableUUIDS.add(UUID.ELECTRONIC_ID);
        readableUUIDS.add(UUID.TIME_SESSION_REMAINING);
        readableUUIDS.add(UUID.STIMULATION_WAVE_CHARACTERISTICS);
        readableUUIDS.add(UUID.CUMULATIVE_RESET);
        readableUUIDS.add(UUID.RESISTANCE_TOO_HIGH);
        readableUUIDS.add(UUID.CUMULATIVE_USAGE);

        readableUUIDS.add(UUID.TIMED_SESSION);

        // other deviceinfo stuff
        readableUUIDS.add("2A29");
        readableUUIDS.add("2A27");
        readableUUIDS.add("2A26");

        readableUUIDS.add(UUID.STIM_USAGE_CONFIG);
    }

    public String[] getNotifiableUUIDS_2() {
        return notifiableUUIDS;
    }

    public java.util.UUID getControlServiceUUID() {
        return UUID.SERVICE_UUID;
    }

    /**
     * Parses the code as hexadecimal. 800B gives 0x800B and is inside the range, while 8014 equals
     * the exclusive maximum and is outside. A non-hex string makes parseInt throw
     * NumberFormatException.
     */
    public boolean isUUIDInControlServiceRange(String uuidString) {
        return (CONTROL_SERVICE_UUID_MIN <= Integer.parseInt(uuidString, 16) &&
                Integer.parseInt(uuidString, 16) < CONTROL_SERVICE_UUID_MAX);
    }

    /**
     * Counts the keys currently in characteristicMap, which is 16 right after
     * initDeviceProperties.
     */
    public int getCharacteristicMapSize() {
        return characteristicMap.size();
    }

    public DeviceCommand resetUsageCommand() {
        return new SlimV1ResetUsageCommand();
    }

    @Override
    public List<String> getReadableUUIDS() {
        return readableUUIDS;
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Charging counts when the charging status is OKAY or USB is connected, so a plugged-in device
     * reports true even when the charging status is not OKAY. The method returns false before any
     * status arrives.
     */
    @Override
    public boolean isCharging() {
        if (deviceStatus == null) {
            return false;
        }
        return (deviceStatus.getChargingStatus() == FirmwareV2DeviceStatus.ChargingStatus.OKAY ||
                deviceStatus.getUsbConnectionStatus() == FirmwareV2DeviceStatus.USBConnectionStatus.CONNECTED);
    }

    /**
     * Only the inherited powerLevel decides this; the pause flag is not consulted, unlike in
     * NIBSDeviceSlimV1.
     */
    @Override
    public boolean isStimulating() {
        return (powerLevel > 0);
    }

    /**
     * -1 means no status has been received yet. Otherwise the charge level from the status is
     * returned unchanged.
     */
    @Override
    public int getBatteryPercentage() {
        if (deviceStatus == null) {
            return -1;
        }
        return deviceStatus.getBatteryChargeLevel().getChargeLevel();
    }

    @Override
    public NIBSDeviceType getDeviceType() {
        return NIBSDeviceType.SLEEP;
    }

    public FirmwareV2DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(FirmwareV2DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public FirmwareV2StimulationInfo getStimulationInfo() {
        return stimulationInfo;
    }

    public void setStimulationInfo(FirmwareV2StimulationInfo stimulationInfo) {
        this.stimulationInfo = stimulationInfo;
    }

    public FirmwareV2UsageConfig getStimulationUsageConfig() {
        return stimulationUsageConfig;

    }

    public void setStimulationUsageConfig(FirmwareV2UsageConfig usageConfig) {
        this.stimulationUsageConfig = usageConfig;
    }

    public void setIsPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Replaces characteristicMap with a new map whose 16 keys all start as null, discarding
     * anything stored before, and then fills the readable list.
     */
    public void initDeviceProperties() {
        characteristicMap = new HashMap<>();
        characteristicMap.put(UUID.POWER_LEVEL, null);
        characteristicMap.put("8000", null);
        characteristicMap.put(UUID.DEVICE_STATUS, null);
        characteristicMap.put(UUID.BLE_CONNECTION_INFO, null);
        characteristicMap.put(UUID.STIMULATION_INFO, null);
        characteristicMap.put("2A29", null);
        characteristicMap.put("2A27", null);
        characteristicMap.put("2A26", null);
        characteristicMap.put(UUID.RTC, null);
        characteristicMap.put(UUID.NUM_LOG_ENTRIES, null);
        characteristicMap.put(UUID.PAUSE_UNPAUSE, null);
        characteristicMap.put(UUID.TIME_TO_NEXT_USE, null);
        characteristicMap.put(UUID.CUMULATIVE_USAGE, null);
        characteristicMap.put(UUID.TIMED_SESSION, null);
        characteristicMap.put(UUID.TIME_SESSION_REMAINING, null);
        characteristicMap.put(UUID.STIM_USAGE_CONFIG, null);

        setUpReadableUUIDs();
    }
}

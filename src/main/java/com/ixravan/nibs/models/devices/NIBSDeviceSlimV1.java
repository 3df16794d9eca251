/*
 * Models SLIM devices. It names the control-service characteristic codes, lists which of them to
 * read and which to subscribe to, and turns raw values set from outside into device state. An
 * integer status decides paused, charging and stimulating by exact comparison with the Statuses
 * constants. The battery percentage is scaled linearly from batteryVoltage between 3500 and 3900.
 * The constructor calls initDeviceProperties, which seeds characteristicMap and the readable list.
 */
package com.ixravan.nibs.models.devices;

import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.commands.weightlossv1.SlimV1ResetUsageCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Device type used for slim devices (MODIUS, VESTAL)
 */

public class NIBSDeviceSlimV1 extends NIBSDevice {
    public static final int CONTROL_SERVICE_UUID_MIN = 0x8000;
    /**
     * This upper bound is exclusive in isUUIDInControlServiceRange, so 8014 (CUMULATIVE_RESET) is
     * outside the range.
     */
    public static final int CONTROL_SERVICE_UUID_MAX = 0x8014;
    /**
     * getCharacteristicMapSize returns this value as is; it is not the number of keys
     * initDeviceProperties puts into characteristicMap, which is 16.
     */
    private final static int CHARACTERISTIC_MAP_SIZE = 23;
    /**
     * Thirteen codes to subscribe to; 8000 and 8006 have no named constant in UUID.
     */
    private String[] notifiableUUIDS =
            {"8006", "8000", UUID.STATUS, UUID.POWER_LEVEL, UUID.LAST_16_DURATION,
                    UUID.UP_BUTTON, UUID.DOWN_BUTTON, UUID.RTC, UUID.ELECTRODE_RESISTANCE, UUID.LOG_ENTRIES,
                    UUID.PAUSE_UNPAUSE, UUID.TIME_TO_NEXT_USE, UUID.RESISTANCE_TOO_HIGH};
    public static final String DEVICE_NAME_VESTAL = "VESTAL";
    public static final String DEVICE_NAME_MODIUS = "MODIUS";

    /**
     * Bounds of the linear battery scale in getBatteryPercentage: voltages at or above the maximum
     * give 100, and voltages at or below the minimum give 0.
     */
    private static final double MAX_BATTERY_VOLTAGE = 3900.0;
    private static final double MIN_BATTERY_VOLTAGE = 3500.0;
    /**
     * Same byte that SlimV1ResetUsageCommand writes, although that command uses its own literal
     * rather than this constant.
     */
    public static final byte DEVICE_RESET_SECRET = 'Z';

    /**
     * Raw status value from setDeviceStatus. It is 0 until set, which compares equal to
     * STATUS_NORMAL.
     */
    private int deviceStatus;
    private List<String> readableUUIDS = new ArrayList<>();

    public interface UUID {
        java.util.UUID SERVICE_UUID = java.util.UUID.fromString("63183E10-B197-11E6-9598-0800200C9A66");
        String FREQUENCY = "8002";
        String DEVICE_NAME = "2A00";
        String STATUS = "8001";
        String POWER_LEVEL = "8005";
        String UP_BUTTON = "8009";
        String DOWN_BUTTON = "800A";
        String RTC = "800B";
        String LAST_16_DURATION = "8007";
        String LOG_RETRIEVE = "8010";
        String LOG_SELECTOR = "800F";
        String LOG_ENTRIES = "800E";
        String TIME_TO_NEXT_USE = "8012";
        String CUMULATIVE_RESET = "8014";

        String MANUFACTURER_NAME = "2A29";
        String TIMED_SESSION_DURATION = "800C";
        String RESISTANCE_TOO_HIGH = "8013";
        String MS_RATIO = "8003";
        String ELECTRODE_RESISTANCE = "800D";
        String PAUSE_UNPAUSE = "8011";
        String FIRMARE_REVISION = "2A26";
        String HARDWARE_REVISION = "2A27";
        String STIMULATION_LIMIT = "8004";
    }

    /**
     * The values are powers of two but are compared only with ==, so a combined value such as 6
     * counts as neither paused nor charging.
     */
    public interface Statuses {
        int STATUS_NORMAL = 0;
        int STATUS_PAUSED = 2;
        int STATUS_CHARGING = 4;
        int STATUS_FAULT = 16;
        int STATUS_LIMIT_HIT = 8;
    }

    public NIBSDeviceSlimV1() {
        initDeviceProperties();
    }

    /**
     * Appends twenty-one codes without clearing the list, so calling initDeviceProperties again
     * duplicates them.
     */
    private void setUpReadableUUIDs() {
        readableUUIDS.add("8000");
        readableUUIDS.add("8006");
        readableUUIDS.add(UUID.MANUFACTURER_NAME);
        readableUUIDS.add(UUID.HARDWARE_REVISION);
        readableUUIDS.add(UUID.FIRMARE_REVISION);
        readableUUIDS.add(UUID.STATUS);
        readableUUIDS.add(UUID.FREQUENCY);
        readableUUIDS.add(UUID.MS_RATIO);
        readableUUIDS.add(UUID.STIMULATION_LIMIT);
        readableUUIDS.add(UUID.POWER_LEVEL);
        readableUUIDS.add(UUID.LAST_16_DURATION);
        readableUUIDS.add(UUID.UP_BUTTON);
        readableUUIDS.add(UUID.DOWN_BUTTON);
        readableUUIDS.add(UUID.RTC);
        readableUUIDS.add(UUID.TIMED_SESSION_DURATION);
        readableUUIDS.add(UUID.ELECTRODE_RESISTANCE);
        readableUUIDS.add(UUID.LOG_ENTRIES);
        readableUUIDS.add(UUID.LOG_SELECTOR);
        readableUUIDS.add(UUID.LOG_RETRIEVE);
        readableUUIDS.add(UUID.PAUSE_UNPAUSE);
        readableUUIDS.add(UUID.TIME_TO_NEXT_USE);
    }

    public String[] getNotifiableUUIDS_2() {
        return notifiableUUIDS;
    }

    @Override
    public List<String> getReadableUUIDS() {
        return readableUUIDS;
    }

    @Override
    public boolean isPaused() {
        return (deviceStatus == Statuses.STATUS_PAUSED);
    }

    @Override
    public boolean isCharging() {
        return (deviceStatus == Statuses.STATUS_CHARGING);
    }

    /**
     * Needs a positive power level and a status other than STATUS_PAUSED, so a charging device
     * with power above zero still counts as stimulating.
     */
    @Override
    public boolean isStimulating() {
        return (powerLevel > 0 && deviceStatus != Statuses.STATUS_PAUSED);
    }

    @Override
    public int getBatteryPercentage() {
        // Zero voltage means no reading yet and returns -1. Otherwise, 3700 gives (200 / 400) *
        // 100 = 50, 3699 truncates 49.75 to 49, 3950 clamps 112.5 to 100, and 3400 clamps -25 to
        // 0.
        if (batteryVoltage == 0) {
            return -1;
        }
        int min = 0;
        int max = 100;
        double percentage = ((batteryVoltage - MIN_BATTERY_VOLTAGE) / (MAX_BATTERY_VOLTAGE - MIN_BATTERY_VOLTAGE)) * 100;
        return Math.max(min, Math.min(max, (int) percentage));
    }

    public java.util.UUID getControlServiceUUID() {
        return UUID.SERVICE_UUID;
    }

    @Override
    public NIBSDeviceType getDeviceType() {
        return NIBSDeviceType.SLIM;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int status) {
        this.deviceStatus = status;
    }

    /**
     * Parses the code as hexadecimal: codes 8000 to 8013 pass, 8014 (CUMULATIVE_RESET) does not,
     * and non-hex input throws NumberFormatException.
     */
    public boolean isUUIDInControlServiceRange(String uuidString) {
        return (CONTROL_SERVICE_UUID_MIN <= Integer.parseInt(uuidString, 16) &&
                Integer.parseInt(uuidString, 16) < CONTROL_SERVICE_UUID_MAX);
    }

    public DeviceCommand resetUsageCommand() {
        return new SlimV1ResetUsageCommand();
    }

    /**
     * Creates a new characteristicMap with 16 keys, all mapped to null, discarding earlier
     * entries, and then fills the readable list.
     */
    public void initDeviceProperties() {
        characteristicMap = new HashMap<>();
        characteristicMap.put("8000", null);
        characteristicMap.put("8006", null);
        characteristicMap.put(UUID.POWER_LEVEL, null);
        characteristicMap.put(UUID.STATUS, null);
        characteristicMap.put(UUID.DOWN_BUTTON, null);
        characteristicMap.put(UUID.UP_BUTTON, null);
        characteristicMap.put(UUID.ELECTRODE_RESISTANCE, null);
        characteristicMap.put(UUID.RTC, null);
        characteristicMap.put(UUID.LAST_16_DURATION, null);
        characteristicMap.put(UUID.LOG_ENTRIES, null);
        characteristicMap.put(UUID.LOG_RETRIEVE, null);
        characteristicMap.put(UUID.LOG_SELECTOR, null);
        characteristicMap.put(UUID.PAUSE_UNPAUSE, null);
        characteristicMap.put(UUID.TIME_TO_NEXT_USE, null);
        characteristicMap.put(UUID.RESISTANCE_TOO_HIGH, null);
        characteristicMap.put(UUID.CUMULATIVE_RESET, null);
        setUpReadableUUIDs();
    }

    public int getCharacteristicMapSize() {
        return CHARACTERISTIC_MAP_SIZE;
    }
}

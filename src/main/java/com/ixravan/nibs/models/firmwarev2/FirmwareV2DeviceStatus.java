/*
 * Decodes a device status reply of at least five bytes into four enum readings and a raw fault
 * value. Callers go through createInstance, which rejects short arrays, and then the private
 * constructor reads bytes 0 through 4 by fixed position. Each of the four enum bytes goes through
 * the matching enum's fromValue lookup, which returns null rather than throwing for an unknown
 * code, so any enum field may end up null. After decoding, the fields are plain mutable state that
 * the setters overwrite without checks.
 */
package com.ixravan.nibs.models.firmwarev2;

/**
 * Class used to define the overall device status as defined in firmware version 2
 */
public class FirmwareV2DeviceStatus {

    /**
     * Battery status enum
     */
    public enum BatteryStatus {
        OKAY(0),
        LOW(1),
        CRITICAL(2),
        MAX(3);

        /**
         * Wire code for this status, the number fromValue compares against a received byte.
         */
        private int value;
        private BatteryStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over every constant. The byte from the constructor is sign-extended to int,
         * so raw bytes 0x80 through 0xFF arrive negative and never match. MAX (3) is matched like
         * any other code.
         */
        public static BatteryStatus fromValue(int value) {
            for(BatteryStatus status : BatteryStatus.values()) {
                if(value == status.getValue()) {
                    return status;
                }
            }
            // Reached when no constant has this code, for example 4 or -1, so the caller gets null
            // instead of an exception.
            return null;
        }
    }

    /**
     * Battery charge level enum
     */
    public enum BatteryChargeLevel {
        ZERO_PERCENT(0),
        TWENTY_PERCENT(1),
        FORTY_PERCENT(2),
        SIXTY_PERCENT(3),
        EIGHTY_PERCENT(4),
        ONE_HUNDRED_PERCENT(5),
        UNKNOWN(6);

        private int value;
        private BatteryChargeLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Turns the wire step into a percentage at 20 per step: a received byte 3 gives
         * SIXTY_PERCENT and then 60.
         */
        public int getChargeLevel() {
            switch(this) {
                case ZERO_PERCENT:
                    return 0;
                case TWENTY_PERCENT:
                    return 20;
                case FORTY_PERCENT:
                    return 40;
                case SIXTY_PERCENT:
                    return 60;
                case EIGHTY_PERCENT:
                    return 80;
                case ONE_HUNDRED_PERCENT:
                // UNKNOWN has no case of its own and shares this branch, so it reports 100 rather
                // than a distinct value.
                default:
                    return 100;
            }
        }

        /**
         * Same null-on-miss scan as the other lookups, so codes above 6 or negative bytes give
         * null.
         */
        public static BatteryChargeLevel fromValue(int value) {
            for(BatteryChargeLevel chargeLevel : BatteryChargeLevel.values()) {
                if(value == chargeLevel.getValue()) {
                    return chargeLevel;
                }
            }
            return null;
        }
    }

    /**
     * Charging status enum
     */
    public enum ChargingStatus {
        ERROR(0),
        OKAY(1),
        MAX(2);

        private int value;
        private ChargingStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes 0 to 2 map to constants, and anything else, including a negative byte, gives null.
         */
        public static ChargingStatus fromValue(int value) {
            for(ChargingStatus status : ChargingStatus.values()) {
                if(value == status.getValue()) {
                    return status;
                }
            }
            return null;
        }

    }

    /**
     * USB connection status enum
     */
    public enum USBConnectionStatus {
        DISCONNECTED(0),
        CONNECTED(1),
        MAX(2);

        private int value;
        private USBConnectionStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes 0 to 2 map to constants, and any other value yields null.
         */
        public static USBConnectionStatus fromValue(int value) {
            for(USBConnectionStatus status : USBConnectionStatus.values()) {
                if(value == status.getValue()) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * Factory method {@link FirmwareV2DeviceStatus} instance creation
     * @param data the data bytes to create the instance with
     * @return the created {@link FirmwareV2DeviceStatus} instance, null if the creation failed
     */
    public static FirmwareV2DeviceStatus createInstance(byte[] data) {
        // Only a minimum length is enforced: bytes past index 4 are ignored, and a null array
        // throws NullPointerException on this length read.
        if(data.length < 5) {
            // At least 5 bytes are needed to build the status
            return null;
        }

        return new FirmwareV2DeviceStatus(data);
    }

    /**
     * Constructor for building a {@link FirmwareV2DeviceStatus} instance
     * @param data the data bytes to create the instance with
     */
    private FirmwareV2DeviceStatus(byte[] data) {
        // Fields are filled strictly by byte position: 0 battery status, 1 charge level, 2
        // charging, 3 USB, 4 fault.
        batteryStatus = BatteryStatus.fromValue(data[0]);
        batteryChargeLevel = BatteryChargeLevel.fromValue(data[1]);
        chargingStatus = ChargingStatus.fromValue(data[2]);
        usbConnectionStatus = USBConnectionStatus.fromValue(data[3]);
        // Stored as the signed byte with no masking, so a raw 0xFF reads as -1 rather than 255.
        coreFaultStatus = data[4];
    }

    private BatteryStatus batteryStatus;
    private BatteryChargeLevel batteryChargeLevel;
    private ChargingStatus chargingStatus;
    private USBConnectionStatus usbConnectionStatus;
    private int coreFaultStatus;

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * Setters accept null and perform no range check, replacing whatever was decoded.
     */
    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public BatteryChargeLevel getBatteryChargeLevel() {
        return batteryChargeLevel;
    }

    public void setBatteryChargeLevel(BatteryChargeLevel batteryChargeLevel) {
        this.batteryChargeLevel = batteryChargeLevel;
    }

    public ChargingStatus getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(ChargingStatus chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    public USBConnectionStatus getUsbConnectionStatus() {
        return usbConnectionStatus;
    }

    public void setUsbConnectionStatus(USBConnectionStatus usbConnectionStatus) {
        this.usbConnectionStatus = usbConnectionStatus;
    }

    public int getCoreFaultStatus() {
        return coreFaultStatus;
    }

    public void setCoreFaultStatus(int coreFaultStatus) {
        this.coreFaultStatus = coreFaultStatus;
    }
}

package com.ixravan.nibs.models.firmwarev2;

import com.ixravan.nibs.models.devices.NIBSDeviceType;

/**
 * Class used to define the stimulation usage config as defined in firmware version 2
 */
public class FirmwareV2UsageConfig {

    /**
     * Factory method {@link FirmwareV2UsageConfig} instance creation
     * @param data the data bytes to create the instance with
     * @return the created {@link FirmwareV2UsageConfig} instance, null if the creation failed
     */
    public static FirmwareV2UsageConfig createInstance(byte[] data) {
        if(data.length < 3) {
            // At least 3 bytes are needed to build the config
            return null;
        }

        return new FirmwareV2UsageConfig(data);
    }

    /**
     * Constructor for building a {@link FirmwareV2UsageConfig} instance
     * @param data the data bytes to create the instance with
     */
    private FirmwareV2UsageConfig(byte[] data) {
        // Session minutes keep the byte's sign. The lockout bytes are masked so each contributes 0
        // to 255, e.g. 0x01 then 0x2C gives 300, never a negative total.
        maxSessionMinutes = data[0];
        // Lockout minutes are a 16-bit value, high byte first
        maxLockoutMinutes = (data[1] & 0xFF) << 8 | (data[2] & 0xFF);
    }

    private int maxSessionMinutes;
    private int maxLockoutMinutes;

    /**
     * True only when both limits equal the SLEEP device type's maximum session length.
     */
    public boolean isCorrectlySet() {
        int sleepSessionLength = NIBSDeviceType.SLEEP.maximumSessionLength();

        return ((maxSessionMinutes == sleepSessionLength) && (maxLockoutMinutes == sleepSessionLength));
    }
}

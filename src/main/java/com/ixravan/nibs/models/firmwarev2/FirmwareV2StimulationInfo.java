/*
 * Decodes a stimulation info reply of at least ten bytes into status values, flags, a power level
 * and minute counters. createInstance rejects short arrays, and then the private constructor reads
 * bytes 0 through 9 by fixed position. Two enum codes go through fromValue lookups that return
 * null on unknown codes, two bytes become booleans, and the rest become ints. The power level
 * stays signed, while the five minute counts are masked to 0–255. The setters afterwards overwrite
 * fields with no validation.
 */
package com.ixravan.nibs.models.firmwarev2;

/**
 * Class used to define the stimulation information as defined in firmware version 2
 */
public class FirmwareV2StimulationInfo {

    /**
     * Stimulation status enum
     */
    public enum StimulationStatus {
        OFF(0),
        ACTIVE(1),
        PAUSED(2);

        /**
         * Wire code that fromValue matches against the received byte.
         */
        private int value;
        private StimulationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans every constant and returns null when none matches, so codes 3 to 127, or negative
         * bytes from 0x80 upward, leave the status null.
         */
        public static StimulationStatus fromValue(int value) {
            for(StimulationStatus status : StimulationStatus.values()) {
                if(value == status.getValue()) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * The stimulation error enum
     */
    public enum StimulationError {
        /**
         * OKAY is code 0, and every code up to and including MAX (7) is accepted by fromValue.
         */
        OKAY(0),
        MINIMUM_LEVEL(1),
        MAXIMUM_LEVEL(2),
        USB_CONNECTED(3),
        LOCKED_OUT(4),
        HIGH_IMPEDANCE(5),
        LOW_IMPEDANCE(6),
        MAX(7);

        private int value;
        private StimulationError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same null-on-miss scan, so a raw byte of 8 or 0x80 gives null rather than an exception.
         */
        public static StimulationError fromValue(int value) {
            for(StimulationError stimError : StimulationError.values()) {
                if(value == stimError.getValue()) {
                    return stimError;
                }
            }
            return null;
        }
    }

    /**
     * Factory method {@link FirmwareV2StimulationInfo} instance creation
     * @param data the data bytes to create the instance with
     * @return the created {@link FirmwareV2StimulationInfo} instance, null if the creation failed
     */
    public static FirmwareV2StimulationInfo createInstance(byte[] data) {
        // Only a minimum length is enforced: bytes past index 9 are ignored, and a null array
        // throws NullPointerException on this length read.
        if(data.length < 10) {
            // At least 10 bytes are needed to build the info
            return null;
        }

        return new FirmwareV2StimulationInfo(data);
    }

    /**
     * Constructor for building a {@link FirmwareV2StimulationInfo} instance
     * @param data the data bytes to create the instance with
     */
    private FirmwareV2StimulationInfo(byte[] data) {
        stimulationStatus = StimulationStatus.fromValue(data[0]);
        // Kept signed with no mask, unlike the minute fields below, so a raw 0x96 reads as -106
        // rather than 150.
        powerLevel = data[1];
        // Any nonzero byte counts as true, for example both 0x01 and 0xFF.
        kickoutMonitorActive = data[2] != 0;
        // A null result here means byte 3 held a code outside 0 to 7.
        stimulationErrorStatus = StimulationError.fromValue(data[3]);
        // Minute counts are single unsigned bytes, so each reads from 0 to 255. A raw 0xC8
        // arrives as 200.
        cumulativeUsageMinutes = data[4] & 0xFF;
        currentSessionMinutes = data[5] & 0xFF;
        timedSessionMinutes = data[6] & 0xFF;
        timedSessionLimitMinutes = data[7] & 0xFF;
        sessionMaxTimeMinutes = data[8] & 0xFF;
        // Same nonzero-is-true rule as the kickout flag at byte 2.
        lockoutActive = data[9] != 0;
    }

    private StimulationStatus stimulationStatus;
    /**
     * Holds the signed range -128 to 127 after decoding.
     */
    private int powerLevel;
    private boolean kickoutMonitorActive;
    private StimulationError stimulationErrorStatus;
    /**
     * Minute fields hold 0 to 255 after decoding, but the setters may store any int.
     */
    private int cumulativeUsageMinutes;
    private int currentSessionMinutes;
    private int timedSessionMinutes;
    private int timedSessionLimitMinutes;
    private int sessionMaxTimeMinutes;
    private boolean lockoutActive;

    public StimulationStatus getStimulationStatus() {
        return stimulationStatus;
    }

    /**
     * Accepts null, the same value fromValue yields for an unknown code.
     */
    public void setStimulationStatus(StimulationStatus stimulationStatus) {
        this.stimulationStatus = stimulationStatus;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public boolean isKickoutMonitorActive() {
        return kickoutMonitorActive;
    }

    public void setKickoutMonitorActive(boolean kickoutMonitorActive) {
        this.kickoutMonitorActive = kickoutMonitorActive;
    }

    public StimulationError getStimulationErrorStatus() {
        return stimulationErrorStatus;
    }

    public void setStimulationErrorStatus(StimulationError stimulationErrorStatus) {
        this.stimulationErrorStatus = stimulationErrorStatus;
    }

    public int getCumulativeUsageMinutes() {
        return cumulativeUsageMinutes;
    }

    public void setCumulativeUsageMinutes(int cumulativeUsageMinutes) {
        this.cumulativeUsageMinutes = cumulativeUsageMinutes;
    }

    public int getCurrentSessionMinutes() {
        return currentSessionMinutes;
    }

    public void setCurrentSessionMinutes(int currentSessionMinutes) {
        this.currentSessionMinutes = currentSessionMinutes;
    }

    public int getTimedSessionMinutes() {
        return timedSessionMinutes;
    }

    public void setTimedSessionMinutes(int timedSessionMinutes) {
        this.timedSessionMinutes = timedSessionMinutes;
    }

    public int getTimedSessionLimitMinutes() {
        return timedSessionLimitMinutes;
    }

    public void setTimedSessionLimitMinutes(int timedSessionLimitMinutes) {
        this.timedSessionLimitMinutes = timedSessionLimitMinutes;
    }

    public int getSessionMaxTimeMinutes() {
        return sessionMaxTimeMinutes;
    }

    public void setSessionMaxTimeMinutes(int sessionMaxTimeMinutes) {
        this.sessionMaxTimeMinutes = sessionMaxTimeMinutes;
    }

    public boolean isLockoutActive() {
        return lockoutActive;
    }

    public void setLockoutActive(boolean lockoutActive) {
        this.lockoutActive = lockoutActive;
    }
}

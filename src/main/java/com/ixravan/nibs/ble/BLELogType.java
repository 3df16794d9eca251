/*
 * Kinds of readings and events a BLE packet can carry, attached to NIBSData and log entries to
 * choose how each is handled.
 */
package com.ixravan.nibs.ble;

public enum BLELogType {
    POWER_LEVEL,
    BATTERY_LEVEL,
    DEVICE_STATUS,
    SESSION_ELAPSED,
    CUMULATIVE_USAGE,
    CUMULATIVE_LIMIT_REACHED,
    TIME_TO_NEXT_USE,
    RESISTANCE_TOO_HIGH,
    PAUSE_UNPAUSE,
    SIGNAL_FREQUENCY,
    SIGNAL_MS_RATIO,
    SIGNAL_CURRENT_LIMIT,
    POWER_UP,
    POWER_DOWN,
    TIMED_SESSION_DURATION,
    ELECTRODE_RESISTANCE,
    REAL_TIME_CLOCK,
}

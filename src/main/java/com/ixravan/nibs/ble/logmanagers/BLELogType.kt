package com.ixravan.nibs.ble.logmanagers

/**
 * The BLELogType enum enumerates all the types of BLE events that are able to be logged.
 */

enum class BLELogType {
    /**
     * V2 acts only on power, pause, battery, resistance, elapsed, cumulative usage and limit
     * types. The rest are accepted and ignored.
     */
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
    REAL_TIME_CLOCK
}

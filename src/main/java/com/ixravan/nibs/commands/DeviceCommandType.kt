/*
 * Keys for looking up a device's command, as with getCommandForType(SET_USER_ID).
 */
package com.ixravan.nibs.commands

enum class DeviceCommandType {
    POWER_UP,
    POWER_DOWN,
    PAUSE,
    RESET_RTC,
    RESET_USAGE,
    SET_TIMEOUT,
    TIMED_SESSION,
    SET_RTC,
    SET_USER_ID,
    RESET_DEVICE,
    DELETE_LOGS
}

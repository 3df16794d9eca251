package com.ixravan.nibs.ble.states

/**
 * Use this object as a simple way to indicate which state is allowed to be transitioned to and from
 * as a way to quickly organize your states.
 * Make sure to update the *validTransitions* function when creating a new object to ensure the new
 * object can transition to and from the appropriate states.
 */
enum class BLEStateType {
    REFRESH_CACHE, // Start
    READ_DETAILS,
    BOND,
    READ_DEVICE,
    ENABLE_NOTIFICATIONS,
    RESET_USAGE,
    SET_USAGE,
    SET_RTC,
    SET_USER_ID,
    CLEAR_LOGS;

    /**
     * The states form one linear chain from REFRESH_CACHE to CLEAR_LOGS, each with exactly one
     * successor. Reordering these lists reorders the whole connection sequence.
     */
    fun validTransitions(): List<BLEStateType> {
        return when (this) {
            REFRESH_CACHE -> listOf(READ_DETAILS)
            READ_DETAILS -> listOf(BOND)
            BOND -> listOf(READ_DEVICE)
            READ_DEVICE -> listOf(ENABLE_NOTIFICATIONS)
            ENABLE_NOTIFICATIONS -> listOf(RESET_USAGE)
            RESET_USAGE -> listOf(SET_USAGE)
            SET_USAGE -> listOf(SET_RTC)
            SET_RTC -> listOf(SET_USER_ID)
            SET_USER_ID -> listOf(CLEAR_LOGS)
            // Terminal state. It has nowhere to transition to, so it must finish by completing the
            // callbacks.
            CLEAR_LOGS -> emptyList()
        }
    }
}

package com.ixravan.nibs.ota.states

/**
 * The normal run is READY, DFU, DFU_CONNECTION, REFRESH_CACHE, SET_MTU, FIRMWARE_WRITE, then
 * WAIT_FOR_DISCONNECT or REMOVE_BOND, and finally SUCCESS.
 */
enum class OTAStateType {
    /**
     * The initial state of the OTA process.
     */
    READY,

    /**
     * A state to prepare the device for a fresh firmware transfer.
     */
    DFU,

    /**
     * A state to allow the device to transition back to an attached state.
     */
    DFU_CONNECTION,

    /**
     * A state to refresh the device's GATT cache.
     */
    REFRESH_CACHE,

    /**
     * The state to negotiate a new MTU.
     */
    SET_MTU,

    /**
     * The state that actually pushes the firmware payload.
     */
    FIRMWARE_WRITE,

    /**
     * The state that removes remembered BLE devices (i.e. Settings -> Unpair).
     */
    REMOVE_BOND,

    /**
     * The state that waits for the device to cleanly disconnect. Some devices require
     * this while others need to be forced to disconnect. See [NIBSDeviceType.dfuPayload]
     * for more details.
     */
    WAIT_FOR_DISCONNECT,

    /**
     * The end state for successful update.
     */
    SUCCESS,

    /**
     * The end state for a failed update.
     */
    IRRECOVERABLE;

    /**
     * @return True if this is an end state (i.e. the state machine can stop).
     */
    fun isEndState(): Boolean {
        return when (this) {
            SUCCESS -> true
            IRRECOVERABLE -> true
            else -> false
        }
    }

    /**
     * @return A list of valid next states given the current state.
     */
    fun validTransitions(): List<OTAStateType> {
        // Each entry lists the states reachable from that one. Both end states lead only back to
        // READY, so a finished run can be started again.
        return when (this) {
            READY -> listOf(DFU)
            DFU -> listOf(DFU_CONNECTION, IRRECOVERABLE)
            DFU_CONNECTION -> listOf(REFRESH_CACHE, IRRECOVERABLE)
            // No IRRECOVERABLE entry here, matching RefreshCacheState ignoring disconnects.
            REFRESH_CACHE -> listOf(SET_MTU)
            SET_MTU -> listOf(FIRMWARE_WRITE, IRRECOVERABLE)
            // SET_MTU is listed because FirmwareWriteState falls back to a smaller MTU after its
            // first write failure.
            FIRMWARE_WRITE -> listOf(SUCCESS, REMOVE_BOND, IRRECOVERABLE, WAIT_FOR_DISCONNECT, SET_MTU)
            WAIT_FOR_DISCONNECT -> listOf(SUCCESS)
            REMOVE_BOND -> listOf(SUCCESS)
            SUCCESS -> listOf(READY)
            IRRECOVERABLE -> listOf(READY)
        }
    }
}

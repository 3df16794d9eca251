package com.ixravan.nibs.ble

/**
 * The BLEStateMachineCallbacks interface defines a contract for handling the completion
 * of a BLE state machine operation. Implementers of this interface can define custom
 * behavior to respond to the result of a BLE state machine operation.
 */
interface BLEStateMachineCallbacks {
    /**
     * Called when the BLE state machine has completed its operation.
     *
     * @param result The result of the state machine operation, which indicates whether
     *               the operation was successful or failed.
     * @param message A message describing the outcome of the operation.
     */
    fun complete(result: BLEResult, message: String?)
}

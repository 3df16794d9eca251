package com.ixravan.nibs.ble.states

import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine

/**
 * to create a new state:
 * - create a new class with a reference to the state machine, extend BLEState
 * - add a new type to BLEStateType and update its validTransitions
 * - update BLEState.createInstance to link the new state
 * - override onDeviceDisconnected, onDeviceReady, onDeviceBonding, onDeviceBonded, or onLogsAvailable
 *   if the expected changes happen, call stateMachine.transitionToState(nextState, message) at the end
 */
abstract class BLEState(var stateMachine: BLEStateMachine) {

    /**
     * Fixed per subclass and must match the type that createInstance maps to it.
     */
    abstract fun getStateType(): BLEStateType
    abstract fun process(message: String)
    open fun onDeviceReady() {}
    open fun onDeviceBonding() {}
    open fun onDeviceBonded() {}
    open fun onLogsAvailable() {}
    /**
     * By default a disconnect in any state fails the whole run. States that expect a disconnect
     * must override this.
     */
    open fun onDeviceDisconnected() {
        stateMachine.callbacks.complete(BLEResult.FAILURE, "Device disconnected unexpectedly.")
    }

    // Creates the child class of BLEState matching the given type
    companion object {
        @JvmStatic
        fun createInstance(stateMachine: BLEStateMachine, stateType: BLEStateType): BLEState {
            // The when is exhaustive over BLEStateType, so a new enum value will not compile until
            // it gets a branch here.
            return when (stateType) {
                BLEStateType.REFRESH_CACHE -> RefreshCacheState(stateMachine)
                BLEStateType.READ_DETAILS -> ReadDetailsState(stateMachine)
                BLEStateType.BOND -> BondState(stateMachine)
                BLEStateType.READ_DEVICE -> ReadDeviceState(stateMachine)
                BLEStateType.ENABLE_NOTIFICATIONS -> EnableNotificationsState(stateMachine)
                BLEStateType.RESET_USAGE -> ResetUsageState(stateMachine)
                BLEStateType.SET_USAGE -> SetUsageState(stateMachine)
                BLEStateType.SET_RTC -> SetRTCState(stateMachine)
                BLEStateType.SET_USER_ID -> SetUserIDState(stateMachine)
                BLEStateType.CLEAR_LOGS -> ClearLogsState(stateMachine)
            }
        }
    }
}

package com.ixravan.nibs.ble

import com.ixravan.nibs.ble.states.BLEState
import com.ixravan.nibs.ble.states.BLEStateType
import com.ixravan.nibs.ble.states.RefreshCacheState
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

/**
 * The BLEStateMachine class manages the state transitions during BLE operations.
 * It is responsible for initiating the appropriate state, transitioning between states,
 * and cleaning up after each state is complete.
 *
 * @property bleManager The BLEManager instance used for BLE operations.
 * @property callbacks An object implementing BLEStateMachineCallbacks to handle completion callbacks.
 */
class BLEStateMachine(val bleManager: BLEManager, val callbacks: BLEStateMachineCallbacks) {
    /** Indicates whether the state machine is currently running. */
    var isRunning = false

    /** The current state of the state machine. */
    var currentState: BLEState = RefreshCacheState(this)

    /**
     * Starts the state machine if it is not already running.
     * Sets up necessary callbacks and begins processing the initial state.
     */
    fun start() {
        // Refuses to start while already running or while the manager holds an OTA state machine,
        // so the two never share the manager's callbacks.
        if (!isRunning && null == bleManager.otaStateMachine) {
            Timber.tag(TAG).d("BLEStateMachine started")
            isRunning = true

            // Set up BLE manager callbacks
            bleManager.disconnectCallback = (object : BLEManager.BLEDisconnectCallback {
                // Each forwarder reads currentState when the event arrives, so events reach
                // whichever state is current after any transition.
                override fun onDeviceDisconnected() {
                    currentState.onDeviceDisconnected()
                }
            })
            bleManager.deviceBondingCallback = (object : BLEManager.BLEDeviceBondingCallback {
                override fun onDeviceBonding() {
                    currentState.onDeviceBonding()
                }
            })
            bleManager.deviceBondedCallback = (object : BLEManager.BLEDeviceBondedCallback {
                override fun onDeviceBonded() {
                    currentState.onDeviceBonded()
                }
            })
            bleManager.deviceReadyCallback = (object : BLEManager.BLEDeviceReadyCallback {
                override fun onDeviceReady() {
                    currentState.onDeviceReady()
                }
            })
            bleManager.logsAvailableCallback = (object : BLEManager.LogsAvailableCallback {
                override fun onLogsAvailable() {
                    currentState.onLogsAvailable()
                }
            })

            // Start processing the initial state
            currentState.process("")
        }
    }

    /**
     * Transitions to a new state with a message.
     * If the transition is invalid, the machine calls the completion callback with failure.
     *
     * @param nextState The next state to transition to.
     * @param message A message passed to the next state.
     */
    fun transitionToState(nextState: BLEStateType, message: String) {
        Timber.tag(TAG).d("Attempting to transition to state: " + nextState.name)

        // Validate transition
        if (!currentState.getStateType().validTransitions().contains(nextState)) {
            // An invalid request ends the run. The failure is reported first, then cleanup resets
            // the state and callbacks.
            Timber.tag(TAG).e("Transition is invalid")
            callbacks.complete(BLEResult.FAILURE, "Couldn't find a valid transition.")
            cleanup()
            return
        }

        // Create next state and process it
        currentState = BLEState.createInstance(this, nextState)
        // currentState is replaced before process runs, so a transition requested from inside
        // process is validated against the new state.
        currentState.process(message)
    }

    /**
     * Transitions to a new state with an empty message.
     *
     * @param nextState The next state to transition to.
     */
    fun transitionToState(nextState: BLEStateType) {
        transitionToState(nextState, "")
    }

    /**
     * Cleans up after the state machine completes its execution.
     * Resets the state machine to its initial state and clears BLE manager callbacks.
     */
    fun cleanup() {
        // Resetting to RefreshCacheState makes the next start begin from the same state as the
        // first.
        currentState = RefreshCacheState(this)
        // Clearing the callbacks stops late BLE events from reaching a finished state.
        bleManager.disconnectCallback = null
        bleManager.deviceBondedCallback = null
        bleManager.deviceBondingCallback = null
        bleManager.deviceReadyCallback = null
        bleManager.logsAvailableCallback = null
        // Cleared last. cleanup itself does not call callbacks.complete, so each finishing path
        // reports its own result.
        isRunning = false
    }
}

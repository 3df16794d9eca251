/*
 * Runs an over-the-air update as a chain of OTAState objects. start installs BLEManager callbacks
 * that forward disconnect, device-ready, scan-result and scan-timeout events to whichever state is
 * current, then processes the first state. States move on through transitionToState, which checks
 * the move against the current type's valid transitions. cleanup returns to ReadyState and clears
 * the callbacks, so later BLE events no longer reach any state.
 */
package com.ixravan.nibs.ota

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.ixravan.nibs.R
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ota.states.OTAState
import com.ixravan.nibs.ota.states.OTAStateType
import com.ixravan.nibs.ota.states.ReadyState
import com.ixravan.nibs.ota.states.SetMtuState
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class OTAStateMachine(
    val bleManager: BLEManager,
    val payload: OTAPayload,
    val callbacks: OTAStateMachineCallbacks,
    val context: Context,
) {
    var currentState: OTAState
    /**
     * Read once at construction; null if BLEManager has no device at that moment.
     */
    val deviceType = bleManager.getDevice()?.deviceType

    init {
        // Needs a device at construction, since the !! throws otherwise; devices flagged
        // isOtaDevice begin at the MTU step, others at ReadyState.
        currentState = if (bleManager.getDevice()!!.isOtaDevice) {
            SetMtuState(this)
        } else {
            ReadyState(this)
        }
    }

    fun start() {
        // Returns without installing callbacks or reporting a result, so the listener gets no
        // complete call in this case.
        if (bleManager.bleStateMachine.isRunning) {
            Timber.tag(TAG)
                .d("Abort OTAStateMachine start, connection state machine is running")
            return
        }

        Timber.tag(TAG).d("OTAStateMachine started")
        // Replaces any callbacks already set on the shared BLEManager.
        bleManager.disconnectCallback = (object : BLEManager.BLEDisconnectCallback {
            override fun onDeviceDisconnected() {
                currentState.onDeviceDisconnected()
            }
        })
        bleManager.deviceReadyCallback = (object : BLEManager.BLEDeviceReadyCallback {
            override fun onDeviceReady() {
                currentState.onDeviceReady()
            }
        })
        bleManager.scanDelegate = (object : BLEManager.BLEScanCallback {
            override fun onDeviceFound(device: BluetoothDevice?) {
                // A null device from the scan throws here.
                currentState.onDeviceFound(device!!)
            }

            override fun onScanTimeout() {
                currentState.onScanTimeout()
            }
        })
        currentState.process("")
    }

    fun transitionToState(nextState: OTAStateType) {
        transitionToState(nextState, "")
    }

    fun transitionToState(nextState: OTAStateType, message: String) {
        Timber.tag(TAG).d("Attempting to transition to state: ${nextState.name}", nextState.name)
        // An invalid move reports FAILURE, then cleanup resets the machine; the requested state is
        // never created.
        if (!currentState.stateType.validTransitions().contains(nextState)) {
            Timber.tag(TAG)
                .e("Transition is invalid moving from ${currentState.stateType} ${nextState.name}")
            callbacks.complete(
                OTAResult.FAILURE,
                context.getString(R.string.ota_error_no_valid_transition),
            )
            cleanup()
        } else {
            // The listener hears about the new state before that state is created and processed.
            callbacks.didTransitionToState(nextState)
            currentState = OTAState.createInstance(this, nextState)
            currentState.process(message)
        }
    }

    fun cleanup() {
        currentState = ReadyState(this)
        bleManager.disconnectCallback = null
        bleManager.deviceReadyCallback = null
        bleManager.scanDelegate = null
    }

    fun onBluetoothDisabled() {
        currentState.onBluetoothDisabled()
    }

    fun onLocationDisabled() {
        currentState.onLocationDisabled()
    }

    fun getString(id: Int): String {
        return context.getString(id)
    }
}

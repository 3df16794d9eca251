/*
 * Refreshes the BLE cache and remembers the device the refresh reports. On onDeviceReady it
 * installs that device and its delegate on bleManager, then moves to READ_DETAILS. A failed or
 * invalid refresh ends the run as a failure, and so does a ready signal that arrives before any
 * device was stored.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine

class RefreshCacheState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {
    var device: BluetoothDevice? = null
        private set

    override fun getStateType(): BLEStateType {
        return BLEStateType.REFRESH_CACHE
    }

    override fun process(message: String) {
        stateMachine.bleManager.refreshCache(
            { device ->
                this.device = device
            },
            { _, _ ->
                stateMachine.callbacks.complete(BLEResult.FAILURE, "refreshCache failed")
            },
            {
                stateMachine.callbacks.complete(BLEResult.FAILURE, "refreshCache invalid request")
            }
        )
    }

    override fun onDeviceReady() {
        device?.let { device ->
            stateMachine.bleManager.setBluetoothDevice(device)
            stateMachine.bleManager.setBleDelegateFromDevice(device)
            stateMachine.transitionToState(BLEStateType.READ_DETAILS, "")
        } ?: run {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "device is null")
        }
    }

    override fun onDeviceDisconnected() {
        // Disconnect events are ignored in this state
    }
}

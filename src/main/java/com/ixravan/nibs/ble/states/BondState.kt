/*
 * Handles the bonding step of the connection sequence. It reads the V2 DEVICE_STATUS
 * characteristic, and a successful read moves the state machine to READ_DEVICE. A failed read with
 * a non-negative status is reported as BOND_NONE to the manager callbacks, while a negative status
 * ends the flow with a failure. Bonding events can also advance the flow, but only after a bonding
 * notification has been seen.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice

import com.ixravan.nibs.ble.BLEDataCallbacks
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

class BondState(
    stateMachine: BLEStateMachine) : BLEState(stateMachine) {

    override fun getStateType() = BLEStateType.BOND

    /**
     * Keeps the message from process so that onDeviceBonded can pass it on; it is assigned only
     * inside process.
     */
    private lateinit var passedMessage: String
    /**
     * Set by onDeviceBonding, so a bonded event that was not preceded by a bonding event causes no
     * transition.
     */
    private var hasBeenInBondingState = false
    val bleManager = stateMachine.bleManager
    val bleDelegate = stateMachine.bleManager.bleDelegate

    override fun process(message: String) {
        // Checked before anything else, because the characteristic lookup and the data callbacks
        // both go through the delegate.
        if (bleDelegate == null) {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "delegate is null")
            return
        }

        passedMessage = message

        val readCharUUID = FirmwareV2ControlService.UUIDs.DEVICE_STATUS.value
        val characteristic = bleDelegate.device.getCharacteristic(readCharUUID)
        val callbacks = BLEDataCallbacks(readCharUUID, bleDelegate)
        Timber.tag(TAG).d("Attempting to read Characteristic: $readCharUUID")
        // The read is attempted only on a connected device that exposes the characteristic;
        // otherwise the flow completes with a failure.
        if (!bleManager.isDeviceConnected || characteristic == null) {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "characteristic is null or device is no longer connected")
            return
        }
        bleManager.internalReadCharacteristic(characteristic, callbacks, readCharUUID,
            object : BLEManager.ReadCharacteristicCallbacks {
                override fun onReadCharacteristicSuccess(device: BluetoothDevice?) {
                    Timber.tag("BondState").d("Read Successful")
                    stateMachine.transitionToState(BLEStateType.READ_DEVICE, message)
                }

                override fun onReadCharacteristicFailure(characteristic: String?, status: Int) {
                    Timber.tag("BondState").d("Read Fail: $characteristic status: $status")
                    // A non-negative status is treated as the device still being connected, so the
                    // failure is passed on as a bonding-state change instead of ending the flow.
                    if (status >= 0) {
                        bleManager.callbacks.onBondingStateChanged(
                            BluetoothDevice.BOND_NONE
                        )
                    } else {
                        stateMachine.callbacks.complete(BLEResult.FAILURE, "Read fail status indicates device is disconnected.")
                    }
                }
            })
    }

    override fun onDeviceBonding() {
        hasBeenInBondingState = true
    }

    override fun onDeviceBonded() {
        // The flag is cleared before transitioning, so a repeated bonded event does not transition
        // twice.
        if (hasBeenInBondingState) {
            hasBeenInBondingState = false
            stateMachine.transitionToState(BLEStateType.READ_DEVICE, passedMessage)
        }
    }
}

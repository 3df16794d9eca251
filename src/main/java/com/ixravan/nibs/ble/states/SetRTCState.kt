/*
 * Sends the device's SET_RTC command and moves to SET_USER_ID when the write succeeds. A missing
 * delegate, device or command ends the run as a failure instead of skipping ahead, and so does a
 * failed write.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.commands.DeviceCommandType

class SetRTCState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {
    val bleManager: BLEManager = stateMachine.bleManager

    override fun getStateType(): BLEStateType {
        return BLEStateType.SET_RTC
    }

    override fun process(message: String) {
        // A null anywhere along this chain gives a null command, which the single check below
        // handles.
        val command = bleManager.bleDelegate?.device?.getCommandForType(DeviceCommandType.SET_RTC)

        if (command == null) {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "Delegate or DeviceCommand command is null")
            return
        }

        bleManager.executeCommand(command, object : DeviceCommandCallbacks {
            override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
                // The UUID passed to onCommandSuccess is not checked, so any reported success
                // advances.
                stateMachine.transitionToState(BLEStateType.SET_USER_ID)
            }

            override fun onCommandFailure(device: BluetoothDevice, status: Int) {
                stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to set RTC")
            }
        })
    }
}

/*
 * Final step of the connection sequence. It fetches the DELETE_LOGS command from the manager's
 * current device and executes it. The command's outcome completes the whole state-machine flow
 * with success or failure. Because CLEAR_LOGS has no valid onward transitions, this state
 * completes the flow instead of calling transitionToState.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice

import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

class ClearLogsState(
    stateMachine: BLEStateMachine) : BLEState(stateMachine) {

    override fun getStateType() = BLEStateType.CLEAR_LOGS
    val bleManager = stateMachine.bleManager

    override fun process(message: String) {
        // With no current device, no command can be built, so the flow fails immediately.
        val device = bleManager.getDevice()
        if (device == null) {
            Timber.tag(TAG).d("Failed to clear logs - device is null")
            stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to clear logs - device is null")
            return
        }

        val commandType = DeviceCommandType.DELETE_LOGS
        val command = device.getCommandForType(commandType)
        // A null command means the device provides no command for DELETE_LOGS; this is reported as
        // a failure.
        if (command == null) {
            Timber.tag(TAG).d("Failed to clear logs")
            stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to clear logs")
            return
        }

        bleManager.executeCommand(command, object : DeviceCommandCallbacks {
            override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
                Timber.tag(TAG).d("Clear logs success")
                // Completing with SUCCESS here ends the whole sequence, since no state follows
                // CLEAR_LOGS.
                stateMachine.callbacks.complete(BLEResult.SUCCESS, "Success")
            }
            // The status code is logged nowhere and is dropped; callers receive only a generic
            // failure message.
            override fun onCommandFailure(device: BluetoothDevice, status: Int) {
                Timber.tag(TAG).d("Failed to clear logs - command failed")
                stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to clear logs - command failed")
            }
        })
    }
}

/*
 * Makes the connected device's user ID match the hash of the locally saved user id, as one step of
 * the BLE state machine. A mismatch sends the SET_USER_ID command, whose callback either completes
 * the machine or moves it to CLEAR_LOGS. Every other branch completes straight away.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.ble.delegates.BLEDelegate
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.utils.Utils

class SetUserIDState(stateMachine: BLEStateMachine) : BLEState(stateMachine){
    val bleManager: BLEManager = stateMachine.bleManager
    val bleDelegate: BLEDelegate? = stateMachine.bleManager.bleDelegate

    override fun process(message:String){
        val bleDelegate = bleManager.bleDelegate
        val deviceCommand = bleDelegate?.device?.getCommandForType(DeviceCommandType.SET_USER_ID)
        // This check runs before the command null check, so a device without log sync reports
        // success even when it has no SET_USER_ID command.
        if (!(bleManager.getDevice() as NIBSDeviceFirmwareV2).supportsLogSync){
            stateMachine.callbacks.complete(BLEResult.SUCCESS, "Success")
            return
        }

        if(deviceCommand != null){
            // With no saved id, the default -1 is hashed and compared like any other id.
            val localUserID = NIBSPreferenceManager.getLong("current_user_id", -1L)
            // This is read once, before the write, so the callback below tests the ID the device
            // had before it was changed.
            val deviceUserID = bleDelegate?.device!!.userID
            if(deviceUserID != Utils.getUserIdHash(localUserID)){

                bleManager.executeCommand(deviceCommand, object : DeviceCommandCallbacks{
                    override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
                        // Check if we need to reset the log pointers on the Device before calling
                        // this a success
                        if(deviceUserID == 0xFFFFFFFEu.toLong()){
                            // It does, reset the log pointers then process as normal
                            stateMachine.transitionToState(BLEStateType.CLEAR_LOGS)
                        } else {
                            // A non-empty message from the caller is passed through, while
                            // process("") reports "Success".
                            stateMachine.callbacks.complete(BLEResult.SUCCESS, if (message != "") message else "Success")
                        }
                    }

                    override fun onCommandFailure(device: BluetoothDevice, status: Int) {
                        stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to set user id")
                    }
                })
            } else {
                stateMachine.callbacks.complete(BLEResult.SUCCESS, if (message != "") message else "Success")
            }
        } else {
            // This is also reached when the delegate or its device is null, because the safe-call
            // chain then yields a null command.
            stateMachine.callbacks.complete(BLEResult.FAILURE, "Delegate or DeviceCommand is null")
        }
    }

    override fun getStateType(): BLEStateType {
        return BLEStateType.SET_USER_ID
    }
}

/*
 * Brings the stimulation usage timeout of V2 devices into line before moving to SET_RTC. Any other
 * firmware version, including no device at all, finishes the run successfully here without setting
 * the RTC. For V2, a usage config that is null or already correct skips the write. Otherwise the
 * SET_TIMEOUT command is sent, and only its success leads on to SET_RTC.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class SetUsageState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {
    val bleManager: BLEManager = stateMachine.bleManager

    override fun getStateType(): BLEStateType {
        return BLEStateType.SET_USAGE
    }

    override fun process(message: String) {
        if (bleManager.getDevice()?.firmwareVersion != FirmwareVersion.V2) {
            stateMachine.callbacks.complete(BLEResult.SUCCESS, "Success")
            return
        }

        // The cast assumes that a device reporting V2 is a NIBSDeviceFirmwareV2; any other type
        // would throw ClassCastException here.
        val nibsDevice = bleManager.getDevice() as NIBSDeviceFirmwareV2
        val usage = nibsDevice.getStimulationUsageConfig()

        // isCorrectlySet is checked against the device type, so the same config can need a write
        // on one type and not on another.
        if (usage == null || usage.isCorrectlySet(nibsDevice.deviceType)) {
            Timber.tag(TAG).d("Usage is null or already set")
            stateMachine.transitionToState(BLEStateType.SET_RTC)
            return
        }

        val command: DeviceCommand? =
            bleManager.bleDelegate?.let {
            it.device?.getCommandForType(DeviceCommandType.SET_TIMEOUT) }

        if (command == null) {
            Timber.tag(TAG).d("Delegate or DeviceCommand is null")
            stateMachine.callbacks.complete(BLEResult.FAILURE, "Delegate or DeviceCommand is null")
            return
        }

        bleManager.executeCommand(command, object : DeviceCommandCallbacks {
            override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
                Timber.tag(TAG).d("Stim usage set: success")
                stateMachine.transitionToState(BLEStateType.SET_RTC)
            }

            override fun onCommandFailure(device: BluetoothDevice, status: Int) {
                Timber.tag(TAG).d("Stim usage set: failure")
                stateMachine.callbacks.complete(BLEResult.FAILURE, "Failed to set timeout")
            }
        })
    }
}

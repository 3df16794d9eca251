/*
 * Decides whether to send the reset-usage command before moving on to SET_USAGE. Only V1 devices
 * are reset, and only when they have a stored last session start at least 16 hours old and a
 * resolvable "8014" characteristic. Every other device goes straight on. A failed reset write ends
 * the run as a failure, and so does a missing delegate.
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
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.utils.TAG
import org.joda.time.DateTime
import org.joda.time.Hours
import timber.log.Timber

class ResetUsageState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {
    val bleManager: BLEManager = stateMachine.bleManager

    val bleDelegate: BLEDelegate? = stateMachine.bleManager.bleDelegate

    override fun getStateType(): BLEStateType {
        return BLEStateType.RESET_USAGE
    }

    override fun process(message: String) {
        bleManager.callbacks.onDeviceResetting()
        // Read from preferences; null means no session is known, which skips the reset.
        val lastSessionStart = NIBSPreferenceManager.lastSessionStart()

        bleDelegate?.let { delegate ->
            val resetUsage = delegate.device?.getCommandForType(DeviceCommandType.RESET_USAGE)
            // Threshold in whole hours; Hours.hoursBetween truncates, so a session started 15
            // hours 59 minutes ago gives 15 and is not reset, while one started 16 hours ago gives
            // 16 and is.
            val NOT_ENOUGH_HOURS = 16
            // Only V1 devices are reset, once enough time has passed since the last session
            if (delegate.device?.firmwareVersion == FirmwareVersion.V1 && lastSessionStart != null && Hours.hoursBetween(
                    lastSessionStart,
                    DateTime()
                ).hours >= NOT_ENOUGH_HOURS && delegate.device?.getCharacteristic("8014") != null
            ) {
                bleManager.executeCommand(
                    resetUsage!!,
                    object : DeviceCommandCallbacks {
                        override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
                            // Only a success reported for "8014" advances; a success for any other
                            // UUID leaves the state waiting.
                            if (currentUUID == "8014") {
                                Timber.tag(TAG).d("Cumulative usage has been reset successfully.")
                                transitionToSetUsage()
                            }
                        }

                        override fun onCommandFailure(device: BluetoothDevice, status: Int) {
                            Timber.tag(TAG).d("Characteristic write failed")
                            stateMachine.callbacks.complete(BLEResult.FAILURE, "reset usage write failed")
                        }
                    })
            } else {
                Timber.tag(TAG).d("No need to reset the device, continuing as normal.")
                transitionToSetUsage()
            }
        } ?: run {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "delegate is null")
        }
    }

    private fun transitionToSetUsage() {
        stateMachine.transitionToState(BLEStateType.SET_USAGE)
    }

}

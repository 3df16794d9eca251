/*
 * Puts the connected device into DFU mode by writing a device-type-specific payload, built from
 * its firmware version, to the control characteristic. It then waits for the link to drop and
 * hands over to DFU_CONNECTION. Firmware V1 devices are disconnected from this side after the
 * write; others are left to disconnect on their own.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.R
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class DFUState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType: OTAStateType = OTAStateType.DFU
    /**
     * Captured once when the state is built; disconnectIfRequired reads the manager's device again
     * instead.
     */
    private val device = stateMachine.bleManager.getDevice()

    override fun process(message: String) {
        Timber.tag(TAG).d("Begin DFUState.process")

        if (device == null) {
            stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, "Device is null.")
            return
        }

        val controlCharacteristic = device.getCharacteristic("3564")
        if (controlCharacteristic != null) {
            stateMachine.bleManager.write(controlCharacteristic,
                stateMachine.deviceType?.dfuPayload(device.firmwareVersion!!),
                {
                    Timber.tag(TAG).d("DFU write success, waiting for disconnect...")
                    disconnectIfRequired()
                }, { _, status ->
                    if (stateMachine.deviceType != NIBSDeviceType.SLIM) {
                        // Write failures are ignored for SLIM devices
                        stateMachine.transitionToState(
                            OTAStateType.IRRECOVERABLE,
                            stateMachine.getString(R.string.ota_dfu_set_failed).format(status)
                        )
                    }
                })
        } else {
            stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, stateMachine.getString(R.string.ota_no_control_char))
        }
    }

    /**
     * Unlike the base handler, a disconnect here is the expected outcome and advances the flow.
     */
    override fun onDeviceDisconnected() {
        stateMachine.transitionToState(OTAStateType.DFU_CONNECTION)
    }

    private fun disconnectIfRequired() {
        // Devices on firmware V1 have to be disconnected from our end
        if (stateMachine.bleManager.getDevice()!!.firmwareVersion == FirmwareVersion.V1) {
            // Only a failure callback is passed, so a successful disconnect leads nowhere from
            // this call; progress relies on onDeviceDisconnected.
            stateMachine.bleManager.disconnectDevice(null, { _, _ ->
                Timber.tag(TAG).e("Failed to force a disconnect from slim device.")
                stateMachine.transitionToState(OTAStateType.IRRECOVERABLE)
            }, null)
        }
    }
}

/*
 * Ends the OTA flow by removing the device bond. When the device is bonded it asks the BLE manager
 * to unbond and waits for the disconnect event before moving to SUCCESS; otherwise it disconnects
 * and moves to SUCCESS at once.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

/**
 * This state removes the bond on the device, then waits for a disconnect before transitioning to SUCCESS state
 */
internal class RemoveBondState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType = OTAStateType.REMOVE_BOND

    override fun process(message: String) {
        val bleManager = stateMachine.bleManager

        if (bleManager.isDeviceBonded) {
            // On unbond success nothing is disconnected here, and the state waits for
            // onDeviceDisconnected. On failure or an invalid request it disconnects itself, so the
            // same disconnect path still reaches SUCCESS.
            bleManager.unbondDevice(
                    successCallback = {
                        Timber.tag(TAG).d("Unbond success, waiting for disconnect...")
                    },
                    failCallback = { _, status ->
                        Timber.tag(TAG).d("Unbond failure, with status: $status, waiting for disconnect...")
                        bleManager.disconnectDevice()
                    },
                    invalidRequestCallback = {
                        Timber.tag(TAG).d("Unbond failure with invalid request, waiting for disconnect...")
                        bleManager.disconnectDevice()
                    }
            )
        } else {
            bleManager.disconnectDevice()
            // This path does not wait for the disconnect callback and moves to SUCCESS
            // immediately.
            stateMachine.transitionToState(OTAStateType.SUCCESS)
        }
    }

    /**
     * Reached after any disconnect while in this state, whatever the unbond outcome was.
     */
    override fun onDeviceDisconnected() {
        stateMachine.transitionToState(OTAStateType.SUCCESS)
    }
}

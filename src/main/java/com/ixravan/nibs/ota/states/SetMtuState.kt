/*
 * Negotiates the BLE MTU before firmware writing and always hands off to FIRMWARE_WRITE, whether
 * the request succeeds, fails or is rejected. A FALLBACK_MTU_ACTION message selects the smaller
 * default MTU and passes a resume action on to the write state. Any other message requests the
 * larger MTU and passes an empty resume action.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

/**
 * Set the MTU, transition to FirmwareWriteState after
 */
internal class SetMtuState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    companion object {
        private const val DEFAULT_MTU = 25
        private const val DESIRED_MTU = 125
        /**
         * Message value that makes process retry with DEFAULT_MTU instead of DESIRED_MTU.
         */
        const val FALLBACK_MTU_ACTION = "com.ixravan.nibs.ota.states.SetMtuState.FALLBACK_MTU_ACTION"
    }

    override val stateType = OTAStateType.SET_MTU

    override fun process(message: String) {
        // resumeState holds the FirmwareWriteState resume action only when the message equals
        // FALLBACK_MTU_ACTION; otherwise it is an empty string.
        val resumeState = "com.ixravan.nibs.ota.states.FirmwareWriteState.RESUME_FROM_FALLBACK_ACTION".takeIf {
            message == FALLBACK_MTU_ACTION
        } ?: ""
        // Example: a FALLBACK_MTU_ACTION message sets resumeState and gives an MTU of 25, while
        // any other message gives 125.
        val mtuValue = DEFAULT_MTU.takeIf { resumeState == "com.ixravan.nibs.ota.states.FirmwareWriteState.RESUME_FROM_FALLBACK_ACTION" } ?: DESIRED_MTU

        // The success and fail callbacks both store the returned device and rebuild the delegate
        // from it before moving on. The invalid-request path keeps the current device.
        stateMachine.bleManager.setMtu(
                mtu = mtuValue,
                successCallback = { device ->
                    stateMachine.bleManager.bluetoothDevice = device
                    stateMachine.bleManager.setBleDelegateFromDevice(device)

                    Timber.tag(TAG).d("Success setting MTU.")
                    stateMachine.transitionToState(OTAStateType.FIRMWARE_WRITE, resumeState)
                },
                failCallback = { device, status ->
                    stateMachine.bleManager.bluetoothDevice = device
                    stateMachine.bleManager.setBleDelegateFromDevice(device)

                    Timber.tag(TAG).e("Failed to set MTU with status: $status")
                    stateMachine.transitionToState(OTAStateType.FIRMWARE_WRITE, resumeState)
                },
                invalidRequestCallback = {
                    Timber.tag(TAG).e("Failed to set MTU with invalid request.")
                    stateMachine.transitionToState(OTAStateType.FIRMWARE_WRITE, resumeState)
                },
        )
    }
}

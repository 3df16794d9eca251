/*
 * Terminal failure state that drops the connection and reports FAILURE with the message handed
 * over by the previous state.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class IrrecoverableState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType: OTAStateType = OTAStateType.IRRECOVERABLE

    override fun process(message: String) {
        Timber.tag(TAG).e("Begin Irrecoverable.process, message: $message")
        stateMachine.bleManager.disconnectDevice()
        stateMachine.callbacks.complete(OTAResult.FAILURE, message)
    }

    /**
     * Ignored so that the disconnect started in process does not trigger another failure
     * transition.
     */
    override fun onDeviceDisconnected() {
        // Do nothing, we're already done.
    }
}

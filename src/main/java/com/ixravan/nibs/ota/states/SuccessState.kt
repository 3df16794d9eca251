/*
 * Terminal OTA state that reports a SUCCESS result through the state machine's callbacks and never
 * moves to another state.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

/**
 * Calls onSuccess callback
 * Does not transition to any other state
 */
internal class SuccessState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType = OTAStateType.SUCCESS

    override fun process(message: String) {
        Timber.tag(TAG).d("Begin SuccessState.process")

        stateMachine.let {
            // An empty message is reported as Success; any other text is passed through unchanged.
            val resultMessage = message.takeIf { message.isNotEmpty() } ?: "Success"
            it.callbacks.complete(result = OTAResult.SUCCESS, message = resultMessage)
        }
    }
}

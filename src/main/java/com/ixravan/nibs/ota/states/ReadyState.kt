/*
 * Starting state that immediately moves to DFU, passing its message along.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAStateMachine

class ReadyState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType: OTAStateType = OTAStateType.READY

    override fun process(message: String) {
        stateMachine.transitionToState(OTAStateType.DFU, message)
    }
}

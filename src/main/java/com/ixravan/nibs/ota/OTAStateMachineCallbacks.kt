/*
 * Receives progress percentage, the final result, and each state change.
 */
package com.ixravan.nibs.ota

import com.ixravan.nibs.ota.states.OTAStateType

interface OTAStateMachineCallbacks {
    fun update(percentageComplete: Int)
    fun complete(result: OTAResult, message: String)
    fun didTransitionToState(state: OTAStateType)
}

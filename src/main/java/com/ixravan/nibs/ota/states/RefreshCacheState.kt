/*
 * Asks the BLE manager to refresh the GATT cache with no callbacks. Progress to SET_MTU comes only
 * from onDeviceReady, and disconnects are ignored meanwhile.
 */
package com.ixravan.nibs.ota.states

import com.ixravan.nibs.ota.OTAStateMachine

class RefreshCacheState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType: OTAStateType = OTAStateType.REFRESH_CACHE

    override fun process(message: String) {
        stateMachine.bleManager.refreshCache(null, null, null)
    }

    override fun onDeviceReady() {
        super.onDeviceReady()
        stateMachine.transitionToState(OTAStateType.SET_MTU)
    }

    override fun onDeviceDisconnected() {
        // Don't do anything here
    }
}

/*
 * Finishes OTA devices, or a manager already running an OTA state machine, with success here;
 * every other device moves on to BOND, carrying the message along.
 */
package com.ixravan.nibs.ble.states

import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine

class ReadDetailsState(stateMachine: BLEStateMachine) : BLEState(stateMachine) {

    override fun getStateType(): BLEStateType {
        return BLEStateType.READ_DETAILS
    }

    override fun process(message: String) {
        val isOTADevice = stateMachine.bleManager.getDevice()?.isOtaDevice ?: false
        if (isOTADevice || stateMachine.bleManager.otaStateMachine != null) {
            // An empty message, as RefreshCacheState passes, is reported as "Success".
            return stateMachine.callbacks.complete(BLEResult.SUCCESS, if (message == "") "Success" else message)
        }
        stateMachine.transitionToState(BLEStateType.BOND, message)
    }
}

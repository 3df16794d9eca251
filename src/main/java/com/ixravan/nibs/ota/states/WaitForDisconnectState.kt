/*
 * Schedules a one-off task on the main looper that, after 5000 ms, disconnects the device and
 * moves the OTA state machine to SUCCESS.
 */
package com.ixravan.nibs.ota.states

import android.os.Handler
import android.os.Looper

import com.ixravan.nibs.ota.OTAStateMachine

/**
 * Waits 5 seconds, then disconnects the device and transitions to SUCCESS state
 */
internal class WaitForDisconnectState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    override val stateType = OTAStateType.WAIT_FOR_DISCONNECT

    override fun process(message: String) {
        // Posting to the main looper runs the disconnect and the transition on the main thread,
        // whichever thread calls process.
        Handler(Looper.getMainLooper()).postDelayed({
            stateMachine.bleManager.disconnectDevice()
            stateMachine.transitionToState(OTAStateType.SUCCESS)
        }, 5000)
    }
}

package com.ixravan.nibs.logs.states

import com.ixravan.nibs.logs.LogSyncStateMachine

/**
 * Terminal state used to finish the log synchronization flow and notify watchers.
 *
 * Called by:
 * - Any state that calls stateMachine.transitionToState(LogSyncStateType.End)
 *
 * After this call returns:
 * - BLE callbacks are unregistered
 * - LogSyncStateMachineCallbacks.complete delivers the terminal result/message pair
 */
class EndState(
    stateMachine: LogSyncStateMachine,
    override val stateType: LogSyncStateType.End
): LogSyncState(stateMachine) {

    override fun process() {
        // cleanup runs first so isRunning is false and the callbacks are gone before complete() is
        // invoked, letting its receiver call start() again.
        this.stateMachine.cleanup()
        this.stateMachine.callbacks.complete(this.stateType.result, this.stateType.message)
    }
}

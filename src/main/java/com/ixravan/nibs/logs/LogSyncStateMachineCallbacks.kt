package com.ixravan.nibs.logs

/**
 * Contract used to observe log synchronization progress.
 *
 */
interface LogSyncStateMachineCallbacks {

    /**
     * Called when the state machine finishes all work, whether successful or not.
     *
     * @param result High-level outcome of the run, driven by the LogSyncStateType.End state.
     * @param message Human-readable explanation of the outcome.
     *
     * Called by:
     * - [com.ixravan.nibs.logs.states.EndState] when it transitions to a terminal state.
     *
     * After this call returns:
     * - The state machine no longer listens to BLE callbacks for the current run.
     */
    fun complete(result: LogSyncResult, message: String)

    /**
     * Provides incremental progress updates while a sync is running.
     *
     * @param percentageComplete Integer percentage of the sync that has been completed.
     */
    fun update(percentageComplete: Int)
}

package com.ixravan.nibs.logs.states

import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import kotlin.math.min

/**
 * Evaluates how many logs remain for the current sync operation and determines the next series of
 * Reads
 *
 * Called by:
 * - [DetermineLogIndexState] after it resolved the resume offset
 *
 * After this call returns:
 * - Either a Retrieval state instance is scheduled with the max number of logs that we can read at a time
 * - Or the state machine transitions into the End state
 */
class CheckForLogsState(stateMachine: LogSyncStateMachine): LogSyncState(stateMachine) {
    override val stateType = LogSyncStateType.CheckForLogs

    override fun process() {

        // Get the total number of logs
        val totalNumLogs = this.stateMachine.device.numLogsAvailable
        // Throws if no log index was set; DetermineLogIndexState sets one on every path into this
        // state.
        val logIndex = (this.stateMachine.device as NIBSDeviceFirmwareV2).getLogIndex()!!
        // Zero or negative when the index is at or past the total, which ends the run with
        // SUCCESS.
        val numLeftToRead = totalNumLogs - logIndex

        if(numLeftToRead > LogSyncStateMachine.BUFFER_SIZE) {
            // Example: total 5000, index 0 gives Retrieval(3840, 0).
            val currMax = min(numLeftToRead, LogSyncStateMachine.BUFFER_SIZE)

            this.stateMachine.transitionToState(LogSyncStateType.Retrieval(currMax, logIndex))
        } else if (numLeftToRead > 0) {
            // Example: total 100, index 40 gives Retrieval(60, 40).
            this.stateMachine.transitionToState(LogSyncStateType.Retrieval(numLeftToRead, logIndex)) // Retrieve all logs
        } else {
            this.stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.SUCCESS, "Success"))
        }
    }
}

package com.ixravan.nibs.logs.states

import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.NIBSDeviceLog

/**
 * Base class for all log-sync states driven by [LogSyncStateMachine].
 *
 * Concrete states encapsulate one stage of the retrieval pipeline (determine index, request logs,
 * parse data, or complete). Instances live only for the duration of a single transition and
 * get replaced when the state's process() finishes.
 *
 * Called by:
 * - LogSyncStateMachine.transitionToState
 * - Any of the States LogSyncStateMachine.currentState
 * - BLE callbacks forwarded from LogSyncStateMachine (onLogBatchRetrieval)
 *
 * After this call returns:
 * - The state has started or completed its primary task, optionally triggering another transition
 */
abstract class LogSyncState(protected var stateMachine: LogSyncStateMachine) {

    companion object {

        /**
         * Creates the correct concrete [LogSyncState] subclass for the requested transition.
         *
         * @param stateMachine Owner providing BLE access, DAOs, and transition helpers.
         * @param stateType Instance of LogSyncStateType describing the desired state.
         * @return Fresh LogSyncState ready to process.
         *
         * Called by:
         * - LogSyncStateMachine.transitionToState
         */
        fun createInstance(stateMachine: LogSyncStateMachine, stateType: LogSyncStateType): LogSyncState {
            // As an expression this when must cover every LogSyncStateType, so adding a type fails
            // to compile until it is mapped here. Each call builds a new state, so fields such as
            // the search bounds never carry over between transitions.
            return when(stateType) {
                is LogSyncStateType.DetermineLogIndex -> DetermineLogIndexState(stateMachine, stateType)
                is LogSyncStateType.CheckForLogs -> CheckForLogsState(stateMachine)
                is LogSyncStateType.Retrieval -> RetrievalState(stateMachine, stateType)
                is LogSyncStateType.Parse -> ParseState(stateMachine, stateType)
                is LogSyncStateType.End -> EndState(stateMachine, stateType)
            }
        }
    }

    // Define the stateType for every state, use this to figure out which transitions are valid
    abstract val stateType: LogSyncStateType

    /**
     * Runs the StateMachine logic associated with the current StateType
     *
     * Called by:
     * - LogSyncStateMachine.transitionToState
     *
     * After this call returns:
     * - The state may still be awaiting Callbacks, or may have triggered a transition, etc.
     */
    abstract fun process()

    /**
     * Invoked whenever a new batch of NIBSDeviceLog entries arrives from the device.
     *
     * @param batch Ordered list of parsed logs.
     *
     * Called by:
     * - LogSyncStateMachine BLE callback wiring when logs are streamed
     */
    open fun onLogBatchRetrieval(batch: List<NIBSDeviceLog>) {}

    /**
     * Called after a device disconnect is detected by LogSyncStateMachine
     *
     * Called by:
     * - LogSyncStateMachine BLE callback wiring
     *
     * After this call returns:
     * - The state machine dispatches a failure flow (typically to the End state) with a helpful message.
     */
    open fun onDeviceDisconnected() {
        // Any state that does not override this ends the run with FAILURE on disconnect, even
        // while awaiting a BLE reply; batch and logs-available events are ignored by default.
        this.stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.FAILURE, "Device disconnected unexpectedly."))
    }

    /**
     * Called after the logsAvailable callback is received by a NIBS
     *
     * Called by:
     * - LogSyncStateMachine BLE callback wiring
     *
     * The default implementation does nothing.
     */
    open fun onLogsAvailable() {}
}

package com.ixravan.nibs.logs

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.logs.states.CheckForLogsState
import com.ixravan.nibs.logs.states.DetermineLogIndexState
import com.ixravan.nibs.logs.states.LogSyncState
import com.ixravan.nibs.logs.states.LogSyncStateType
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

/**
 * Orchestrates the end-to-end log retrieval flow.
 *
 * Supported high-level states:
 * - DetermineLogIndex: Locate the resume point (or oldest unknown) via a binary search.
 * - CheckForLogs: Calculate how many logs remain and how big the next retrieval should be.
 * - Retrieval: Retrieve the selected log range from the device.
 * - Parse: Process the retrieved logs.
 * - End: Emit final success/failure result via callbacks and tear down resources.
 *
 */
class LogSyncStateMachine(
    val bleManager: BLEManager,
    val callbacks: LogSyncStateMachineCallbacks
) {

    /**
     * Holds a parsed log along with the device index where it was retrieved from.
     */
    data class LogWithIndex(val log: NIBSDeviceLog, val index: Long)

    /**
     * Guards start() against a second run; only cleanup() sets it back to false.
     */
    var isRunning: Boolean = false

    val dao = NIBSSessionLogDao()

    lateinit var device: NIBSDevice
    lateinit var currentState: LogSyncState
    lateinit var deviceID: String

    /**
     * Bootstraps the state machine, loads the current device metadata, and registers BLE callbacks.
     *
     * After this call returns:
     * - currentState is seeded with the DetermineLogIndex state
     * - BLE callbacks forward events to the active state until the machine ends
     */
    fun start() {
        if(!this.isRunning) {
            Timber.tag(this.TAG).d("LogSyncStateMachine started")

            // A null result leaves any device assigned by an earlier start() in place.
            this.bleManager.getDevice()?.let {
                this.device = it
            }

            // Requires a firmware V2 device; any other NIBSDevice type throws ClassCastException
            // here.
            this.deviceID = (this.device as NIBSDeviceFirmwareV2).getDeviceID().toString()

            // Determine where we left off and determine how many logs we need to retrieve
            this.currentState = DetermineLogIndexState(
                this, LogSyncStateType.DetermineLogIndex(
                    this.device.numLogsAvailable.toLong(),
                    this.dao.getLatestDeviceLog(this.device.deviceType, this.deviceID)
                )
            )

            // Set before the callbacks are registered and before process() runs, so a start() made
            // from within that work returns without effect.
            this.isRunning = true

            // The callbacks read currentState when an event arrives, so each event reaches
            // whichever state is active after later transitions.
            this.bleManager.logBatchRetrievalCallback = (object : BLEManager.LogBatchRetrievalCallback {
                override fun onLogBatchRetrieval(batch: List<NIBSDeviceLog>) {
                    // Forward all calls to the current state
                    currentState.onLogBatchRetrieval(batch)
                }
            })

            this.bleManager.disconnectCallback = (object : BLEManager.BLEDisconnectCallback {
                override fun onDeviceDisconnected() {
                    // Forward all calls to the current state
                    currentState.onDeviceDisconnected()
                }
            })

            this.bleManager.logsAvailableCallback = (object : BLEManager.LogsAvailableCallback {
                override fun onLogsAvailable() {
                    currentState.onLogsAvailable()
                }
            })

            // Runs last so all callbacks are registered before the first BLE write can cause
            // notifications.
            this.currentState.process()
        }
    }

    /**
     * Validates and transitions to the next [LogSyncState] asked for by a completed state.
     *
     * Called by:
     * - Each [LogSyncState] when it finishes its current responsibility
     * - Internal error handlers that need to abort the retrieval flow
     *
     * After this call returns:
     * - currentState points to a freshly constructed state whose process() has started
     * - The previous state should avoid performing additional work aside from best-effort cleanup
     */
    fun transitionToState(nextState: LogSyncStateType) {
        Timber.tag(this.TAG).d("Attempting to transition to state: %s", nextState::class.java.name)

        if(!this.currentState.stateType.isValidTransition(nextState)) {
            Timber.tag(this.TAG).e("Transition is invalid moving from ${this.currentState.stateType} to $nextState")

            // End with a failure
            this.transitionToState(LogSyncStateType.End(LogSyncResult.FAILURE, "Couldn't find a valid transition."))
            return
        }

        // Create an instance of the new state and execute the state
        this.currentState = LogSyncState.createInstance(this, nextState)
        // process() runs on the caller's stack, so the calling state's code after
        // transitionToState still executes once the new state's process() returns.
        this.currentState.process()
    }

    /**
     * Releases BLE callbacks and resets internal state so a fresh session can be started later.
     *
     * Called by:
     * - [EndState] after it reports the terminal result
     *
     * After this call returns:
     * - The state machine no longer listens to BLE callbacks
     * - currentState is reset to a new [CheckForLogsState] instance for safety
     */
    fun cleanup() {
        // Keeps currentState initialized; CheckForLogsState ignores batch and logs-available
        // events.
        this.currentState = CheckForLogsState(this)

        // Set all the callbacks to null so we stop listening to all events
        this.bleManager.logBatchRetrievalCallback = null
        this.bleManager.disconnectCallback = null
        this.bleManager.logsAvailableCallback = null

        this.isRunning = false
    }

    /**
     * BUFFER_SIZE caps the logs requested per Retrieval; 3840 stays below 65536, the most a
     * two-byte position in DetermineLogIndexState.readOne can address.
     */
    companion object {

        // Set the max number of logs we can recover in a single Log selection
        const val BUFFER_SIZE = 3840L // 3840 which is 32 * 120
        const val MAX_LOGS_PER_READ = 8 // Maximum number of logs allowed at once
    }
}

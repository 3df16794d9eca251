package com.ixravan.nibs.logs.states

import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

/**
 * Acquires the log index at which we need to start the retrieval from the NIBS.
 *
 * Called by:
 * - [LogSyncStateMachine.start] in order to determine the log index that we need to start at
 *
 * After this call returns:
 * - The device index has been updated and a valid log index exists
 * - The state machine transitions to CheckForLogs in order to retrieve logs from device
 */
class DetermineLogIndexState(
    stateMachine: LogSyncStateMachine,
    override val stateType: LogSyncStateType.DetermineLogIndex
): LogSyncState(stateMachine) {

    /**
     * Both values are fixed when the state is built, not re-read from the device.
     */
    val logsAvailable: Long = this.stateType.logsAvailable
    var latestLog: NIBSDeviceLog? = this.stateType.latestLog

    var low: Long = 0
    /**
     * Replaced by logsAvailable in process() before any search step.
     */
    var high: Long = LogSyncStateMachine.BUFFER_SIZE - 1
    var mid: Long = 0

    val device: NIBSDeviceFirmwareV2
        get() = this.stateMachine.device as NIBSDeviceFirmwareV2

    override fun process() {
        // The search range is 0..logsAvailable inclusive. Example: 10 logs gives a first probe at
        // mid 5.
        this.high = this.logsAvailable

        // If we already have the log index, simply do nothing and immediately process it
        if (this.device.getLogIndex() != null) {
            // An index already held on the device object skips the search entirely.
            this.stateMachine.transitionToState(LogSyncStateType.CheckForLogs)
            return
        }

        // If the total number of logs, or the latest log we have is null always start at zero
        if (this.logsAvailable < 1 || this.latestLog == null) {
            // With no device logs or no stored log there is nothing to match, so retrieval starts
            // at position 0.
            this.device.setLogIndex(0)
            this.stateMachine.transitionToState(LogSyncStateType.CheckForLogs)
            return
        }

        // Attempt to find the matching log index
        this.searchForNextLog()
    }

    override fun onLogBatchRetrieval(batch: List<NIBSDeviceLog>) {
        // An empty batch gives null here and is handled like a probe that found an older log.
        val firstLog = batch.firstOrNull()
        val logAtIndex = firstLog?.timestamp
        val compareLog = this.latestLog?.timestamp

        if(logAtIndex == compareLog) {
            // We've gotten the log, always move onto the next one if we find a match
            this.device.setLogIndex(this.mid + 1)
            this.stateMachine.transitionToState(LogSyncStateType.CheckForLogs)
            return
        }

        if(firstLog != null && this.latestLog != null) {
            val probeTime = logAtIndex!!
            val latestTime = this.latestLog!!.timestamp

            // Log found is older than the log requested
            if (probeTime.before(latestTime)) {
                // The search assumes timestamps rise with position, so an older probe moves the
                // search above mid.
                this.low = this.mid + 1
                this.searchForNextLog()
            } else { // Found log is newer than log requested
                // A newer probe narrows the search below mid.
                this.high = this.mid - 1
                this.searchForNextLog()
            }
        } else { // One of the logs is null
            this.low = this.mid + 1
            this.searchForNextLog()
        }

        // Handle the case where we are at the first log and we have exhausted our possible search, in this case just
        //  return 0 always
        if(this.mid == 0L && firstLog == null) {
            // Checked after searchForNextLog above has already issued the next probe or
            // transitioned; applies only to an empty reply to the probe at 0.
            this.device.setLogIndex(0)
            this.stateMachine.transitionToState(LogSyncStateType.CheckForLogs)
        }
    }

    /**
     * Issues a single-log retrieval for a binary search probe
     *
     * Called by:
     * - DetermineLogIndexState when a binary search step needs to inspect one log
     *
     * After this call returns:
     * - The firmware streams the requested log by issuing notifications
     * - onLogBatchRetrieval compares the response timestamp to what we have and adjusts the search range accordingly
     */
    fun readOne(pos: Long) {
        // Build the selector argument: high and low byte of the position, followed by 0 and 1
        val selectArgument = byteArrayOf(
            ((pos shr 8) and 255L).toByte(),
            (pos and 255).toByte(),
            0,
            1
        )
        // The position goes out big-endian in two bytes and wraps above 65535. Example: 300 is
        // sent as 1, 44, 0, 1.
        val characteristic = this.stateMachine.device.getCharacteristic(FirmwareV2ControlService.UUIDs.LOG_SELECTOR.value)

        // onSuccess does nothing because the probe's answer arrives through onLogBatchRetrieval; a
        // failed write ends the run with FAILURE.
        this.stateMachine.bleManager.write(characteristic, selectArgument, successCallback = {}, failCallback = { device, status ->
            Timber.tag(this.TAG).d("Failed to select logs")
            this.stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.FAILURE, "Failed to select logs"))
        })
    }

    /**
     * Runs one iteration of the binary search algorithm to locate the log index that matches the
     * latest timestamp already stored in the local database.
     *
     * Called by:
     * - DetermineLogIndexState.process when no index has been cached yet
     * - DetermineLogIndexState.onLogBatchRetrieval after each probe to converge on the next candidate
     *
     * After this call returns:
     * - A single-log read has been requested with the computed midpoint index
     * - onLogBatchRetrieval will compare the response timestamp and fine-tune the search bounds
     */
    fun searchForNextLog() {
        // If the high and low go flip flop, we've hit the last known index of the array without finding the log
        if(this.low > this.high) {
            // low is the first position past every probe found older, so retrieval starts there.
            this.device.setLogIndex(this.low)

            // We're done, start retrieving the logs now
            this.stateMachine.transitionToState(LogSyncStateType.CheckForLogs)
            return
        }

        // Attempt a new mid index and retrieve it
        this.mid = (this.low + this.high) / 2
        // Both bounds are small and non-negative, so the sum cannot overflow; division rounds
        // down. Example: low 6, high 10 gives mid 8.
        this.readOne(this.mid)
    }
}

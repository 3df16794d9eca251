/*
 * Pulls logs off the device in batches. Each round writes a start index and count to the
 * log-selector characteristic, and each batch then handed to onLogBatchRetrieval keeps only logs
 * tagged with the current user's hash before either requesting the next batch or finishing. When
 * nothing is left, the kept logs go to Parse; if none were kept, the device's log index is moved
 * past the skipped logs and the sync ends with success. A failed selector write ends the sync with
 * failure.
 */
package com.ixravan.nibs.logs.states

import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.utils.Utils
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

class RetrievalState(stateMachine: LogSyncStateMachine, override val stateType: LogSyncStateType.Retrieval) : LogSyncState(stateMachine) {
    override fun process() {
        readBatch()
    }

    val device: NIBSDeviceFirmwareV2
        get() = stateMachine.device as NIBSDeviceFirmwareV2

    var logsAvailable: Long = stateType.logsAvailable
        private set
    private var index: Long = stateType.index
    private val totalLogs: Long = logsAvailable

    var logs: ArrayList<LogSyncStateMachine.LogWithIndex> = ArrayList()

    fun readBatch() {
        val characteristic = stateMachine.device.getCharacteristic(FirmwareV2ControlService.UUIDs.LOG_SELECTOR.value)

        // Logs are selected in batches of at most 8
        var logCount: Int = 8
        // With fewer than 8 left the count is the remainder: 5 available gives 5/8 = 0, so 5 are
        // requested, while 13 available requests 8.
        if (logsAvailable / 8L < 1L) {
            logCount = logsAvailable.mod(8L).toInt()
        }

        // Sends the index and then the count, each as two big-endian bytes; index 300 becomes 0x01
        // 0x2C, and only the low 16 bits of the index are sent.
        stateMachine.bleManager.write(characteristic, byteArrayOf(((index shr 8) and 0xFF.toLong()).toByte(), (index and 0xFF.toLong()).toByte(), (logCount shr 8 and 0xFF).toByte(), (logCount and 0xFF).toByte()),
            {
            },
            failure@{ _, _ ->
                Timber.tag(TAG).d("Failed to select logs")
                stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.FAILURE, "Failed to select logs"))
                return@failure
            })
    }

    override fun onLogBatchRetrieval(batch: List<NIBSDeviceLog>) {
        val userId = NIBSPreferenceManager.getLong("current_user_id", -1L)
        val expectedHash = Utils.getUserIdHash(userId)

        for (log in batch) {
            // The index advances for every log, kept or not, before it is stored, so from a start
            // index of 10 a batch of three logs is numbered 11, 12 and 13.
            index += 1
            if (log.userId == expectedHash) {
                Timber.tag(TAG).d("LogType: ${NIBSDeviceLog.LogType.fromValue(log.logType)?.let { NIBSDeviceLog.LogType.getLogTypeString(it) }}" + "   " + "Timestamp: ${log.timestamp}")
                log.userId = 0L
                logs.add(LogSyncStateMachine.LogWithIndex(log, index))
            }
        }

        logsAvailable -= batch.size

        if (logsAvailable <= 0) {
            if (logs.count() >= 1) {
                stateMachine.transitionToState(LogSyncStateType.Parse(logs))
            } else {
                // With nothing kept, the device index still moves past the skipped logs, because
                // Parse is never reached to advance it.
                device.setLogIndex(index)
                stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.SUCCESS, "Success"))
            }
        } else {
            // Progress is the share already read: with 20 in total and 12 left, 12/20*100 = 60, so
            // 40 is reported.
            val progress = (logsAvailable.toFloat() / totalLogs * 100).toInt()
            stateMachine.callbacks.update(100 - progress)
            readBatch()
        }
    }
}

/*
 * Turns retrieved device logs into stored sessions, walking them in order. A start log opens a new
 * session and discards any still-open one. A stop or cumulative-limit log is attached to the
 * latest session and closes it if it is open, and any other log is attached to the latest session
 * unless that session has ended. After all logs are handled, the machine is told a session sync is
 * needed if any sessions await upload, then moves to End with success.
 */
package com.ixravan.nibs.logs.states

import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.ixravan.nibs.utils.TAG

import timber.log.Timber

class ParseState(stateMachine: LogSyncStateMachine, override val stateType: LogSyncStateType.Parse) : LogSyncState(stateMachine) {
    var logs: List<LogSyncStateMachine.LogWithIndex> = stateType.logs

    val device = stateMachine.device as NIBSDeviceFirmwareV2
    val deviceType: NIBSDeviceType = device.deviceType
    val deviceID = stateMachine.deviceID
    var dao: NIBSSessionLogDao = NIBSSessionLogDao()

    override fun process() {
        Timber.tag(TAG).d("Parsing ${logs.count()} log(s) ")

        for (logWithIndex in logs) {
            when (NIBSDeviceLog.LogType.fromValue(logWithIndex.log.logType)) {
                NIBSDeviceLog.LogType.SESSION_START -> handleSessionStart(logWithIndex.log)
                NIBSDeviceLog.LogType.SESSION_STOP, NIBSDeviceLog.LogType.CUMULATIVE_LIMIT -> handleStopLimitReached(logWithIndex.log)
                else -> handle(logWithIndex.log)
            }
            // The stored index advances after every log, whatever its type, so it finishes on the
            // last log's index.
            device.setLogIndex(logWithIndex.index)
        }

        // Checked once after the loop, so at most one sync notification is sent per parse.
        if (dao.getSessionsToUpload().isNotEmpty()) {
            stateMachine.bleManager.callbacks.onSessionSyncRequired()
        }

        stateMachine.transitionToState(LogSyncStateType.End(LogSyncResult.SUCCESS, "Success"))
    }


    private fun handleSessionStart(log: NIBSDeviceLog) {
        val session: NIBSSession
        val currentSession = dao.getLatestSession(deviceType, deviceID)
        // A session with no end time is still open; it is deleted rather than given an end time.
        if (currentSession != null && currentSession.end == null) {
            dao.delete(currentSession)
            session = NIBSSession(start = log.timestamp, devId = deviceID, info = device.deviceInfo)
        } else {
            session = NIBSSession(start = log.timestamp, devId = deviceID, info = device.deviceInfo)
        }
        dao.createOrUpdate(session)
        dao.addDeviceLog(session, log)

    }

    private fun handleStopLimitReached(log: NIBSDeviceLog) {
        val latestSession = dao.getLatestSession(deviceType, deviceID)
        dao.addDeviceLog(latestSession, log)

        // The log is attached before this check, so a repeated stop still lands on the session but
        // does not move its end time.
        if (latestSession?.end != null) { return }

        val session = dao.getLatestSession(deviceType, deviceID)
        session?.end = log.timestamp
        dao.createOrUpdate(session)

    }

    private fun handle(log: NIBSDeviceLog) {
        val session = dao.getLatestSession(deviceType, deviceID)
        // A null session also passes this check, since its end reads as null.
        if (session?.end != null) { return }
        dao.addDeviceLog(session, log)
    }
}

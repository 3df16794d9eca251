package com.ixravan.nibs.logs

/**
 * Represents the possible outcomes of the [LogSyncStateMachine] execution.
 *
 * This enum is passed to [LogSyncStateMachineCallbacks.complete] to indicate
 * whether the log synchronization process finished successfully or encountered
 * an error (e.g., BLE failure, disconnect).
 *
 */
enum class LogSyncResult {
    /** The synchronization process completed without unrecoverable issues. */
    SUCCESS,
    /** An error occurred during the synchronization process. */
    FAILURE
}

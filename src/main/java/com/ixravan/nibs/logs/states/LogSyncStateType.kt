/*
 * Models each log-sync step as a sealed subtype holding the data that step works on, and defines
 * which step may follow which: DetermineLogIndex to CheckForLogs, CheckForLogs to Retrieval or
 * End, Retrieval to Parse or End, Parse to End, and nothing after End. Equality compares the
 * subtype and its carried values, while the hash depends on the subtype alone.
 */
package com.ixravan.nibs.logs.states

import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.models.NIBSDeviceLog

/*
 * -------------------------------------------------------------------------------------------------------------------------------------
 *  State
 * -------------------------------------------------------------------------------------------------------------------------------------
 */
sealed class LogSyncStateType {
    class DetermineLogIndex(var logsAvailable: Long, var latestLog: NIBSDeviceLog?) : LogSyncStateType()
    object CheckForLogs : LogSyncStateType()
    class Retrieval(var logsAvailable: Long, var index: Long) : LogSyncStateType()
    class Parse(val logs:ArrayList<LogSyncStateMachine.LogWithIndex>) : LogSyncStateType()
    class End(val result: LogSyncResult, val message: String) : LogSyncStateType()

    fun isValidTransition(nextState: LogSyncStateType): Boolean {
        /**
         * Matching uses only the next state's runtime class, so any Retrieval passes regardless of
         * its index or count.
         */
        return when (this) {
            is DetermineLogIndex -> listOf(CheckForLogs::class.java).contains(nextState::class.java)
            is CheckForLogs -> listOf(Retrieval::class.java, End::class.java).contains(nextState::class.java)
            is Retrieval -> listOf(Parse::class.java, End::class.java).contains(nextState::class.java)
            is Parse -> listOf(End::class.java).contains(nextState::class.java)
            is End -> listOf<Class<LogSyncStateType>>().contains(nextState::class.java)
        }
    }

    override fun equals(other: Any?): Boolean {
        // A null other gives a null class here and falls to the else branch, and differing
        // subtypes never compare equal even when their values match.
        if (this::class.java == other?.javaClass) {
            when (this) {
                is DetermineLogIndex -> {
                    other as DetermineLogIndex
                    if (logsAvailable != other.logsAvailable) return false
                    if (latestLog != other.latestLog) return false
                }

                is CheckForLogs -> {

                }

                is Retrieval -> {
                    other as Retrieval
                    if (logsAvailable != other.logsAvailable) return false
                    if (index != other.index) return false
                }

                is Parse -> {
                    other as Parse
                    // ArrayList equality compares element by element in order, relying on
                    // LogWithIndex's own equals.
                    if (logs != other.logs) return false
                }

                is End -> {
                    other as End
                    if (result != other.result) return false
                    if (message != other.message) return false
                }
            }
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Hashing the class alone keeps equal states hashing equally even after the var fields of
        // DetermineLogIndex or Retrieval change, though all instances of one subtype share a hash.
        return this::class.java.hashCode()
    }
}

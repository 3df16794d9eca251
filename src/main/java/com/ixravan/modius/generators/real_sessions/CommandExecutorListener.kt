/*
 * Receives progress percentages and a completion call from CommandExecutor.
 */
package com.ixravan.modius.generators.real_sessions

interface CommandExecutorListener {
    fun onProgress(percentage: Int)
    fun onComplete()
}

package com.ixravan.modius.utils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * A Timber tree that writes every log line to rolling files in [directory]: log_0.txt is written
 * until it reaches [fileSize] bytes, then the files move up one place (log_0 to log_1, ...) and the
 * oldest beyond [fileCount] is dropped.
 */
class FileLoggerTree(private val directory: String, private val fileSize: Int, private val fileCount: Int) : Timber.DebugTree() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        synchronized(this) {
            val current = logFile(0)
            if (current.length() >= fileSize) {
                logFile(fileCount - 1).delete()
                for (index in fileCount - 1 downTo 1) {
                    logFile(index - 1).renameTo(logFile(index))
                }
            }
            current.appendText("${dateFormat.format(Date())} ${priorityLetter(priority)}/$tag: $message\n")
        }
    }

    /**
     * All log files, oldest first, in one file for sending; null when nothing was logged yet.
     */
    fun getCombinedFiles(): File? {
        synchronized(this) {
            val files = (fileCount - 1 downTo 0).map { logFile(it) }.filter { it.exists() }
            if (files.isEmpty()) {
                return null
            }
            val combined = File(directory, "diagnostics.txt")
            combined.writeText("")
            files.forEach { combined.appendBytes(it.readBytes()) }
            return combined
        }
    }

    private fun logFile(index: Int) = File(directory, "log_$index.txt")

    private fun priorityLetter(priority: Int) = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }
}

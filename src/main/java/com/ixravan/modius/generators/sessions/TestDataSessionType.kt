/*
 * Selects legacy BLE logs or log-sync device logs, each with a label.
 */
package com.ixravan.modius.generators.sessions

enum class TestDataSessionType(val value: String) {
    OLD_LOGS(value = "Old Logs"),
    LOG_SYNC(value = "Log Sync")
}

/*
 * Callbacks that report a migration's outcome: success, error, or nothing needed.
 */
package com.ixravan.nibs.models

interface MigrationListener {
    fun onSuccess()
    fun onError()
    fun onMigrationNotNecessary()
}

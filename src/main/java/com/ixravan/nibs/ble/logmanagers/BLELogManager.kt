package com.ixravan.nibs.ble.logmanagers

import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceType

/**
 * Abstract class to manage incoming log entries when they are processed to update and create the right
 * NIBSBleLogEntry records and NIBSSession records. Allows implementation of separate Firmware Version dependent
 * APIs while the higher layer only works with the abstract class.
 */
abstract class BLELogManager {

    abstract fun createLog(num: Int, logType: BLELogType, shortUUID: String, deviceType: NIBSDeviceType)
    abstract fun createLog(data: NIBSData, deviceType: NIBSDeviceType)
    abstract fun closeCurrentSession()

    companion object {
        // Kept in the companion, so every BLELogManager instance reads and writes the same
        // session. Null means no session is open.
        var currentSession: NIBSSession? = null
    }
}

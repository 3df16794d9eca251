/*
 * Holds the string names used as Intent actions and extras for the broadcasts between the BLE
 * layer and the rest of the app, plus one fixed notification ID. Each group of constants sits in
 * the companion object of a nested interface, so callers reach a value as BLEConstants.ACTION.X,
 * or as ACTION.X after importing the interface, as BLEManagerCallbacks does.
 */
package com.ixravan.nibs.ble

class BLEConstants {

    /**
     * Action names for Intents. BLEManagerCallbacks sends many of these as broadcasts limited to
     * the app's own package, so receivers must register for exactly these strings.
     */
    interface ACTION {
        companion object {
            const val BLE_CONNECTION_STATE_CHANGED = "ble_connection_state_changed"
            const val BLE_BONDING_STATE_CHANGED = "bonding_state_changed"
            const val BONDING_FAILED = "bonding_failed"
            const val CHARACTERISTIC_CHANGED = "characteristic_changed"
            const val START_SCAN = "start_scan"
            const val STOP_SCAN = "stop_scan"

            /***
             * Sent when a bonding mismatch with the device is detected and the bond has to be removed.
             */
            const val BLE_BOND_RESET_REQUIRED = "ble_bond_reset_required"
            const val SCAN_STARTED = "scan_started"
            const val SCAN_TIMEOUT = "scan_timeout"
            const val DISCONNECT_DEVICE = "disconnect_device"
            const val DEVICE_DISCOVERED = "device_discovered"
            const val START_SERVICE = "start_service"
            const val STOP_SERVICE = "stop_service"
            const val SERVICE_STARTED = "service_started"
            const val START_OTA_UPDATE = "start_ota_update"
            const val OTA_UPDATE_COMPLETE = "ota_update_complete"
            const val OTA_UPDATE_PROGRESS = "ota_update_progress"
            const val READ_DEVICE_STATE = "read_device_state"
            const val STOP_EVERYTHING = "stop_everything"
            const val LOG_SYNC_UPDATE_PROGRESS = "log_sync_update_progress"
            const val SESSION_SYNC_REQUIRED = "session_sync_required"
            const val DEVICE_RESET = "device_reset"
            const val DEVICE_LOGS_DELETED = "device_logs_deleted"
            const val EXECUTE_COMMAND = "execute_command"
        }
    }

    /**
     * Keys for Intent extras. DATA carries a different type depending on the action: a Parcelable
     * NIBSData for CHARACTERISTIC_CHANGED, and an Int state for connection and bonding changes.
     */
    interface EXTRA {
        companion object {
            const val POWER_LEVEL = "power_level"
            const val COMMAND = "command"
            const val DATA = "data"
            const val OTA_PROGRESS = "ota_progress"
            const val OTA_UPDATE_RESULT = "ota_update_result"
            const val OTA_UPDATE_ERROR_MSG = "ota_update_error_msg"
            const val OTA_STATE = "ota_state"
            const val LOG_SYNC_PROGRESS = "log_sync_progress"
        }
    }

    interface NOTIFICATIONID {
        companion object {
            /**
             * Fixed integer ID, so the same notification can later be updated or removed by
             * number.
             */
            const val FOREGROUND_BLE_SERVICE: Int = 293847
        }
    }

}

/*
 * Relays user commands from a Bluetooth screen to NIBSService and turns the service's broadcasts
 * back into listener callbacks on the UI thread. A single shared instance lives in the companion
 * object. getInstance binds it to the current NVBluetoothActivity, moves the broadcast receiver
 * onto that activity and registers one app-lifecycle listener; release unbinds it. Each command is
 * an Intent whose action string names the operation, started against NIBSService through the bound
 * activity, with command payloads taken from the service's current NIBSDevice. Incoming broadcasts
 * are sorted by action into device, OTA, log-sync and characteristic handlers, which update
 * connectionState and post the matching NVDeviceListener call.
 */
package com.ixravan.modius.ble

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity
import com.ixravan.modius.utils.AppLifecycleTracker
import com.ixravan.nibs.ble.NIBSData
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.commands.DeviceCommandType
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.states.OTAStateType
import com.ixravan.nibs.service.NIBSService
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

/**
 * This class also acts a sort of 'bridge' between the activity and the Bluetooth service layer.
 * It wraps around NIBS.
 */
class NVDeviceDriverNIBS {

    /**
     * Only one listener is held. getInstance replaces it when given a non-null one, and
     * removeListener clears it only when the same object is passed. It is read inside each posted
     * runnable, so a callback goes to whichever listener is set when the UI thread runs it.
     */
    private var listener: NVDeviceListener? = null

    /**
     * Bound by getInstance and cleared by release. It is the Context for every service Intent and
     * the target of every runOnUiThread call. While it is null, broadcasts produce no listener
     * callbacks and startScanning returns early.
     */
    private var activity: NVBluetoothActivity? = null

    // Device actions ALSO include ble connection states as well as bonding failure
    private val deviceActions = listOf(
            "scan_started",
            "ble_connection_state_changed",
            "ble_bond_reset_required",
            "bonding_failed",
            "bonding_state_changed",
            "scan_timeout"
    )

    /**
     * Actions that onReceive routes to handleOtaActions.
     */
    private val otaActions = listOf(
            "ota_update_complete",
            "ota_update_progress"
    )

    /**
     * Actions that onReceive routes to handleLogSyncActions. This list is checked only after
     * deviceActions and otaActions miss.
     */
    private val logSyncActions = listOf(
        "log_sync_update_progress",
        "session_sync_required",
        "device_logs_deleted",
        "device_reset"
    )

    /**
     * Removes the lifecycle listener before asking the service to stop, so app foreground and
     * background changes trigger nothing. This lasts until getInstance sees that the tracker no
     * longer holds it and registers a new one.
     */
    @Suppress("DEPRECATION")
    fun stopEverything() {
        AppLifecycleTracker.removeListener(appLifecycleListener)
        this.activity?.startService(createIntentForAction("stop_everything"))
    }

    @Suppress("DEPRECATION")
    fun stopService() {
        this.activity?.startService(createIntentForAction("stop_service"))
    }

    /**
     * Scanning is requested only when an activity is bound and reports the needed permissions;
     * otherwise the call does nothing.
     */
    @Suppress("DEPRECATION")
    fun startScanning() {
        if (this.activity == null || !activity!!.hasRequiredPermissions()) return
        this.activity?.startService(createIntentForAction("start_scan"))
    }

    @Suppress("DEPRECATION")
    fun stopScanning() {
        this.activity?.startService(createIntentForAction("stop_scan"))
    }

    /**
     * The firmware Uri travels to the service in the "data" extra with action start_ota_update.
     */
    @Suppress("DEPRECATION")
    fun startOTAUpdate(uri: Uri) {
        val intent = createIntentForAction("start_ota_update")
        intent.putExtra("data", uri)

        this.activity?.startService(intent)
    }

    /**
     * Returns without starting the service when NIBSService has no current device. Otherwise the
     * device builds the POWER_UP command object, which is sent in the "command" extra with action
     * execute_command.
     */
    @Suppress("DEPRECATION")
    fun increasePowerLevel() {
        val device = getDevice() ?: return

        val intent = createIntentForAction("execute_command")
        intent.putExtra("command", device.getCommandForType(DeviceCommandType.POWER_UP))

        this.activity?.startService(intent)
    }

    /**
     * Same path as increasePowerLevel, with POWER_DOWN.
     */
    @Suppress("DEPRECATION")
    fun decreasePowerLevel() {
        val device = getDevice() ?: return

        val intent = createIntentForAction("execute_command")
        intent.putExtra("command", device.getCommandForType(DeviceCommandType.POWER_DOWN))

        this.activity?.startService(intent)
    }

    /**
     * Same execute_command path, with PAUSE.
     */
    @Suppress("DEPRECATION")
    fun togglePauseSession() {
        val device = getDevice() ?: return

        val intent = createIntentForAction("execute_command")
        intent.putExtra("command", device.getCommandForType(DeviceCommandType.PAUSE))

        this.activity?.startService(intent)
    }

    /**
     * Same execute_command path, with DELETE_LOGS. A device_logs_deleted broadcast, when received,
     * is reported through onDeviceLogsDeleted.
     */
    @Suppress("DEPRECATION")
    fun deleteDeviceLogs() {
        val device = getDevice() ?: return

        val intent = createIntentForAction("execute_command")
        intent.putExtra("command", device.getCommandForType(DeviceCommandType.DELETE_LOGS))

        this.activity?.startService(intent)
    }

    /**
     * Same execute_command path, with RESET_DEVICE. A device_reset broadcast, when received, is
     * reported through onResetDevice.
     */
    fun eraseDevice() {
        val device = getDevice() ?: return

        val intent = createIntentForAction("execute_command")
        intent.putExtra("command", device.getCommandForType(DeviceCommandType.RESET_DEVICE))

        this.activity?.startService(intent)
    }

    /**
     * False whenever no activity is bound; otherwise the activity's own check decides.
     */
    fun hasRequiredPermissions(): Boolean {
        return this.activity != null && this.activity!!.hasRequiredPermissions()
    }

    /**
     * Callbacks that let presenter code reflect changes in the underlying connected device.
     * All callbacks are delivered on the UI thread.
     */
    interface NVDeviceListener {
        /**
         * Every callback has an empty default body, so implementers override only those they need.
         */
        fun onConnectionStateChanged(state: Int) {}
        fun onDeviceStatusChanged(deviceStatus: Int) {}
        fun onBatteryInfoChanged() {}
        fun onSessionTimeElapsed(sessionTime: Int) {}
        fun onLogSyncProgress(progress: Int) {}
        fun onPowerLevelChanged(powerLevel: Int) {}
        fun onResistanceTooHigh() {}
        fun onTimeToNextSessionChanged(timeToNextSession: Int) {}
        fun onCumulativeLimitReached() {}
        fun onStimulationLast16HoursChanged(stimulationInLast16Hours: Int) {}
        /**
         * state comes from the ota_state extra, and progress from ota_progress, which is 0 when
         * absent.
         */
        fun onOtaProgress(state: OTAStateType, progress: Int) {}
        /**
         * message is an empty string when the broadcast carried no error message.
         */
        fun onOtaComplete(result: OTAResult, message: String) {}
        fun onScanStart() {}
        fun onScanStop() {}
        fun onSessionSyncRequired() {}
        fun onDeviceLogsDeleted() {}
        fun onResetDevice() {}
    }


    companion object {

        private val TAG = "NVDeviceDriverNIBS"

        /**
         * The one driver for the process. getInstance always returns this same object and only
         * rebinds its activity and listener.
         */
        private var instance = NVDeviceDriverNIBS()

        /**
         * Held statically so getInstance can ask the tracker whether it is still registered.
         * stopEverything removes it from the tracker, after which the next getInstance builds and
         * adds a fresh one.
         */
        private var appLifecycleListener: AppLifecycleTracker.AppLifecycleListener? = null

        /**
         * Every action the receiver is registered for. A broadcast whose action is absent here
         * never reaches onReceive, whatever the routing lists contain.
         */
        private fun makeGattUpdateIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction("scan_started")
            intentFilter.addAction("scan_timeout")
            intentFilter.addAction("device_discovered")
            intentFilter.addAction("bonding_failed")
            intentFilter.addAction("characteristic_changed")
            intentFilter.addAction("bonding_state_changed")
            intentFilter.addAction("ble_connection_state_changed")
            intentFilter.addAction("ota_update_complete")
            intentFilter.addAction("ota_update_progress")
            intentFilter.addAction("log_sync_update_progress")
            intentFilter.addAction("session_sync_required")
            intentFilter.addAction("device_logs_deleted")
            intentFilter.addAction("device_reset")
            return intentFilter
        }

        /**
         * Starts the service, asks it to read device state unless the OTA update screen is active,
         * then starts scanning. The scan goes through the shared instance, so it uses
         * instance.activity and that activity's permissions, not the activity passed here.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun readDeviceState(activity: Activity) {
            activity.startService(instance.createIntentForAction("start_service"))
            if (!OTAUpdateActivity.isActive) {
                activity.startService(instance.createIntentForAction("read_device_state"))
            }
            instance.startScanning()
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getInstance(activity: NVBluetoothActivity, listener: NVDeviceListener?): NVDeviceDriverNIBS {
            // True when no lifecycle listener exists yet or the tracker no longer holds it, so
            // only one is ever registered. The closure reads the currently bound activity each
            // time it runs.
            if (appLifecycleListener?.let { !AppLifecycleTracker.hasListener(it) } != false) {
                // Worked cases for the condition above: on the first call appLifecycleListener is
                // null, so the let yields null and null != false is true, and one is created. On a
                // later call while the tracker holds it, the let yields false, and false != false
                // is false, so no second listener is added.
                appLifecycleListener = object : AppLifecycleTracker.AppLifecycleListener {
                    override fun onForeground() {
                        // Reads the activity bound when the app returns to the foreground, and
                        // does nothing if release has cleared it.
                        val current = instance.activity ?: return
                        if (current.hasRequiredPermissions()) {
                            readDeviceState(current)
                        }
                    }

                    override fun onBackground() {
                        // Stops the service on backgrounding only while connectionState is one of
                        // NIBSDevice.DISCONNECTED_STATES and no OTA update runs. A live connection
                        // or firmware transfer therefore keeps running.
                        if (NIBSDevice.DISCONNECTED_STATES.contains(instance.connectionState) && !NIBSService.isOtaUpdateInProgress()) {
                            instance.stopEverything()
                        }
                    }
                }
                AppLifecycleTracker.addListener(appLifecycleListener)
            }

            // The receiver object is shared, so it is taken off the previous activity before being
            // registered on the new one. unregisterReceiver throws IllegalArgumentException when
            // the receiver is not registered there, and that case is logged and ignored.
            if (instance.activity != null) {
                try {
                    instance.activity?.unregisterReceiver(instance.gattUpdateReceiver)
                } catch (ex: IllegalArgumentException) {
                    Log.e(TAG, "Activity isn't registered... ignoring")
                }
            }

            instance.activity = activity

            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(
                activity,
                instance.gattUpdateReceiver,
                makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // The service is started here only while the app is in the foreground with permissions
            // granted. When the app is in the background, onForeground starts it through
            // readDeviceState on return, if permissions are granted by then.
            if (AppLifecycleTracker.isInForeground() && activity.hasRequiredPermissions()) {
                activity.startService(instance.createIntentForAction("start_service"))
            }

            // Passing a null listener keeps the previously set one.
            if (listener != null) instance.listener = listener
            return instance
        }

        /**
         * Unregisters the shared receiver from an activity being destroyed, unless a later
         * activity has already taken it over.
         */
        @JvmStatic
        fun release(activity: NVBluetoothActivity) {
            // If another activity has called getInstance since, the receiver belongs to that
            // activity and is left alone.
            if (instance.activity != activity) return
            activity.unregisterReceiver(instance.gattUpdateReceiver)
            instance.activity = null
        }
    }

    /**
     * Changed only by device broadcasts in handleDeviceActions, and read by onBackground to decide
     * whether to stop the service.
     */
    var connectionState: Int = 8
        private set

    /**
     * Null when the service has no device, which makes every command method return without
     * starting the service.
     */
    fun getDevice(): NIBSDevice? {
        return NIBSService.getDevice()
    }

    private val gattUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an action are ignored.
            val action = intent.action ?: return

            // characteristic_changed carries device readings and goes to handleUserActions. Any
            // other action that matches no list, such as device_discovered, falls through with no
            // effect.
            if (deviceActions.contains(action)) {
                handleDeviceActions(intent)
            } else if (otaActions.contains(action)) {
                handleOtaActions(intent)
            } else if (logSyncActions.contains(action)) {
                handleLogSyncActions(intent)
            } else if (action == "characteristic_changed") {
                handleUserActions(intent)
            }
        }
    }

    private fun handleDeviceActions(intent: Intent) {
        // A missing "data" extra reads as 0. scan_started ignores this value, since it always sets
        // SCANNING.
        val value = intent.getIntExtra("data", 0)

        // Evaluated before the when below stores the new state, so only a real change is logged.
        // For example, with a stored state of 2, an incoming 2 logs nothing, while an incoming 3
        // logs the string for 3.
        val logConnectionState = (intent.action == "ble_connection_state_changed" ||
                intent.action == "bonding_state_changed") && connectionState != value

        if (logConnectionState) {
            val message = NIBSDevice.connectionStateToString(value)
            Timber.tag(this.TAG).d(message)
        }

        when (intent.action) {
            "ble_bond_reset_required" -> {
                Log.i(this.TAG, "Bond removal required")
            }
            "scan_started" -> {
                Log.i(this.TAG, "BLE Scan started")
                connectionState = ConnectionState.SCANNING
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onScanStart()
                }
            }
            "scan_timeout" -> {
                Log.i(this.TAG, "Scan timeout: $value")
                // The broadcast's int becomes the new state, but the listener only gets
                // onScanStop, without the value.
                connectionState = value
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onScanStop()
                }
            }
            "bonding_state_changed", "bonding_failed" -> {
                // bonding_failed and bonding_state_changed share this branch. Both store the
                // broadcast value and report it as a connection state change.
                Log.i(this.TAG, "Bonding state changed: $value")
                connectionState = value
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onConnectionStateChanged(value)
                }
            }
            "ble_connection_state_changed" -> {
                Log.i(this.TAG, "Connection state changed: $value")
                connectionState = value
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onConnectionStateChanged(value)
                }
            }
        }
    }

    private fun handleUserActions(intent: Intent) {
        // The payload is an NIBSData parcelable. When it is missing, value becomes 0 and
        // data?.type is null, which falls to the else branch and is only logged.
        @Suppress("DEPRECATION")
        val data = intent.getParcelableExtra<NIBSData>("data")

        val value = data?.getIntValue() ?: 0

        when (data?.type) {
            BLELogType.DEVICE_STATUS -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onDeviceStatusChanged(value)
                }
            }
            BLELogType.BATTERY_LEVEL -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    // Battery changes are signalled without a value.
                    listener?.onBatteryInfoChanged()
                }
            }
            BLELogType.SESSION_ELAPSED -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onSessionTimeElapsed(value)
                }
            }
            BLELogType.POWER_LEVEL -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onPowerLevelChanged(value)
                }
            }
            BLELogType.RESISTANCE_TOO_HIGH -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onResistanceTooHigh()
                }
            }
            BLELogType.TIME_TO_NEXT_USE -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onTimeToNextSessionChanged(value)
                }
            }
            BLELogType.CUMULATIVE_LIMIT_REACHED -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onCumulativeLimitReached()
                }
            }
            BLELogType.CUMULATIVE_USAGE -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    // CUMULATIVE_USAGE is delivered as onStimulationLast16HoursChanged with the
                    // payload's int.
                    listener?.onStimulationLast16HoursChanged(value)
                }
            }
            else -> {
                Log.i(this.TAG, "Got something we don't use.")
            }
        }
    }

    private fun handleOtaActions(intent: Intent) {
        when (intent.action) {
            "ota_update_complete" -> {
                @Suppress("DEPRECATION")
                val result = intent.getSerializableExtra("ota_update_result") as OTAResult
                // May be null; it is replaced by an empty string before reaching the listener.
                val msg = intent.getStringExtra("ota_update_error_msg")

                Log.d(this.TAG, "Got OTA result: $result with message: $msg")

                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onOtaComplete(result, msg ?: "")
                }
            }
            "ota_update_progress" -> {
                @Suppress("DEPRECATION")
                val state = intent.getSerializableExtra("ota_state") as OTAStateType
                val progress = intent.getIntExtra("ota_progress", 0)

                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onOtaProgress(state, progress)
                }
            }
        }
    }

    private fun handleLogSyncActions(intent: Intent) {
        when (intent.action) {
            "log_sync_update_progress" -> {
                // A missing log_sync_progress extra reads as 0.
                val progress = intent.getIntExtra("log_sync_progress", 0)

                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onLogSyncProgress(progress)
                }
            }
            "session_sync_required" -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onSessionSyncRequired()
                }
            }
            "device_logs_deleted" -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onDeviceLogsDeleted()
                }
            }
            "device_reset" -> {
                // Run on UI thread
                activity?.runOnUiThread {
                    listener?.onResetDevice()
                }
            }
        }
    }

    private fun createIntentForAction(action: String): Intent {
        // The bound activity is the Context, so the Intent targets NIBSService in this app. The
        // action string selects the operation, and any payload rides in extras.
        val intent = Intent(this.activity, NIBSService::class.java)
        intent.action = action
        return intent
    }

    fun removeListener(listener: NVDeviceListener) {
        // The equality check means a stale screen removing itself cannot clear a listener that a
        // newer screen installed.
        if (this.listener != null && this.listener == listener) {
            this.listener = null
        }
    }
}

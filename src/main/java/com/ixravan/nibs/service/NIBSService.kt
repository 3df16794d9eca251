/*
 * Android service that owns the app's shared BLEManager and drives it from intent actions.
 * onCreate builds the manager with callbacks tied to this service. onStartCommand then dispatches
 * on the action string to start foreground mode and scanning, control scans, disconnect, stop,
 * read device state, run commands or start an OTA update. The manager sits in the companion object
 * so other code can query the device and OTA status without binding; those getters return null or
 * false until onCreate has run.
 */
package com.ixravan.nibs.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder

import androidx.core.app.ServiceCompat

import com.ixravan.nibs.R
import com.ixravan.nibs.ble.BLEConstants
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEManagerCallbacks
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.notifications.NIBSNotificationManager
import com.ixravan.nibs.ota.OTAResult

class NIBSService : Service() {
    // Class variables
    companion object {
        // Class Variables
        lateinit var bleManager: BLEManager

        // Class Getters
        fun getDevice() = if (::bleManager.isInitialized) bleManager.getDevice() else null
        fun isOtaUpdateInProgress(): Boolean = if (::bleManager.isInitialized) bleManager.isOtaUpdateInProgress else false
    }

    /**
     * Guards start_service so that foreground setup, receiver registration and the first scan
     * happen only once until stop resets it.
     */
    private var isRunning = false

    /**
     * While true, a stop_service action is ignored; stop_everything still stops the service.
     */
    var isTimerRunning = false

    /**
     * Created with this service at construction and handed to the BLEManager in onCreate;
     * start_ota_update also reports a null file through it.
     */
    var callbacks = BLEManagerCallbacks(this)

    private var nibsNotificationManager = NIBSNotificationManager(this)

    override fun onCreate() {
        // Reassigns the shared companion manager each time the service is created.
        bleManager = BLEManager(this, callbacks)

        if (bleManager.isLocationRequired) {
            bleManager.checkLocationEnabled()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as Android delivers on a sticky restart, or an intent without an action
        // does nothing but still returns START_STICKY.
        if (intent != null && intent.action != null) {
            when(intent.action){
                "start_service" -> {
                    if (!isRunning) {
                        // Start foreground service
                        val notification = nibsNotificationManager.buildForegroundNotification(true)
                        // From Android Q the connected-device foreground type is passed. Both
                        // branches use the foreground service notification id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ServiceCompat.startForeground(
                                this,
                                BLEConstants.NOTIFICATIONID.FOREGROUND_BLE_SERVICE,
                                notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                            )
                        } else {
                            startForeground(BLEConstants.NOTIFICATIONID.FOREGROUND_BLE_SERVICE, notification)
                        }

                        bleManager.registerReceivers()
                        bleManager.startScan()
                        bleManager.setIsRunning(true)

                        isRunning = true
                    }
                }

                "start_scan" -> {
                    // Scanning is skipped while a device is connected.
                    if (!bleManager.isDeviceConnected) {
                        bleManager.startScan()
                    }
                }

                "stop_scan" -> {
                    bleManager.stopScan()
                }

                "disconnect_device" -> {
                    bleManager.disconnectDevice()
                    sendNotification(getString(R.string.device_disconnected_title), getString(R.string.device_disconnected_msg), NIBSNotificationManager.NOTIFICATION_DEVICE_DISCONNECTED)
                    // Removes the foreground notification but does not stop the service. isRunning
                    // stays true, so a later start_service does not repeat the foreground setup.
                    stopForeground(true)
                }

                "stop_service" -> {
                    if (!isTimerRunning) {
                        stop()
                    }
                }

                "stop_everything" -> {
                    bleManager.stopEverything()
                    stop()
                }

                "read_device_state" -> {
                    if (bleManager.isDeviceConnected && bleManager.getDevice() != null) {
                        // The state machine is started only for V1 firmware devices; other
                        // firmware versions do nothing here.
                        if (bleManager.getDevice()!!.firmwareVersion == FirmwareVersion.V1) {
                            bleManager.bleStateMachine.start()
                        }
                    }
                }

                "execute_command" -> {
                    // A missing command extra skips execution silently.
                    val command = intent.getParcelableExtra<DeviceCommand>("command")

                    if (command != null) {
                        bleManager.executeCommand(command)
                    }
                }

                "start_ota_update" -> {
                    val data: Uri? = intent.getParcelableExtra("data")

                    if (data != null) {
                        bleManager.startOTAUpdate(data)
                    } else {
                        // A missing file URI is reported as a FAILURE result through the same
                        // callbacks an OTA run would use.
                        callbacks.onOtaResult(
                            result = OTAResult.FAILURE,
                            message = "File URI was null."
                        )
                    }
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    fun sendNotification(title: String?, message: String?, type: Int) {
        // Callers must pass a non-null title and message, because a null value throws at the
        // forced unwrap.
        nibsNotificationManager.showNotification(title!!, message!!, type, false)
    }

    /**
     * Clears the running flags on both the service and the manager, then removes the foreground
     * notification and stops the service.
     */
    fun stop() {
        isRunning = false
        bleManager.setIsRunning(false)
        stopForeground(true)
        stopSelf()
    }
}

/*
 * Turns BLE link, bonding, scan, OTA and log-sync events into broadcasts scoped to the app's
 * package, and for some events also into user notifications sent through NIBSService. Two
 * CountDownTimers share state with the service. The first is a repeating watchdog that disconnects
 * the device once no data has arrived for at least ten seconds. The second stops the service
 * thirty seconds after a disconnect that happens while the app is in the background.
 * onNIBSDataCharacteristicChanged refreshes timeOfLastComms, which the watchdog reads, and
 * onDeviceConnected cancels the stop timer and clears the service's isTimerRunning flag.
 */
package com.ixravan.nibs.ble

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.Log

import com.ixravan.nibs.R
import com.ixravan.nibs.ble.BLEConstants.ACTION
import com.ixravan.nibs.ble.BLEConstants.EXTRA
import com.ixravan.nibs.ble.logmanagers.BLELogType
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.notifications.NIBSNotificationManager
import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.states.OTAStateType
import com.ixravan.nibs.service.NIBSService
import com.ixravan.nibs.utils.NIBSAppLifecycleTracker
import com.ixravan.nibs.utils.TAG

import java.io.Serializable
import java.util.Date

import no.nordicsemi.android.ble.BleManagerCallbacks

class BLEManagerCallbacks(val service: NIBSService) : BleManagerCallbacks {

    /**
     * Time of the latest data from the device. checkTimeFromLastComms dereferences it with !!, so
     * startDisconnectionTimer sets it before the watchdog first runs.
     */
    private var timeOfLastComms: Date? = null

    companion object {
        private const val DISCONNECT_TIMEOUT = 1000 // 1sec
        private const val DISCONNECT_THRESHOLD : Long = 10000 // 10sec
        private const val SERVICE_TIMEOUT = 30000 // 30sec
    }

    /**
     * A one-second countdown whose onFinish checks the gap since the last data and then starts
     * itself again. It therefore acts as a repeating watchdog until it is cancelled, either on
     * disconnect or for OTA devices.
     */
    val deviceDisconnectTimer = object : CountDownTimer(DISCONNECT_TIMEOUT.toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            checkTimeFromLastComms()
        }
    }

    /**
     * Started only from onDeviceDisconnected. If no reconnection cancels it within 30 seconds, the
     * service stops itself.
     */
    private val serviceTimer = object : CountDownTimer(SERVICE_TIMEOUT.toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            service.stop()
        }
    }

    /**
     * OTA devices skip the watchdog and are reported as CONNECTED at once. Other devices start the
     * gap clock from now, so the first check does not see a missing time.
     */
    fun startDisconnectionTimer() {
        val device = NIBSService.bleManager.getDevice()
        if (device != null) {
            if (device.isOtaDevice) {
                deviceDisconnectTimer.cancel()
                onConnectionStateChanged(ConnectionState.CONNECTED)
            } else {
                timeOfLastComms = Date()
                deviceDisconnectTimer.start()
            }
        }
    }

    fun onNIBSDataCharacteristicChanged(data: NIBSData) {
        timeOfLastComms = Date()

        // A high-resistance reading also raises a notification to check the pads, in addition to
        // the broadcast that every reading gets.
        if (data.type == BLELogType.RESISTANCE_TOO_HIGH) {
            service.sendNotification(
                service.getString(R.string.resistance_too_high_title),
                service.getString(R.string.resistance_too_high_msg),
                NIBSNotificationManager.NOTIFICATION_CHECK_PADS
            )
        }

        val intent = Intent(ACTION.CHARACTERISTIC_CHANGED)
        // The Parcelable cast selects the Parcelable overload of putExtra, so receivers must read
        // the value back as a Parcelable.
        intent.putExtra(EXTRA.DATA, data as Parcelable)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onConnectionStateChanged(connectionState: Int) {
        Log.d(TAG, "onConnectionStateChanged${connectionState}")
        val intent = Intent(ACTION.BLE_CONNECTION_STATE_CHANGED)
        intent.putExtra(EXTRA.DATA, connectionState)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onScanTimeout() {
        service.sendBroadcast(addPackageName(Intent(ACTION.SCAN_TIMEOUT)))
    }

    fun onDeviceDiscovered() {
        service.sendBroadcast(addPackageName(Intent(ACTION.DEVICE_DISCOVERED)))
    }

    override fun onServicesDiscovered(device: BluetoothDevice, optionalServicesFound: Boolean) {}

    fun onScanStarted() {
        service.sendBroadcast(addPackageName(Intent(ACTION.SCAN_STARTED)))
    }

    fun onBluetoothNotEnabled() {
        onConnectionStateChanged(ConnectionState.BLUETOOTH_DISABLED)
    }

    fun onBluetoothNotSupported() {
        onConnectionStateChanged(ConnectionState.BLUETOOTH_NOT_SUPPORTED)
    }

    override fun onDeviceReady(device: BluetoothDevice) {
    }

    fun onOtaResult(result: OTAResult?, message: String?) {
        val intent = Intent(ACTION.OTA_UPDATE_COMPLETE)
        // Result and message may be null. The Serializable cast selects the Serializable overload
        // of putExtra.
        intent.putExtra(EXTRA.OTA_UPDATE_RESULT, result as Serializable?)
        intent.putExtra(EXTRA.OTA_UPDATE_ERROR_MSG, message)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onOtaProgress(state: OTAStateType?, progress: Int) {
        val intent = Intent(ACTION.OTA_UPDATE_PROGRESS)
        intent.putExtra(EXTRA.OTA_STATE, state as Serializable?)
        intent.putExtra(EXTRA.OTA_PROGRESS, progress)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onLogSyncProgress(progress: Int) {
        val intent = Intent(ACTION.LOG_SYNC_UPDATE_PROGRESS)
        intent.putExtra(EXTRA.LOG_SYNC_PROGRESS, progress)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onSessionSyncRequired() {
        service.sendBroadcast(addPackageName(Intent(ACTION.SESSION_SYNC_REQUIRED)))
    }

    fun onDeviceLogsDeleted() {
        service.sendBroadcast(addPackageName(Intent(ACTION.DEVICE_LOGS_DELETED)))
    }

    fun onDeviceReset() {
        service.sendBroadcast(addPackageName(Intent(ACTION.DEVICE_RESET)))
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        serviceTimer.cancel()
        service.isTimerRunning = false
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        deviceDisconnectTimer.cancel()

        // The stop timer and the notification start only while the app is in the background and no
        // stop timer is already running. The flag makes this happen once per disconnect until
        // onDeviceConnected clears it, and in the foreground the service keeps running.
        if (!NIBSAppLifecycleTracker.isInForeground && !service.isTimerRunning) {
            serviceTimer.start()
            service.isTimerRunning = true
            service.sendNotification(
                service.getString(R.string.device_disconnected_title),
                service.getString(R.string.device_disconnected_msg),
                NIBSNotificationManager.NOTIFICATION_DEVICE_DISCONNECTED
            )
        }

        // Receivers get DISCONNECTED on every disconnect, whether or not the app is in the
        // foreground.
        onConnectionStateChanged(ConnectionState.DISCONNECTED)
    }

    fun onDeviceConfiguring() {
        Log.d(TAG, "Bonding state: CONFIGURING")
        val intent = Intent(ACTION.BLE_CONNECTION_STATE_CHANGED)
        // Configuring and resetting use the same action as ordinary connection changes, so a
        // single receiver handles every connection state.
        intent.putExtra(EXTRA.DATA, ConnectionState.CONFIGURING)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onDeviceResetting() {
        Log.d(TAG, "resetting")
        val intent = Intent(ACTION.BLE_CONNECTION_STATE_CHANGED)
        intent.putExtra(EXTRA.DATA, ConnectionState.RESETTING)
        service.sendBroadcast(addPackageName(intent))
    }

    fun onRemoveBondRequired() {
        Log.d(TAG, "Remoted bonding mismatch detected, bond removal required.")
        service.sendBroadcast(addPackageName(Intent(ACTION.BLE_BOND_RESET_REQUIRED)))
    }

    fun onBondingStateChanged(bondState: Int) {
        // The Intent is nullable so that unknown bond states send nothing. BOND_BONDED and
        // BOND_BONDING also notify bleManager before the broadcast goes out.
        var intent: Intent? = Intent(ACTION.BLE_BONDING_STATE_CHANGED)
        when (bondState) {
            BluetoothDevice.BOND_NONE -> {
                Log.d(TAG, "Bonding state: BOND_NONE")
                intent!!.putExtra(EXTRA.DATA, BluetoothDevice.BOND_NONE)
            }

            BluetoothDevice.BOND_BONDED -> {
                Log.d(TAG, "Bonding state: BOND_BONDED")
                intent!!.putExtra(EXTRA.DATA, BluetoothDevice.BOND_BONDED)
                NIBSService.bleManager.onDeviceBonded()
            }

            BluetoothDevice.BOND_BONDING -> {
                Log.d(TAG, "Bonding state: BOND_BONDING")
                intent!!.putExtra(EXTRA.DATA, BluetoothDevice.BOND_BONDING)
                NIBSService.bleManager.onDeviceBonding()
            }

            else -> {
                // Any other bond value drops the broadcast entirely.
                intent = null
            }
        }

        if (intent != null) {
            service.sendBroadcast(addPackageName(intent))
        }
    }

    private fun addPackageName(intent: Intent): Intent {
        // Every broadcast in this class goes through here, and setPackage limits delivery to
        // receivers in this app.
        return intent.setPackage(service.packageName)
    }

    override fun onBondingFailed(device: BluetoothDevice) {
        Log.d(TAG, "Bonding state: BONDING_FAILED")
        service.sendBroadcast(addPackageName(Intent(ACTION.BONDING_FAILED)))
    }

    /**
     * Errors are only logged, and no broadcast is sent.
     */
    override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
        Log.d(TAG, "on error: $message")
    }

    override fun onDeviceNotSupported(device: BluetoothDevice) {
    }

    override fun onBonded(device: BluetoothDevice) {
        Log.d(TAG, "onBonded")
    }

    override fun onLinkLossOccurred(device: BluetoothDevice) {
        Log.d(TAG, "onLinkLossOccurred")
    }

    override fun onBondingRequired(device: BluetoothDevice) {
        Log.d(TAG, "onBondingRequired")
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        Log.d(TAG, "onDeviceDisconnecting")
    }

    override fun onDeviceConnecting(device: BluetoothDevice) {
        Log.d(TAG, "onDeviceConnecting")
    }

    /**
     * Example: with the last data at t=0, a check at t=12000 ms finds a gap of 12000 >= 10000, so
     * the device is disconnected, while a check at t=4000 does nothing. In both cases the timer
     * restarts, so checks recur about once a second.
     */
    private fun checkTimeFromLastComms() {
        val currentDate = Date()
        val currentTimeInMills = currentDate.time
        val timeDiff = currentTimeInMills - timeOfLastComms!!.time
        if (timeDiff >= DISCONNECT_THRESHOLD) {
            NIBSService.bleManager.disconnectDevice()
        }
        deviceDisconnectTimer.start()
    }
}

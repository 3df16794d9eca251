/*
 * Drives one BLE peripheral through the Nordic BleManager request queue, covering scanning,
 * connecting, post-connect setup, log sync, OTA updates, reads, writes and notifications. A
 * successful connect builds the device-specific BLEDelegate, stores the device and starts
 * BLEStateMachine. When that machine completes, a failure starts a new scan, and a success reports
 * CONNECTED, or reports LOG_SYNC and starts LogSyncStateMachine. The GATT callback builds the
 * ServiceContainer that setBleDelegateFromDevice needs, and on disconnect it clears the device,
 * the container and the delegate before scanning again. Receivers for adapter, bond and location
 * changes feed back into scanning, and a non-null otaStateMachine marks an OTA update in progress,
 * which blocks log sync.
 */
package com.ixravan.nibs.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.ixravan.nibs.ble.delegates.BLEDelegate
import com.ixravan.nibs.ble.logmanagers.BLELogManager
import com.ixravan.nibs.ble.services.ServiceContainer
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.logs.LogSyncResult
import com.ixravan.nibs.logs.LogSyncStateMachine
import com.ixravan.nibs.logs.LogSyncStateMachineCallbacks
import com.ixravan.nibs.models.NIBSDeviceLog
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.ixravan.nibs.ota.OTAPayload
import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.ota.OTAStateMachineCallbacks
import com.ixravan.nibs.ota.states.OTAStateType
import com.ixravan.nibs.utils.TAG
import com.ixravan.nibs.utils.UUIDUtils

import java.io.IOException
import java.util.Locale

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.InvalidRequestCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

import timber.log.Timber

/**
 * Each request helper builds a library request, attaches whichever of the done, fail and invalid
 * callbacks were passed, and enqueues it. Results therefore arrive later through those callbacks
 * rather than as return values.
 */
class BLEManager(context: Context, callbacks: BLEManagerCallbacks) : BleManager<BLEManagerCallbacks>(context) {
    companion object {
        /**
         * 1000 * 30 = 30000 ms, used as the timeout of both connect variants.
         */
        private const val CONNECTION_TIMEOUT_LIMIT = 1000 * 30 // 30 seconds
    }

    /**
     * Built for each connection in setBleDelegateFromDevice and set to null in
     * onDeviceDisconnected. getDevice and executeCommand reach the NIBSDevice and its
     * characteristics through it, so both find nothing while disconnected.
     */
    var bleDelegate: BLEDelegate? = null
        private set
    private var internalContext: Context
    /**
     * Rebuilt from the discovered GATT services in isRequiredServiceSupported and read by
     * setBleDelegateFromDevice when a connection succeeds.
     */
    private var serviceContainer: ServiceContainer? = null
    private val scanner: BLEScanner
    /**
     * The device currently targeted. It is set by connect attempts and by connect success, and
     * cleared on disconnect. The bond receiver uses it to filter broadcasts, and the location
     * receiver uses it to decide whether to rescan.
     */
    private var device: BluetoothDevice? = null
    private val bluetoothBondingReceiver: BroadcastReceiver
    private val bluetoothStatusChangeReceiver: BroadcastReceiver
    private val locationStateReceiver: BroadcastReceiver
    var disconnectCallback: BLEDisconnectCallback? = null
    var deviceReadyCallback: BLEDeviceReadyCallback? = null
    var deviceBondingCallback: BLEDeviceBondingCallback? = null
    var deviceBondedCallback: BLEDeviceBondedCallback? = null
    var scanDelegate: BLEScanCallback? = null
    var logBatchRetrievalCallback: LogBatchRetrievalCallback? = null
    /**
     * Non-null only while an OTA update runs: startOTAUpdate creates it and the OTA complete
     * callback sets it back to null. While it exists, log sync is blocked and a device with no
     * services still passes validation.
     */
    var otaStateMachine: OTAStateMachine? = null

    /**
     * Installed as logsAvailableCallback by default. It starts a log sync only when
     * BLEStateMachine is idle, no OTA update runs, the device is not an OTA device, its firmware
     * is V2 and it supports log sync. For example, an idle V2 device with supportsLogSync true
     * starts syncing, while the same device during an OTA update only logs a warning.
     */
    val logsAvailableBLEManagerCallback: LogsAvailableCallback = object : LogsAvailableCallback {
        override fun onLogsAvailable() {
            if (bleStateMachine.isRunning || otaStateMachine != null
                || getDevice()?.isOtaDevice == true || getDevice()?.firmwareVersion != FirmwareVersion.V2
                || getDevice()?.supportsLogSync != true) {
                Log.w(TAG, "Unable to start log sync, bleStateMachine running, ota device or does not support log sync")
                return
            }
            logSyncStateMachine.start()
        }
    }

    private val bleStateMachineCallbacks: BLEStateMachineCallbacks = object : BLEStateMachineCallbacks {
        override fun complete(result: BLEResult, message: String?) {
            Timber.tag("BLEManager").d("BLEStateMachine complete, message: $message")
            // Cleans up the setup machine before any branch, so a later connection can start it
            // again.
            bleStateMachine.cleanup()
            // A stored current_user_id of -1, which is also the default when the value is absent,
            // ends handling here: there is no rescan after failure and no connected report.
            if (NIBSPreferenceManager.getLong("current_user_id", -1) == -1L) {
                return
            } else {
                if (result == BLEResult.FAILURE) {
                    startScan()
                } else {
                    getBluetoothDevice()?.let {
                        mCallbacks?.onDeviceConnected(it)
                    }
                    // A V2 device with log sync reports LOG_SYNC and starts syncing; every other
                    // device reports CONNECTED at once. For sync-capable devices, CONNECTED
                    // therefore waits for log sync to succeed.
                    if (getDevice()?.firmwareVersion == FirmwareVersion.V2
                        && getDevice()?.supportsLogSync == true) {
                        mCallbacks?.onConnectionStateChanged(ConnectionState.LOG_SYNC)
                        logSyncStateMachine.start()
                    } else {
                        mCallbacks?.onConnectionStateChanged(ConnectionState.CONNECTED)
                    }
                }
            }
        }
    }

    private val logSyncStateMachineCallbacks: LogSyncStateMachineCallbacks = object : LogSyncStateMachineCallbacks {
        override fun update(percentageComplete: Int) {
            // Progress uses !!, so it needs callbacks to be set.
            mCallbacks!!.onLogSyncProgress(percentageComplete)
        }

        override fun complete(result: LogSyncResult, message: String) {
            Timber.tag("BLEManager").d("LogSyncStateMachine complete, message: $message")
            // Puts the default trigger back, so later onLogsAvailable notifications can start
            // another sync.
            logsAvailableCallback = logsAvailableBLEManagerCallback
            if (result == LogSyncResult.SUCCESS) {
                mCallbacks?.onConnectionStateChanged(ConnectionState.CONNECTED)
            } else {
                // On failure it rescans only when a user id is stored, following the same rule as
                // setup completion.
                if (NIBSPreferenceManager.getLong("current_user_id", -1) == -1L) {
                    return
                } else {
                    startScan()
                }
            }
        }
    }

    /**
     * Cleared by stopEverything through setIsRunning(false). onDeviceDisconnected rescans only
     * while this is true and no disconnectCallback is set.
     */
    private var isRunning = true

    var logsAvailableCallback: LogsAvailableCallback? = logsAvailableBLEManagerCallback

    /**
     * Both machines are declared after the callback objects they receive, because Kotlin
     * initialises properties in declaration order.
     */
    val bleStateMachine = BLEStateMachine(this, bleStateMachineCallbacks)

    val logSyncStateMachine = LogSyncStateMachine(this, logSyncStateMachineCallbacks)

    interface LogsAvailableCallback {
        fun onLogsAvailable()
    }

    interface BLEDeviceReadyCallback {
        fun onDeviceReady()
    }

    interface BLEDeviceBondingCallback {
        fun onDeviceBonding()
    }

    interface BLEDeviceBondedCallback {
        fun onDeviceBonded()
    }

    interface BLEDisconnectCallback {
        fun onDeviceDisconnected()
    }

    /**
     * Receives the outcome of internalReadCharacteristic: a failure gets the short UUID that was
     * passed in plus the GATT status, and a success gets the device.
     */
    interface ReadCharacteristicCallbacks {
        fun onReadCharacteristicFailure(characteristic: String?, status: Int)
        fun onReadCharacteristicSuccess(device: BluetoothDevice?)
    }

    interface LogBatchRetrievalCallback {
        fun onLogBatchRetrieval(batch: List<NIBSDeviceLog>)
    }

    interface BLEScanCallback {
        fun onDeviceFound(device: BluetoothDevice?)
        fun onScanTimeout()
    }

    /**
     * Declared without an initializer and assigned at the end of init.
     */
    private val otaStateMachineCallbacks: OTAStateMachineCallbacks

    val isDeviceConnected: Boolean
        get() = isConnected

    val isDeviceBonded: Boolean
        get() = isBonded

    val isLocationRequired: Boolean
        get() {

            // Location gates scanning only below Android 12 (API S). On S and newer this is false,
            // and every location check here is skipped.
            return  Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        }

    /**
     * Holds the result of disable() from resetBluetoothAdapter. When the STATE_OFF broadcast
     * arrives while this is true, the adapter is switched back on after 500 ms.
     */
    private var isResettingBluetoothAdapter = false

    val isLocationEnabled: Boolean
        get() {
            val locationManager = internalContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (locationManager == null) {
                // A missing location service counts as disabled.
                return false
            }
            // Location enabled on Android P and newer devices
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager.isLocationEnabled
            } else {
                // Below Android P, location counts as on when either the GPS provider or the
                // network provider is enabled.
                val networkEnabled: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val gpsEnabled: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                networkEnabled || gpsEnabled
            }
        }

    /**
     * Reports only the disabled case; turning location back on is handled by
     * locationStateReceiver.
     */
    fun checkLocationEnabled() {
        if (!isLocationEnabled) {
            mCallbacks?.onConnectionStateChanged(ConnectionState.LOCATION_DISABLED)
        }
    }

    fun scanTimeout() {
        mCallbacks?.onScanTimeout()
    }

    fun registerReceivers() {
        // Unregistering first means repeated calls, such as the one in the STATE_ON handler, do
        // not register the same receivers twice. Registration goes through the callbacks' service,
        // so nothing is registered when there are no callbacks or no service.
        unregisterReceivers()
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        mCallbacks?.service?.registerReceiver(
            bluetoothStatusChangeReceiver,
            filter
        )
        mCallbacks?.service?.registerReceiver(
            bluetoothBondingReceiver,
            IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        )
        mCallbacks?.service?.registerReceiver(
            locationStateReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )
    }

    private fun unregisterReceivers() {
        try {
            mCallbacks?.service?.unregisterReceiver(bluetoothStatusChangeReceiver)
            mCallbacks?.service?.unregisterReceiver(bluetoothBondingReceiver)
            mCallbacks?.service?.unregisterReceiver(locationStateReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Activity isn't registered... ignoring")
        }
    }

    /**
     * The order matters. The log session is closed while bleDelegate still exists, and isRunning
     * is cleared before disconnecting so that onDeviceDisconnected does not start a new scan.
     */
    fun stopEverything() {
        closeCurrentSessionIfExists()
        setIsRunning(false)
        disconnectDevice()
        stopScan()
        unregisterReceivers()
    }

    fun resetBluetoothAdapter() {
        val bluetoothManager = internalContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // This only begins the reset: disable() returns whether the request started, and the flag
        // makes the STATE_OFF handler call enableBluetooth.
        isResettingBluetoothAdapter = bluetoothManager.getAdapter().disable()
        Log.d(TAG, "Attempting to reset BluetoothAdapter, initiated: $isResettingBluetoothAdapter")
    }

    private fun enableBluetooth() {
        val handler = Handler(Looper.getMainLooper())
        // Waits 500 ms on the main looper, then clears the reset flag and asks the adapter to
        // enable. The resulting STATE_ON broadcast re-registers the receivers and rescans.
        handler.postDelayed({
            Log.d(TAG, "Trying to re-enable Bluetooth adapter")
            isResettingBluetoothAdapter = false
            val bluetoothManager = internalContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.getAdapter().enable()
        }, 500)
    }

    /**
     * Returns false and reports the matching case when there is no Bluetooth service or adapter,
     * or when the adapter is off. init calls it only for that reporting.
     */
    private fun checkBluetoothStateEnabled(): Boolean {
        val bluetoothManager = internalContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            mCallbacks?.onBluetoothNotSupported()
            false
        } else if (!bluetoothManager.getAdapter().isEnabled) {
            mCallbacks?.onBluetoothNotEnabled()
            false
        } else {
            true
        }
    }

    fun startScan() {
        if (!checkBluetoothStateEnabled()) {
            return
        }
        // Reached only below Android 12 with location off; the scan is then refused and
        // LOCATION_DISABLED is reported.
        if (isLocationRequired && (!isLocationRequired || !isLocationEnabled)) {
            mCallbacks?.onConnectionStateChanged(ConnectionState.LOCATION_DISABLED)
            return
        }
        // Each call that passes both checks starts the scanner and reports that the scan started.
        scanner.startScan()
        mCallbacks?.onScanStarted()
    }

    fun stopScan() {
        scanner.stopScan()
    }

    fun connectToDevice(device: BluetoothDevice?) {
        // The device is stored even when it is null or a connection already exists, but a
        // connection is made only when a device is given and nothing is connected.
        this.device = device
        if (device != null && !isDeviceConnected) {
            BLELogManager.currentSession = null
            onConnectionStateChanged(ConnectionState.DEVICE_FOUND)
            // No auto-connect, a 30 s timeout, and up to 3 retries 100 ms apart. A final failure
            // rescans, and success runs connectSuccessCallback.
            connect(device)
                .useAutoConnect(false)
                .timeout(CONNECTION_TIMEOUT_LIMIT.toLong())
                .fail { _: BluetoothDevice, _: Int ->
                    Log.d(TAG, "Connection failed, restarting scan")
                    startScan() // Restart the scan if connecting fails.
                }
                .done(connectSuccessCallback)
                .invalid { Log.d(TAG, "Invalid connection request") }
                .retry(3, 100)
                .enqueue()
        }
    }

    /**
     * This variant neither sets this.device nor runs connectSuccessCallback, and it does not
     * retry. A null device queues nothing.
     */
    fun connectToDevice(
        device: BluetoothDevice?,
        successCallback: SuccessCallback?,
        failCallback: FailCallback?,
        invalidRequestCallback: InvalidRequestCallback?
    ) {
        var connectRequest = device?.let {
            connect(it)
                .useAutoConnect(false)
                .timeout(CONNECTION_TIMEOUT_LIMIT.toLong())
        }
        // Each builder call returns the request, so reassigning keeps the chain; callbacks that
        // are absent are simply not attached.
        successCallback?.let { connectRequest = connectRequest?.done(it) }
        failCallback?.let { connectRequest = connectRequest?.fail(it) }
        invalidRequestCallback?.let { connectRequest = connectRequest?.invalid(it) }
        connectRequest?.enqueue()
    }

    fun disconnectDevice() {
        disconnectDevice(null, null, null)
    }

    fun disconnectDevice(
        successCallback: SuccessCallback? = null,
        failCallback: FailCallback? = null,
        invalidRequestCallback: InvalidRequestCallback? = null
    ) {
        var disconnectRequest = disconnect()
        successCallback?.let { disconnectRequest = disconnectRequest.done(it) }
        failCallback?.let { disconnectRequest = disconnectRequest.fail(it) }
        invalidRequestCallback?.let { disconnectRequest = disconnectRequest.invalid(it) }
        // Cancels the callbacks' disconnection timer, which connectSuccessCallback started, before
        // queueing the disconnect.
        mCallbacks?.deviceDisconnectTimer?.cancel()
        disconnectRequest.enqueue()
    }

    fun setBleDelegateFromDevice(device: BluetoothDevice) {
        // The NIBSDevice type is chosen from the advertised name, and the device is built over the
        // current serviceContainer.
        val deviceType: NIBSDeviceType? = NIBSDeviceType.typeFromName(device.name)
        val nibsDevice: NIBSDevice = NIBSDevice.createInstance(deviceType, serviceContainer)
        nibsDevice?.deviceName = device.name
        bleDelegate = BLEDelegate.createInstance(this, nibsDevice)
        // For a device without log sync, when the current log session belongs to a SLIM device,
        // every open session in the session log store is closed.
        if (nibsDevice?.supportsLogSync == false && BLELogManager.currentSession != null) {
            if (BLELogManager.currentSession?.deviceType() == NIBSDeviceType.SLIM) {
                val sessionLogDAO = NIBSSessionLogDao()
                sessionLogDAO.closeAllOpenSessions()
            }
        }
    }

    /**
     * Runs when a connect request succeeds. The delegate is set first so that getDevice works when
     * setup completes; then come the device reference, the disconnection timer and the setup state
     * machine.
     */
    private var connectSuccessCallback: SuccessCallback = SuccessCallback {
        device: BluetoothDevice ->
        Log.d(TAG, "Connection successful")
        setBleDelegateFromDevice(device)
        setBluetoothDevice(device)
        mCallbacks?.startDisconnectionTimer()
        bleStateMachine.start()
    }

    fun onConnectionStateChanged(connectionState: Int) {
        mCallbacks?.onConnectionStateChanged(connectionState)
    }

    fun onCharacteristicChanged(data: NIBSData?) {
        // Null data is dropped rather than forwarded.
        if (data != null) {
            mCallbacks?.onNIBSDataCharacteristicChanged(data)
        }
    }

    fun onDeviceBonding() {
        deviceBondingCallback?.onDeviceBonding()
    }

    fun onDeviceBonded() {
        deviceBondedCallback?.onDeviceBonded()
    }

    fun retrieveMtu(): Int {
        return mtu
    }

    fun setMtu(
        mtu: Int,
        successCallback: SuccessCallback?,
        failCallback: FailCallback?,
        invalidRequestCallback: InvalidRequestCallback?
    ) {
        // Queues an MTU request; retrieveMtu reads the value the library holds afterwards.
        var setMtuRequest = requestMtu(mtu)
        successCallback?.let { setMtuRequest = setMtuRequest.done(it) }
        failCallback?.let { setMtuRequest = setMtuRequest.fail(it) }
        invalidRequestCallback?.let { setMtuRequest = setMtuRequest.invalid(it) }
        setMtuRequest.enqueue()
    }

    fun refreshCache(
        successCallback: SuccessCallback?,
        failCallback: FailCallback?,
        invalidRequestCallback: InvalidRequestCallback?
    ) {
        var refreshCacheRequest = refreshDeviceCache()
        successCallback?.let { refreshCacheRequest = refreshCacheRequest.done(it) }
        failCallback?.let { refreshCacheRequest = refreshCacheRequest.fail(it) }
        invalidRequestCallback?.let { refreshCacheRequest = refreshCacheRequest.invalid(it) }
        refreshCacheRequest.enqueue()
    }

    fun unbondDevice(
        successCallback: SuccessCallback?,
        failCallback: FailCallback?,
        invalidRequestCallback: InvalidRequestCallback?
    ) {
        // Queues removal of the bond; bluetoothBondingReceiver then reports the bond change for
        // the targeted device.
        var unbondDeviceRequest = removeBond()
        successCallback?.let { unbondDeviceRequest = unbondDeviceRequest.done(it) }
        failCallback?.let { unbondDeviceRequest = unbondDeviceRequest.fail(it) }
        invalidRequestCallback?.let { unbondDeviceRequest = unbondDeviceRequest.invalid(it) }
        unbondDeviceRequest.enqueue()
    }

    fun internalReadCharacteristic(
        characteristic: BluetoothGattCharacteristic?, callback: BLEDataCallbacks?, shortUUID: String?,
        readCharacteristicCallbacks: ReadCharacteristicCallbacks
    ) {
        // Does nothing when callback is null. Otherwise it reads the characteristic, hands the
        // value to callback, and reports success with the device or failure with shortUUID and the
        // status.
        callback?.let {
            readCharacteristic(characteristic)
                .with(callback)
                .done { givenDevice -> readCharacteristicCallbacks.onReadCharacteristicSuccess(givenDevice) }
                .fail { device: BluetoothDevice, status: Int -> readCharacteristicCallbacks.onReadCharacteristicFailure(shortUUID, status) }
                .enqueue()
        }
    }

    fun internalEnable(characteristic: BluetoothGattCharacteristic?, callback: BLEDataCallbacks?,
        shortUUID: String, enableNotificationSuccessCallback: SuccessCallback) {
        // The data callback is attached only when one is given, but notifications are enabled
        // either way. A failure only logs, so enableNotificationSuccessCallback is the only
        // outcome signal.
        callback?.let {
            setNotificationCallback(characteristic)
                .with(callback)
        }
        enableNotifications(characteristic)
            .done(enableNotificationSuccessCallback)
            .fail { device: BluetoothDevice?, status: Int ->
                Log.d(TAG, "Notifications not enabled. Characteristic not found : $shortUUID") }
            .enqueue()
    }

    fun disableCharacteristicNotification(shortUUID: String?) {
        // The characteristic is looked up by short UUID through the delegate, and disabling is
        // queued only while connected.
        val characteristic = this.bleDelegate?.device?.getCharacteristic(shortUUID)
        if (isConnected) {
            disableNotifications(characteristic)
                .done(SuccessCallback {
                        Log.d(TAG, "Battery notifications disabled")
                })
                .enqueue()
        }
    }

    fun send(characteristic: BluetoothGattCharacteristic?, value: ByteArray?, deviceCommandCallbacks: DeviceCommandCallbacks?) {
        // A null characteristic is logged and the command dropped, so deviceCommandCallbacks hear
        // nothing.
        if (characteristic != null) {
            internalWrite(characteristic, value, deviceCommandCallbacks)
        } else {
            Log.d(TAG, "Characteristic not found")
        }
    }

    fun internalWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray?, deviceCommandCallbacks: DeviceCommandCallbacks?) {
        var writeCharacteristicRequest = writeCharacteristic(characteristic, value)
        if (deviceCommandCallbacks != null) {
            // On success the callbacks receive the written characteristic's short UUID, uppercased
            // with the default locale; for example, "fff1" is reported as "FFF1".
            writeCharacteristicRequest = writeCharacteristicRequest.done { device: BluetoothDevice ->
                deviceCommandCallbacks.onCommandSuccess(device,
                    UUIDUtils.getShortUUID(characteristic.uuid).uppercase(Locale.getDefault()))
            }
                .fail { device:BluetoothDevice, error:Int -> deviceCommandCallbacks.onCommandFailure(device, error) }
        }
        // Without command callbacks the write is still queued, but no outcome is reported.
        writeCharacteristicRequest.enqueue()
    }

    fun write(characteristic: BluetoothGattCharacteristic?, value: ByteArray?,
        successCallback: SuccessCallback?, failCallback: FailCallback?) {
        // The write is queued only when both callbacks are given; if either is missing, nothing is
        // written.
        if (successCallback != null && failCallback != null) {
            writeCharacteristic(characteristic, value)
                .done(successCallback)
                .fail(failCallback)
                .invalid {
                    Log.d(TAG, "Invalid connection request")
                }
                .enqueue()
        }
    }


    fun executeCommand(command: DeviceCommand) {
        executeCommand(command, null)
    }

    fun executeCommand(command: DeviceCommand, deviceCommandCallbacks: DeviceCommandCallbacks?) {
        // Resolves command.targetUUID through the current delegate and lets the command perform
        // its own write. With no delegate or no matching characteristic, the command is skipped
        // without notice.
        val characteristic = this.bleDelegate?.device?.getCharacteristic(command.targetUUID)
        characteristic?.let { command.execute(this, characteristic, deviceCommandCallbacks) }
    }

    fun startOTAUpdate(otaFileUri: Uri) {
        try {
            // The payload is built before checking for a running update, so the file is opened
            // even when the update is then refused.
            val input = internalContext.getContentResolver().openInputStream(otaFileUri)
            val otaPayload = OTAPayload(input!!, internalContext.filesDir)
            if (otaStateMachine == null) {
                // Without callbacks or their service, the machine stays null and nothing starts.
                otaStateMachine = mCallbacks?.service?.let {
                    OTAStateMachine(this, otaPayload,
                        otaStateMachineCallbacks,
                        it
                    )
                }
                mCallbacks?.deviceDisconnectTimer?.cancel()
                otaStateMachine?.start()
            } else {
                Log.d(TAG, "otaStateMachine is already running")
            }
        } catch (e: IOException) {
            Log.e(TAG, "Couldn't load EBL file")
            e.printStackTrace()
            // A failure to read the file reports FAILURE through onOtaResult and leaves
            // otaStateMachine as it was.
            mCallbacks?.onOtaResult(OTAResult.FAILURE, "Couldn't load EBL file.")
        }
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return BLEManagerGattCallbacks()
    }

    fun hasLocationPermission(): Boolean {
        val service = mCallbacks?.service
        return service != null && ContextCompat.checkSelfPermission(service,  Manifest.permission.ACCESS_FINE_LOCATION) ==  PackageManager.PERMISSION_GRANTED
    }

    private fun closeCurrentSessionIfExists() {
        bleDelegate?.logManager?.closeCurrentSession()
    }

    fun setIsRunning(isRunning: Boolean) {
        this.isRunning = isRunning
    }

    fun getDevice(): NIBSDevice? {
        return this.bleDelegate?.device
    }

    /**
     * True from startOTAUpdate until the OTA complete callback sets otaStateMachine back to null.
     */
    val isOtaUpdateInProgress: Boolean
        get() = otaStateMachine != null

    /**
     * Returns the device stored here, which connectToDevice sets before the connection exists.
     */
    override fun getBluetoothDevice(): BluetoothDevice? {
        return device
    }

    fun setBluetoothDevice(device: BluetoothDevice?) {
        this.device = device
    }

    val callbacks: BLEManagerCallbacks
        get() = mCallbacks!!
    private val mCallbacks: BLEManagerCallbacks? get() = super.callbacks // the library's field is named callbacks

    override fun shouldClearCacheWhenDisconnected(): Boolean {
        // Asks the library to clear the GATT cache on every disconnect, so services are discovered
        // fresh on each connection.
        return true
    }

    private inner class BLEManagerGattCallbacks : BleManagerGattCallback() {
        override fun initialize() {
            Log.d(TAG, "BLEManager.initialize")
            // The high-priority request is only queued, and deviceReadyCallback is notified right
            // away without waiting for its result.
            this@BLEManager.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                .done(SuccessCallback { device: BluetoothDevice? -> Log.d(TAG, "Priority set success!") })
                .fail { device: BluetoothDevice?, status: Int -> Log.d(TAG, "Priority set failed :(") }
                .enqueue()
            if (deviceReadyCallback != null) {
                deviceReadyCallback!!.onDeviceReady()
            }
        }

        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            Log.d(TAG, "BLEManager.isRequiredServiceSupported")
            serviceContainer = ServiceContainer(gatt.services, gatt.device)
            // During an OTA update a device exposing no services is accepted. Otherwise acceptance
            // depends on ServiceContainer.isValid, and a missing container counts as invalid.
            if (otaStateMachine != null && gatt.services.size == 0) {
                Log.d(TAG, "OTA device with no services, ignoring")
                return true
            }
            val isValid: Boolean = serviceContainer?.isValid ?: false
            Log.d(TAG, "isRequiredServiceSupported: $isValid")
            return isValid
        }

        override fun onDeviceDisconnected() {
            // Clears all per-connection state, so getDevice and executeCommand find nothing until
            // the next connection.
            Log.d(TAG, "Device disconnected")
            device = null
            serviceContainer = null
            bleDelegate = null
            if (isLocationRequired) {
                checkLocationEnabled()
            }
            // A registered disconnectCallback takes over entirely and no scan starts. Without one,
            // scanning resumes only while isRunning is true.
            disconnectCallback?.let {
                disconnectCallback!!.onDeviceDisconnected()
            } ?: run {
                // Start scanning again only if we're still running.
                if (isRunning) {
                    startScan()
                }
            }
        }
    }

    init {
        // Runs after the property initializers above, so the state machines already exist; the
        // receivers and OTA callbacks are assigned here.
        internalContext = context
        // Set GATT callbacks for this device.
        setGattCallbacks(callbacks)
        // Nordic BLE 2.2.0-alpha04 makes its request handler on the first connect() (2.1.x had it
        // from the start); isConnected and disconnect() are used before any connection.
        BluetoothAdapter.getDefaultAdapter()?.let { connect(it.getRemoteDevice("00:00:00:00:00:00")) }
        // Check bluetooth is enabled.
        checkBluetoothStateEnabled()
        // Initialize internal BLE components.
        scanner = BLEScanner(this)
        // Initialize broadcast receivers
        bluetoothBondingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing bond-state extra yields Int.MIN_VALUE, which is forwarded like any
                // other state when the device matches.
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)
                val device: BluetoothDevice? = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Only bond changes for the device this manager targets are reported; broadcasts
                // for other devices are only logged.
                if (device != null && this@BLEManager.device != null &&
                    device.getAddress() == this@BLEManager.device?.getAddress()) {
                    mCallbacks?.onBondingStateChanged(state)
                }
                Log.d(TAG, "bluetoothBondingReceiver.onReceive state: $state")
            }
        }
        bluetoothStatusChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action ?: return
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    when (state) {
                        // When Bluetooth comes back on, the receivers are re-registered and
                        // scanning restarts.
                        BluetoothAdapter.STATE_ON -> {
                            registerReceivers()
                            startScan()
                        }
                        // When the adapter turns off, scanning stops, a disconnect is queued,
                        // BLUETOOTH_DISABLED is reported and a running OTA update is told. If a
                        // reset was requested, re-enabling follows.
                        BluetoothAdapter.STATE_OFF -> {
                            stopScan()
                            disconnectDevice()
                            onConnectionStateChanged(ConnectionState.BLUETOOTH_DISABLED)
                            otaStateMachine?.onBluetoothDisabled()
                            if (isResettingBluetoothAdapter) {
                                enableBluetooth()
                            }
                        }
                    }
                }
            }
        }

        locationStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Location is read once per broadcast; every branch below is skipped on Android 12
                // and newer.
                val locationEnabled: Boolean = isLocationEnabled
                // Location can be ignored on Android 12 or higher
                if (isLocationRequired) {
                    // Notify a running OTA update when location goes off.
                    if (!locationEnabled) {
                        otaStateMachine?.onLocationDisabled()
                    }

                    // Stop scanning if flipped off while scanning or after the scan timed out
                    if (scanner.isScanInProgress && !locationEnabled || scanner.hasScanTimedOut() && !locationEnabled) {
                        stopScan()
                        onConnectionStateChanged(ConnectionState.LOCATION_DISABLED)
                    } else // Start scanning if flipped on and no device is set
                        if (locationEnabled && device == null) {
                            startScan()
                        }
                }
            }
        }

        otaStateMachineCallbacks = object : OTAStateMachineCallbacks {
            override fun didTransitionToState(state: OTAStateType) {
                // State transitions report -1 as progress. Numeric progress arrives only through
                // update, always tagged FIRMWARE_WRITE.
                mCallbacks?.onOtaProgress(state, -1)
            }

            override fun complete(result: OTAResult, message: String) {
                Timber.tag("BLEManager").d("OTAStateMachine complete$message")
                // The result is reported, the machine cleaned up and then set to null before
                // rescanning, so isOtaUpdateInProgress is false and log sync is allowed again by
                // the time scanning resumes.
                mCallbacks?.onOtaResult(result, message)
                otaStateMachine?.cleanup()
                otaStateMachine = null
                startScan()
            }

            override fun update(percentageComplete: Int) {
                mCallbacks?.onOtaProgress(OTAStateType.FIRMWARE_WRITE, percentageComplete)
            }
        }
    }
}

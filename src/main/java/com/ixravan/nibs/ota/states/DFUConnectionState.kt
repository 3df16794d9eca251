/*
 * Reconnects to the device after it drops the link for DFU. It scans, connects to whatever the
 * scan reports, and on success restores the BLE manager's device, delegate and connected status
 * before moving to REFRESH_CACHE. Scan timeouts and connection failures share one retry counter,
 * while Bluetooth or location being unavailable ends in IRRECOVERABLE.
 */
package com.ixravan.nibs.ota.states

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.ixravan.nibs.R
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class DFUConnectionState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {
    companion object {
        /**
         * With numRetries starting at 0, the first scan plus three rescans give four attempts
         * before failing.
         */
        private const val MAX_RETRIES = 3
    }

    override val stateType: OTAStateType = OTAStateType.DFU_CONNECTION
    private var numRetries = 0

    override fun process(message: String) {
        Timber.tag(TAG).d("Begin DFUConnectionState.process")

        val bleManager = stateMachine.bleManager
        // Scanning is not started when location is required but switched off; the
        // location-disabled path fails the update instead.
        if (bleManager.isLocationRequired && !bleManager.isLocationEnabled) {
            onLocationDisabled()
            return
        }

        stateMachine.bleManager.startScan()
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        super.onDeviceFound(device)
        val bleManager = stateMachine.bleManager
        bleManager.connectToDevice(device,
            {
                Timber.tag(TAG).d("Reconnected to device successfully")
                bleManager.bluetoothDevice = it
                bleManager.setBleDelegateFromDevice(it)
                bleManager.callbacks.onConnectionStateChanged(BluetoothProfile.STATE_CONNECTED)
                bleManager.callbacks.deviceDisconnectTimer.cancel()
                stateMachine.transitionToState(OTAStateType.REFRESH_CACHE)
            },
            { _, _ -> retryOrFail() },
            { retryOrFail() })
    }

    override fun onScanTimeout() {
        super.onScanTimeout()
        retryOrFail()
    }

    override fun onBluetoothDisabled() {
        super.onBluetoothDisabled()
        stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, stateMachine.getString(R.string.ota_error_failed_to_reconnect))
    }

    override fun onLocationDisabled() {
        super.onLocationDisabled()
        stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, stateMachine.getString(R.string.ota_error_failed_to_reconnect))
    }

    /**
     * Overrides the base handler, which fails the update, because the device is expected to be
     * absent while reconnecting.
     */
    override fun onDeviceDisconnected() {
        // Don't do anything here
    }

    /**
     * Rescans while numRetries is below MAX_RETRIES, counting up first; the fourth failure moves
     * to IRRECOVERABLE.
     */
    private fun retryOrFail() {
        if (numRetries < MAX_RETRIES) {
            numRetries++
            stateMachine.bleManager.startScan()
        } else {
            stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, stateMachine.getString(R.string.ota_error_failed_to_reconnect))
        }
    }
}

/*
 * Runs an unfiltered low-latency BLE scan that ends either on the first device whose name matches
 * a known identifier or after 15 seconds. A match stops the scan and goes to the scan delegate if
 * one is set, otherwise straight to BLEManager.connectToDevice. A timeout sets hasScanTimedOut,
 * stops the scan, and notifies both the delegate and the manager. isScanInProgress blocks a second
 * concurrent scan and makes stopScan do nothing when no scan is running.
 */
package com.ixravan.nibs.ble

import android.os.CountDownTimer
import android.util.Log

import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.ixravan.nibs.utils.TAG

import java.util.ArrayList
import java.util.Locale

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

class BLEScanner(private val bleManager: BLEManager) {

    companion object {
        private const val SCAN_TIMEOUT_MILLIS = 15000
        /**
         * These ids are compared, ignoring case, against the device name, which this scanner
         * treats as the advertising id.
         */
        private val VALID_ADVERTISING_IDS = listOf(
            NIBSDeviceType.SLEEP.advertisingIdentifier(),
            NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V1),
            NIBSDeviceType.SLIM.advertisingIdentifier(FirmwareVersion.V2),
            NIBSDeviceType.STRESS.advertisingIdentifier(),
            "VESTAL"
        )
    }

    /**
     * Started with each scan and cancelled on a match, a failure or a stop. When it finishes, it
     * reports the timeout to both the delegate and the manager.
     */
    private val scanTimeOut: CountDownTimer = object : CountDownTimer(
        SCAN_TIMEOUT_MILLIS.toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            hasScanTimedOut = true
            stopScan()
            bleManager.scanDelegate?.onScanTimeout()
            bleManager.scanTimeout()
        }
    }
    /**
     * Reset to false by each startScan, so it describes only the latest scan.
     */
    private var hasScanTimedOut = false
    var isScanInProgress = false
        private set

    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            // The device name serves as the advertising id, and a null name is rejected.
            val advertisingId = result.device.name

            if (!isValidAdvertisingId(advertisingId)) return
            // The timeout is cancelled before the handoff so it cannot fire after a device has
            // been found.
            scanTimeOut.cancel()
            stopScan()
            val scanDelegate = bleManager.scanDelegate
            if (scanDelegate != null) {
                scanDelegate.onDeviceFound(result.device)
            } else {
                bleManager.connectToDevice(result.device)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.d(TAG, "onScanFailed: $errorCode")
            stopScan()
            scanTimeOut.cancel()
            // Error code 2 resets the adapter, but only when location permission is held. Code 3
            // restarts the scan and its timeout. Any other code leaves the scan stopped.
            if (errorCode == 2 && bleManager.hasLocationPermission()) {
                bleManager.resetBluetoothAdapter()
            } else if (errorCode == 3) {
                startScan()
                scanTimeOut.start()
            }
        }
    }

    fun startScan() {
        if (canStartScan()) {
            val scanner = BluetoothLeScannerCompat.getScanner()
            // With an empty filter list every advertiser is reported, and all matching happens in
            // isValidAdvertisingId.
            val filters: List<ScanFilter> = ArrayList()

            val settings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0L)
                .setUseHardwareBatchingIfSupported(false)
                .setUseHardwareFilteringIfSupported(false)
                .build()

            scanner.startScan(filters, settings, scanCallback)
            scanTimeOut.start()
            hasScanTimedOut = false
            isScanInProgress = true
        }
    }

    fun stopScan() {
        if (isScanInProgress) {
            Log.d(TAG, "stopscan")
            val scanner = BluetoothLeScannerCompat.getScanner()
            scanner.stopScan(scanCallback)
            scanTimeOut.cancel()
            isScanInProgress = false
        }
    }

    fun canStartScan(): Boolean {
        return !isScanInProgress
    }

    fun hasScanTimedOut(): Boolean {
        return hasScanTimedOut
    }

    private fun isValidAdvertisingId(advertisingId: String?): Boolean {
        return if (advertisingId != null) {
            Log.d(TAG, "onScanResult: $advertisingId")
            val advertisingUpper = advertisingId.uppercase(Locale.getDefault())
            // Also accept a known id followed by a "BL" or "B" suffix.
            VALID_ADVERTISING_IDS.any {
                it.equals(advertisingUpper, true) ||
                        (advertisingUpper.startsWith(it.uppercase(Locale.getDefault())) &&
                            (advertisingUpper.endsWith("BL") || advertisingUpper.endsWith("B")))
            }
        } else {
            false
        }
    }
}

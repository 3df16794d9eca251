/*
 * Receives characteristic values from the Nordic BLE library and drops empty payloads. Each
 * non-empty payload is wrapped with the characteristic's shortUUID into a NIBSData and passed to
 * the optional delegate.
 */
package com.ixravan.nibs.ble

import android.bluetooth.BluetoothDevice

import com.ixravan.nibs.ble.delegates.BLEDelegate

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

class BLEDataCallbacks(private val shortUUID: String, private val bleDelegate: BLEDelegate?) : ProfileReadResponse() {

    private fun onCharacteristicChanged(value: NIBSData) {
        bleDelegate?.processData(value)
    }

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // An empty payload is reported as invalid and never reaches the delegate.
        if (data.size() < 1) {
            onInvalidDataReceived(device, data)
            return
        }
        super.onDataReceived(device, data)

        val nibsData = NIBSData(shortUUID, data.value)
        onCharacteristicChanged(nibsData)
    }
}

/*
 * Hooks passed along with a command to report the success or failure of its execution.
 */
package com.ixravan.nibs.commands

import android.bluetooth.BluetoothDevice

interface DeviceCommandCallbacks {
    fun onCommandSuccess(device: BluetoothDevice, currentUUID: String)
    fun onCommandFailure(device: BluetoothDevice, status: Int)
}

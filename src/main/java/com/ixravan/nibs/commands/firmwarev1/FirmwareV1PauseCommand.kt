/*
 * Firmware V1 pause command, which writes one byte chosen from the device's current isPaused flag,
 * so the same command either pauses or resumes. Its targetUUID is fixed to "8011" when built
 * directly, and it is restored from the parcel when the command is recreated through CREATOR.
 */
package com.ixravan.nibs.commands.firmwarev1

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV1PauseCommand: DeviceCommand {

    constructor() {
        targetUUID = "8011"
    }

    constructor(parcel: Parcel) : super() {
        // Wrapping the read in a string template turns a null read into the text "null" rather
        // than a null UUID.
        targetUUID = "${parcel.readString()}"
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // This needs a non-null delegate, and the flag is read when execute runs, not when the
        // command is built.
        val bleDelegate = manager.bleDelegate!!
        // Toggle: send 0 to resume a paused device, 1 to pause a running one
        val state = if (bleDelegate.device.isPaused) 0 else 1

        manager.send(characteristic, byteArrayOf((state and 0xff).toByte()), deviceCommandCallbacks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareV1PauseCommand> = object : Parcelable.Creator<FirmwareV1PauseCommand> {
            override fun createFromParcel(parcel: Parcel): FirmwareV1PauseCommand {
                return FirmwareV1PauseCommand(parcel)
            }

            override fun newArray(size: Int): Array<FirmwareV1PauseCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Firmware V1 usage reset, which writes the single fixed byte 0x5A to the characteristic without
 * reading any device state. targetUUID is "8014" when the command is built directly, and it is
 * restored from the parcel's string when recreated through CREATOR.
 */
package com.ixravan.nibs.commands.firmwarev1

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV1ResetUsageCommand: DeviceCommand {

    constructor() {
        targetUUID = "8014"
    }

    constructor(parcel: Parcel) : super() {
        targetUUID = "${parcel.readString()}"
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // The payload never changes, so repeated runs send identical writes.
        manager.send(characteristic, byteArrayOf(0x5A.toByte()), deviceCommandCallbacks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareV1ResetUsageCommand> = object : Parcelable.Creator<FirmwareV1ResetUsageCommand> {
            override fun createFromParcel(parcel: Parcel): FirmwareV1ResetUsageCommand {
                return FirmwareV1ResetUsageCommand(parcel)
            }

            override fun newArray(size: Int): Array<FirmwareV1ResetUsageCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}

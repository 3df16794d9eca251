/*
 * Firmware V1 power-down command, which performs a button press on the "800A" target through the
 * shared press-and-release sequence in ButtonPressCommand. The parcel constructor restores
 * targetUUID from the written string, so a round trip through CREATOR keeps the same target.
 */
package com.ixravan.nibs.commands.firmwarev1

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.commands.ButtonPressCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV1PowerDownCommand: ButtonPressCommand {

    constructor() {
        targetUUID = "800A"
    }

    constructor(parcel: Parcel) : super() {
        targetUUID = "${parcel.readString()}"
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // This writes 1 now and 0 after 250 ms, and the callbacks are handed to both writes.
        simulateButtonPress(manager, characteristic, deviceCommandCallbacks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareV1PowerDownCommand> = object : Parcelable.Creator<FirmwareV1PowerDownCommand> {
            override fun createFromParcel(parcel: Parcel): FirmwareV1PowerDownCommand {
                return FirmwareV1PowerDownCommand(parcel)
            }

            override fun newArray(size: Int): Array<FirmwareV1PowerDownCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}

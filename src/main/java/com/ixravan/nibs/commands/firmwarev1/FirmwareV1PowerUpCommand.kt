/*
 * Firmware V1 power-up command, which uses the same simulated button press as power-down but aims
 * it at the "8009" target. A command rebuilt through CREATOR takes its targetUUID from the parcel
 * instead of the default.
 */
package com.ixravan.nibs.commands.firmwarev1

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.commands.ButtonPressCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV1PowerUpCommand: ButtonPressCommand {

    constructor() {
        targetUUID = "8009"
    }

    constructor(parcel: Parcel) : super() {
        targetUUID = "${parcel.readString()}"
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // The press write is sent right away, and the release write follows on the main looper 250
        // ms later.
        simulateButtonPress(manager, characteristic, deviceCommandCallbacks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareV1PowerUpCommand> = object : Parcelable.Creator<FirmwareV1PowerUpCommand> {
            override fun createFromParcel(parcel: Parcel): FirmwareV1PowerUpCommand {
                return FirmwareV1PowerUpCommand(parcel)
            }

            override fun newArray(size: Int): Array<FirmwareV1PowerUpCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}

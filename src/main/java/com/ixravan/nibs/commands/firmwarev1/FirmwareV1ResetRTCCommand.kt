/*
 * Sets the device clock by sending the number of seconds elapsed since a fixed reference instant
 * as a 4-byte value. targetUUID is "800B" when the command is built directly, and it is whatever
 * the parcel held when the command is recreated.
 */
package com.ixravan.nibs.commands.firmwarev1

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import java.nio.ByteBuffer
import org.joda.time.DateTime
import org.joda.time.Seconds

class FirmwareV1ResetRTCCommand: DeviceCommand {

    constructor() {
        targetUUID = "800B"
    }

    constructor(parcel: Parcel) : super() {
        targetUUID = "${parcel.readString()}"
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // Device clock counts seconds since 2000-01-01
        val secondsSinceEpoch = Seconds.secondsBetween(DateTime(2000,1,1,0,0), DateTime()).seconds
        // ByteBuffer defaults to big-endian, so the most significant byte is sent first; for
        // example, 256 seconds becomes 00 00 01 00.
        val buffer = ByteBuffer.allocate(4)
        // Both DateTime values are built in the default time zone, so the reference is local
        // midnight rather than UTC.
        buffer.putInt(secondsSinceEpoch)

        manager.send(characteristic, buffer.array(), deviceCommandCallbacks)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareV1ResetRTCCommand> = object : Parcelable.Creator<FirmwareV1ResetRTCCommand> {
            override fun createFromParcel(parcel: Parcel): FirmwareV1ResetRTCCommand {
                return FirmwareV1ResetRTCCommand(parcel)
            }

            override fun newArray(size: Int): Array<FirmwareV1ResetRTCCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}

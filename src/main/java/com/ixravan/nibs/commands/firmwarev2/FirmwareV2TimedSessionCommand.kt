/*
 * Starts a timed stimulation session by writing the requested length as one byte to the
 * characteristic named by the TIMED_SESSION UUID. The length is kept on the command so it survives
 * parcelling: writeToParcel appends it after the base fields, and the parcel constructor reads the
 * target UUID string and then that int, in the same order.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

/**
 * The start timed session command passes a single parameter to the NIBS device; the length that the device should
 * stimulate for, sent as a single byte.
 */
class FirmwareV2TimedSessionCommand : DeviceCommand {
    var sessionLength = 0

    constructor(sessionTime: Int) : super() {
        this.targetUUID = FirmwareV2ControlService.UUIDs.TIMED_SESSION.value
        sessionLength = sessionTime
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // Only the low eight bits are sent, so 300 becomes 300 and 0xFF = 44, and any value above
        // 255 wraps.
        manager.send(characteristic, byteArrayOf((sessionLength and 0xFF).toByte()), deviceCommandCallbacks)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(sessionLength)
    }

    constructor(parcelIn: Parcel) : super() {
        this.targetUUID = parcelIn.readString().toString()
        sessionLength = parcelIn.readInt()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FirmwareV2TimedSessionCommand> {
            override fun createFromParcel(parcel: Parcel) = FirmwareV2TimedSessionCommand(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FirmwareV2TimedSessionCommand>(size)
        }
    }
}

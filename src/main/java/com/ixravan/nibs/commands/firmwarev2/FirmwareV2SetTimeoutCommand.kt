package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.models.devices.NIBSDeviceType

/**
 * The set timeout command writes the device type's maximum session length and lockout duration to the NIBS device's
 * stimulation usage configuration. The lockout duration is sent as two bytes, low byte first.
 */
class FirmwareV2SetTimeoutCommand : DeviceCommand {
    var deviceType: NIBSDeviceType? = null

    constructor(deviceType: NIBSDeviceType?) : super() {
        this.deviceType = deviceType
        this.targetUUID = FirmwareV2ControlService.UUIDs.STIM_USAGE_CONFIG.value
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // Payload is three bytes: session length, then lockout low byte, then lockout high byte. A
        // lockout of 300 (0x012C) sends 0x2C then 0x01. Session lengths above 255 wrap, and
        // lockout bits above 16 are dropped. deviceType must be non-null here.
        val data = byteArrayOf(
            deviceType!!.maximumSessionLength().toByte(),
            (deviceType!!.lockoutDuration() and 0xFF).toByte(),
            ((deviceType!!.lockoutDuration() shr 8) and 0xFF).toByte()
        )
        manager.send(characteristic, data, deviceCommandCallbacks)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // -1 stands in for a null device type, since ordinals are never negative.
        dest.writeInt(deviceType?.ordinal ?: -1)
    }

    constructor(parcelIn: Parcel) : super() {
        // Reads must mirror the write order: the target UUID string first, then the ordinal.
        this.targetUUID = parcelIn.readString().toString()
        // An ordinal of -1 marks a missing device type
        val ordinal = parcelIn.readInt()
        this.deviceType = if (ordinal >= 0) NIBSDeviceType.values()[ordinal] else null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FirmwareV2SetTimeoutCommand> {
            override fun createFromParcel(parcel: Parcel) = FirmwareV2SetTimeoutCommand(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FirmwareV2SetTimeoutCommand>(size)
        }
    }
}

/*
 * Sends the current user's ID to the characteristic named by the USER_ID UUID, after passing it
 * through Utils.getUserIdHash and converting it to bytes with Utils.longToByteArray. The payload
 * is built at execute time from stored preferences rather than held on the command, so a parcelled
 * copy needs to carry only its target UUID.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.utils.Utils

/**
 * The set user ID command writes a hash of the current user's ID to the NIBS device's user ID characteristic.
 */
class FirmwareV2SetUserIDCommand : DeviceCommand {
    constructor() : super() {
        this.targetUUID = FirmwareV2ControlService.UUIDs.USER_ID.value
    }

    override fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?
    ) {
        // With no stored user the ID is -1, and that value is still hashed and sent.
        val actualId = NIBSPreferenceManager.getLong("current_user_id", -1L)
        val hashedId = Utils.getUserIdHash(actualId)

        manager.send(characteristic, Utils.longToByteArray(hashedId), deviceCommandCallbacks)
    }

    /**
     * Only the target UUID string is read, since the command holds no other state.
     */
    constructor(parcelIn: Parcel) : super() {
        this.targetUUID = parcelIn.readString().toString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FirmwareV2SetUserIDCommand> {
            override fun createFromParcel(parcel: Parcel) = FirmwareV2SetUserIDCommand(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FirmwareV2SetUserIDCommand>(size)
        }
    }
}

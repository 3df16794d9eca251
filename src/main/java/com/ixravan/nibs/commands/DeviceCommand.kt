/*
 * Base type for device commands. Each carries a targetUUID string that only subclasses can set,
 * and that string is the only value written to a Parcel.
 */
package com.ixravan.nibs.commands

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable
import com.ixravan.nibs.ble.BLEManager

abstract class DeviceCommand : Parcelable {
    var targetUUID = ""

    protected set

    abstract fun execute(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks? = null
    )

    /**
     * This two-argument overload runs the command with no callbacks.
     */
    open fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic) {
        execute(manager, characteristic, null)
    }

    constructor(){}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetUUID)
    }

    override fun describeContents(): Int {
        return 0
    }
}

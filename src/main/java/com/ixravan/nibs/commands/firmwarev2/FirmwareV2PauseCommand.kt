/*
 * Toggles a firmware-v2 device's pause state with a one-byte write to the pause/unpause
 * characteristic, picking the byte from the device state held by the manager's delegate.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV2PauseCommand : DeviceCommand {

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.PAUSE_UNPAUSE.value
   }

   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   override fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic, deviceCommandCallbacks: DeviceCommandCallbacks?) {
      // The !! throws NullPointerException if the manager has no delegate, so execute needs one to
      // be set beforehand.
      val bleDelegate = manager.bleDelegate!!
      // A paused device gets 0 and any other gets 1, so isPaused true sends [0x00]. The outcome
      // goes straight to the caller's callbacks.
      manager.send(characteristic, byteArrayOf((if (bleDelegate.device.isPaused)  0 else 1).toByte()), deviceCommandCallbacks)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FirmwareV2PauseCommand> = object : Parcelable.Creator<FirmwareV2PauseCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2PauseCommand {
            return FirmwareV2PauseCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2PauseCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

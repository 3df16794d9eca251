/*
 * Presses the up button of a firmware-v2 device by passing the value 0x01 to the inherited
 * writeButtonPress helper, with the up-button characteristic UUID as its target.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.ButtonPressCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV2PowerUpCommand : ButtonPressCommand {

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.UP_BUTTON.value
   }

   /**
    * Parcel constructor used by CREATOR; it restores only the target UUID.
    */
   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   /**
    * The value is the same one the down-button command passes; the two commands differ only in
    * target UUID.
    */
   override fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic, deviceCommandCallbacks: DeviceCommandCallbacks?) {
      writeButtonPress(manager, characteristic, 0x01, deviceCommandCallbacks)
   }

   companion object {
      /**
       * Lets Android rebuild this command from a Parcel and create typed arrays of it.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<FirmwareV2PowerUpCommand> = object : Parcelable.Creator<FirmwareV2PowerUpCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2PowerUpCommand {
            return FirmwareV2PowerUpCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2PowerUpCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

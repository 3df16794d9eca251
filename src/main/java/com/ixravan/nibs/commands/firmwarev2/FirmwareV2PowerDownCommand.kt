/*
 * Presses the down button of a firmware-v2 device by passing the value 0x01 to the inherited
 * writeButtonPress helper, with the down-button characteristic UUID as its target.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.ButtonPressCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks

class FirmwareV2PowerDownCommand: ButtonPressCommand {

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.DOWN_BUTTON.value
   }

   /**
    * Parcel constructor used by CREATOR; it restores only the target UUID.
    */
   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   /**
    * The value is the same one the up-button command passes; the two commands differ only in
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
      val CREATOR: Parcelable.Creator<FirmwareV2PowerDownCommand> = object : Parcelable.Creator<FirmwareV2PowerDownCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2PowerDownCommand {
            return FirmwareV2PowerDownCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2PowerDownCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

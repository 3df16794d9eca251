/*
 * Sets a firmware-v2 device's real-time clock by writing to the RTC characteristic the number of
 * whole seconds elapsed since 2000-01-01T00:00:00Z. Utils.longToByteArray turns that count into
 * bytes.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.utils.Utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

class FirmwareV2SetRTCCommand : DeviceCommand {

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.RTC.value
   }

   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   override fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic, deviceCommandCallbacks: DeviceCommandCallbacks?) {
      // The trailing Z fixes this epoch as a UTC instant, so the count below does not depend on
      // the phone's time zone.
      val year2000 = DateTime("2000-01-01T00:00:00.000Z")
      val nowUTCDate = DateTime(DateTimeZone.UTC) // now in UTC

      // At 2000-01-02T00:00:00Z, for example, this is 86400; partial seconds are dropped.
      val seconds = Seconds.secondsBetween(year2000, nowUTCDate).seconds.toLong()
      // The outcome of the write goes straight to the caller's callbacks, which may be null.
      manager.send(characteristic, Utils.longToByteArray(seconds), deviceCommandCallbacks)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FirmwareV2SetRTCCommand> = object : Parcelable.Creator<FirmwareV2SetRTCCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2SetRTCCommand {
            return FirmwareV2SetRTCCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2SetRTCCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

/*
 * Resets a firmware-v2 device in two steps. It first runs the device's own delete-logs command
 * through the manager, then writes a fixed four-byte payload to the reset characteristic, whatever
 * that command's outcome. When the caller passes no callbacks, a default pair reports the reset to
 * the manager's callbacks on either outcome. If the manager has no device, or the device has no
 * delete-logs command, no write is made and no callback fires.
 */
package com.ixravan.nibs.commands.firmwarev2

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Parcel
import android.os.Parcelable

import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.commands.DeviceCommand
import com.ixravan.nibs.commands.DeviceCommandCallbacks
import com.ixravan.nibs.commands.DeviceCommandType

class FirmwareV2ResetDeviceCommand : DeviceCommand {

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.RESET_DEVICE.value
   }

   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   override fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic, deviceCommandCallbacks: DeviceCommandCallbacks?) {
      // A caller-supplied callback replaces the default entirely, so
      // manager.callbacks.onDeviceReset is then not called here.
      var resetDeviceCallbacks = deviceCommandCallbacks
      if (resetDeviceCallbacks == null) {
         resetDeviceCallbacks = object : DeviceCommandCallbacks {
            override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
               manager.callbacks.onDeviceReset()
            }
            override fun onCommandFailure(device: BluetoothDevice, status: Int) {
               manager.callbacks.onDeviceReset()
            }
         }
      }

      val clearLogsCommand = manager.getDevice()?.getCommandForType(DeviceCommandType.DELETE_LOGS)
      clearLogsCommand?.let {
         // The reset write sits inside both outcomes, so it is sent only after log deletion has
         // completed or failed.
         manager.executeCommand(it, object : DeviceCommandCallbacks {
            override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
               manager.send(characteristic, byteArrayOf(0x5A, 0x5A, 0x5A, 0x5A), resetDeviceCallbacks)
            }

            override fun onCommandFailure(device: BluetoothDevice, status: Int) {
               manager.send(characteristic, byteArrayOf(0x5A, 0x5A, 0x5A, 0x5A), resetDeviceCallbacks)
            }
         })
      }
   }

   companion object {
      @JvmField val CREATOR: Parcelable.Creator<FirmwareV2ResetDeviceCommand> = object : Parcelable.Creator<FirmwareV2ResetDeviceCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2ResetDeviceCommand {
            return FirmwareV2ResetDeviceCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2ResetDeviceCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

/*
 * Sends a log-clear write to a firmware-v2 device, and reports success only once the device
 * signals that logs are available again. execute swaps its own logs-available callback into the
 * BLEManager and cancels the disconnect timer before sending. The send's success callback only
 * records the device and UUID. The later onLogsAvailable call puts the previous callback back,
 * restarts the timer and completes the command, while a failed send does the same restore before
 * passing on the failure.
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
import com.ixravan.nibs.models.devices.NIBSDeviceFirmwareV2

class FirmwareV2DeleteLogsCommand : DeviceCommand {

   private lateinit var bleManager: BLEManager
   private var callbacks: DeviceCommandCallbacks? = null

   private lateinit var bluetoothDevice: BluetoothDevice
   private lateinit var uuid: String

   /**
    * The manager's logs-available callback saved by execute, so it can be put back once this
    * command finishes, whether it succeeds or fails.
    */
   private var originalLogsAvailableCallbacks: BLEManager.LogsAvailableCallback? = null

   constructor() {
      this.targetUUID = FirmwareV2ControlService.UUIDs.CLEAR_LOGS.value
   }

   /**
    * Rebuilds the command from a parcel, reading the target UUID as its first string.
    */
   constructor(parcel: Parcel) {
      this.targetUUID = parcel.readString().toString()
   }

   /**
    * Invoked by the manager while installed. Success is reported only here, using the device and
    * UUID recorded by the send's success callback, after a firmware-v2 device's log index is set
    * to 0.
    */
   private val logsAvailableCallback = object : BLEManager.LogsAvailableCallback {
      override fun onLogsAvailable() {
         bleManager.callbacks.deviceDisconnectTimer.start()
         bleManager.logsAvailableCallback = originalLogsAvailableCallbacks
         bleManager.callbacks.onDeviceLogsDeleted()
         (bleManager.getDevice() as? NIBSDeviceFirmwareV2)?.let { it.setLogIndex(0) }
         callbacks?.onCommandSuccess(bluetoothDevice, uuid)
      }
   }

   override fun execute(manager: BLEManager, characteristic: BluetoothGattCharacteristic, deviceCommandCallbacks: DeviceCommandCallbacks?) {
      bleManager = manager
      callbacks = deviceCommandCallbacks

      originalLogsAvailableCallbacks = manager.logsAvailableCallback
      manager.logsAvailableCallback = logsAvailableCallback

      // The timer stays cancelled until either the logs-available callback or the failure path
      // starts it again.
      manager.callbacks.deviceDisconnectTimer.cancel()
      manager.send(characteristic, byteArrayOf(0x5A, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte()),
            object : DeviceCommandCallbacks {
         override fun onCommandSuccess(device: BluetoothDevice, currentUUID: String) {
            bluetoothDevice = device
            uuid = currentUUID
         }

         override fun onCommandFailure(device: BluetoothDevice, status: Int) {
            bleManager.logsAvailableCallback = originalLogsAvailableCallbacks
            manager.callbacks.deviceDisconnectTimer.start()

            deviceCommandCallbacks?.onCommandFailure(device, status)
         }
      })
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FirmwareV2DeleteLogsCommand> = object : Parcelable.Creator<FirmwareV2DeleteLogsCommand> {
         override fun createFromParcel(parcel: Parcel): FirmwareV2DeleteLogsCommand {
            return FirmwareV2DeleteLogsCommand(parcel)
         }

         override fun newArray(size: Int): Array<FirmwareV2DeleteLogsCommand?> {
            return arrayOfNulls(size)
         }
      }
   }
}

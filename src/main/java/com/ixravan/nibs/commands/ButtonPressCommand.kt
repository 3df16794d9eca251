/*
 * Base for commands that imitate a physical button. Each press writes 1 to a characteristic and
 * then writes 0 from the main thread 250 ms later.
 */
package com.ixravan.nibs.commands

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import com.ixravan.nibs.ble.BLEManager

abstract class ButtonPressCommand : DeviceCommand() {
    protected fun simulateButtonPress(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        deviceCommandCallbacks: DeviceCommandCallbacks?) {

        this.writeButtonPress(manager, characteristic, 1, deviceCommandCallbacks)

        val command = this
        // The same callbacks object is passed to both the press write and the release write.
        Handler(Looper.getMainLooper()).postDelayed({
            command.writeButtonPress(manager, characteristic, 0, deviceCommandCallbacks)
        }, 250)
    }

    protected fun writeButtonPress(
        manager: BLEManager,
        characteristic: BluetoothGattCharacteristic,
        state: Int,
        deviceCommandCallbacks: DeviceCommandCallbacks?){

        // Only the low 8 bits of state are sent, as a single byte.
        manager.send(characteristic, byteArrayOf((state and 0xff).toByte()), deviceCommandCallbacks)
    }
}

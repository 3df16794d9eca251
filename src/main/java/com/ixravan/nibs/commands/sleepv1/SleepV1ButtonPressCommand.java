/*
 * Base for commands that send one button-press byte. writeButtonPress sends the low 8 bits with no
 * callbacks, or only logs an error when the characteristic is missing.
 */
package com.ixravan.nibs.commands.sleepv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;

public abstract class SleepV1ButtonPressCommand extends DeviceCommand {
    /**
     * The tag is the fully qualified class name.
     */
    final String TAG = SleepV1ButtonPressCommand.class.getName();

    protected void writeButtonPress(BLEManager manager, BluetoothGattCharacteristic characteristic, int buttonPress) {
        if (characteristic != null){
            byte[] message = new byte[]{(byte) (buttonPress & 0xFF)};
            manager.send(characteristic, message, null);
        } else {
            Log.e(TAG, "Write button press failed. Characteristic not found!");
        }
    }
}

/*
 * Simulates a button press on a device characteristic over BLE. simulateButtonPress writes 1 and
 * then schedules a write of 0 after 250 ms, so the device sees a press followed by a release. Both
 * writes go through writeButtonPress, which sends a single byte, or only logs an error when the
 * characteristic is null.
 */
package com.ixravan.nibs.commands.weightlossv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.util.Log;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;

public abstract class SlimV1ButtonPressCommand extends DeviceCommand {
    final String TAG = SlimV1ButtonPressCommand.class.getName();

    protected void simulateButtonPress(BLEManager bleManager, BluetoothGattCharacteristic characteristic) {
        writeButtonPress(bleManager, characteristic, 1);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> writeButtonPress(bleManager, characteristic, 0), 250);
    }

    protected void writeButtonPress(BLEManager bleManager, BluetoothGattCharacteristic characteristic, int value) {
        if (characteristic != null) {
            bleManager.send(characteristic, new byte[]{(byte) (value & 0xFF)}, null);
        } else {
            Log.e(TAG, "Write button press failed. Characteristic not found!");
        }
    }
}

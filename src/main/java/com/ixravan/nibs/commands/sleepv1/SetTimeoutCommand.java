/*
 * Writes a fixed three-byte payload to the characteristic with short UUID 8017, and carries no
 * other state.
 */
package com.ixravan.nibs.commands.sleepv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;

// Set timeout levels 30, 30, 0
public class SetTimeoutCommand extends DeviceCommand {
    public SetTimeoutCommand() {
        setTargetUUID("8017");
    }

    public void execute(BLEManager manager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        byte[] message = new byte[] {30, 30, 0};
        manager.send(characteristic, message, deviceCommandCallbacks);
    }

    public static final Parcelable.Creator<SetTimeoutCommand> CREATOR = new Parcelable.Creator<SetTimeoutCommand>()
    {
        @Override
        public SetTimeoutCommand createFromParcel(Parcel source) {
            return new SetTimeoutCommand(source);
        }

        @Override
        public SetTimeoutCommand[] newArray(int size) {
            return new SetTimeoutCommand[size];
        }
    };

    /**
     * Only the target is restored, so the parcel must begin with the target UUID string.
     * writeToParcel is not overridden, so what gets written is whatever DeviceCommand writes.
     */
    public SetTimeoutCommand(Parcel in) {
        setTargetUUID(in.readString());
    }
}

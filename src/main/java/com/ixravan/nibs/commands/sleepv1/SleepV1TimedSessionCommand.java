/*
 * Writes a session length as a single byte to the characteristic with short UUID 800C.
 * setSessionLength can change the length up until execute is called, and the length is stored in
 * the parcel after the target UUID string.
 */
package com.ixravan.nibs.commands.sleepv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;

public class SleepV1TimedSessionCommand extends DeviceCommand {

    private int sessionLength;

    public SleepV1TimedSessionCommand(int sessionLength) {
        setTargetUUID("800C");
        this.sessionLength = sessionLength;
    }

    public void execute(BLEManager manager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        // Values outside 0 to 255 wrap, so 300 is sent as 44 and -1 as 255.
        byte[] message = new byte[]{(byte) (sessionLength & 0xFF)};
        manager.send(characteristic, message, deviceCommandCallbacks);
    }

    public void setSessionLength(int sessionLength) {
        this.sessionLength = sessionLength;
    }

    public static final Parcelable.Creator<SleepV1TimedSessionCommand> CREATOR = new Parcelable.Creator<SleepV1TimedSessionCommand>()
    {
        @Override
        public SleepV1TimedSessionCommand createFromParcel(Parcel source) {
            return new SleepV1TimedSessionCommand(source);
        }

        @Override
        public SleepV1TimedSessionCommand[] newArray(int size) {
            return new SleepV1TimedSessionCommand[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sessionLength);
    }

    public SleepV1TimedSessionCommand(Parcel in) {
        // The read order must match writeToParcel: the output of super.writeToParcel is read as
        // the target UUID string, and then the int length is read.
        setTargetUUID(in.readString());
        this.sessionLength = in.readInt();
    }
}

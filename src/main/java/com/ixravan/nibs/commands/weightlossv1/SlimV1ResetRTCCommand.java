/*
 * Sets the device's real-time clock by writing the number of seconds since the start of 2000 as
 * four bytes to the RTC characteristic. The caller's callbacks are passed through to send. The
 * parcel constructor restores the target UUID.
 */
package com.ixravan.nibs.commands.weightlossv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.ble.services.FirmwareV1ControlService;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;

import java.nio.ByteBuffer;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class SlimV1ResetRTCCommand extends DeviceCommand {
    public SlimV1ResetRTCCommand() {
        setTargetUUID(FirmwareV1ControlService.UUIDs.RTC);
    }

    public void execute(BLEManager bleManager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        // Seconds elapsed since 2000-01-01 00:00, sent as a 4-byte big-endian value
        int seconds = Seconds.secondsBetween(new DateTime(2000, 1, 1, 0, 0), new DateTime()).getSeconds();
        // ByteBuffer is big-endian by default, so 60 is written as the bytes 00 00 00 3C.
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(seconds);
        bleManager.send(characteristic, b.array(), deviceCommandCallbacks);
    }

    public static final Parcelable.Creator<SlimV1ResetRTCCommand> CREATOR = new Parcelable.Creator<SlimV1ResetRTCCommand>() {
        @Override
        public SlimV1ResetRTCCommand createFromParcel(Parcel source) {
            return new SlimV1ResetRTCCommand(source);
        }

        @Override
        public SlimV1ResetRTCCommand[] newArray(int size) {
            return new SlimV1ResetRTCCommand[size];
        }
    };

    public SlimV1ResetRTCCommand(Parcel p) {
        setTargetUUID(p.readString());
    }
}

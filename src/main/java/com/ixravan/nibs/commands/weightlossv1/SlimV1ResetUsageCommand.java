/*
 * Clears the device's cumulative usage by writing the single byte 'Z' to the CUMULATIVE_RESET
 * characteristic, passing the caller's callbacks through to send. Both device models return a new
 * instance of this command from resetUsageCommand.
 */
package com.ixravan.nibs.commands.weightlossv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.ble.services.FirmwareV1ControlService;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;

public class SlimV1ResetUsageCommand extends DeviceCommand {
    public SlimV1ResetUsageCommand() {
        setTargetUUID(FirmwareV1ControlService.UUIDs.CUMULATIVE_RESET);
    }

    public void execute(BLEManager bleManager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        // 'Z' is the same value as NIBSDeviceSlimV1.DEVICE_RESET_SECRET, although that constant is
        // not referenced here.
        bleManager.send(characteristic, new byte[]{(byte) 'Z'}, deviceCommandCallbacks);
    }

    public static final Parcelable.Creator<SlimV1ResetUsageCommand> CREATOR = new Parcelable.Creator<SlimV1ResetUsageCommand>() {
        @Override
        public SlimV1ResetUsageCommand createFromParcel(Parcel source) {
            return new SlimV1ResetUsageCommand(source);
        }

        @Override
        public SlimV1ResetUsageCommand[] newArray(int size) {
            return new SlimV1ResetUsageCommand[size];
        }
    };

    public SlimV1ResetUsageCommand(Parcel p) {
        setTargetUUID(p.readString());
    }
}

/*
 * Builds the BLE write that toggles a device's pause state. execute reads the current state from
 * the device model held by the BLE delegate and sends the opposite as one byte: 1 to pause, 0 to
 * unpause. The Parcelable creator rebuilds the command from a parcel that holds its target UUID
 * string.
 */
package com.ixravan.nibs.commands.weightlossv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.commands.DeviceCommand;
import com.ixravan.nibs.models.devices.NIBSDevice;
import com.ixravan.nibs.ble.services.FirmwareV1ControlService;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;

public class SlimV1PauseCommand extends DeviceCommand {
    public SlimV1PauseCommand() {
        setTargetUUID(FirmwareV1ControlService.UUIDs.PAUSE_UNPAUSE);
    }

    public void execute(BLEManager bleManager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        // isPaused comes from the device model: a status equal to 2 in NIBSDeviceSlimV1, or the
        // flag set through setIsPaused in NIBSDeviceSleepV1.
        NIBSDevice device = bleManager.getBleDelegate().getDevice();
        // Toggle: request pause when running, unpause when paused
        boolean overridePauseValue = !device.isPaused();
        bleManager.send(characteristic, new byte[]{(byte) ((overridePauseValue ? 1 : 0) & 0xFF)}, deviceCommandCallbacks);
    }

    public static final Parcelable.Creator<SlimV1PauseCommand> CREATOR = new Parcelable.Creator<SlimV1PauseCommand>() {
        @Override
        public SlimV1PauseCommand createFromParcel(Parcel source) {
            return new SlimV1PauseCommand(source);
        }

        @Override
        public SlimV1PauseCommand[] newArray(int size) {
            return new SlimV1PauseCommand[size];
        }
    };

    /**
     * Restores only the target UUID, read as a single string from the parcel.
     */
    public SlimV1PauseCommand(Parcel p) {
        setTargetUUID(p.readString());
    }
}

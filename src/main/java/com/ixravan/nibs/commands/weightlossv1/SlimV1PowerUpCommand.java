/*
 * Sends an up-button press to the UP_BUTTON characteristic. SLIM devices get a press and then a
 * release 250 ms later through simulateButtonPress. Every other device type gets only the value 1,
 * with no release. The parcel constructor restores the target UUID string.
 */
package com.ixravan.nibs.commands.weightlossv1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;
import com.ixravan.nibs.ble.services.FirmwareV1ControlService;
import com.ixravan.nibs.commands.DeviceCommandCallbacks;
import com.ixravan.nibs.models.devices.NIBSDeviceType;

public class SlimV1PowerUpCommand extends SlimV1ButtonPressCommand {
    public SlimV1PowerUpCommand() {
        setTargetUUID(FirmwareV1ControlService.UUIDs.UP_BUTTON);
    }

    public void execute(BLEManager bleManager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        NIBSDeviceType deviceType = bleManager.getBleDelegate().getDevice().getDeviceType();
        // deviceCommandCallbacks is not passed on, because both branches send with null callbacks.
        if (deviceType == NIBSDeviceType.SLIM) {
            simulateButtonPress(bleManager, characteristic);
        } else {
            writeButtonPress(bleManager, characteristic, 1);
        }
    }

    public static final Parcelable.Creator<SlimV1PowerUpCommand> CREATOR = new Parcelable.Creator<SlimV1PowerUpCommand>() {
        @Override
        public SlimV1PowerUpCommand createFromParcel(Parcel source) {
            return new SlimV1PowerUpCommand(source);
        }

        @Override
        public SlimV1PowerUpCommand[] newArray(int size) {
            return new SlimV1PowerUpCommand[size];
        }
    };

    public SlimV1PowerUpCommand(Parcel p) {
        setTargetUUID(p.readString());
    }
}

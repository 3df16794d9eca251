/*
 * Writes a power level to the characteristic with short UUID 8005, the same UUID that
 * BLEDelegateSlimV1 reads power levels from. It can be rebuilt from a Parcel that holds the target
 * UUID string followed by the level.
 */
package com.ixravan.nibs.commands;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixravan.nibs.ble.BLEManager;

public class SetPowerLevelCommand extends DeviceCommand {

    private int powerLevel;

    public SetPowerLevelCommand(int powerLevel) {
        setTargetUUID("8005");
        this.powerLevel = powerLevel;
    }

    public void execute(BLEManager manager, BluetoothGattCharacteristic characteristic, DeviceCommandCallbacks deviceCommandCallbacks) {
        // Only the low 8 bits are sent, so 300 becomes 44 and 256 becomes 0.
        byte[] message = new byte[] {(byte) (powerLevel & 0xFF)};
        manager.send(characteristic, message, deviceCommandCallbacks);
    }

    public static final Parcelable.Creator<SetPowerLevelCommand> CREATOR = new Parcelable.Creator<SetPowerLevelCommand>()
    {
        @Override
        public SetPowerLevelCommand createFromParcel(Parcel source) {
            return new SetPowerLevelCommand(source);
        }

        @Override
        public SetPowerLevelCommand[] newArray(int size) {
            return new SetPowerLevelCommand[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(powerLevel);
    }

    public SetPowerLevelCommand(Parcel in) {
       // The read order must match writeToParcel: the first value, written by super.writeToParcel,
       // is read as the target UUID string, and then the int level is read.
       setTargetUUID(in.readString());
       powerLevel = in.readInt();
    }

}

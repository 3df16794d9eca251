/*
 * Reads every readable characteristic the device lists, then moves to ENABLE_NOTIFICATIONS once
 * enough reads are counted. process signals that configuring has started, then issues one read per
 * UUID. Each read reports back through an anonymous ReadCharacteristicCallbacks, which raises
 * readCount and calls checkIfAllCharacteristicRead. UUIDs that cannot be resolved to a
 * characteristic are only logged and never counted. Failed reads on characteristics outside the
 * optional list in canIgnoreFails are not counted either.
 */
package com.ixravan.nibs.ble.states

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import com.ixravan.nibs.ble.BLEDataCallbacks
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.ble.delegates.BLEDelegate
import com.ixravan.nibs.ble.services.FirmwareV2ControlService
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class ReadDeviceState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {

    /**
     * Number of reads counted so far; it is compared against the readable UUID count to decide
     * when to move on.
     */
    var readCount = 0

    val bleManager: BLEManager = stateMachine.bleManager

    val bleDelegate: BLEDelegate? = stateMachine.bleManager.bleDelegate

    override fun getStateType(): BLEStateType {
        return BLEStateType.READ_DEVICE
    }

    override fun process(message: String) {
        // Tells the callbacks that configuration has started before any read is issued.
        bleManager.callbacks.onDeviceConfiguring()
        bleDelegate?.let { delegate ->
            val uuids = delegate.device?.readableUUIDS ?: listOf()
            for (uuid in uuids) {
                readCharacteristic(uuid)
            }
        } ?: run {
            stateMachine.callbacks.complete(BLEResult.FAILURE, "delegate is null")
        }
    }

    private fun readCharacteristic(shortUUID: String) {
        // Get Characteristic from shortUUID
        val bleCharacteristic = bleDelegate?.device?.getCharacteristic(shortUUID)
        val callBacks = BLEDataCallbacks(shortUUID, bleDelegate)

        Timber.tag(TAG).d("Attempting to read Characteristic: $shortUUID")

        // No read is issued for an unresolvable UUID, and readCount is not raised for it.
        bleCharacteristic?.let { characteristic ->
            internalReadCharacteristic(characteristic, callBacks, shortUUID)
        } ?: run {
            Timber.tag(TAG).d("Characteristic is null: $shortUUID")
        }
    }

    private fun internalReadCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        callBacks: BLEDataCallbacks,
        shortUUID: String
    ) {
        bleManager.internalReadCharacteristic(
            characteristic,
            callBacks,
            shortUUID,
            object : BLEManager.ReadCharacteristicCallbacks {
                override fun onReadCharacteristicSuccess(device: BluetoothDevice?) {
                    readCount++
                    checkIfAllCharacteristicRead()
                }

                override fun onReadCharacteristicFailure(characteristic: String?, status: Int) {
                    // A failed read on a characteristic outside the optional list reports
                    // BOND_NONE to the callbacks and is not counted; a failed read on one of the
                    // optional UUIDs counts the same as a success.
                    if (canIgnoreFails(characteristic!!)) {
                        Timber.tag(TAG).d("Read Fail: $characteristic status: $status")
                        bleManager.callbacks.onBondingStateChanged(BluetoothDevice.BOND_NONE)
                    } else {
                        readCount++
                        checkIfAllCharacteristicRead()
                    }
                }
            })
    }

    private fun checkIfAllCharacteristicRead() {
        bleDelegate?.let { delegate ->
            if (readCount == delegate.device?.readableUUIDS?.size || (bleManager.getDevice()?.supportsLogSync == false && bleManager.getDevice()?.firmwareVersion == FirmwareVersion.V2 && readCount == delegate.device?.readableUUIDS?.size?.minus(1))) {
                stateMachine.transitionToState(BLEStateType.ENABLE_NOTIFICATIONS)
            }
        }
    }

    /**
     * Check for whether a characteristic fail will stop the bonding process
     *
     * @param characteristic the short UUID of the characteristic whose read failed
     * @return true unless the characteristic is one of the optional UUIDs listed here
     */
    private fun canIgnoreFails(characteristic: String): Boolean {
        return !(characteristic == FirmwareV2ControlService.UUIDs.RESISTANCE_TOO_HIGH.value ||
                 characteristic == FirmwareV2ControlService.UUIDs.LOG_RETRIEVAL.value ||
                 characteristic == FirmwareV2ControlService.UUIDs.LOG_SELECTOR.value ||
                 characteristic == FirmwareV2ControlService.UUIDs.DOWN_BUTTON.value ||
                 characteristic == FirmwareV2ControlService.UUIDs.UP_BUTTON.value)
    }
}

/*
 * Streams the firmware payload over the data characteristic, framed by begin and end markers
 * written to the control characteristic. beginTransfer resets the index and writes
 * BEGIN_TRANSFER_PAYLOAD, and its success starts uploadNextPacket. Each packet's success callback
 * advances the index and sends the next one, so only one write is outstanding at a time. After the
 * last chunk, endTransfer moves to WAIT_FOR_DISCONNECT. Failures go through retryOrFail, which
 * first falls back to SET_MTU, then restarts the transfer once, then gives up.
 */
package com.ixravan.nibs.ota.states

import android.bluetooth.BluetoothGattCharacteristic
import com.ixravan.nibs.R
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.ota.OTAStateMachine
import com.ixravan.nibs.utils.TAG
import timber.log.Timber

class FirmwareWriteState(stateMachine: OTAStateMachine) : OTAState(stateMachine) {

    companion object {
        /**
         * Passed as the message when returning from the MTU fallback; process then treats the
         * fallback retry as already spent.
         */
        const val RESUME_FROM_FALLBACK_ACTION =
            "com.ixravan.nibs.ota.states.FirmwareWriteState.RESUME_FROM_FALLBACK_ACTION"

        val BEGIN_TRANSFER_PAYLOAD = byteArrayOf(0)
        val END_TRANSFER_PAYLOAD = byteArrayOf(3)

        private const val MAX_RETRIES = 3
    }

    override val stateType: OTAStateType = OTAStateType.FIRMWARE_WRITE
    private val bleManager: BLEManager = stateMachine.bleManager
    private val device: NIBSDevice? = bleManager.getDevice()
    /**
     * Chunks are requested at MTU minus 3, the ATT write header, so an MTU of 247 gives 244-byte
     * packets; the MTU is read when the state is built.
     */
    private val otaPayloadChunks = stateMachine.payload.getChunks(bleManager.retrieveMtu() - 3)

    private var numRetries = 0
    private var currentPacketIndex = 0
    private var controlCharacteristic: BluetoothGattCharacteristic? = null
    private var dataCharacteristic: BluetoothGattCharacteristic? = null

    override fun process(message: String) {
        if (message == RESUME_FROM_FALLBACK_ACTION) {
            // Setting this to 1 means the next failure restarts the transfer instead of falling
            // back to SET_MTU again.
            numRetries = 1
        }

        controlCharacteristic = device?.getCharacteristic("3564")
        dataCharacteristic = device?.getCharacteristic("27F3")
        if (controlCharacteristic == null || dataCharacteristic == null) {
            stateMachine.transitionToState(OTAStateType.IRRECOVERABLE, stateMachine.getString(R.string.ota_no_control_char))
            return
        }
        beginTransfer()
    }

    private fun beginTransfer() {
        Timber.tag(TAG).d("OTA Begin transfer.")

        // Control writes are acknowledged, unlike the data packet writes, which use no-response.
        controlCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        currentPacketIndex = 0
        stateMachine.bleManager.write(controlCharacteristic, BEGIN_TRANSFER_PAYLOAD, {
            Timber.tag(TAG).d("BEGIN_TRANSFER write success.")
            uploadNextPacket()
        }, { _, status ->
            Timber.tag(TAG).e("Got status $status when setting BEGIN_TRANSFER.")
            stateMachine.transitionToState(
                OTAStateType.IRRECOVERABLE,
                stateMachine.getString(R.string.ota_begin_write_failed).format(status)
            )
        })
    }

    private fun endTransfer() {
        Timber.tag(TAG).d("OTA End transfer.")

        controlCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        stateMachine.bleManager.write(controlCharacteristic, END_TRANSFER_PAYLOAD, {
            stateMachine.transitionToState(OTAStateType.WAIT_FOR_DISCONNECT)
            Timber.tag(TAG).d("END_TRANSFER write success")
        }, { _, status ->
            Timber.tag(TAG).e("Got status $status when setting END_TRANSFER.")
            retryOrFail()
        })
    }

    private fun uploadNextPacket() {
        // An empty chunk list skips straight to endTransfer.
        if (currentPacketIndex < otaPayloadChunks.size) {
            dataCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            // Progress counts the packet being sent: with 10 chunks, index 0 reports 10 and index
            // 9 reports 100.
            val percentComplete = (((currentPacketIndex + 1).toFloat() / otaPayloadChunks.size.toFloat()) * 100).toInt()
            stateMachine.callbacks.update(percentComplete.coerceAtLeast(0))
            val packet = otaPayloadChunks[currentPacketIndex]
            bleManager.write(dataCharacteristic, packet, {
                currentPacketIndex++
                uploadNextPacket()
            }, { _, _ -> retryOrFail() })
        } else {
            endTransfer()
        }
    }

    private fun retryOrFail() {
        // Trace: failure 1 goes to SET_MTU, failure 2 calls beginTransfer from packet 0, and
        // failure 3 reaches MAX_RETRIES and fails.
        numRetries++
        if (numRetries == 1) {
            // First retry, start by dropping mtu
            stateMachine.transitionToState(OTAStateType.SET_MTU, "com.ixravan.nibs.ota.states.SetMtuState.FALLBACK_MTU_ACTION")
        } else if (numRetries < MAX_RETRIES) {
            beginTransfer()
        } else {
            stateMachine.transitionToState(
                OTAStateType.IRRECOVERABLE,
                stateMachine.getString(R.string.ota_write_failed).format(MAX_RETRIES)
            )
        }
    }
}

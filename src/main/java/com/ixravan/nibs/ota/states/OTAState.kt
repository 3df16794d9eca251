package com.ixravan.nibs.ota.states

import android.bluetooth.BluetoothDevice
import com.ixravan.nibs.R
import com.ixravan.nibs.ota.OTAStateMachine

/**
 * Base for one step of the update. Every event handler does nothing by default except
 * onDeviceDisconnected, which fails the update.
 */
abstract class OTAState(protected var stateMachine: OTAStateMachine) {

    companion object {
        /**
         * Creates an instance of the OTA implementation for a specific state of the OTA process.
         *
         * @param stateMachine The [OTAStateMachine] to transition through.
         * @param stateType The specific type of state to build.
         * @returns An implementation of [OTAState] for the provided arguments.
         */
        fun createInstance(stateMachine: OTAStateMachine, stateType: OTAStateType) : OTAState {
            // The when is exhaustive over the enum, so adding an OTAStateType without a branch
            // here fails to compile.
            return when (stateType) {
                OTAStateType.READY -> ReadyState(stateMachine)
                OTAStateType.DFU -> DFUState(stateMachine)
                OTAStateType.DFU_CONNECTION -> DFUConnectionState(stateMachine)
                OTAStateType.REFRESH_CACHE -> RefreshCacheState(stateMachine)
                OTAStateType.SET_MTU -> SetMtuState(stateMachine)
                OTAStateType.FIRMWARE_WRITE -> FirmwareWriteState(stateMachine)
                OTAStateType.REMOVE_BOND -> RemoveBondState(stateMachine)
                OTAStateType.WAIT_FOR_DISCONNECT -> WaitForDisconnectState(stateMachine)
                OTAStateType.SUCCESS -> SuccessState(stateMachine)
                OTAStateType.IRRECOVERABLE -> IrrecoverableState(stateMachine)
            }
        }
    }

    /**
     * The respective [OTAStateType] for this OTA process implementation. This field absolutely
     * should only return its respective state type.
     */
    abstract val stateType: OTAStateType

    /**
     * A method that runs after transitioning to a new [OTAStateType].
     *
     * @param message An optional log message from the previous OTA state.
     */
    abstract fun process(message: String)

    /**
     * A callback to track a device disconnect event. This may not always be a fatal error.
     */
    open fun onDeviceDisconnected() {
        // Any disconnect is fatal by default; states that expect the link to drop must override
        // this.
        stateMachine.transitionToState(
            OTAStateType.IRRECOVERABLE,
            stateMachine.getString(R.string.ota_unexpected_disconnect)
        )
    }

    /**
     * A callback to track the device readiness event.
     */
    open fun onDeviceReady() { /* Left blank for easier implementation */ }

    /**
     * A callback to track the device scan timout event.
     */
    open fun onScanTimeout() { /* Left blank for easier implementation */ }

    /**
     * A callback to track a new device found event.
     *
     * @param device The new device found.
     */
    open fun onDeviceFound(device: BluetoothDevice) { /* Left blank for easier implementation */ }

    /**
     * A callback to track a Bluetooth Disabled event.
     */
    open fun onBluetoothDisabled() { /* Left blank for easier implementation */ }

    /**
     * A callback to track a Location Disabled event.
     */
    open fun onLocationDisabled() { /* Left blank for easier implementation */ }
}

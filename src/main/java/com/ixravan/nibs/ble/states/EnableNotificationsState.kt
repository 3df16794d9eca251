/*
 * Enables notifications on each notifiable characteristic the device lists, then moves the state
 * machine to RESET_USAGE once all of them are accounted for. process sends one enable request per
 * UUID through bleManager.internalEnable. Each success, and each UUID whose characteristic cannot
 * be resolved, raises enableCount through countEnabled. The transition fires only when that count
 * equals the list size, so an empty list never advances.
 */
package com.ixravan.nibs.ble.states

import com.ixravan.nibs.ble.BLEDataCallbacks
import com.ixravan.nibs.ble.BLEManager
import com.ixravan.nibs.ble.BLEResult
import com.ixravan.nibs.ble.BLEStateMachine
import com.ixravan.nibs.ble.delegates.BLEDelegate
import com.ixravan.nibs.utils.TAG
import no.nordicsemi.android.ble.callback.SuccessCallback
import timber.log.Timber

class EnableNotificationsState (stateMachine: BLEStateMachine) : BLEState(stateMachine) {
    /**
     * Counts both confirmed enables and unresolvable characteristics; e.g. with three UUIDs and
     * one unresolvable, the count is 1 at once and reaches 3 after the other two enables succeed.
     */
    private var enableCount = 0

    val bleManager: BLEManager = stateMachine.bleManager

    /**
     * Captured once at construction, so a delegate set on bleManager later is not seen by this
     * state.
     */
    val bleDelegate: BLEDelegate? = stateMachine.bleManager.bleDelegate

    override fun getStateType(): BLEStateType {
        return BLEStateType.ENABLE_NOTIFICATIONS
    }

    override fun process(message: String) {
        bleDelegate?.let { delegate ->
            val uuids = delegate.device?.notifiableUUIDS ?: listOf()
            for (uuid in uuids) {
                enableCharacteristicNotification(uuid)
            }
        } ?: run {
            // Without a delegate nothing is enabled and the whole run ends as a failure.
            stateMachine.callbacks.complete(BLEResult.FAILURE, "delegate is null")
        }
    }

    // Moves on once every notifiable characteristic has been enabled
    private val enableNotificationSuccessCallback: SuccessCallback =
        SuccessCallback { countEnabled() }

    private fun countEnabled() {
        bleDelegate?.let { delegate ->
            enableCount++
            if (enableCount == delegate.device?.notifiableUUIDS?.size) {
                stateMachine.transitionToState(BLEStateType.RESET_USAGE)
            }
        }
    }

    private fun enableCharacteristicNotification(shortUUID: String) {
        // Get Characteristic from shortUUID
        val bleCharacteristic = bleDelegate?.device?.getCharacteristic(shortUUID)
        val callBacks = BLEDataCallbacks(shortUUID, bleDelegate)
        Timber.tag(TAG).d("Enable Characteristic: $shortUUID")
        // A characteristic the device cannot resolve gets no enable request, so it is counted
        // here directly.
        if (bleCharacteristic == null) countEnabled()
        bleCharacteristic?.let { characteristic ->
            bleManager.internalEnable(
                characteristic,
                callBacks,
                shortUUID,
                enableNotificationSuccessCallback
            )
        }
    }

}

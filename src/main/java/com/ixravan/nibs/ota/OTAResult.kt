/*
 * Final outcome passed to OTAStateMachineCallbacks.complete when the update ends.
 */
package com.ixravan.nibs.ota

enum class OTAResult {
    SUCCESS,
    FAILURE,
}

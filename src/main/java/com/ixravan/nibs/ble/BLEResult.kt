/*
 * Two-value outcome type: SUCCESS or FAILURE.
 */
package com.ixravan.nibs.ble

enum class BLEResult {
    SUCCESS,
    FAILURE
}

/*
 * Distinguishes the two firmware generations; createInstance picks a device subclass from it.
 */
package com.ixravan.nibs.models.devices

enum class FirmwareVersion {
    V1, V2
}

package com.ixravan.nibs.ble.services

import java.util.UUID

/**
 * The Control Service is the primary service that allows the mobile application to set parameters and run
 * sessions on the device.
 */
sealed class FirmwareControlService : BLEService() {
    companion object {
        /**
         * V1 and V2 both inherit this UUID without overriding it, so it alone does not tell them
         * apart.
         */
        val SERVICE_UUID: UUID = UUID.fromString("63183E10-B197-11E6-9598-0800200C9A66")
    }
}

/*
 * Inspects the GATT services discovered on a connected device and builds typed wrappers for the
 * device, OTA and firmware control services. The constructor runs all the work once. First it
 * classifies the device: whether it is an OTA device, whether it supports log sync, and which
 * firmware version it runs. It then creates the matching service wrappers and combines their own
 * validity checks into isValid. Callers read the results through properties that only this class
 * can set.
 */
package com.ixravan.nibs.ble.services

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.util.Log

import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.utils.UUIDUtils
import com.ixravan.nibs.utils.TAG

import java.util.Locale
import java.util.UUID

class ServiceContainer(services: List<BluetoothGattService>, device: BluetoothDevice) {

    companion object {
        /**
         * Name prefixes that mark a device as V1 when it is an OTA device; they are compared in
         * lowercase, so "Modius-1234" matches.
         */
        private val V1_DEVICE_NAMES = listOf("VESTAL", "Modius")
    }

    var firmwareVersion: FirmwareVersion? = null
        private set

    var controlService: FirmwareControlService? = null
        private set
    var deviceService: DeviceService? = null
        private set
    var otaService: OTAService? = null
        private set

    var isOtaDevice: Boolean = false
        private set
    var supportsLogSync: Boolean = false
        private set
    var isValid: Boolean = false
        private set

    init {
        // isValid starts as true, so initialize only has to clear it on its failure paths.
        isValid = true
        initialize(services, device)
    }

    private fun initialize(services: List<BluetoothGattService>, device: BluetoothDevice) {
        // isOtaDevice must be computed before firmwareVersion, because getFirmwareVersion chooses
        // its detection method from it.
        isOtaDevice = isOtaDevice(services)
        supportsLogSync = supportsLogSync(services)
        firmwareVersion = getFirmwareVersion(services, device, isOtaDevice)

        val deviceService = getServiceFromList(services, DeviceService.SERVICE_UUID)
        val otaService = getServiceFromList(services, OTAService.SERVICE_UUID)
        val controlService =
            getServiceFromList(services, FirmwareControlService.SERVICE_UUID)

        // Base services required for any of the services to initialize
        val hasRequiredServices = listOf(deviceService, otaService).all { it != null }
        // Both the device service and the OTA service must be present; if either is missing, the
        // container is invalid and no wrapper is created.
        if (!hasRequiredServices) {
            Log.e(TAG, "Could not find required service.")
            isValid = false
            return
        }

        // The OTA wrapper is created before the OTA branch, because an OTA device is judged on
        // this service alone.
        this.otaService = OTAService.createInstance(otaService)

        // If the device is an OTA device we can skip the rest.
        if (isOtaDevice) {
            Log.d(TAG, "Appears to be an OTA device")
            isValid = this.otaService?.isValid() ?: false
            return
        }

        this.deviceService = DeviceService.createInstance(deviceService)
        if (controlService != null) {
            // A null firmwareVersion leaves controlService null, which makes the final isValid
            // false.
            this.controlService = when (firmwareVersion) {
                FirmwareVersion.V1 -> {
                    FirmwareV1ControlService.createInstance(controlService)
                }
                FirmwareVersion.V2 -> {
                    FirmwareV2ControlService.createInstance(controlService)
                }
                else -> { null }
            }
        }

        // Elvis binds tighter than &&, so each missing wrapper counts as false; a non-OTA device
        // is valid only when all three wrappers exist and report valid.
        isValid = this.deviceService?.isValid() ?: false &&
                this.otaService?.isValid() ?: false &&
                this.controlService?.isValid() ?: false
    }

    private fun getServiceFromList(
        services: List<BluetoothGattService>,
        serviceUuid: UUID): BluetoothGattService? {

        // Returns the first service whose UUID matches, so a repeated UUID resolves to its
        // earliest entry; returns null when none matches.
        services.forEach { service ->
            if (service.uuid == serviceUuid) {
                return service
            }
        }

        return null
    }

    private fun isOtaDevice(services: List<BluetoothGattService>): Boolean {
        // Discriminator: can we find a DIS?
        val disService = getServiceFromList(services, DeviceService.SERVICE_UUID) ?: return false

        // A device service without the characteristic whose short UUID is "2A26" marks an OTA
        // device; a missing device service returns false instead.
        disService.characteristics.forEach { characteristic ->
            if (UUIDUtils.getShortUUID(characteristic.uuid).uppercase(Locale.getDefault()) == "2A26") {
                return false
            }
        }

        return true
    }

    private fun supportsLogSync(services: List<BluetoothGattService>): Boolean {
        // Log sync is reported only when the control service exposes the V2 DEVICE_ID
        // characteristic.
        val controlService =
            getServiceFromList(services, FirmwareControlService.SERVICE_UUID)
                ?: return false

        // Device ID is only located on V2 Devices
        controlService.characteristics.forEach { characteristic ->
            if (UUIDUtils.getShortUUID(characteristic.uuid).uppercase(Locale.getDefault()) ==
                    FirmwareV2ControlService.UUIDs.DEVICE_ID.value) {
                return true
            }
        }

        return false
    }

    private fun getFirmwareVersion(
        services: List<BluetoothGattService>,
        device: BluetoothDevice,
        isOtaDevice: Boolean) : FirmwareVersion? {

        if (isOtaDevice) {
            // An OTA device is versioned by its advertised name rather than by its
            // characteristics.
            return getFirmwareVersionFromDeviceName(device)
        }

        val controlService =
            getServiceFromList(services, FirmwareControlService.SERVICE_UUID)
                ?: return null

        // V2 devices have additional characteristics
        controlService.characteristics.forEach { characteristic ->
            if (UUIDUtils.getShortUUID(characteristic.uuid).uppercase(Locale.getDefault()) ==
                    FirmwareV2ControlService.UUIDs.STIM_USAGE_CONFIG.value) {
                // Any control characteristic matching STIM_USAGE_CONFIG means V2; a control
                // service without it is V1, and a missing control service gives null.
                return FirmwareVersion.V2
            }
        }

        return FirmwareVersion.V1
    }

    private fun getFirmwareVersionFromDeviceName(device: BluetoothDevice) : FirmwareVersion {
        // A null name becomes an empty string, which matches no V1 prefix and so yields V2.
        val name = (device.name ?: "").lowercase()

        V1_DEVICE_NAMES.forEach { deviceName ->
            if (name.startsWith(deviceName.lowercase())) {
                return FirmwareVersion.V1
            }
        }

        return FirmwareVersion.V2
    }
}

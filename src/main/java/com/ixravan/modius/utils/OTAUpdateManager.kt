/*
 * Checks a firmware service for an OTA build for a NIBS device, downloads it and tells the
 * listener on the UI thread. checkForUpdate sends the upper-cased device type, takes the first
 * result's version number and picks the build of that version for the device's hardware variant,
 * falling back to the default variant. The device's firmware generation and its current revision
 * then decide whether downloadFirmware runs. Both updateAvailable and firmwareFile are set before
 * the listener is called, so the listener can read them. When the check fails, an OTA device falls
 * back to a firmware file already cached on disk.
 */
package com.ixravan.modius.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.OTAApiService
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSHardwareVariant
import io.github.g00fy2.versioncompare.Version
import java.io.File
import java.util.Locale

class OTAUpdateManager(private val activity: Activity, private val listener: OTAUpdateListener) {
    interface OTAUpdateListener {
        fun onOtaUpdateAvailable()
    }

    /**
     * True once a firmware file is ready, whether just downloaded or taken from the disk cache;
     * read together with firmwareFile.
     */
    var updateAvailable = false
    var firmwareFile: File? = null

    companion object {
        private val TAG = "Api"
        var retryCount = 0
    }

    fun checkForUpdate(device: NIBSDevice) {
        val params = HashMap<String, String>()
        params["device_type"] = device.deviceType.deviceName().toUpperCase(Locale.ROOT)
        val appContext = activity.applicationContext
        if (appContext == null) return
        // Cleared only after the context check, so a call that returns early leaves the previous
        // result in place.
        updateAvailable = false
        OTAApiService(appContext).getLatestFirmwareRevision(
            params,
            object : ApiResponseListener<OTAApiService.OTAResponse> {
                override fun onSuccess(result: OTAApiService.OTAResponse) {
                    if (result.count >= 1) {
                        val deviceInfo = device.deviceInfo
                        // Keeps the part between the "v" and "RC", so a revision such as
                        // "v2.10RC3" becomes "2.10" before it is compared.
                        val currentFirmwareVersion = deviceInfo?.getFirmwareRevision()?.substringAfter("v")?.substringBefore("RC")
                        val deviceFirmwareVersion = Version(currentFirmwareVersion)
                        val minimumOtaFirmwareVersion = Version("2.00")
                        val firmwareVersion = device.firmwareVersion
                        val serverFirmwareVersion = result.results[0].version_number
                        // Prefer the build for the device's hardware variant, falling back to the default variant
                        val variantMatch =
                            result.results.filter { it.version_number == serverFirmwareVersion }.find {
                                it.variant == device.deviceInfo?.getHardwareVariant()?.value
                            } ?: result.results.filter { it.version_number == serverFirmwareVersion }.find {
                                it.variant == NIBSHardwareVariant.DEFAULT.value
                            } ?: return
                        // V1 devices download whenever they already run 2.00 or later, whatever
                        // the server version is. V2 devices download only when the server version
                        // is strictly newer. In any other case, an OTA device downloads anyway.
                        if (firmwareVersion == FirmwareVersion.V1 && deviceFirmwareVersion >= minimumOtaFirmwareVersion) {
                            downloadFirmware(variantMatch.s3_link)
                        } else if (firmwareVersion == FirmwareVersion.V2 && Version(variantMatch.version_number) > deviceFirmwareVersion) {
                            downloadFirmware(variantMatch.s3_link)
                        } else if (device.isOtaDevice) {
                            downloadFirmware(variantMatch.s3_link)
                        }
                    }
                }

                override fun onError(error: ApiErrorResponse) {
                    if (device.isOtaDevice) {
                        // When the check fails, a cached file still counts as an available update
                        // for OTA devices.
                        val f: File? = OTAFileCache.getOTAFileFromDisk(appContext)
                        if (f != null) {
                            updateAvailable = true
                            firmwareFile = f
                            activity.runOnUiThread {
                                listener.onOtaUpdateAvailable()
                            }
                        }
                    }
                    Log.d(TAG, "Error checking firmware update")
                }
            })
    }

    private fun downloadFirmware(url: String) {
        OTAApiService(activity).downloadFileByUrl(url, object : ApiResponseListener<File> {
            override fun onSuccess(file: File) {
                updateAvailable = true
                firmwareFile = file
                activity.runOnUiThread {
                    listener.onOtaUpdateAvailable()
                }
            }

            // A failed download leaves updateAvailable and firmwareFile unchanged, and the
            // listener is not called.
            override fun onError(error: ApiErrorResponse) {
            }
        })
    }
}

/*
 * Runs the screen that walks a user through a firmware update of a connected headset, using
 * NVDeviceDriverNIBS both to start the update and to receive progress, completion, status and
 * battery callbacks. onCreateView copies its settings from the host OTAUpdateActivity and gets the
 * driver, with this fragment passed as its listener. The start button checks the connection and
 * that the headset is charging or already in OTA mode, then obtains a firmware Uri (from a
 * document picker or the activity's file) and hands it to the driver. Driver callbacks switch the
 * view between getting-ready, progress, cleanup, success and failure layouts. The shared retry
 * counter and the static in-progress flag carry state beyond this fragment.
 */
package com.ixravan.modius.ui.fragments.ota

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.databinding.FragmentOtaUpdateBinding
import com.ixravan.modius.services.NVDataService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity
import com.ixravan.modius.ui.activities.preferences.NeedOurHelpActivity
import com.ixravan.modius.ui.views.OTAScreenSelectDialog
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.OTAFileCache
import com.ixravan.modius.utils.OTAUpdateManager
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.ota.OTAResult
import com.ixravan.nibs.ota.states.OTAStateType
import java.io.File
import java.util.Locale
import kotlin.math.max

/**
 * Each callback and click handler touches binding and driver, so none may run before onCreateView
 * has assigned both.
 */
class OTAUpdateFragment : Fragment(), NVDeviceDriverNIBS.NVDeviceListener {
    private lateinit var binding: FragmentOtaUpdateBinding
    private lateinit var driver: NVDeviceDriverNIBS


    /**
     * These three values are copied from OTAUpdateActivity in onCreateView; a non-null
     * otaScreenType puts the screen in preview mode, where both the start and back buttons only
     * close the activity.
     */
    private var launchedFromPreferences = false
    private var firmwareFile: File? = null
    private var otaScreenType: OTAScreenSelectDialog.OTAScreenType? = null

    // a simple check to detect what state we are in:
    // true  : intro OR failed screens
    // false : getting ready, uploading, preparing for idle, or success screens
    private var isIntroScreen = true



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentOtaUpdateBinding.inflate(layoutInflater)
        // The cast throws if the fragment is hosted by any activity other than OTAUpdateActivity,
        // so that host is a precondition.
        val activity = (activity as OTAUpdateActivity)
        launchedFromPreferences = activity.launchedFromPreferences
        firmwareFile = activity.firmwareFile
        otaScreenType = activity.otaScreenType
        driver = NVDeviceDriverNIBS.getInstance(this.activity as NVBluetoothActivity, this)

        setViewListeners()

        binding.animationView.setAnimation(R.raw.putton_on_modius)
        binding.animationView.contentDescription = "put_on_animation"
        // Using frame 117 as both the minimum and the maximum frame pins the animation to that
        // single frame, so it shows as a still image.
        binding.animationView.setMinAndMaxFrame(117, 117)
        binding.animationView.playAnimation()

        // set the initial battery info
        setBatteryInfo()

        // if the headset is already in OTA mode we show the retry state
        // so the user can pick up where they left off
        driver.getDevice()?.let { if (it.isOtaDevice) setupFailedState() }

        // Runs after the OTA-mode check, so a preview screen type overrides the retry state set
        // just above.
        setScreenFromDevOption()

        return binding.root
    }

    private fun setViewListeners() {
        binding.otaStartButton.setOnClickListener(startButton)
        binding.otaBackButton.setOnClickListener(exitButton)
        binding.otaDoneButton.setOnClickListener { requireActivity().finish() }
        binding.otaContactUsButton.setOnClickListener(contactUsButton)
    }



    /**
     * Sets up the view state when the device is in OTA mode after a failed update.
     */
    private fun setupFailedState() {
        // the retry screen counts as an intro screen
        isIntroScreen = true
        binding.otaBackButton.visibility = View.GONE
        binding.otaStartButton.text = getString(R.string.ota_retry_button_text)
        binding.otaUpdateText.text = getString(R.string.ota_retry_update_text)
    }

    /**
     * Sets up the view state when the device update has failed 3 or more times, offering to contact us.
     */
    private fun setupManyFailedUpdatesState() {
        // Replaces the start and done buttons and the progress views with the contact-us button,
        // leaving the user no option to retry from this screen.
        binding.contactUsButtonLayout.visibility = View.VISIBLE
        binding.otaUpdateText.text = getString(R.string.ota_many_failures_message)
        binding.buttonLayout.visibility = View.INVISIBLE
        binding.doneButtonLayout.visibility = View.INVISIBLE
        binding.progressPercentage.visibility = View.INVISIBLE
        binding.progressIndicator.visibility = View.INVISIBLE
    }

    /**
     * The connection is checked here and again in startOTAUpdate, because the document picker
     * launched below may stay open for a while before the update starts.
     */
    private val startButton = View.OnClickListener {
        if (otaScreenType != null) {
            requireActivity().finish()
            return@OnClickListener
        }
        // 2 is the connected state
        if (driver.connectionState != ConnectionState.CONNECTED) {
            NVUtil.showError(
                requireActivity(),
                requireActivity().getString(R.string.ota_headset_not_connected_title),
                requireActivity().getString(R.string.ota_headset_not_connected_msg),
            ) {
                it.dismissWithAnimation()
                requireActivity().finish()
            }
        } else {
            // A null device ends the click with no message; charging or OTA mode both count as
            // being on the dock.
            val isHeadsetOnChargingDock = driver.getDevice()?.let {
                it.isCharging || it.isOtaDevice
            } ?: return@OnClickListener

            if (isHeadsetOnChargingDock) {

                if (launchedFromPreferences) {
                    // Set before the picker opens so that the main activity skips its next update
                    // notification.
                    MainActivity.shouldIgnoreNextUpdateNotification = true

                    // any file type can be picked, the file is validated after selection
                    selectOTAFile.launch(arrayOf("*/*"))
                } else {
                    // Outside the preferences flow the update uses the file the host activity
                    // supplied, without running the picker's extension and size checks.
                    val updateSourceUri = Uri.fromFile(firmwareFile)
                    startOTAUpdate(updateSourceUri)
                }
            } else {
                NVUtil.showWarning(
                    requireActivity(),
                    requireActivity().getString(R.string.ota_headset_not_plugged_in_title),
                    requireActivity().getString(R.string.ota_headset_not_plugged_in_msg),
                ) {
                    it.dismissWithAnimation()
                }
            }
        }
    }

    /**
     * The guard below treats a missing device like one in OTA mode, because null != false is true;
     * a device that is connected and not in OTA mode lets the user leave.
     */
    private val exitButton = View.OnClickListener {
        if (otaScreenType != null) {
            requireActivity().finish()
            return@OnClickListener
        }

        // stay on this screen while the headset is missing or in OTA mode, unless launched from preferences
        if (driver.getDevice()?.isOtaDevice != false && !(activity as OTAUpdateActivity).launchedFromPreferences) return@OnClickListener


        Log.e(TAG, "binding.otaBackButton.setOnClickListener")

        requireActivity().finish()
    }

    /**
     * Builds a prefilled support request with the device name, its firmware revision (or a
     * placeholder string when none is known) and the chosen firmware file name, then opens the
     * help screen.
     */
    private val contactUsButton = View.OnClickListener {
        val intent = Intent(context, NeedOurHelpActivity::class.java)
        intent.putExtra("SUBJECT", getString(R.string.ota_unable_to_update_device))
        val messageBody = String.format(
            Locale.getDefault(),
            getString(R.string.ota_contact_us_message),
            driver.getDevice()?.deviceType?.deviceName(),
            driver.getDevice()?.deviceInfo?.getFirmwareRevision() ?: getString(R.string.ota_device_version_unavailable),
            firmwareFile?.name
        )
        intent.putExtra("MESSAGE", messageBody )
        contactUs.launch(intent)
    }

    /**
     * Whatever the help screen returns, the OTA activity closes afterwards.
     */
    private val contactUs =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requireActivity().finish()
        }

    /**
     * A null uri means the picker closed without a choice, which restores the intro layout; an
     * invalid file shows an error and also restores it once dismissed.
     */
    private val selectOTAFile =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                val validCheckResult = isValidFirmwareFile(uri)
                if (!validCheckResult) { // display file issue error
                    NVUtil.showError(
                        requireActivity(),
                        "Invalid file",
                        "The file should have the extension .ebl and have a size greater that 0",
                    ) {
                        it.dismissWithAnimation()
                        resetViewState()
                    }
                } else {
                    // Keeps read access to the chosen document beyond this callback, so the driver
                    // can read it while the update runs.
                    requireContext().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )

                    binding.otaUpdateText.text = getString(R.string.preparing_headset_for_update)
                    binding.buttonLayout.visibility = View.INVISIBLE

                    binding.batteryChargingReminder.visibility = View.GONE

                    binding.progressIndicator.visibility = View.VISIBLE

                    startOTAUpdate(uri)
                }
            } else {
                Log.w(TAG, "Failed to choose file.")
                resetViewState()
            }
        }

    /**
     * Restores the intro text and start button and hides both progress views; the battery reminder
     * is refreshed only if isIntroScreen is still true.
     */
    private fun resetViewState() {
        binding.otaUpdateText.text = getString(R.string.new_firmware_available)

        binding.buttonLayout.visibility = View.VISIBLE

        binding.progressIndicator.visibility = View.INVISIBLE
        binding.progressPercentage.visibility = View.INVISIBLE

        setBatteryInfo()
    }

    private fun startOTAUpdate(uri: Uri) {
        // 2 is the connected state
        if (driver.connectionState != ConnectionState.CONNECTED) {
            NVUtil.showError(
                requireActivity(),
                requireActivity().getString(R.string.ota_headset_not_connected_title),
                requireActivity().getString(R.string.ota_headset_not_connected_msg),
            ) {
                it.dismissWithAnimation()
                requireActivity().finish()
            }
        } else {
            // The layout changes first and the static flag is raised before the driver call, so
            // isUpdateInProgress is already true by the time any driver callback arrives.
            showGettingReadyState()
            isUpdateInProgress = true

            driver.startOTAUpdate(uri)
        }
    }

    /**
     * Only the write and wait-for-disconnect stages change the view; other stages leave the
     * indeterminate getting-ready indicator as it is.
     */
    override fun onOtaProgress(state: OTAStateType, progress: Int) {
        super.onOtaProgress(state, progress)
        when (state) {
            OTAStateType.FIRMWARE_WRITE -> {
                binding.buttonLayout.visibility = View.INVISIBLE
                binding.otaUpdateText.text = getString(R.string.updating_firmware)
                updateProgressIndicator(progress)
            }
            OTAStateType.WAIT_FOR_DISCONNECT -> {
                binding.buttonLayout.visibility = View.INVISIBLE
                binding.otaUpdateText.text = getString(R.string.firmware_cleanup)
                showIndeterminateProgressIndicator() // just show indeterminate progress for this part.
            }
            else -> {}
        }
    }

    /**
     * Clears the in-progress flag whatever the result; success resets the retry counter and
     * deletes the cached firmware files.
     */
    override fun onOtaComplete(result: OTAResult, message: String) {
        super.onOtaComplete(result, message)
        isUpdateInProgress = false

        if (result == OTAResult.SUCCESS) {
            OTAUpdateManager.retryCount = 0
            OTAFileCache.deleteOTAFiles(requireContext())
            binding.otaUpdateText.text = getString(R.string.firmware_update_success)
            binding.buttonLayout.visibility = View.INVISIBLE
            binding.doneButtonLayout.visibility = View.VISIBLE
            binding.progressPercentage.visibility = View.INVISIBLE
            binding.progressIndicator.visibility = View.INVISIBLE
        } else {
            // The counter outlives this fragment: the first and second failures show the error and
            // close the activity, while the third resets the counter to 0 and shows the contact-us
            // layout instead.
            OTAUpdateManager.retryCount++
            if (OTAUpdateManager.retryCount >= 3) {
                OTAUpdateManager.retryCount = 0
                setupManyFailedUpdatesState()
            } else {
                binding.otaUpdateText.text = message
                NVUtil.showError(
                    requireActivity(),
                    getString(R.string.firmware_write_failed),
                    message,
                ) {
                    it.dismissWithAnimation()
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Both device callbacks only refresh the charging reminder, which setBatteryInfo ignores once
     * the update has begun.
     */
    override fun onDeviceStatusChanged(deviceStatus: Int) { setBatteryInfo() }
    override fun onBatteryInfoChanged() { setBatteryInfo() }
    /**
     * While the intro or retry screen shows, the reminder is hidden when the headset is charging
     * or in OTA mode, and shown when it is not or when no device is known.
     */
    private fun setBatteryInfo() {
        if (!isIntroScreen) return

        driver.getDevice()?.let { device ->
                val isPlugIn = (device.isCharging || device.isOtaDevice)
                if (isPlugIn) {
                    binding.batteryChargingReminder.visibility = View.GONE
                } else if (!isPlugIn) {
                    binding.batteryChargingReminder.visibility = View.VISIBLE
                }
        } ?: run {
            binding.batteryChargingReminder.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the display name and size from the content resolver; if the query returns no cursor,
     * the name stays empty and the size 0, so the file is rejected.
     */
    private fun isValidFirmwareFile(uri: Uri): Boolean {
        var fileName: String = ""
        var size: Long = 0
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        cursor?.let {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            it.moveToFirst()

            fileName = it.getString(nameIndex)
            size = it.getLong(sizeIndex)

            it.close()
        }

        // check file extension
        val isValidFileExtension = Regex("^.*\\.(ebl|EBL)$").containsMatchIn(fileName)
        return (size != 0.toLong() && isValidFileExtension)
    }

    private fun showGettingReadyState() {
        // Clearing this flag stops later battery and status callbacks from showing the charging
        // reminder during the update.
        isIntroScreen = false

        binding.otaUpdateText.text = getString(R.string.preparing_headset_for_update)
        binding.buttonLayout.visibility = View.INVISIBLE
        binding.batteryChargingReminder.visibility = View.GONE

        showIndeterminateProgressIndicator()
    }

    /**
     * Switches the indicator to indeterminate mode with the main blue track colour and blanks the
     * percentage text, so no stale number stays on screen.
     */
    private fun showIndeterminateProgressIndicator(){
        binding.progressIndicator.visibility = View.GONE

        binding.progressIndicator.apply {
            setTrackColor(ContextCompat.getColor(requireContext(), R.color.nvMainBlue))
            isIndeterminate = true
            visibility = View.VISIBLE
        }
        binding.progressPercentage.text = ""

        binding.progressIndicator.isIndeterminate = true
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Switches the indicator from indeterminate to determinate on the first call and shows the
     * clipped value as text: an input of 42 gives "42%", and -5 is shown as 0 and "0%".
     */
    private fun updateProgressIndicator(progress: Int) {
        // progress value for the progress indicator is at least 0
        val progressClipped = max(progress, 0)


        if (binding.progressIndicator.isIndeterminate) {
            binding.progressIndicator.isIndeterminate = false
        }

        if (binding.progressIndicator.visibility != View.VISIBLE) {
            binding.progressIndicator.visibility = View.VISIBLE
        }

        if (binding.progressPercentage.visibility != View.VISIBLE) {
            binding.progressPercentage.visibility = View.VISIBLE
        }

        binding.progressIndicator.setProgress(progressClipped)
        // In the format, "%%" prints a literal percent sign after the number.
        binding.progressPercentage.text = String.format(Locale.getDefault(), "%d%%", progressClipped)
    }

    /**
     * Produces the same layout as the success branch of onOtaComplete; within this code it is
     * reached only from the SUCCESS preview.
     */
    private fun showSuccessState() {
        binding.otaUpdateText.text = getString(R.string.firmware_update_success)
        binding.buttonLayout.visibility = View.INVISIBLE
        binding.doneButtonLayout.visibility = View.VISIBLE
        binding.progressPercentage.visibility = View.INVISIBLE
        binding.progressIndicator.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the fragment passed to NVDeviceDriverNIBS.getInstance in onCreateView, so
        // the driver stops calling into a destroyed view.
        driver.removeListener(this)
    }

    /**
     * Maps each preview screen type to the matching layout without contacting the device; UPDATING
     * shows a fixed 50%, and SUCCESS first calls showGettingReadyState so that isIntroScreen is
     * cleared.
     */
    private fun setScreenFromDevOption() {
        if (otaScreenType == null) return

        when (otaScreenType) {
            OTAScreenSelectDialog.OTAScreenType.INTRO -> {
                resetViewState()
            }
            OTAScreenSelectDialog.OTAScreenType.RETRY_INTRO -> {
                setupFailedState()
            }
            OTAScreenSelectDialog.OTAScreenType.GETTING_READY -> {
                showGettingReadyState()
            }
            OTAScreenSelectDialog.OTAScreenType.UPDATING -> {
                showGettingReadyState()
                binding.otaUpdateText.text = getString(R.string.updating_firmware)
                updateProgressIndicator(50)
            }
            OTAScreenSelectDialog.OTAScreenType.CLEANING_UP -> {
                showGettingReadyState()
                binding.otaUpdateText.text = getString(R.string.firmware_cleanup)
                showIndeterminateProgressIndicator()
            }
            OTAScreenSelectDialog.OTAScreenType.SUCCESS -> {
                showGettingReadyState()
                showSuccessState()
            }

            else -> {}
        }
    }



    enum class ValidFirmwareCheckResult {

    }

    /**
     * FIRMWARE_FILE is a plain string key exposed to Java as a static field.
     */
    companion object {
        @JvmField
        val FIRMWARE_FILE = "firmware_file"

        /**
         * The log tag comes from NVDataService's class name, so log lines from this fragment
         * appear under that service's tag.
         */
        private val TAG: String = NVDataService::class.java.getSimpleName()


        /**
         * One flag shared by every instance and readable from Java as a static; it is set when the
         * driver is told to start and cleared in onOtaComplete.
         */
        @JvmStatic
        var isUpdateInProgress: Boolean = false

    }


}

/*
 * Runs the dashboard screen for a Bluetooth stimulation device. It hosts two child fragments in
 * one container and switches which one is visible as NVDeviceDriverNIBS reports connection, power,
 * battery, session and sync changes through the listener callbacks. Connection changes lead to
 * showConnectedState or showDisconnectedState, which also swap the header logo, may ask for sleep
 * or stress scores, and pull fresh power and battery readings. The weight, sleep and stress tiles
 * are filled on the main thread from their DAOs, while RefreshStatsTask works out the streak and
 * weekly totals in a background coroutine and writes them back on the main thread. The driver
 * listener is attached in onViewCreated and its state is replayed on each resume, and EventBus
 * registration is tied to onResume and onPause, so sticky events are delivered again every time
 * the screen returns.
 */
package com.ixravan.modius.ui.fragments.dashboard

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentDashboardBinding
import com.ixravan.modius.models.events.ActiveSessionEvent
import com.ixravan.modius.models.events.RefreshStatsEvent
import com.ixravan.modius.models.events.ScrollToTopEvent
import com.ixravan.modius.models.events.SessionElapsedEvent
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.fragments.LogFragment.LogScreenType
import com.ixravan.modius.ui.fragments.tutorial.TutorialConnectionStepFragment
import com.ixravan.modius.utils.AppLifecycleTracker
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.OTAUpdateManager
import com.ixravan.modius.utils.UIUtils
import com.ixravan.nibs.ble.logmanagers.BLELogManager
import com.ixravan.nibs.dao.DailyActivityLevel
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.devices.FirmwareVersion
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import io.github.g00fy2.versioncompare.Version
import io.realm.Realm
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * Interacts with the user interface that is the dashboard.
 */
class DashboardFragment : Fragment(), NVDeviceDriverNIBS.NVDeviceListener {
    /**
     * Inflated in onCreateView and internal so that RefreshStatsTask can write the streak and
     * weekly views; every method that touches it assumes onCreateView has already run.
     */
    internal lateinit var binding: FragmentDashboardBinding
    // An instance of the device driver, to listen for connection state changes.
    private lateinit var driver: NVDeviceDriverNIBS

    // The fragment shown while no device is connected.
    private lateinit var sessionStateFragment: DashboardFragmentSessionState

    // The fragment shown while a device is connected.
    internal lateinit var deviceConnectedFragment: DashboardFragmentDeviceConnected

    /**
     * Built in onCreateView; checkForUpdate is called on every connect and from
     * checkForNewFirmware, and its listener decides between launching an update and showing the
     * update notification.
     */
    lateinit var otaUpdateManager: OTAUpdateManager

    /**
     * Holds the latest resistance error dialog so onResume can dismiss it and show a fresh one
     * when it was raised while the app was in the background.
     */
    private var sweetDialog: SweetAlertDialog? = null

    /**
     * Set by onResistanceTooHigh only when the app is not in the foreground, then read and cleared
     * by onResume on Android 9 and later.
     */
    private var shouldShowOnResume: Boolean = false

    // The last power level that the device was at. A power level of 0 means the device is idle.
    private var currentPowerLevel = 0

    // Boolean flag used to keep track when the connected view is visible
    private var isConnectedViewVisible = false

    // Boolean flag used to keep track of if the time to next session has been set at least once
    private var isTimeToNextSessionSet = false

    /**
     * Read once when the fragment is constructed; its id builds per-user preference keys, so user
     * 42 gets keys such as "dont_ask_again_sleep_score_42".
     */
    private val user = NVUserDao().currentUser

    // This variable keeps track if a score prompt dialog has been shown
    private var dialogShown = false

    //Entity DAO
    private val sleepScoreDao = NVSleepScoreDao()
    /**
     * These two fields only feed the empty checks that decide whether to prompt for a score in
     * showConnectedState; the tile refresh methods create their own local DAO instances.
     */
    private val stressScoreDao = NVStressScoreDao()

    /**
     * Registered in a property initializer so the launcher exists before the fragment reaches the
     * created state, which registerForActivityResult requires; callers request a single permission
     * by passing its name to launch.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> }

    /** On create view create a binding and initialize fragments.
     * Returns. Return the root of the binding's layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        this.binding = FragmentDashboardBinding.inflate(inflater, container, false)

        // Add the session state and device connected fragments to the container
        this.sessionStateFragment = DashboardFragmentSessionState.newInstance(true)
        this.deviceConnectedFragment = DashboardFragmentDeviceConnected.newInstance(false)
        // Both children stay in the same container for the whole view lifetime, and later code
        // switches between them by setting their root views to VISIBLE or GONE. The commit runs
        // asynchronously, so the child views may still be null just after this, which is why the
        // state methods check view != null first.
        childFragmentManager.beginTransaction().run {
            add(R.id.dashboard_fragment_container, this@DashboardFragment.sessionStateFragment)
            add(R.id.dashboard_fragment_container, this@DashboardFragment.deviceConnectedFragment)
            commit()
        }

        // Must run after the binding exists; it returns without wiring any listener when the host
        // activity is not a MainActivity.
        initButtonListeners()

        // Construct the OTA manager to monitor for device firmware updates.
        this.otaUpdateManager = OTAUpdateManager(requireActivity(), object: OTAUpdateManager.OTAUpdateListener {
            // Called when the manager finds newer firmware. A device that is already connected and
            // in OTA mode goes straight to updateFirmware; in every other case the tappable
            // notification is revealed one second later on the main looper. That visibility is
            // what firmwareUpdateAvailable later reads as the pending flag.
            override fun onOtaUpdateAvailable() {
                if (this@DashboardFragment.driver.connectionState
                    == BluetoothProfile.STATE_CONNECTED
                    && this@DashboardFragment.driver.getDevice() != null
                    && this@DashboardFragment.driver.getDevice()!!.isOtaDevice
                ) {
                    this@DashboardFragment.updateFirmware()
                } else {
                    // Show the OTA update notification.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { this@DashboardFragment.binding.otaUpdateNotification.root.visibility = View.VISIBLE },
                        1000
                    )
                }
            }
        })

        // Hide the weight tile if we are running in the Vestal app.
        binding.weightCardView.visibility = if(NVUtil.isVestalApp) View.GONE else View.VISIBLE

        return binding.root
    }

    /** Initialize button and interaction listeners.
     */
    private fun initButtonListeners() {
        // Tile taps navigate through MainActivity, so with a null or different host none of the
        // listeners below are set.
        val main = activity as MainActivity? ?: return
        binding.otaUpdateNotification.root.setOnClickListener { updateFirmware() }
        binding.weightTileTouchArea.setOnClickListener { main.navigateToLogsFromTile(LogScreenType.WEIGHT) }
        // Quick-add for weight may send the user through the registration wizard first when no
        // height is stored; see promptForWeightAndHeightIfNeeded.
        binding.weightQuickAddTouchArea.setOnClickListener { promptForWeightAndHeightIfNeeded() }
        binding.stressTileTouchArea.setOnClickListener { main.navigateToLogsFromTile(LogScreenType.STRESS) }
        binding.stressQuickAddTouchArea.setOnClickListener { promptForScore(LogScreenType.STRESS) }
        binding.sleepTileTouchArea.setOnClickListener { main.navigateToLogsFromTile(LogScreenType.SLEEP) }
        binding.sleepQuickAddTouchArea.setOnClickListener { promptForScore(LogScreenType.SLEEP) }
        binding.streakTile.setOnClickListener { main.selectSessions() }
        binding.minutesTile.setOnClickListener { main.selectSessions() }
        // Tapping the battery icon opens a dialog with the connected device's parsed firmware
        // version and hardware variant.
        binding.imgBatteryIcon.setOnClickListener { showFirmwareVersionNumber() }
        // Scroll down to see bottom of dashboard.
        if(NVUtil.isStagingApp) {
            // Only in staging builds, tapping the logo scrolls smoothly down, using the scroll
            // view's bottom coordinate as the target y.
            binding.modiusLogoImgView.setOnClickListener {
                binding.dashboardScrollView.smoothScrollTo(
                    0,
                    binding.dashboardScrollView.bottom
                )
            }
        }
    }

    /** Returns True if there is a firmware update available for the connected device.
     */
    fun firmwareUpdateAvailable(): Boolean {
        // No separate flag is kept: a VISIBLE notification is the only record of a pending update,
        // so anything that hides it (showDisconnectedState, updateFirmware) also makes this return
        // false.
        return binding.otaUpdateNotification.root.visibility == View.VISIBLE
    }

    /** Updates this Modius device with new firmware, if available.
     */
    private fun updateFirmware() {
        // Returns without doing anything when the manager has no firmware file ready.
        val firmwareFile: File = otaUpdateManager.firmwareFile ?: return
        val device = driver.getDevice()
        // A device that is stimulating is not updated: the user sees a warning and the
        // notification stays up so the update can be tried later.
        if (device != null && device.isStimulating) {
            // Show the error.
            NVUtil.showWarning(context, getString(R.string.unable_to_update), getString(R.string.unable_to_update_message)) {sweetAlertDialog -> sweetAlertDialog.dismiss() }
        }
        else {
            // The File goes in as a Serializable extra under "firmware_file", the key the update
            // screen reads it from.
            val updateActivity = Intent(activity, OTAUpdateActivity::class.java)
            updateActivity.putExtra("firmware_file", firmwareFile)
            startActivity(updateActivity)
            // The notification is hidden one second after the update screen is started.
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.otaUpdateNotification.root.visibility = View.GONE }, 1000
            )
        }
    }

    /** Registers this fragment as a listener on the device driver.
     * @param view The view that is being initialized.
     * @param savedInstanceState A class that maintains the state of an Activity during recreation in Android.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance receives this fragment as its listener, so driver callbacks can arrive from
        // this point on; the cast throws if the host is not an NVBluetoothActivity.
        driver = NVDeviceDriverNIBS.getInstance(this.activity as NVBluetoothActivity, this)
    }

    /**Refresh necessary resources and data.
     */
    fun activityResumed() {
        // Only a visible dashboard asks MainActivity to synchronize data, so a hidden dashboard
        // does not sync on every resume.
        if (requireView().visibility == View.VISIBLE) {
            (requireActivity() as MainActivity).synchronizeData()
        }
        // Fetches the driver again with this fragment as listener, then passes its current state
        // through onConnectionStateChanged so the views match any change that happened while the
        // screen was away.
        driver =
            NVDeviceDriverNIBS.getInstance(this.activity as NVBluetoothActivity, this)
        // Check the state of the connection.
        onConnectionStateChanged(driver.connectionState)
    }

    /**When not connected to a device, scan for new devices.
     */
    fun startScanIfDisconnected() {
        // Scanning starts only from the fully disconnected state; connecting, connected and
        // syncing states are left alone.
        if (driver.connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            driver.startScanning()
        }
    }

    /** Show desired debug messages.
     */
    fun checkDevOptions() {
        // The first three developer options exclude each other in this order: with both score
        // prompts enabled only the sleep prompt appears, and the plugged-in warning shows only
        // when neither prompt option is on. The low-battery and app-info options are checked
        // separately and can appear together with any of them.
        if (NVPreferenceManager.isEnabled("dev_option_sleep_score_prompt", false)) {
            // Ask the user to record their sleep score
            askUserToRecordSleepScore()
        } else if (NVPreferenceManager.isEnabled("dev_option_stress_score_prompt", false)) {
            // Ask the user to record their stress score
            askUserToRecordStressScore()
        } else if (NVPreferenceManager.isEnabled("plugged_in_warning", false)) {
            // Show the plugged in warning
            deviceConnectedFragment.showPluggedInWarning()
        }
        if (NVPreferenceManager.isEnabled("low_battery", false)) {
            // Show a low battery alert
            showLowBatteryAlert()
        }
        if (NVPreferenceManager.isEnabled("nav_to_app_info", false)) {
            // Navigate to the app info settings.
            showNavToAppInfoDialog()
        }
    }

    /** Called when a user opens the Dashboard View.
     */
    override fun onResume() {
        super.onResume()
        // Registering here means the last sticky ScrollToTopEvent, RefreshStatsEvent and
        // ActiveSessionEvent are delivered again on every resume, so each resume can scroll,
        // refresh stats and reset the logo.
        EventBus.getDefault().register(this)

        // A resistance dialog raised in the background is replaced by a new one only on Android 9
        // and later; on older versions the flag stays set and the earlier dialog is left as it
        // was.
        if (sweetDialog != null && shouldShowOnResume) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Update expired resistance connection dialog.
                sweetDialog!!.dismiss()
                sweetDialog = NVUtil.showError(requireContext(), getString(R.string.resistance_too_high_title), getString(R.string.resistance_too_high_msg))
                shouldShowOnResume = false
            }
        }

        // Must come before the scan and OTA checks below, because it reassigns driver and updates
        // the connection views.
        activityResumed()

        // Scan for devices
        driver.startScanning()
        // A device that is already connected in OTA mode gets its update started as soon as the
        // dashboard resumes.
        if (driver.connectionState == BluetoothProfile.STATE_CONNECTED
            && driver.getDevice() != null && driver.getDevice()!!.isOtaDevice
        ) {
            // Launch firmware update.
            updateFirmware()
        }
        // Clears the tutorial's automation flag whenever the dashboard comes back to the
        // foreground.
        TutorialConnectionStepFragment.isAutomation = false
    }

    /** Remove any active Bluetooth event listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops driver callbacks that would otherwise write to a binding whose views have been
        // destroyed.
        driver.removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows the session state view when permissions are required
     */
    fun onPermissionRequired() {
        // The connected child's view may not exist yet, hence the safe call; requireView on the
        // session state child throws if its view is missing.
        deviceConnectedFragment.view?.visibility = View.GONE
        sessionStateFragment.requireView().visibility = View.VISIBLE
        sessionStateFragment.onPermissionRequired()
    }

    /** Update UI to reflect the new connection state.
     * @param newState The new state of the Bluetooth connection.
     */
    override fun onConnectionStateChanged(newState: Int) {
        // Any state other than disconnected and connected shows the session state view and lets
        // that fragment draw the state itself.
        when (newState) {
            // When disconnected, reset the battery warning and show the disconnected view
            BluetoothProfile.STATE_DISCONNECTED -> {
                // Clearing this lets the next connection show its own low-battery alert once.
                MainActivity.hasShownBatteryWarningThisConnection = false
                showDisconnectedState()
            }
            // When connected, store the device info, show the matching view and check for firmware updates
            BluetoothProfile.STATE_CONNECTED -> {
                // Make sure defined device in driver is not null.
                if (driver.getDevice() != null) {
                    val deviceType = driver.getDevice()!!.deviceType
                    // Records the connected device type in the device info store, using fixed text
                    // for the other fields. refreshStats and setUpStatTiles read these records to
                    // decide which tiles appear, so the first connection of a new device type
                    // makes its tile visible.
                    NIBSDeviceInfoDao().createOrUpdate(NIBSDeviceInfo(
                        deviceType.advertisingIdentifier(),
                        "Example Devices Inc", "", "", "")
                    )
                    // A device in OTA mode keeps the session state view, and that fragment shows
                    // the connected state instead of the session controls.
                    if (driver.getDevice() != null && driver.getDevice()!!.isOtaDevice) {
                        showDisconnectedState()
                        sessionStateFragment.updateForState(newState)
                    } else {
                        showConnectedState()
                    }
                    // Every connect checks for newer firmware, whether or not the device is in OTA
                    // mode.
                    otaUpdateManager.checkForUpdate(driver.getDevice()!!)
                }
            }
            else -> {
                showDisconnectedState()
                sessionStateFragment.updateForState(newState)
            }
        }

        // A new device may have been connected. Refresh the stats as they might be different now.
        (requireActivity() as MainActivity).refreshStatsIfDashboardIsVisible()
    }

    /**
     * Also called from slimConnectedScreen with the device's stored value, so each call passes the
     * value to the connected view and runs a full refreshStats.
     */
    override fun onStimulationLast16HoursChanged(stimulationInLast16Hours: Int) {
        // When the device info changes, pass the new values down to the Dashboard's Session Stats section
        deviceConnectedFragment.updateTimeRemaining(stimulationInLast16Hours)
        refreshStats()
    }

    /** User interface for scanning.
     */
    override fun onScanStart() {
        // Scan start and stop only update the session state view, and every scan stop reaches it
        // as onScanTimeout.
        sessionStateFragment.scanningStarted()
    }

    override fun onScanStop() {
        sessionStateFragment.onScanTimeout()
    }


    /**
     * The connected view always gets the raw level, while SessionElapsedEvent is posted only when
     * the device moves between idle and active.
     */
    override fun onPowerLevelChanged(powerLevel: Int) {
        deviceConnectedFragment.updatePowerLevel(powerLevel)
        // currentPowerLevel changes only on these transitions. Example: 0 then 3 posts and stores
        // 3; 3 then 5 posts nothing and keeps 3; 5 then 0 posts and stores 0.
        if (currentPowerLevel == 0 && powerLevel > 0) {
            EventBus.getDefault().post(SessionElapsedEvent())
            currentPowerLevel = powerLevel
        }
        if (currentPowerLevel > 0 && powerLevel == 0) {
            EventBus.getDefault().post(SessionElapsedEvent())
            currentPowerLevel = powerLevel
        }
    }

    /**
     * The first argument is true only for a positive time. The flag is never cleared, and
     * slimConnectedScreen uses it to decide whether it may switch views while a session is
     * inactive.
     */
    override fun onTimeToNextSessionChanged(timeToNextSession: Int) {
        deviceConnectedFragment.showTimeToNextSession(timeToNextSession > 0, timeToNextSession)
        isTimeToNextSessionSet = true
    }

    override fun onDeviceStatusChanged(deviceStatus: Int) {
        val device = driver.getDevice()
        // Status changes update the play state only while connected: a stimulating device shows
        // the session as started, anything else as paused.
        if (device != null && driver.connectionState == BluetoothProfile.STATE_CONNECTED) {
            if (device.isStimulating) deviceConnectedFragment.showSessionStarted()
            else deviceConnectedFragment.showSessionPaused()
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onBatteryInfoChanged() {
        val device = driver.getDevice()
        // Battery updates are ignored with no device or while not connected, so the icon keeps
        // whatever state showDisconnectedState left.
        if (device == null || driver.connectionState != BluetoothProfile.STATE_CONNECTED) return
        val batteryPercentage = device.batteryPercentage
        // A reading of -1 means no battery value, and the icon stays hidden; it is also hidden
        // while the connected view has not been shown.
        val showBatteryIcon =
            (isConnectedViewVisible
                    && batteryPercentage != -1 && driver.connectionState == BluetoothProfile.STATE_CONNECTED)

        // Charging and non-charging icons share the thresholds: 5% shows the 10 icon, 15% the 25
        // icon, 45% the 50 icon, 70% the 75 icon and 80% or more the 100 icon.
        val batteryDrawable: Int = if (device.isCharging) {
            when {
                batteryPercentage < 10 -> R.drawable.battery_10_charged
                batteryPercentage < 20 -> R.drawable.battery_25_charged
                batteryPercentage < 60 -> R.drawable.battery_50_charged
                batteryPercentage < 80 -> R.drawable.battery_75_charged
                else -> R.drawable.battery_100_charged
            }
        } else {
            when {
                batteryPercentage < 10 -> {
                    // The low-battery alert fires at most once per connection, only when not
                    // charging and only while the icon is shown; with a -1 reading the 10 icon is
                    // chosen but no alert appears.
                    if (!MainActivity.hasShownBatteryWarningThisConnection && showBatteryIcon) {
                        showLowBatteryAlert()
                    }
                    R.drawable.battery_10
                }
                batteryPercentage < 20 -> R.drawable.battery_25
                batteryPercentage < 60 -> R.drawable.battery_50
                batteryPercentage < 80 -> R.drawable.battery_75
                else -> R.drawable.battery_100
            }
        }
        binding.imgBatteryIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, batteryDrawable,
                null
            )
        )
        // INVISIBLE rather than GONE keeps the icon's space in the header layout.
        binding.imgBatteryIcon.visibility = if (showBatteryIcon) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows a low battery alert to let the user know they should charge their device soon
     */
    private fun showLowBatteryAlert() {
        // Confirming also clears the "low_battery" developer option so checkDevOptions does not
        // show it again. The once-per-connection flag below is set as soon as the alert is shown,
        // not when it is dismissed.
        NVUtil.showWarning(
            context,
            getString(R.string.battery_warning_title),
            getString(R.string.battery_warning_msg)
        ) { sweetAlertDialog: SweetAlertDialog ->
            NVPreferenceManager.setBoolean("low_battery", false)
            sweetAlertDialog.dismiss()
        }
        MainActivity.hasShownBatteryWarningThisConnection = true
    }

    /**
     * Shows a dialog offering to open the app info settings.
     */
    private fun showNavToAppInfoDialog() {
        // One action sets MainActivity.shouldIgnoreNextUpdateNotification and opens the system app
        // details screen for this package; the other only closes the dialog. Both clear
        // "nav_to_app_info" so checkDevOptions does not reopen it.
        val alertDialog: SweetAlertDialog = NVUtil.showDialog(requireContext()!!,
            "Navigate To App Info",
            "",
            "Cancel",
            "Go!",
            SweetAlertDialog.NORMAL_TYPE,
            { sweetAlertDialog: SweetAlertDialog ->
                MainActivity.shouldIgnoreNextUpdateNotification = true

                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", requireActivity()!!.packageName, null)
                startActivity(intent)
                NVPreferenceManager.setBoolean("nav_to_app_info", false)
                sweetAlertDialog.dismiss()
            }
        ) { sweetAlertDialog: SweetAlertDialog ->
            NVPreferenceManager.setBoolean("nav_to_app_info", false)
            sweetAlertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * The dialog is kept in sweetDialog. When it arrives while the app is in the background,
     * onResume shows it again once the user returns.
     */
    override fun onResistanceTooHigh() {
        sweetDialog = NVUtil.showError(requireContext(),
            getString(R.string.resistance_too_high_title),
            getString(R.string.resistance_too_high_msg)
        )
        if (!AppLifecycleTracker.isInForeground()) {
            shouldShowOnResume = true
        }
    }

    /** Show the slim connected view
     * @param connectedDevice The Modius device to show.
     */
    private fun slimConnectedScreen(connectedDevice: NIBSDevice) {
        // Skip changing the interface if the time to next session was never set and the current session is not active
        if (!isTimeToNextSessionSet
            && BLELogManager.Companion.currentSession != null
            && !BLELogManager.Companion.currentSession!!.isActive
        ) {
            // Leaves the current views as they are when the time to next session was never set and
            // a recorded session exists but is not active.
            return
        }
        // Both child views must exist before switching, since requireView would throw otherwise.
        if (sessionStateFragment.view != null) {
            if (deviceConnectedFragment.view != null) {
                sessionStateFragment.requireView().visibility = View.GONE
                deviceConnectedFragment.requireView().visibility = View.VISIBLE
                isConnectedViewVisible = true

                // Update SLIM screen information
                onStimulationLast16HoursChanged(connectedDevice.stimulationInLast16Hours)
                onPowerLevelChanged(connectedDevice.powerLevel)
                onBatteryInfoChanged()
            }
        }
    }

    /**
     * Does nothing when there is no device or the fragment is detached, because drawables need a
     * context.
     */
    private fun showConnectedState() {
        val device = driver.getDevice()
        val context = context
        if (device != null && context != null) {
            if (device.deviceType == NIBSDeviceType.SLIM) {
                //Set Modius slim icon
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.modius_slim_logo
                    )
                )
                binding.modiusLogoImgView.contentDescription = "modius_logo_slim"
                // A SLIM device on V1 firmware takes the slim path and returns early, so it never
                // reaches the score prompts; SLIM devices on other firmware fall through to the
                // general path below.
                if (device.firmwareVersion == FirmwareVersion.V1) {
                    // Set the Modius Slim program view.
                    slimConnectedScreen(device)
                    return
                }
            }
            // The logo, prompts and view switch below all need both child views to exist.
            if ((sessionStateFragment.view != null) && (deviceConnectedFragment.view != null)) {
                if (device.deviceType
                        == NIBSDeviceType.SLEEP) {
                    //Set Modius sleep icon
                    binding.modiusLogoImgView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.modius_sleep_logo))
                    binding.modiusLogoImgView.contentDescription = "modius_logo_sleep"
                    // return@run leaves only this block, so the view switch below still runs. With
                    // the developer prompt option on, the per-user opt-out keys are not checked
                    // and only the empty list and dialogShown decide.
                    run {
                        // Do not ask the user to record a sleep score if they opted out or recorded one before
                        if (!NVPreferenceManager.isEnabled("dev_option_sleep_score_prompt", false)) {
                            if (NVPreferenceManager.isEnabled(
                                    String.format(
                                        Locale.getDefault(),
                                        "%s_%d",
                                        "dont_ask_again_sleep_score",
                                        user.id
                                    ), false)
                            ) {
                                return@run
                            }
                            if (NVPreferenceManager.isEnabled(
                                    String.format(
                                        Locale.getDefault(),
                                        "%s_%d",
                                        "previously_recorded_sleep_score",
                                        user.id
                                    ), false)
                            ) {
                                return@run
                            }
                        }

                        // Prompts only when no sleep score is stored and no prompt has been shown
                        // yet by this fragment instance.
                        if (sleepScoreDao.getAll().isEmpty() && !dialogShown) {
                            askUserToRecordSleepScore()
                        }
                    }
                }
                // Mirrors the sleep branch using the stress keys, the stress DAO and the stress
                // prompt.
                if (device.deviceType == NIBSDeviceType.STRESS) {
                    //Set Modius stress icon
                    binding.modiusLogoImgView.setImageDrawable(
                        ContextCompat.getDrawable(context,
                            R.drawable.modius_stress_logo))
                    binding.modiusLogoImgView.contentDescription = "modius_logo_stress"
                    run {
                        // Do not ask the user to record a stress score if they opted out or recorded one before
                        if (!NVPreferenceManager.isEnabled("dev_option_stress_score_prompt", false)) {
                            if (NVPreferenceManager.isEnabled(
                                    String.format(
                                        Locale.getDefault(),
                                        "%s_%d",
                                        "dont_ask_again_stress_score",
                                        user!!.id
                                    ), false
                                )) return@run
                            if (NVPreferenceManager.isEnabled(String.format(
                                        Locale.getDefault(),
                                        "%s_%d",
                                        "previously_recorded_stress_score",
                                        user.id
                                    ), false)) return@run
                        }
                        // Prompts only when no stress score is stored and dialogShown is still
                        // false.
                        if (stressScoreDao.getAll().isEmpty() && !dialogShown) {
                            askUserToRecordStressScore()
                        }
                    }
                }
                // The connected view is shown after any prompt has been opened, and its power and
                // battery state are pulled straight from the device.
                sessionStateFragment.requireView().visibility = View.GONE
                deviceConnectedFragment.requireView().visibility = View.VISIBLE
                isConnectedViewVisible = true
                this.onPowerLevelChanged(device!!.powerLevel)
                onBatteryInfoChanged()
            }
        }
    }

    private fun showDisconnectedState() {
        if (this.sessionStateFragment.view != null
            && this.deviceConnectedFragment.view != null) {
            val context = context
            // The "dev_option_modius_logo" developer option keeps the logo from the last
            // connection instead of resetting it.
            if (!NVPreferenceManager.isEnabled("dev_option_modius_logo", false)
                && context != null) {
                // Reset the logo unless the developer option is enabled.
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.modius_logo_small))
                binding.modiusLogoImgView.contentDescription = "modius_logo_none"
            }
            this.sessionStateFragment.requireView().visibility = View.VISIBLE
            this.deviceConnectedFragment.requireView().visibility = View.GONE
            // Resets the play state so a reconnect starts with play not pressed.
            this.deviceConnectedFragment.setIsPlayPressed(false)

            // Hide the battery icon and the OTA update notification.
            this.binding.imgBatteryIcon.visibility = View.INVISIBLE
            // Hiding the notification also makes firmwareUpdateAvailable return false until the
            // next connection's update check reveals it again.
            this.binding.otaUpdateNotification.root.visibility = View.GONE
        }
    }

    /**
     * Only the background streak and weekly totals are refreshed here; the weight, sleep and
     * stress tiles keep their values.
     */
    override fun onSessionTimeElapsed(sessionTime: Int) {
        // Notify subscribers that session time has elapsed
        EventBus.getDefault().post(SessionElapsedEvent())
        refreshStatsAsync()
    }

    /**
     * Progress that arrives in any other state is dropped, so the session state view's progress
     * bar moves only during a log transfer.
     */
    override fun onLogSyncProgress(progress: Int) {
        // Only update progress while the driver is in the log transfer state
        if (driver.connectionState != ConnectionState.LOG_SYNC) return

        // Pass updated progress to sessionStateFragment so that progress bar is updated
        this.sessionStateFragment.onLogSyncProgressUpdate(progress)
    }

    /**
     * The driver asks for a sync, and MainActivity performs it.
     */
    override fun onSessionSyncRequired() {
        (requireActivity() as MainActivity).synchronizeData()
    }

    /** User interface to prompt user for a weight and height value.
     */
    private fun promptForWeightAndHeightIfNeeded() {
        // Does nothing while the registration wizard is already running, so a second wizard is not
        // stacked on top.
        if (WizardActivity.isrunning) return
        val currentUser = NVUserDao().currentUser
        // Despite its name, this value is the host activity and serves as the intent's context.
        val weight = activity
        val addTarget: Intent
        // A height of exactly 0 is treated as missing: the wizard opens with IS_ADDING_SLIM set to
        // true; otherwise the body measurement screen opens directly.
        if (currentUser.height == 0f) {
            // User doesn't have a height yet, prompt them for it using the Registration Wizard
            val bundle = Bundle()
            bundle.putBoolean(Companion.IS_ADDING_SLIM, true)
            addTarget = Intent(weight, WizardActivity::class.java)
            addTarget.putExtras(bundle)
        } else {
            // User has a height already, just prompt them for a bodyweight
            addTarget = Intent(weight, AddBodyMeasurementActivity::class.java)
        }
        startActivity(addTarget)
    }

    /** Start the Add Score activity with a given ScoreType.
     * @param scoreType The type of score to add.
     */
    private fun promptForScore(scoreType: LogScreenType) {
        // Start the Add Score activity with a given ScoreType
        val bundle = Bundle()
        // getAddActivity picks the add screen for the log type; the bundle attached is empty.
        val addIntent = Intent(this.activity, scoreType.getAddActivity())
        addIntent.putExtras(bundle)
        startActivity(addIntent)
    }

    /** Display a dialog message to ask the user to record their sleep score.
     */
    private fun askUserToRecordSleepScore() {
        // Confirming opens the add screen for a sleep score; declining opens
        // showConfirmDialogSleep, which offers to stop asking for good.
        NVUtil.showDialog(
            requireContext(), getString(R.string.record_sleep_score_title),
            getString(R.string.record_sleep_score_body),
            getString(R.string.record_sleep_score_cancel),
            getString(R.string.record_sleep_score_confirm),
            0, // No image used
            { dialog ->
                promptForScore(LogScreenType.SLEEP)
                dialog.dismiss()
            }
        ) { dialog ->
            dialog.dismiss()
            showConfirmDialogSleep()
        }
        // Set as soon as the dialog is shown, which stops showConnectedState from prompting again
        // for the rest of this fragment's life.
        dialogShown = true
    }

    /** Display a dialog message to ask the user to record their stress score.
     */
    private fun askUserToRecordStressScore() {
        // Same flow as the sleep prompt, for the stress log type and the stress opt-out dialog.
        NVUtil.showDialog(
            requireContext(), getString(R.string.record_stress_score_title),
            getString(R.string.record_stress_score_body),
            getString(R.string.record_stress_score_cancel),
            getString(R.string.record_stress_score_confirm),
            0,  // No image used
            { sweetAlertDialog: SweetAlertDialog ->
                promptForScore(LogScreenType.STRESS)
                sweetAlertDialog.dismiss()
            }
        ) { sweetAlertDialog: SweetAlertDialog ->
            sweetAlertDialog.dismiss()
            showConfirmDialogStress()
        }
        // Shares dialogShown with the sleep prompt, so showing either prompt blocks the other one
        // on later connects.
        dialogShown = true
    }

    /** Show a warning dialog and record user choice about a sleep score.
     */
    private fun showConfirmDialogSleep() {
        // Confirming stores the per-user opt-out key and clears the developer prompt option, so
        // showConnectedState skips the sleep prompt from then on; the other button only closes the
        // dialog.
        NVUtil.showWarning(context,
            getString(R.string.record_sleep_score_confirm_title),
            getString(R.string.record_sleep_score_confirm_body),
            getString(R.string.record_sleep_score_cancel_button),
            getString(R.string.record_sleep_score_confirm_button),
            3,
            { sweetAlertDialog ->
                // Only ask the user once about sleepscores
                val key = String.format(
                    Locale.getDefault(), "%s_%d",
                    "dont_ask_again_sleep_score", user.id
                )
                NVPreferenceManager.setBoolean(key, true)
                NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", false)
                sweetAlertDialog.dismiss()
            }
        ) { obj: SweetAlertDialog -> obj.dismiss() }
    }

    /** Show a warning dialog and record user choice about a stress score.
     */
    private fun showConfirmDialogStress() {
        // Same as the sleep version, using the stress opt-out key and the stress developer option.
        NVUtil.showWarning(context,
            getString(R.string.record_stress_score_confirm_title),
            getString(R.string.record_stress_score_confirm_body),
            getString(R.string.record_stress_score_cancel_button),
            getString(R.string.record_stress_score_confirm_button),
            3,
            { sweetAlertDialog: SweetAlertDialog ->
                // Only ask the user once about stress scores
                val key = String.format(
                    Locale.getDefault(), "%s_%d",
                    "dont_ask_again_stress_score", user.id
                )
                NVPreferenceManager.setBoolean(key, true)
                NVPreferenceManager.setBoolean("dev_option_stress_score_prompt", false)
                sweetAlertDialog.dismiss()
            }
        ) { obj: SweetAlertDialog -> obj.dismiss() }
    }

    /** Display a dialog to let the user know the firmware version tapped on the dashboard header.
     */
    private fun showFirmwareVersionNumber() {
        // Returns without a dialog when there is no device or no firmware revision.
        val firmwareRevision = driver.getDevice()?.deviceInfo?.getFirmwareRevision() ?: return
        // substringAfter returns the whole string when it has no "v". Example: "v2.10.4" becomes
        // "2.10.4", giving major 2, minor 10, patch 4, and the dialog reads "v2.10.4 on" followed
        // by the hardware variant.
        val version = Version(firmwareRevision.substringAfter("v").lowercase(Locale.getDefault()))
        val major = version.major
        val minor = version.minor
        val patch = version.patch
        val suffix = version.suffix
        // When the hardware variant is null, the string template writes the word null into the
        // message.
        val hwVariant = driver.getDevice()?.deviceInfo?.getHardwareVariant()?.value
        val versionString = "v$major.$minor.$patch$suffix on $hwVariant"
        NVUtil.showMessage(
            requireContext(),
            getString(R.string.dashboard_firmware_version_dialog_title),
            versionString,
            0,
            null
        )
    }

    /** Check for any new updates to the device firmware.
     */
    fun checkForNewFirmware() {
        // Checks only while connected; the manager's listener then shows the notification or
        // starts the update.
        if (driver.connectionState != BluetoothProfile.STATE_CONNECTED) return
        val device = driver.getDevice()
        if (device != null) {
            otaUpdateManager.checkForUpdate(device)
        }
    }

    /** Refresh statistics on the user dashboard.
     */
    fun refreshStats() {
        // The background task starts first and runs while the tile refreshes below run on the
        // calling thread; each tile is refreshed only for device types already recorded in the
        // device info store.
        val niNDeviceInfoDao = NIBSDeviceInfoDao()
        refreshStatsAsync()
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.SLIM)) refreshWeightStats()
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.SLEEP)) refreshSleepStats()
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.STRESS)) refreshStressStats()
        setUpStatTiles()
    }

    /** Calculate and display the session streak and weekly stats in the background.
     */
    private fun refreshStatsAsync() {
        (RefreshStatsTask(this)).refresh()
    }

    /** Update the dashboard to show the latest information regarding weight changes.
     */
    private fun refreshWeightStats() {
        val weightDao = NVBodyMeasurementDao()
        // refreshWeightStats: with no measurements the weight tile shows its placeholder text, no
        // arrow and a green subtitle.
        val bodyMeasurements = weightDao.getAll()
        if (bodyMeasurements.isEmpty()) {
            binding.progressWeightIndicator.visibility = View.GONE
            binding.progressWeightLost.setText(resources.getString(R.string.weight_placeholder))
            binding.progressWeightSubtitle.setText(resources.getString(R.string.weight_change))
            binding.progressWeightSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
            binding.progressWeightSubtitle.contentDescription = "green"
            return
        }
        // Index 0 is taken as the latest weight and the last index as the starting weight.
        val lastWeight = bodyMeasurements[0].getWeight()
        val metricWeightUnit = NVPreferenceManager.getString("weight_unit", "metric") == "metric"
        val weightChange: Float
        val weightChangePercent: Float
        // With one measurement the change is set to the weight itself, so the weightChange ==
        // lastWeight check below shows it as no change.
        if (bodyMeasurements.size == 1) {
            weightChange = lastWeight
            weightChangePercent = 0f
        } else {
            val initialWeight = bodyMeasurements[bodyMeasurements.size - 1].getWeight()
            weightChange = lastWeight - initialWeight
            weightChangePercent = (weightChange / initialWeight) * 100
        }
        // gainedWeight is true when the weight fell or stayed the same, which picks no sign, a
        // down arrow and green; a rise gets "+", an up arrow and navy. Example: 200 to 190 gives a
        // change of -10 and a percent of -5.
        val gainedWeight = weightChange <= 0
        val prefix = if(gainedWeight) "" else "+"
        val weightArrow = if (gainedWeight) R.drawable.arrow_down else R.drawable.arrow_up
        if (metricWeightUnit) {
            // Stored weights are treated as pounds and converted to kilograms for the metric unit;
            // the size is shown without a sign and the arrow gives the direction.
            val kilogramsLost = abs(NVUtil.kilogramsValueFromPounds(weightChange))
            binding.progressWeightLost.text = String.format(
                Locale.getDefault(), getString(R.string.metric_weight_format),
                NVUtil.weightFormatter.format(kilogramsLost)
            )
        } else {
            val poundsLost = abs(weightChange)
            binding.progressWeightLost.text = String.format(
                Locale.getDefault(), getString(R.string.imperial_weight_format),
                NVUtil.weightFormatter.format(poundsLost)
            )
        }
        // A change under 0.1 in size, such as 0.05, counts as no change and hides the arrow.
        if (abs(weightChange) < .1f || weightChange == lastWeight) {
            binding.progressWeightIndicator.visibility = View.GONE
            binding.progressWeightSubtitle.text = getString(R.string.no_change)
            binding.progressWeightSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
            binding.progressWeightSubtitle.contentDescription = "green"
            return
        }

        // The prefix supplies only a plus sign; a drop keeps the minus sign the formatted percent
        // already carries.
        binding.progressWeightSubtitle.text = String.format(
            Locale.getDefault(), getString(R.string.dashboard_weight_change),
            prefix, weightChangePercent)

        if (context != null) {
            binding.progressWeightIndicator.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), weightArrow))
        }
        binding.progressWeightIndicator.visibility = View.VISIBLE
        if(gainedWeight){
            binding.progressWeightIndicator.contentDescription = "Down Arrow"
            binding.progressWeightSubtitle.contentDescription = "green"
            binding.progressWeightSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
        } else {
            binding.progressWeightIndicator.contentDescription = "Up Arrow"
            binding.progressWeightSubtitle.contentDescription = "navy"
            binding.progressWeightSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvDarkBlue))
        }

    }

    /**
     * Sleep tile example: oldest 60 and newest 72 give +12 with an up arrow in navy; newest 55
     * gives -5 with a down arrow in green.
     */
    private fun refreshSleepStats() {
        val sleepScoreDao = NVSleepScoreDao()
        val sleepScores = sleepScoreDao.getAll()
        if (sleepScores.size > 1) {
            //list is sorted from newest to oldest: newest is at position 0, oldest is at last
            val oldSleepScore = sleepScores[sleepScores.size - 1].overallScore.toFloat()
            val newSleepScore = sleepScores[0].overallScore.toFloat()
            val sleepChange = newSleepScore - oldSleepScore

            binding.progressSleepScore.text = String.format(
                Locale.getDefault(), getString(R.string.dashboard_sleep_score),
                newSleepScore.toInt()
            )

            val sleepScoreIsDecreasing = sleepChange <= 0
            val shadowLetters = if(sleepScoreIsDecreasing) "" else "+"
            val sleepArrow = if (sleepScoreIsDecreasing) R.drawable.arrow_down else R.drawable.arrow_up
            // A drop or no change is green, a rise is navy; this colour is set before the zero
            // check, so a zero change also stays green.
            val changeTextColor = if(sleepScoreIsDecreasing) ContextCompat.getColor(this.requireContext(), R.color.nvGreen) else ContextCompat.getColor(this.requireContext(), R.color.nvDarkBlue)
            binding.progressSleepSubtitle.setTextColor(changeTextColor)
            binding.progressSleepSubtitle.contentDescription = if(sleepScoreIsDecreasing) "green" else "navy"

            // Exactly zero hides the arrow and shows the no-change text instead of a signed
            // number.
            if (sleepChange == 0f) {
                binding.progressSleepIndicator.visibility = View.GONE
                binding.progressSleepSubtitle.text = getString(R.string.no_change)
            } else {
                if (getContext() != null) {
                binding.progressSleepIndicator.setImageDrawable(ContextCompat.getDrawable(requireContext(), sleepArrow))
                }
                binding.progressSleepIndicator.visibility = View.VISIBLE
                binding.progressSleepIndicator.contentDescription = if(sleepScoreIsDecreasing) "Down Arrow" else "Up Arrow"
                binding.progressSleepSubtitle.text = String.format(
                    Locale.getDefault(), getString(R.string.dashboard_sleep_score_change),
                    shadowLetters, sleepChange
                )
            }
        } else if (sleepScores.size == 1) {
            //With only one score there is no change to show
            binding.progressSleepScore.text = String.format(
                Locale.getDefault(),
                getString(R.string.dashboard_sleep_score),
                sleepScores[0].overallScore.toInt()
            )
            // A single score shows its value but no arrow, since there is nothing to compare it
            // with.
            binding.progressSleepIndicator.visibility = View.GONE
            binding.progressSleepSubtitle.text = getString(R.string.no_change)
            binding.progressSleepSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
            binding.progressSleepSubtitle.contentDescription = "green"

        } else {
            //No scores recorded yet, show the placeholders
            binding.progressSleepIndicator.visibility = View.GONE
            // With no scores the tile falls back to its placeholder and default subtitle strings.
            binding.progressSleepScore.text = resources.getString(R.string.sleep_placeholder)
            binding.progressSleepSubtitle.text = resources.getString(R.string.sleep_score_change) 
            binding.progressSleepSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
            binding.progressSleepSubtitle.contentDescription = "green"
        }
    }

    /**
     * Mirrors refreshSleepStats for stress: newest minus oldest, green for a drop or no change,
     * navy with "+" for a rise. Example: oldest 40, newest 30 gives -10.
     */
    private fun refreshStressStats() {
        val stressScoreDao = NVStressScoreDao()
        val stressScore = stressScoreDao.getAll()
        if (stressScore.size > 1) {
            //list is sorted from newest to oldest: newest is at position 0, oldest is at last
            val oldStressScore = stressScore[stressScore.size - 1].overallScore.toFloat()
            val newStressScore = stressScore[0].overallScore.toFloat()
            val stressChange = newStressScore - oldStressScore

            binding.progressStressScore.text = String.format(
                Locale.getDefault(),
                getString(R.string.dashboard_stress_score),
                newStressScore.toInt()
            )
            val stressZScoreIsDecreasing = stressChange <= 0
            val shadowLetters = if(stressZScoreIsDecreasing) "" else "+"
            val stressArrow = if (stressZScoreIsDecreasing) R.drawable.arrow_down else R.drawable.arrow_up
            val changeTextColor = if(stressZScoreIsDecreasing) ContextCompat.getColor(this.requireContext(), R.color.nvGreen) else ContextCompat.getColor(this.requireContext(), R.color.nvDarkBlue)
            binding.progressStressSubtitle.setTextColor(changeTextColor)
            binding.progressStressSubtitle.contentDescription = if(stressZScoreIsDecreasing) "green" else "navy"

            // Exactly zero hides the arrow and shows the no-change text; the green colour set
            // above stays.
            if (stressChange == 0f) {

                binding.progressStressIndicator.visibility = View.GONE
                binding.progressStressSubtitle.text = getString(R.string.no_change)
            } else {
                if (getContext() != null) {
                binding.progressStressIndicator.setImageDrawable(ContextCompat.getDrawable(requireContext(), stressArrow))
                }
                binding.progressStressIndicator.visibility = View.VISIBLE
                binding.progressStressIndicator.contentDescription = if(stressZScoreIsDecreasing) "Down Arrow" else "Up Arrow"
                binding.progressStressSubtitle.text = String.format(
                    Locale.getDefault(), getString(R.string.dashboard_stress_score_change),
                    shadowLetters, stressChange
                )
            }
        } else if (stressScore.size == 1) {
            //With only one score there is no change to show
            binding.progressStressScore.text = String.format(
                Locale.getDefault(),
                getString(R.string.dashboard_stress_score),
                stressScore[0].overallScore.toInt()
            )

            // A single stress score shows its value with no arrow and no change.
            binding.progressStressIndicator.visibility = View.GONE
            binding.progressStressSubtitle.text = getString(R.string.no_change)
            binding.progressStressSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
            binding.progressStressSubtitle.contentDescription = "green"
        } else {
            // With no stress scores the tile falls back to its placeholder strings.
            binding.progressStressIndicator.visibility = View.GONE
            binding.progressStressScore.text = resources.getString(R.string.stress_placeholder)
            binding.progressStressSubtitle.text =
                resources.getString(R.string.stress_score_change)
                binding.progressStressSubtitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nvGreen))
                binding.progressStressSubtitle.contentDescription = "green"
        }
    }

    /**
     * Hides all three tiles, then shows each one whose device type has been recorded; this
     * replaces the weight card visibility set in onCreateView.
     */
    private fun setUpStatTiles() {
        val niNDeviceInfoDao = NIBSDeviceInfoDao()
        // by default all tiles will be GONE
        binding.weightCardView.visibility = View.GONE
        binding.sleepCardView.visibility = View.GONE
        binding.stressCardView.visibility = View.GONE
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.SLIM)) binding.weightCardView.visibility = View.VISIBLE
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.SLEEP)) binding.sleepCardView.visibility = View.VISIBLE
        if (niNDeviceInfoDao.hasDevice(NIBSDeviceType.STRESS)) binding.stressCardView.visibility = View.VISIBLE
    }

    /**
     * Because the subscription is sticky, the last posted ScrollToTopEvent is delivered again on
     * each registration in onResume, as well as when it is first posted on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scrollToTop(event: ScrollToTopEvent?) {
        binding.dashboardScrollView.scrollTo(0, 0)
    }

    /**
     * EventBus picks the handler by parameter type, so this overload runs for RefreshStatsEvent
     * and refreshes all stats despite its name.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun scrollToTop(event: RefreshStatsEvent?) {
        refreshStats()
    }

    /**
     * Sets the header logo for the session's device type, and any other type resets it to the
     * small default logo; it returns when the fragment has no context.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeConnectedIcon(event: ActiveSessionEvent) {
        val context = context ?: return
        when (event.deviceType) {
            NIBSDeviceType.SLEEP -> {
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.modius_sleep_logo))
                binding.modiusLogoImgView.contentDescription = "modius_logo_sleep"
            }
            NIBSDeviceType.SLIM -> {
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.modius_slim_logo))
                binding.modiusLogoImgView.contentDescription = "modius_logo_slim"
            }
            NIBSDeviceType.STRESS -> {
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.modius_stress_logo))
                binding.modiusLogoImgView.contentDescription = "modius_logo_stress"
            }
            else -> {
                binding.modiusLogoImgView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.modius_logo_small))
                binding.modiusLogoImgView.contentDescription = "modius_logo_none"
            }
        }
    }

    /**This class calculates the session streak and weekly activity in the background and shows them on the dashboard
     */
    internal class RefreshStatsTask(val fragment: DashboardFragment,
                           val externalScope: CoroutineScope = GlobalScope,
                           val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default) {
        /**
         * Each refreshStatsAsync call builds a new task, so these counters start at zero;
         * calculateWeek only adds to them.
         */
        var streak = 0
        var completedDaysThisWeek = 0
        var totalMinutesThisWeek = 0
        /**
         * Indexed Monday = 0 through Sunday = 6, matching the icon order in updateUI.
         */
        val isCurrentWeekCompleted = BooleanArray(7)

        /** Launches a coroutine to asynchronously calculate and refresh statistics on a backround thread
         *
         */
        fun refresh() {
            // Runs on the Default dispatcher. The Realm instance is opened, used and closed inside
            // this one coroutine with no suspension in between, so it stays on a single thread as
            // Realm needs; only after closing is updateUI sent to the main thread.
            externalScope.launch(defaultDispatcher) {
                val nibsSessionLogDao = NIBSSessionLogDao()
                val realm = nibsSessionLogDao.realmInstance()
                calculateStreak(realm)
                calculateWeek(realm)
                realm.close()
                // Uses the same outer scope, which defaults to GlobalScope and is not cancelled
                // with the fragment, so updateUI checks the fragment's activity first.
                externalScope.launch(Dispatchers.Main) {
                    updateUI()
                }
            }
        }

        /**
         * Counts complete days going back from today. Example: today incomplete, yesterday and the
         * day before complete, three days ago incomplete gives a streak of 2.
         */
        private fun calculateStreak(realm: Realm) {
            streak = 0
            var shouldContinue = true
            val nibsSessionLogDao = NIBSSessionLogDao()
            // The number of stored session logs caps how many past days are checked.
            val completedDays = nibsSessionLogDao.getAll(realm).size
            for (i in 0 until completedDays) {
                val date = GregorianCalendar()
                date.add(Calendar.DATE, -i)
                val currentDay = date.time
                if (nibsSessionLogDao.getActivityLevel(currentDay, realm)
                        == DailyActivityLevel.Complete) {
                    streak++
                } else if (i != 0) {
                    shouldContinue = false
                }
                if (!shouldContinue) break
            }
        }

        private fun calculateWeek(realm: Realm) {
            // Monday of the current week; all seven days are checked, including days still ahead
            // of today.
            val startOfWeek = LocalDate().withDayOfWeek(DateTimeConstants.MONDAY)
            val nibsSessionLogDao = NIBSSessionLogDao()
            for (i in 0..6) {
                val currentDay = startOfWeek.plusDays(i)
                val activityLevel = nibsSessionLogDao.getActivityLevel(currentDay.toDate(), realm)
                // Joda's dayOfWeek runs from Monday = 1 to Sunday = 7, so subtracting 1 gives
                // indexes 0 to 6.
                isCurrentWeekCompleted[currentDay.dayOfWeek - 1] =
                    activityLevel == DailyActivityLevel.Complete
                if (activityLevel == DailyActivityLevel.Complete)
                    completedDaysThisWeek++
            }
            // Weekly minutes are the sum of durations after grouping this week's sessions by day,
            // each cut to an Int.
            val weeklySessions = nibsSessionLogDao.getSessionsSince(startOfWeek.toDate(), realm)
            for (session in UIUtils.groupSessionsByDay(weeklySessions)) {
                totalMinutesThisWeek += session.duration.toInt()
            }
        }

        /** Updates the UI to display the correct dates and minutes completed during this session.
         */
        fun updateUI() {
            // Returns when the fragment has been detached by the time the background work ends.
            if (fragment.activity == null) return
            val res = fragment.resources
            val context = fragment.context
            // Uses the singular string only for exactly 1; 0 and every other count use the plural.
            fragment.binding.progressWeeklyMinutes.text =
                String.format(res.getString(if (totalMinutesThisWeek == 1) R.string.minute else R.string.minutes),
                    totalMinutesThisWeek)

            // Without a context the minutes are already written, but the circles, streak text and
            // icon keep their old values.
            if (context == null) return

            // Fill out streak circles for current week
            for (i in arrayOf(
                fragment.binding.monIcon, fragment.binding.tueIcon, fragment.binding.wedIcon,
                fragment.binding.thuIcon, fragment.binding.friIcon, fragment.binding.satIcon,
                fragment.binding.sunIcon
            ).indices) {
                // The array lists the icons Monday to Sunday, so index i lines up with
                // isCurrentWeekCompleted[i].
                val currentIcon: TextView = arrayOf(
                    fragment.binding.monIcon, fragment.binding.tueIcon,
                    fragment.binding.wedIcon, fragment.binding.thuIcon,
                    fragment.binding.friIcon, fragment.binding.satIcon,
                    fragment.binding.sunIcon
                )[i]
                if (isCurrentWeekCompleted[i]) {
                    // isSelected changes together with the background so selector-based text
                    // styling follows the completed state.
                    currentIcon.background = ContextCompat.getDrawable(context, R.drawable.day_circle_active)
                    currentIcon.isSelected = true
                } else {
                    currentIcon.background = ContextCompat.getDrawable(context, R.drawable.day_circle_inactive)
                    currentIcon.isSelected = false
                }
            }

            // Replace number of days streak has been completed
            fragment.binding.progressStreak.text = String.format(
                res.getString(if (streak == 1) R.string.streak_day else R.string.streak_days),
                streak
            )

            // Update streak icon based on streak length
            val streakIconDrawable: Int = if (streak > 0) R.drawable.gold_cup else R.drawable.trophy_navy
            // Any streak above zero shows the gold cup; zero shows the navy one.
            fragment.binding.progressStreakIcon.setImageDrawable(
                ContextCompat.getDrawable(context, streakIconDrawable)
            )
            fragment.binding.progressStreakIcon.contentDescription = if (streak > 0) "gold cup" else "navy cup"
        }
    }

    /**
     * IS_ADDING_SLIM is the bundle key passed to WizardActivity when no height is stored;
     * newInstance gives the fragment an empty arguments bundle.
     */
    companion object {
        val TAG: String = DashboardFragment::class.java.simpleName
        const val IS_ADDING_SLIM = "com.ixravan.modius.IS_ADDING_SLIM"

        /**
         * Creates a new dashboard fragment with empty arguments.
         */
        fun newInstance(): DashboardFragment = DashboardFragment().apply { this.arguments = Bundle() }
    }
}

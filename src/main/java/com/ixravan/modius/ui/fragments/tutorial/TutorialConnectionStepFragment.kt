/*
 * Runs the final tutorial step. It follows a headset through the NIBS device driver and shows its
 * progress with three child fragments that share one container: session state, power level and
 * session timeout. It also shows a TextSwitcher of helper messages. Driver callbacks arrive
 * through the listener methods, which swap the child views and pick a message in updateMessages.
 * When the fragment was not launched manually, each power-level change restarts a 15-second
 * CountDownTimer; when the timer finishes, the timeout view appears. The child views only arrive
 * through onComplete, and the show*State methods dereference them with !!, so those children must
 * report before state changes are handled.
 */
package com.ixravan.modius.ui.fragments.tutorial

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.kofigyan.stateprogressbar.StateProgressBar
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentTutorialConnectionBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.ui.fragments.dashboard.DashboardFragmentSessionState
import com.ixravan.modius.ui.fragments.tutorial.TutorialInitialFragment.Companion.wasLaunchedManually
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.ThemeManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Locale

class TutorialConnectionStepFragment : Fragment(), NVDeviceDriverNIBS.NVDeviceListener,
    DashboardFragmentSessionState.OnCompleteListener {

    /**
     * These flags live in the companion, so they are process-wide and outlive any one fragment. A
     * new instance starts with whatever isConnected, isAutomation and selectedDevices the previous
     * one left behind.
     */
    companion object {
        var isConnected = false
        @JvmStatic
        var isAutomation = false
        var selectedDevices: String = ""
        /**
         * These labels fill the automation dialog. The chosen label is stored in selectedDevices
         * and matched again in connectBtnClicked.
         */
        const val AUTO_SLEEP = "Automation Sleep"
        const val AUTO_STRESS = "Automation Stress"
        const val AUTO_SLIM = "Automation Slim"
        const val AUTO_SLEEP_PLUGGED_IN = "Automation Sleep Connected"
        const val AUTO_STRESS_PLUGGED_IN = "Automation Stress Connected"
        const val AUTO_SLIM_PLUGGED_IN = "Automation Slim Connected"
        /**
         * Intent extra key that saveUserInfo puts on the MainActivity intent after the user update
         * succeeds.
         */
        const val IS_COMING_FROM_SIGN_UP = "is_come_from_sign_up"
        const val SLEEP = "Sleep"
        const val SLIM = "Slim"
        const val STRESS = "Stress"
    }

    private lateinit var binding: FragmentTutorialConnectionBinding
    private lateinit var sessionStateFragment: DashboardFragmentSessionState
    private lateinit var deviceConnectedFragment: TutorialFragmentPowerLevel
    private lateinit var bluetoothActivity: TutorialActivity
    /**
     * Runs delayed helper messages on the main thread. Every show and schedule call first clears
     * this handler's whole queue, so this code leaves at most one message pending.
     */
    private val messageHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the last reported level, and onPowerLevelChanged ignores repeats. Because it starts at
     * 0, a first report of 0 is ignored.
     */
    private var currentPowerLevel = 0
    /**
     * Read from the IS_EXIT argument. It picks the visible progress bar, swallows taps on the
     * state bar, and makes goBack pop with step 0 instead of 3.
     */
    private var isExit = false
    private var isCountingDown = false
    /**
     * Set when the timer finishes. While both this and isConnected are true,
     * onConnectionStateChanged skips the message update and showConnectedState, onScanStart and
     * onTimeToNextSessionChanged return early, so the timeout screen stays up.
     */
    private var hasSessionTimedOut = false
    private var showTimeToNextSession = false
    /**
     * The three child views below stay null until the matching child fragment reports through
     * onComplete.
     */
    private var sessionTimeOutView: View? = null
    private var powerLevelFragmentView: View? = null
    private var disconnectedStateFragmentView: View? = null
    /**
     * Last text given to the switcher, so the same text is not animated in again.
     */
    private var currentDisplayedMessage: String = ""
    /**
     * Read once, when the fragment is constructed. saveUserInfo sends this object and then changes
     * and stores it locally.
     */
    private var user = NVUserDao().currentUser

    /**
     * The tick interval is 1 ms, but onTick does nothing, so only onFinish matters, 15 seconds
     * after each start.
     */
    private val sessionTimer = object : CountDownTimer(15000L, 1) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // Shows the timeout state first, then clears the countdown flag.
            showSessionTimeOutState()
            isCountingDown = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTutorialConnectionBinding.inflate(inflater, container, false)
        // In a manual launch the automation button is hidden and the finish button shows "done".
        // Otherwise the finish button is hidden and labelled "register".
        binding.automationConnectionButton.isVisible = !wasLaunchedManually
        binding.videoTutorialFinish.visibility = if(wasLaunchedManually) View.VISIBLE else View.GONE
        binding.videoTutorialFinish.text = getString(if (wasLaunchedManually) R.string.done_noexclaim else R.string.register)

        arguments?.run {
            isExit = getBoolean("IS_EXIT", false)
        }

        // The host must be a TutorialActivity, or this cast throws. The activity gets this
        // fragment registered, creates its driver and asks for any missing permissions.
        bluetoothActivity = (activity as TutorialActivity).apply {
            setConnectionStepFragment(this@TutorialConnectionStepFragment)
            instantiateDriver()
            if (!hasRequiredPermissions()) {
                requestPermissions()
            }
        }

        val typeface = "fonts/Avenir-Medium-09.ttf"
        // Both progress bars are set to step five with no animation. Only one of them is made
        // visible, depending on isExit.
        binding.tutorialVideoStateProgress.apply {
            setStateDescriptionTypeface(typeface)
            setStateDescriptionData(bluetoothActivity.stepTitles)
            setAnimationDuration(0)
            setCurrentStateNumber(StateProgressBar.StateNumber.FIVE)
        }
        binding.tutorialVideoStateProgressSkipped.apply {
            setStateDescriptionTypeface(typeface)
            setStateDescriptionData(bluetoothActivity.stepTitles)
            setAnimationDuration(0)
            setCurrentStateNumber(StateProgressBar.StateNumber.FIVE)
        }
        if (isExit) {
            binding.tutorialVideoStateProgress.visibility = View.GONE
            binding.tutorialVideoStateProgressSkipped.visibility = View.VISIBLE
        } else {
            binding.tutorialVideoStateProgress.visibility = View.VISIBLE
            binding.tutorialVideoStateProgressSkipped.visibility = View.GONE
        }

        // Each child registers this fragment as its completion listener, and all three are added
        // to the same container. Which one shows depends only on the visibility of the views they
        // hand back through onComplete.
        sessionStateFragment = DashboardFragmentSessionState.newInstance(false).apply {
            attachOnCompleteListener(this@TutorialConnectionStepFragment)
        }
        deviceConnectedFragment = TutorialFragmentPowerLevel.newInstance(false).apply {
            attachOnCompleteListener(this@TutorialConnectionStepFragment)
        }
        val sessionTimeoutFragment = TutorialFragmentSessionTimeout.newInstance(false).apply {
            attachOnCompleteListener(this@TutorialConnectionStepFragment)
        }
        childFragmentManager.beginTransaction().apply {
            add(R.id.tutorial_fragment_container, sessionStateFragment)
            add(R.id.tutorial_fragment_container, deviceConnectedFragment)
            add(R.id.tutorial_fragment_container, sessionTimeoutFragment)
            commit()
        }
        // The TextSwitcher slides new text in from the left and old text out to the right. Its
        // factory builds white, 14sp TextViews with the theme's primary typeface.
        val slideInLeftAnimation = AnimationUtils.loadAnimation(bluetoothActivity, android.R.anim.slide_in_left)
        val slideOutRightAnimation = AnimationUtils.loadAnimation(bluetoothActivity, android.R.anim.slide_out_right)
        binding.textSwitcher.apply {
            inAnimation = slideInLeftAnimation
            outAnimation = slideOutRightAnimation

            setFactory {
                TextView(bluetoothActivity).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    textSize = 14f
                    setTypeface(ThemeManager.getPrimaryTypeface(bluetoothActivity))
                    setTextColor(Color.WHITE)
                }
            }
        }

        setupStateBarTouch()
        // Without the required permissions the device state is not read here.
        if (bluetoothActivity.hasRequiredPermissions()) {
            NVDeviceDriverNIBS.readDeviceState(bluetoothActivity)
        }
        setOnClickListeners()
        return binding.root
    }

    private fun setOnClickListeners() {
        binding.progressBarContainer.setOnClickListener { showAutomationOptions() }
        binding.automationConnectionButton.setOnClickListener { connectBtnClicked() }
        binding.videoTutorialFinish.setOnClickListener { nextStep() }
        binding.videoTutorialBack.setOnClickListener { goBack() }
    }

    private fun setupStateBarTouch() {
        // The bar's width is split into five equal segments, and a tap maps to a segment index.
        // For example, with width 500 each segment is 100, so a tap at x=250 gives index 2 and
        // pops with step 2. A tap in the fifth segment gives index 4 and is ignored. Every touch
        // is consumed, and when isExit is set nothing else happens.
        binding.tutorialVideoStateProgress.setOnTouchListener { _, event ->
            if (isExit) {
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_UP) {
                val width = binding.tutorialVideoStateProgress.width
                val position = width / 5
                val intPos = (event.x / position).toInt()
                if (intPos < 4) {
                    popFragment(intPos)
                }
            }
            true
        }
    }

    /** Developer automation options, only available in the staging app. */
    private fun showAutomationOptions() {
        if(!NVUtil.isStagingApp) {
            return
        }
        // Each item uses R.layout.country_dialog_layout as its row layout.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.country_dialog_layout)
        val listItems = mutableListOf<String>().apply {
            add(AUTO_SLEEP)
            add(AUTO_SLIM)
            add(AUTO_STRESS)
            add(AUTO_SLEEP_PLUGGED_IN)
            add(AUTO_SLIM_PLUGGED_IN)
            add(AUTO_STRESS_PLUGGED_IN)

        }
        adapter.addAll(listItems)

        AlertDialog.Builder(context, R.style.CountryDialogStyle)
            .apply {
                setTitle(getString(R.string.select_option))
                setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                // Picking any of the six labels turns on automation mode, stores the label and
                // shows the connect button. The sleep-prompt and stress-prompt preferences become
                // true only for the exact AUTO_SLEEP or AUTO_STRESS label. The plugged-in labels
                // also set plugged_in_warning to true, and nothing here sets it back to false.
                val handleItemSelected = DialogInterface.OnClickListener { dialog, which ->
                        when (listItems[which]) {
                            AUTO_SLEEP,
                            AUTO_SLIM,
                            AUTO_STRESS,
                            AUTO_SLIM_PLUGGED_IN,
                            AUTO_SLEEP_PLUGGED_IN,
                            AUTO_STRESS_PLUGGED_IN -> {
                                isAutomation = true
                                selectedDevices = listItems[which]
                                binding.connectButtonContainer.isVisible = true
                                binding.automationConnectionButton.isVisible = true
                                NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", listItems[which] == AUTO_SLEEP)
                                NVPreferenceManager.setBoolean("dev_option_stress_score_prompt", listItems[which] == AUTO_STRESS)

                                if (listItems[which] == AUTO_SLIM_PLUGGED_IN ||
                                    listItems[which] == AUTO_SLEEP_PLUGGED_IN ||
                                    listItems[which] == AUTO_STRESS_PLUGGED_IN) {
                                    NVPreferenceManager.setBoolean("plugged_in_warning", true)
                                }
                            }

                            else -> {
                                binding.connectButtonContainer.isVisible = false
                            }
                        }
                        dialog.dismiss()
                    }
                setAdapter(adapter, handleItemSelected)
            }.show()
    }

    /**
     * Starts the shared 15-second countdown when called through one of the implemented interfaces.
     * It leaves isCountingDown and hasSessionTimedOut as they are.
     */
    override fun startTimer() {
        sessionTimer.start()
    }

    /**
     * Stores each child's view as it reports. Once both the power-level and session-state views
     * are known, it reads the driver's state. When connected, it shows the connected screen and
     * replays the current power level; otherwise it starts a scan, unless the session has timed
     * out. The timeout view is not required, so a child that reports after those two runs this
     * check again.
     */
    override fun onComplete(fragment: Fragment, v: View) {
        if (fragment is DashboardFragmentSessionState) {
            disconnectedStateFragmentView = v
        }
        if (fragment is TutorialFragmentPowerLevel) {
            powerLevelFragmentView = v
        }
        if (fragment is TutorialFragmentSessionTimeout) {
            sessionTimeOutView = v
        }

        if (powerLevelFragmentView != null && disconnectedStateFragmentView != null) {
            val driver = getDriverFromActivity()
            when (val connectionState = driver.connectionState) {
                // connected
                ConnectionState.CONNECTED -> {
                    showConnectedState()
                    updateForState(connectionState)
                    updateMessages(connectionState)
                    driver.getDevice()?.let {
                        onPowerLevelChanged(it.powerLevel)
                    }
                }
                else -> {
                    if (!hasSessionTimedOut) {
                        onScanStart()
                        driver.startScanning()
                    }
                }
            }
        }
    }

    /**
     * Replaces the activity's driver with the instance returned by getInstance for this listener.
     * This happens after onCreateView has already called instantiateDriver and readDeviceState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NVBluetoothActivity).deviceDriver = NVDeviceDriverNIBS.getInstance(activity as NVBluetoothActivity, this)
    }

    /**
     * Cancels the countdown and any pending helper message, then removes this fragment from the
     * driver's listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sessionTimer.cancel()
        isCountingDown = false
        messageHandler.removeCallbacksAndMessages(null)
        getDriverFromActivity().removeListener(this)
    }

    private fun updateForState(state: Int) {
        sessionStateFragment.updateForState(state)
    }

    /**
     * Updates the flags and child views for the new state, then the helper text. Note that
     * isConnected here is only cleared on disconnect; it is set elsewhere, in
     * updatePowerLevelMessage and connectBtnClicked.
     */
    override fun onConnectionStateChanged(state: Int) {
        when (state) {
            ConnectionState.DISCONNECTED, ConnectionState.DISCONNECTING -> {
                isConnected = false
                hasSessionTimedOut = false
                // Clearing this MainActivity flag lets a battery warning appear again on the next
                // connection.
                MainActivity.hasShownBatteryWarningThisConnection = false
                showDisconnectedState()
            }
            ConnectionState.CONNECTED -> {
                // Stores a device-info record keyed by the connected device type's advertising
                // identifier, with a fixed manufacturer string and empty remaining fields.
                var deviceType = getDriverFromActivity().getDevice()?.deviceType
                NIBSDeviceInfoDao().createOrUpdate(NIBSDeviceInfo(deviceType?.advertisingIdentifier(),
                    "Example Manufacturer", "", "", ""))
                showConnectedState()
            }
            ConnectionState.BOND_NONE, ConnectionState.BONDING -> {
                showDisconnectedState()
                updateForState(state)
            }
            else -> {
                showDisconnectedState()
                updateForState(state)
            }
        }
        // This is false only when both isConnected and hasSessionTimedOut are true, so the text
        // freezes on the timeout screen.
        if (!isConnected || !hasSessionTimedOut) {
            updateMessages(state)
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the same connected-and-timed-out guard before refreshing the session-state child
        // from the driver's current state.
        if (!isConnected || !hasSessionTimedOut) {
            sessionStateFragment.updateForState(getDriverFromActivity().connectionState)
        }
    }

    /**
     * Maps a driver state to helper text. Some states show one message at once and schedule a
     * follow-up. DEVICE_FOUND posts its detail text with a 0-second delay, so it replaces the
     * first message on a later pass of the main loop. BLUETOOTH_DISABLED repeats its text after 10
     * s, and BOND_NONE after 20 s.
     */
    private fun updateMessages(state: Int) {
        var message: String
        when(state) {
            ConnectionState.DISCONNECTED, ConnectionState.DISCONNECTING -> {
                message = getString(R.string.tutorial_headset_disconnected)
                showConnectionHelperMessage(message)
            }
            ConnectionState.SCANNING -> {
                scanningStarted()
            }
            ConnectionState.DEVICE_FOUND -> {
                message = getString(R.string.tutorial_headset_found)
                showConnectionHelperMessage(message)
                message = getString(R.string.tutorial_headset_found_detail)
                scheduleHelperMessage(message, 0)
            }
            // In automation mode the level is forced to 0, so the find-power-level prompt appears
            // without a real device. For an OTA device the OTA message is shown last, so it
            // replaces the power-level text.
            ConnectionState.CONNECTED -> {
                var level: Int? = null
                val driver = getDriverFromActivity()
                if(!isAutomation) {
                    level = driver.getDevice()?.powerLevel
                } else {
                    level = 0
                }
                level?.let {
                    updatePowerLevelMessage(it)
                }
                val device = driver.getDevice()
                if (device != null && device.isOtaDevice) {
                    message = getString(R.string.ota_update_in_progress)
                    showConnectionHelperMessage(message)
                }

            }
            ConnectionState.CONNECTING, ConnectionState.CONFIGURING, ConnectionState.RESETTING -> {
                message = getString(R.string.device_configuring)
                showConnectionHelperMessage(message)
            }
            ConnectionState.BLUETOOTH_DISABLED -> {
                val helperMsg = getString(R.string.tutorial_bluetooth_not_enabled)
                showConnectionHelperMessage(helperMsg)
                message = getString(R.string.tutorial_bluetooth_not_enabled)
                scheduleHelperMessage(message, 10)
            }
            ConnectionState.BLUETOOTH_NOT_SUPPORTED -> {
                message = getString(R.string.tutorial_bluetooth_not_supported)
                showConnectionHelperMessage(message)
            }
            ConnectionState.BOND_NONE -> {
                message = getString(R.string.tutorial_headset_connected_1)
                showConnectionHelperMessage(message)
                message = getString(R.string.tutorial_headset_connected_1)
                scheduleHelperMessage(message, 20)
            }
            ConnectionState.LOCATION_DISABLED -> {
                message = getString(R.string.location_disabled)
                showConnectionHelperMessage(message)
            }
            ConnectionState.LOG_SYNC -> {
                message = getString(R.string.device_log_sync)
                showConnectionHelperMessage(message)
            }
            else -> {
                // States not matched above only produce a log entry.
                Log.e("gattCallback", "STATE_OTHER")
            }
        }
    }

    /**
     * Picks the closing message. A manual launch takes priority, then whether a SLIM device is
     * registered; otherwise the non-slim registration text is used.
     */
    private fun showTutorialTimedOut() {
        val dao = NIBSDeviceInfoDao()
        if (wasLaunchedManually) {
            val message = getString(R.string.tutorial_complete_launched_manually_message)
            showConnectionHelperMessage(message)
        } else if (dao.hasDevice(NIBSDeviceType.SLIM)) {
            val message = getString(R.string.tutorial_complete_registration_slim_message)
            showConnectionHelperMessage(message)
        } else {
            val message = getString(R.string.tutorial_complete_registration_non_slim_message)
            showConnectionHelperMessage(message)
        }
    }

    /**
     * Marks the device as connected, both in memory and in preferences, even when the session has
     * timed out; only the message is skipped then. Level 0 gives the find-power-level prompt
     * (manual or sign-up wording). Any other value below 5 gives "started", for example 3 or a
     * negative number. Values of 5 and above give "comfortable", for example 7.
     */
    private fun updatePowerLevelMessage(powerLevel: Int) {
        isConnected = true
        NVPreferenceManager.setBoolean("is_device_connected", true)
        if (hasSessionTimedOut) {
            return
        }
        if (powerLevel == 0) {
            val stringResId = if (wasLaunchedManually) {
                R.string.tutorial_find_power_level
            } else {
                R.string.tutorial_find_power_level_sign_up
            }
            val message = getString(stringResId)
            showConnectionHelperMessage(message)
        } else if (powerLevel < 5) {
            val message = getString(R.string.tutorial_power_level_started)
            showConnectionHelperMessage(message)
        } else {
            val message = getString(R.string.tutorial_power_level_comfortable)
            showConnectionHelperMessage(message)
        }
    }

    /**
     * An immediate message cancels any scheduled one first. Text equal to the current one is not
     * animated again.
     */
    private fun showConnectionHelperMessage(message: String) {
        messageHandler.removeCallbacksAndMessages(null)
        if (currentDisplayedMessage != message) {
            currentDisplayedMessage = message
            binding.textSwitcher.setText(message)
        }
    }

    /**
     * Same as showConnectionHelperMessage, but setCurrentText swaps the text without the slide
     * animation. onLogSyncProgress uses it for repeated percentage updates.
     */
    private fun showConnectionHelperMessageWithoutAnimation(message: String) {
        messageHandler.removeCallbacksAndMessages(null)
        if (currentDisplayedMessage != message) {
            currentDisplayedMessage = message
            binding.textSwitcher.setCurrentText(message)
        }
    }

    /**
     * The delay is in seconds; for example, 10 becomes 10000 ms. Clearing the queue first keeps
     * only the newest scheduled message.
     */
    private fun scheduleHelperMessage(message: String, delayInSeconds: Int) {
        messageHandler.removeCallbacksAndMessages(null)
        messageHandler.postDelayed({
            showConnectionHelperMessage(message)
        }, (delayInSeconds * 1000).toLong())
    }

    /**
     * Hides the power-level child and shows the session-state child. requireView throws if that
     * child's view has not been created yet.
     */
    fun onPermissionRequired() {
        deviceConnectedFragment.view?.visibility = View.GONE
        sessionStateFragment.requireView().visibility = View.VISIBLE
        sessionStateFragment.onPermissionRequired()
    }

    /**
     * Routes through onConnectionStateChanged with SCANNING. That state falls into the default
     * branch, which shows the disconnected view and updates the session-state child, then
     * updateMessages calls scanningStarted.
     */
    override fun onScanStart() {
        if (isConnected && hasSessionTimedOut) {
            return
        }
        binding.textSwitcher.visibility = View.VISIBLE
        onConnectionStateChanged(ConnectionState.SCANNING)
    }

    /**
     * Shows the searching text now and a helper text after 10 seconds, unless another message
     * cancels it first.
     */
    private fun scanningStarted() {
        sessionStateFragment.scanningStarted()
        val helperMsg = getString(R.string.searching_for_headset)
        showConnectionHelperMessage(helperMsg)
        val searchMessage = getString(R.string.searching_for_headset_helper_msg);
        scheduleHelperMessage(searchMessage, 10)
    }

    /**
     * In automation mode, with the timeout screen showing, the scan stop leaves the screen as it
     * is. Otherwise it hides the helper text and the timeout view and tells the session-state
     * child that the scan timed out.
     */
    override fun onScanStop() {
        if (isAutomation && sessionTimeOutView?.isVisible == true) {
            return
        }
        sessionStateFragment.onScanTimeout()
        binding.textSwitcher.visibility = View.GONE
        sessionTimeOutView!!.visibility = View.GONE
    }

    /**
     * When not launched manually, each new level restarts the 15-second countdown from zero and
     * clears the timeout flag. For example, changes at 0 s and 10 s lead to a timeout at 25 s.
     */
    override fun onPowerLevelChanged(powerLevel: Int) {
        if (powerLevel == currentPowerLevel) {
            return
        }
        currentPowerLevel = powerLevel
        updatePowerLevelMessage(powerLevel)
        deviceConnectedFragment.updatePowerLevel(powerLevel)
        if (!wasLaunchedManually) {
            if (isCountingDown) {
                sessionTimer.cancel()
            }
            sessionTimer.start()
            isCountingDown = true
            hasSessionTimedOut = false
        }
    }

    private fun showConnectedState() {
        if (isConnected && hasSessionTimedOut) {
            return
        }
        // INVISIBLE keeps the subtext's space in the layout while a time to next session is being
        // shown.
        binding.autoConnectionSubText.visibility = if (showTimeToNextSession) View.INVISIBLE else View.VISIBLE
        disconnectedStateFragmentView!!.visibility = View.GONE
        powerLevelFragmentView!!.visibility = View.VISIBLE
        updateMessages(2)
        // Refreshes the battery state, which also cancels the countdown if the device is charging.
        onBatteryInfoChanged()
    }

    /**
     * The finish button becomes "done" for a manual launch or when a sleep or stress device is
     * registered, and "continue" otherwise. Outside automation the driver's togglePauseSession is
     * called; goBack calls the same method when it leaves this screen.
     */
    private fun showSessionTimeOutState() {
        hasSessionTimedOut = true
        val isSleepOrStressDeviceRegistered = NIBSDeviceInfoDao().hasAnyDeviceOfTypes(
            arrayOf(NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS)
        )
        binding.videoTutorialFinish.text = getString(
            if (wasLaunchedManually || isSleepOrStressDeviceRegistered) R.string.done_noexclaim else R.string.txtContinue
        )
        binding.autoConnectionSubText.visibility = View.INVISIBLE
        powerLevelFragmentView!!.visibility = View.GONE
        disconnectedStateFragmentView!!.visibility = View.GONE
        sessionTimeOutView!!.visibility = View.VISIBLE
        binding.videoTutorialFinish.visibility = View.VISIBLE
        binding.connectButtonContainer.visibility = View.GONE
        if(!isAutomation) {
            getDriverFromActivity().togglePauseSession()
        }
        binding.textSwitcher.visibility = View.VISIBLE
        showTutorialTimedOut()
    }

    /**
     * The timeout view is hidden only when not connected. Once connected, a visible timeout screen
     * stays up behind the disconnected view.
     */
    private fun showDisconnectedState() {
        binding.autoConnectionSubText.visibility = View.INVISIBLE
        powerLevelFragmentView!!.visibility = View.GONE
        sessionTimeOutView?.run {
            if (!isConnected) {
                visibility = View.GONE
            }
        }
        disconnectedStateFragmentView!!.visibility = View.VISIBLE
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast needs the host to be an
     * NVBluetoothActivity.
     */
    private fun getDriverFromActivity(): NVDeviceDriverNIBS {
        return (requireActivity() as NVBluetoothActivity).deviceDriver
    }

    /**
     * Charging cancels the countdown, so no timeout fires while the device charges. isCountingDown
     * is left as it is.
     */
    override fun onBatteryInfoChanged() {
        val device = getDriverFromActivity().getDevice()
        if (device?.isCharging == true) {
            sessionTimer.cancel()
        }
        deviceConnectedFragment.onBatteryInfoChanged()
    }

    /**
     * A positive time hides the helper text and the subtext. Zero or a negative value leaves both
     * visibilities unchanged rather than restoring them.
     */
    override fun onTimeToNextSessionChanged(timeToNextSession: Int) {
        if (isConnected && hasSessionTimedOut) {
            return
        }
        showTimeToNextSession = timeToNextSession > 0
        deviceConnectedFragment.showTimeToNextSession(showTimeToNextSession, timeToNextSession)
        binding.textSwitcher.visibility = if (showTimeToNextSession) View.GONE else binding.textSwitcher.visibility
        binding.autoConnectionSubText.visibility = if (showTimeToNextSession) View.INVISIBLE else binding.autoConnectionSubText.visibility
    }

    /**
     * Ignored while the timeout screen is visible. Otherwise it shows an error and stops the
     * countdown.
     */
    override fun onResistanceTooHigh() {
        if (sessionTimeOutView!!.visibility == View.VISIBLE) {
            return
        }
        NVUtil.showError(
            requireContext(),
            getString(R.string.resistance_too_high_title),
            getString(R.string.resistance_too_high_msg)
        )
        sessionTimer.cancel()
    }

    /**
     * This and the next two callbacks are required by the listener interface and are not used in
     * this step.
     */
    override fun onDeviceStatusChanged(deviceStatus: Int) {
    }

    override fun onSessionTimeElapsed(sessionTime: Int) {
    }

    override fun onStimulationLast16HoursChanged(stimulationInLast16Hours: Int) {
    }

    /**
     * Progress is ignored unless the driver is in LOG_SYNC. The value is formatted into the
     * localized percentage string, for example 42.
     */
    override fun onLogSyncProgress(progress: Int) {
        if(getDriverFromActivity().connectionState != ConnectionState.LOG_SYNC) {
            return
        }
        val stringIdResult = String.format(Locale.getDefault(), getString(R.string.device_log_sync_percentage), progress)
        showConnectionHelperMessageWithoutAnimation(stringIdResult)
    }

    /**
     * Simulates a connection without the driver. It deletes earlier dummy devices, then creates
     * one of the chosen type; each plugged-in label maps to the same type as its plain label. If
     * selectedDevices matches no label, for example when it is empty, only the deletion happens.
     */
    private fun connectBtnClicked() {
        binding.automationConnectionButton.text = resources.getString(R.string.connected)
        isConnected = true
        // Clear previous dummy devices before creating the selected one
        NIBSDeviceInfoDao().also { deviceInfoDao ->
            deviceInfoDao.deleteDummyObjects()
            when(selectedDevices) {
                AUTO_SLEEP -> deviceInfoDao.createDummyDevice(NIBSDeviceType.SLEEP)
                AUTO_STRESS -> deviceInfoDao.createDummyDevice(NIBSDeviceType.STRESS)
                AUTO_SLIM -> deviceInfoDao.createDummyDevice(NIBSDeviceType.SLIM)
                AUTO_SLIM_PLUGGED_IN -> deviceInfoDao.createDummyDevice(NIBSDeviceType.SLIM)
                AUTO_SLEEP_PLUGGED_IN -> deviceInfoDao.createDummyDevice(NIBSDeviceType.SLEEP)
                AUTO_STRESS_PLUGGED_IN -> deviceInfoDao.createDummyDevice(NIBSDeviceType.STRESS)
            }
        }
        NVPreferenceManager.setBoolean("is_device_connected", true)
        showConnectedState()
    }

    /**
     * show_tutorial is cleared first, even when the not-connected warning ends the call. The
     * countdown is cancelled on every branch except that warning.
     */
    private fun nextStep() {
        NVPreferenceManager.setBoolean("show_tutorial", false)
        if(!isConnected && !wasLaunchedManually) {
            NVUtil.showWarning(
                bluetoothActivity,
                getString(R.string.connection_warning_title),
                getString(R.string.connection_warning_msg)
            )
        } else {
            if (!wasLaunchedManually) {
                val dao = NIBSDeviceInfoDao()
                var isSlim = dao.hasDevice(NIBSDeviceType.SLIM)

                // A registered SLIM device continues to WizardActivity with
                // FLAG_ACTIVITY_CLEAR_TOP. Any other device saves the user through the API first.
                if (isSlim) {
                    val intent = Intent(activity, WizardActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                    bluetoothActivity.finish()
                    requireActivity().finish()
                } else {
                    saveUserInfo()
                }
            } else {
                // A manual launch returns to MainActivity and closes this activity.
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)

                requireActivity().finish()
            }
            sessionTimer.cancel()
        }
    }

    /**
     * The progress dialog stays open until the request returns. On success the user is marked as
     * having completed sign-up and stored locally, IS_SIGN_UP is cleared, and MainActivity opens
     * with the sign-up extra. On error the same dialog turns into an error.
     */
    private fun saveUserInfo() {
        val dialog = NVUtil.showProgress(requireContext(), getString(R.string.saving_details))
        AuthApiService(requireContext()).updateUser(
            user, object : ApiResponseListener<NVUser> {
                override fun onSuccess(result: NVUser) {
                    user.hasCompletedSignUp = true
                    NVUserDao().createOrUpdate(user)
                    NVPreferenceManager.setBoolean("IS_SIGN_UP", false)
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(IS_COMING_FROM_SIGN_UP, true)
                    startActivity(intent)

                    bluetoothActivity.finish()
                    requireActivity().finish()

                    dialog.dismiss()
                }

                override fun onError(error: ApiErrorResponse) {
                    val errorMsg = getString(R.string.sign_up_error_title)
                    saveOnError(dialog, error, errorMsg)
                }

            })
    }

    /**
     * Turns the progress dialog into an error in place; it is not dismissed. field_error and
     * parse_error show the server's message; any other code shows the offline text.
     */
    private fun saveOnError(dialog: SweetAlertDialog, error: ApiErrorResponse, messageTitle: String?) {
        dialog.apply {
            changeAlertType(SweetAlertDialog.ERROR_TYPE)
            window!!.decorView.contentDescription = "Sweet Alert"
            setTitleText(messageTitle)

            val offlineMsg = getString(R.string.connection_offline)
            setContentText(when (error.errorCode) {
                "field_error", "parse_error" -> error.message
                else -> offlineMsg
            })
        }
    }

    /**
     * Always cancels the countdown, stops scanning and unregisters this fragment from the
     * activity. When not launched manually and the timeout screen is showing, it goes back to the
     * power-level view instead of leaving: the session toggles back, the prompt resets to level 0,
     * and a new 15-second countdown starts. Otherwise it pops back to step 0 if isExit is set,
     * else step 3.
     */
    private fun goBack() {
        sessionTimer.cancel()
        val driver = getDriverFromActivity()
        driver.stopScanning()
        bluetoothActivity.setConnectionStepFragment(null)
        if (!wasLaunchedManually && sessionTimeOutView!!.visibility == View.VISIBLE) {
            powerLevelFragmentView!!.visibility = View.VISIBLE
            if(!isAutomation) {
                driver.togglePauseSession()
            }
            sessionTimeOutView!!.visibility = View.GONE
            binding.videoTutorialFinish.visibility = View.GONE
            updatePowerLevelMessage(0)
            sessionTimer.start()
            isCountingDown = true
            hasSessionTimedOut = false
        } else {
            val currentStep = if (isExit) 0 else 3
            popFragment(currentStep)
        }
    }

    /**
     * Stores the step in TutorialActivity.currentStep before popping. Only the top back-stack
     * entry is popped, whatever step is given.
     */
    private fun popFragment(selectedStep: Int) {
        val fm: FragmentManager = bluetoothActivity.supportFragmentManager
        TutorialActivity.currentStep = selectedStep
        fm.popBackStack()
    }
}

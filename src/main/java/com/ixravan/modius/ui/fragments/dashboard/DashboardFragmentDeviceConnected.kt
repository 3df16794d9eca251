/*
 * Shows the dashboard controls for a connected device: a start button, a pause button, power up
 * and down buttons with the power level, the minutes left in the session, and the wait until the
 * next session. In onViewCreated it takes the device driver from the host NVBluetoothActivity, so
 * every method that reads deviceDriver needs that step to have run first. The buttons send
 * commands to the driver, and the public show and update methods let other code write device state
 * into the views. A SessionElapsedEvent is posted on the EventBus after a start and after each
 * time update.
 */
package com.ixravan.modius.ui.fragments.dashboard

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.DashboardFragmentDeviceConnectedBinding
import com.ixravan.modius.models.events.SessionElapsedEvent
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class DashboardFragmentDeviceConnected : Fragment() {
    private lateinit var binding: DashboardFragmentDeviceConnectedBinding
    private lateinit var deviceDriver: NVDeviceDriverNIBS
    /**
     * Set on the first start tap so further taps do nothing. It is cleared by showSessionPaused,
     * by showSessionStarted when the device is not stimulating, or by setIsPlayPressed.
     */
    private var isStartPressed = false
    private var minutesRemaining = 0
    /**
     * Set only through newInstance. When false, the root view is created with GONE.
     */
    private var visible = false
    /**
     * Keeps at most one plugged-in warning open. Only the dialog's own callback clears it.
     */
    private var isPluggedInShowing = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardFragmentDeviceConnectedBinding.inflate(inflater, container, false)
        // Listeners are attached here because binding has only just been assigned.
        return binding.root.also {
            if (!visible) {
                it.visibility = View.GONE
            }
            setOnClickListeners()
        }
    }

    fun setOnClickListeners() {
        binding.initialStart.setOnClickListener { startBtnPressed() }
        binding.btnPauseSession.setOnClickListener { pauseButtonPressed() }
        binding.btnPowerUp.setOnClickListener { powerUp() }
        binding.btnPowerDown.setOnClickListener { powerDown() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as NVBluetoothActivity).apply {
            instantiateDriver()
            this@DashboardFragmentDeviceConnected.deviceDriver = this.deviceDriver
        }

        // Falls back to 60 minutes when there is no device. updateTimeRemaining replaces this
        // value later.
        minutesRemaining = deviceDriver.getDevice()?.deviceType?.maximumSessionLength() ?: 60
    }

    override fun onResume() {
        super.onResume()
        // With no device, neither the controls nor the time are refreshed on resume.
        deviceDriver.getDevice()?.let {
            if(it.isStimulating) showSessionStarted() else showSessionPaused()
            updateTimeRemaining(it.stimulationInLast16Hours)
        }
    }

    private fun startBtnPressed() {
        // Starting while the device is charging shows the warning instead of starting.
        val device = deviceDriver.getDevice() ?: return
        if (device.isCharging) {
            showPluggedInWarning()
        } else if (!isStartPressed) {
            isStartPressed = true
            startSession()
        }
    }

    private fun pauseButtonPressed() { deviceDriver.togglePauseSession() }
    private fun startSession() = deviceDriver.run {
        // A power level above zero resumes through the pause toggle. At zero, the power level is
        // raised instead. The !! throws when getDevice returns null.
        if (getDevice()!!.powerLevel > 0) deviceDriver.togglePauseSession() else increasePowerLevel()
        EventBus.getDefault().post(SessionElapsedEvent())
    }

    private fun powerUp() {
        // A null device throws here, unlike startBtnPressed, which just returns.
        val device = deviceDriver.getDevice()!!
        if (device.isCharging) {
            showPluggedInWarning()
        } else {
            deviceDriver.increasePowerLevel()
        }
    }

    private fun powerDown() = deviceDriver.decreasePowerLevel()

    /**
     * Remaining time is the maximum length minus the elapsed minutes. Progress uses float
     * division, so 15 elapsed of 60 gives 45 remaining and a progress of 25.
     */
    fun updateTimeRemaining(minutesElapsed: Int) {
        deviceDriver.getDevice()?.let {
            val sessionDuration = it.deviceType.maximumSessionLength()
            minutesRemaining = (sessionDuration - minutesElapsed)
            val progress = (minutesElapsed / sessionDuration.toFloat() * 100).toInt()
            binding.stimulationRemainingIndicator.progress = progress
            binding.txtTimeRemaining.text = String.format(Locale.getDefault(), "%d", minutesRemaining)

            // An event is posted on every update, including updates from onResume.
            EventBus.getDefault().post(SessionElapsedEvent())
        } ?: Log.e(TAG, "updateTimeRemaining - device is null")
    }

    /**
     * After the label is set, showSessionStarted redraws the controls. That method checks
     * isStimulating again, so a device that is not stimulating still gets the paused layout.
     */
    fun updatePowerLevel(powerLevel: Int) {
        binding.btnPowerSelect.text = String.format(
            Locale.getDefault(),
            getString(R.string.dashboard_power_level),
            powerLevel
        )
        showSessionStarted()
    }

    /**
     * Resetting isStartPressed lets the next start tap go through.
     */
    fun showSessionPaused() {
        binding.initialStart.visibility = View.VISIBLE
        binding.playBtnBackground.visibility = View.VISIBLE
        binding.stimulationInProgressSpinner.visibility = View.INVISIBLE
        binding.stimulationInProgressSpinner.visibility = View.INVISIBLE
        binding.btnPauseSession.visibility = View.INVISIBLE
        binding.timeContainer.visibility = View.INVISIBLE
        binding.btnPowerSelect.visibility = View.INVISIBLE
        binding.btnPowerUp.visibility = View.INVISIBLE
        binding.btnPowerDown.visibility = View.INVISIBLE
        isStartPressed = false
    }

    /**
     * A null device counts as not stimulating. After either branch, the shared visibility is
     * applied to the time, pause and power controls, so in the paused case they stay hidden.
     */
    fun showSessionStarted() {
        val isStimming = deviceDriver.getDevice()?.isStimulating == true
        val visibility = if (isStimming) View.VISIBLE else View.INVISIBLE
        if (isStimming) {
            binding.initialStart.visibility = View.GONE
            binding.playBtnBackground.visibility = View.GONE
            binding.stimulationRemainingIndicator.unfinishedStrokeColor = Color.WHITE
            binding.stimulationInProgressSpinner.visibility = View.VISIBLE
            binding.btnPauseSession.visibility = View.VISIBLE
            // Shows the value from the last updateTimeRemaining, or the default set in
            // onViewCreated.
            binding.txtTimeRemaining.text = String.format(Locale.getDefault(), "%d", minutesRemaining)
        } else {
            isStartPressed = false
            binding.initialStart.visibility = View.VISIBLE
            binding.playBtnBackground.visibility = View.VISIBLE
            binding.stimulationInProgressSpinner.visibility = View.INVISIBLE
            binding.btnPauseSession.visibility = View.INVISIBLE
        }
        binding.timeContainer.visibility = visibility
        binding.btnPauseSession.visibility = visibility
        binding.btnPowerSelect.visibility = visibility
        binding.btnPowerUp.visibility = visibility
        binding.btnPowerDown.visibility = visibility
    }

    /**
     * Without a device, no view changes. When showTimeToNextSession is true, the control layout is
     * made INVISIBLE so it keeps its space, and the done-for-the-day layout is shown.
     */
    fun showTimeToNextSession(showTimeToNextSession: Boolean, timeToNextSession: Int) {
        deviceDriver.getDevice() ?: return
        val hourThreshold = 60
        binding.layoutControl.visibility = if (showTimeToNextSession) View.INVISIBLE else View.VISIBLE
        binding.layoutDoneForTheDay.visibility = if (showTimeToNextSession) View.VISIBLE else View.GONE

        val nextSessionInMinutesTxt: String
        binding.txtTimeToNextSession.apply {
            when {
                // Zero or negative waits give empty text.
                timeToNextSession <= 0 -> {
                    nextSessionInMinutesTxt = ""
                }
                // The literal 60 is the same value as hourThreshold.
                timeToNextSession < 60 -> {
                    nextSessionInMinutesTxt = String.format(
                        Locale.getDefault(),
                        getString(R.string.time_to_next_session_minutes),
                        timeToNextSession
                    )
                }
                else -> {
                    // Hours and minutes of the wait; 135 minutes gives 2 and 15.
                    val hoursInMinutes: Int = (timeToNextSession / hourThreshold)
                    val minutes: Int = timeToNextSession % hourThreshold
                    // The suffix is "s" only for values of 2 or more. For example, 1 hour and 1
                    // minute gives empty suffixes for both.
                    val hourPlural = if (hoursInMinutes > 1) "s" else ""
                    val minutePlural =
                        if (minutes > 1) "s" else ""
                    // Whole hours: 120 minutes uses the plural string with 2, while 60 minutes
                    // uses the single string with no number.
                    if (minutes == 0) {
                        nextSessionInMinutesTxt =
                            if (hoursInMinutes > 1) String.format(
                                Locale.getDefault(),
                                getString(R.string.time_to_next_session_hours_plural),
                                hoursInMinutes
                            ) else getString(R.string.time_to_next_session_hours_single)
                    } else {
                        // For example, 61 minutes is formatted with 1, "", 1 and "".
                        nextSessionInMinutesTxt = String.format(
                            Locale.getDefault(),
                            getString(R.string.time_to_next_session_hours_and_minutes),
                            hoursInMinutes,
                            hourPlural,
                            minutes,
                            minutePlural
                        )
                    }
                }
            }
            text = nextSessionInMinutesTxt
        }
    }

    /**
     * The dialog callback sets the plugged_in_warning preference to false, dismisses the dialog
     * and clears the flag, so the warning can be shown again.
     */
    fun showPluggedInWarning() {
        if (isPluggedInShowing) return
        NVUtil.showWarning(
            context, getString(R.string.headset_plugged_in_warning_title),
            getString(R.string.headset_plugged_in_warning_body)
        ) {
            NVPreferenceManager.setBoolean("plugged_in_warning", false)
            it.dismiss()
            isPluggedInShowing = false
        }
        isPluggedInShowing = true
    }

    /**
     * Lets outside code reset or set the start guard directly.
     */
    fun setIsPlayPressed(isStartPressed: Boolean) {
        this.isStartPressed = isStartPressed
    }

    companion object {
        private const val TAG = "DashboardFragmentDeviceConnected"

        /**
         * visible is written to the new instance's field, not to its arguments, and it must be set
         * before onCreateView reads it.
         */
        fun newInstance(visible: Boolean): DashboardFragmentDeviceConnected {
            val fragment = DashboardFragmentDeviceConnected()
            fragment.visible = visible
            return fragment
        }
    }
}

/*
 * Tutorial screen for a stimulation power level, with up and down buttons, a running spinner, a
 * battery icon and a countdown to the next session. When
 * TutorialConnectionStepFragment.isAutomation is set, the buttons change a local counter and
 * redraw it through updatePowerLevel. Otherwise they go to the device driver of the hosting
 * NVBluetoothActivity. The public methods updatePowerLevel, showTimeToNextSession and
 * onBatteryInfoChanged all write through the lateinit binding, so they must run only after
 * onCreateView has inflated it. attachOnCompleteListener must be called before onCreateView for
 * the listener to receive the finished view.
 */
package com.ixravan.modius.ui.fragments.tutorial

import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.TutorialFragmentPowerLevelBinding
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.fragments.dashboard.DashboardFragmentSessionState
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import java.util.Locale

/**
 * Preference key that showLowBatteryAlert's dialog callback sets to false.
 */
private const val LOW_BATTERY_PREF = "low_battery"
/**
 * Preference key that powerUp reads to decide on the plugged-in warning, and that the warning's
 * callback clears in automation mode.
 */
private const val PLUGGED_IN_PREF = "plugged_in_warning"

class TutorialFragmentPowerLevel : Fragment() {
    private lateinit var binding: TutorialFragmentPowerLevelBinding
    /**
     * Set only through newInstance and read once in onCreateView; false hides the root view with
     * GONE.
     */
    private var visible: Boolean = false

    private var mListener: DashboardFragmentSessionState.OnCompleteListener? = null

    /**
     * Last level passed to updatePowerLevel; in automation mode the buttons step it by one with no
     * upper or lower limit.
     */
    private var currentPowerLevel: Int = 0

    private fun setEventListeners() {
        binding.btnPowerUp.setOnClickListener{
            powerUp()
        }

        binding.btnPowerDown.setOnClickListener {
            powerDown()
        }
    }

    /**
     * The cast's ClassCastException is rethrown with a message naming the fragment, so a host
     * without OnCompleteListener fails here and not later.
     */
    public fun attachOnCompleteListener(fragment: Fragment) {
        mListener = try {
            fragment as DashboardFragmentSessionState.OnCompleteListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$fragment must implement OnCompleteListener")
        }
    }

    private fun powerUp(){
        // With no driver or no device, charging counts as false and only the preference flag can
        // trigger the warning.
        val isCharging = getDriverFromActivity()?.getDevice()?.isCharging ?: false

        // PLUGGED_IN_PREF is cleared by the warning dialog. While charging or while that flag is
        // set, the warning replaces any power change.
        if (isCharging || NVPreferenceManager.isEnabled(PLUGGED_IN_PREF, false)) {
            showPluggedInWarning()
            return
        }

        // In automation mode a step up also asks the listener to start its timer; a step down does
        // not.
        if (TutorialConnectionStepFragment.isAutomation) {

            currentPowerLevel += 1
            updatePowerLevel(currentPowerLevel)
            mListener?.startTimer()

            return
        }
        getDriverFromActivity()?.increasePowerLevel()
    }

    private fun powerDown(){
        // The charging check is skipped here, and the counter can drop below zero, which
        // updatePowerLevel shows as paused.
        if (TutorialConnectionStepFragment.isAutomation) {

            currentPowerLevel -= 1
            updatePowerLevel(currentPowerLevel)

            return
        }

        getDriverFromActivity()?.decreasePowerLevel()
    }

    /**
     * Null when the fragment has no activity; an activity that is not an NVBluetoothActivity makes
     * the cast throw.
     */
    private fun getDriverFromActivity() = (activity as NVBluetoothActivity?)?.deviceDriver

    /**
     * Any level above zero counts as running, so 1 shows the spinner and 0 or -1 hides it.
     */
    public fun updatePowerLevel(powerLevel: Int) {
        currentPowerLevel = powerLevel
        binding.txtPowerLevelTutorial.text = String.format(Locale.getDefault(), getString(R.string.tutorial_power_level), powerLevel)

        if (powerLevel > 0) {
            showSessionStarted()
        } else {
            showSessionPaused()
        }
    }

    private fun showSessionPaused() {
        // Only alpha changes, so the spinner keeps its place in the layout.
        binding.stimulationInProgressSpinner.alpha = 0f
    }

    private fun showSessionStarted() {
        binding.stimulationInProgressSpinner.alpha = 1f
    }

    public fun showTimeToNextSession(showTimeToNextSession: Boolean, timeToNextSession: Int) {
        // Without a driver or a device the views are left unchanged.
        val driver = getDriverFromActivity() ?: return
        driver.getDevice() ?: return
        val minutesPerHour = 60

        // The power controls become INVISIBLE and keep their space, while the done-for-the-day
        // layout is GONE when not shown.
        binding.tutorialPowerControlLayout.visibility = if (showTimeToNextSession) View.INVISIBLE else View.VISIBLE
        binding.tutorialDoneForTheDayLayout.visibility = if (showTimeToNextSession) View.VISIBLE else View.GONE

        // Values from 1 to 59 use the minutes text; values of zero or less blank the text.
        val showMinutes = timeToNextSession < minutesPerHour

        if (timeToNextSession <= 0) {
            binding.txtTimeToNextSession.text = ""
        } else if (showMinutes) {
            binding.txtTimeToNextSession.text = String.format(
                Locale.getDefault(),
                getString(R.string.time_to_next_session_minutes),
                timeToNextSession)
        } else {
            // An input of 125 gives 2 hours and 5 minutes.
            val hours = timeToNextSession / minutesPerHour
            val minutes = timeToNextSession % minutesPerHour

            // The suffix is used only in the hours-and-minutes text; 61 gives 1 hour and 1 minute,
            // with both suffixes empty.
            val hourPlural = if (hours > 1) "s" else ""

            // Whole hours use their own strings: 60 gives the single-hour text, and 180 gives the
            // plural text with 3.
            if (minutes == 0) {
                if (hours > 1)
                {
                    binding.txtTimeToNextSession.text = String.format(Locale.getDefault(), getString(R.string.time_to_next_session_hours_plural),hours)
                } else {
                    binding.txtTimeToNextSession.text = getString(R.string.time_to_next_session_hours_single)
                }
            } else {
                val minutePlural = if (minutes > 1) "s" else ""
                binding.txtTimeToNextSession.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.time_to_next_session_hours_and_minutes),
                    hours,
                    hourPlural,
                    minutes,
                    minutePlural)
            }
        }
    }

    private fun showPluggedInWarning() {
        val title = getString(R.string.headset_plugged_in_warning_title)
        val message = getString(R.string.headset_plugged_in_warning_body)
        // Outside automation mode the callback only dismisses the dialog and leaves
        // PLUGGED_IN_PREF unchanged.
        NVUtil.showWarning(context, title, message) { sDialog ->
            if (TutorialConnectionStepFragment.isAutomation) {
                NVPreferenceManager.setBoolean(PLUGGED_IN_PREF, false)
            }

            sDialog.dismiss()
        }
    }

    public fun onBatteryInfoChanged() {
        // Automation runs that were not launched manually show a fixed battery picked by the
        // selected device name instead of a live reading.
        if (TutorialConnectionStepFragment.isAutomation
            && !TutorialInitialFragment.wasLaunchedManually
        ) {
            var batteryImage = -1

            when (TutorialConnectionStepFragment.selectedDevices) {
                "Automation Slim" -> {
                    binding.imgBatteryIcon.contentDescription = "Full Green Battery"
                    batteryImage = R.drawable.battery_100
                }
                "Automation Sleep" -> {
                    binding.imgBatteryIcon.contentDescription = "Half Yellow Battery"
                    batteryImage = R.drawable.battery_50
                }
                "Automation Stress" -> {
                    binding.imgBatteryIcon.contentDescription = "Low Red Battery"
                    batteryImage = R.drawable.battery_10
                    // This case shows the low-battery alert on every call, without checking
                    // hasShownBatteryWarningThisConnection.
                    showLowBatteryAlert()
                }
            }

            // A device name matching none of the cases hides the icon and clears its description.
            if (batteryImage != -1) {
                binding.imgBatteryIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, batteryImage, null))
                binding.imgBatteryIcon.visibility = View.VISIBLE
            } else {
                binding.imgBatteryIcon.contentDescription = ""
                binding.imgBatteryIcon.visibility = View.INVISIBLE
            }
            return
        }

        // Live path: nothing happens until both a driver and a device exist.
        val driver = getDriverFromActivity() ?: return
        val device = driver.getDevice() ?: return
        // Readings from a disconnected device are ignored, and the icon is hidden.
        if (getDriverFromActivity()?.connectionState != BluetoothProfile.STATE_CONNECTED) {
            binding.imgBatteryIcon.visibility = View.INVISIBLE
            return
        }

        val batteryPercentage = device.batteryPercentage
        // A percentage of -1 is drawn but kept invisible, and it also blocks the low-battery
        // alert.
        val shouldBatteryImageBeVisible = batteryPercentage != -1
                && getDriverFromActivity()?.connectionState == BluetoothProfile.STATE_CONNECTED
        val isCharging = device.isCharging

        var batteryImage = -1

        if (isCharging) {
            // The same thresholds apply to both image sets; for example, 15% while charging picks
            // battery_25_charged, and 80% or more picks the full image.
            batteryImage = when {
                batteryPercentage < 10 -> {
                    R.drawable.battery_10_charged
                }
                batteryPercentage < 20 -> {
                    R.drawable.battery_25_charged
                }
                batteryPercentage < 60 -> {
                    R.drawable.battery_50_charged
                }
                batteryPercentage < 80 -> {
                    R.drawable.battery_75_charged
                }
                else -> {
                    R.drawable.battery_100_charged
                }
            }
        } else {
            when {
                batteryPercentage < 10 -> {
                    batteryImage = R.drawable.battery_10

                    // The alert shows only while MainActivity.hasShownBatteryWarningThisConnection
                    // is false; showLowBatteryAlert sets it, so later low readings show no new
                    // dialog.
                    if (MainActivity.hasShownBatteryWarningThisConnection || !shouldBatteryImageBeVisible) {
                        /* do nothing */
                    } else {
                        showLowBatteryAlert()
                    }
                }
                batteryPercentage < 20 -> {
                    batteryImage = R.drawable.battery_25
                }
                batteryPercentage < 60 -> {
                    batteryImage = R.drawable.battery_50
                }
                batteryPercentage < 80 -> {
                    batteryImage = R.drawable.battery_75
                }
                else -> {
                    batteryImage = R.drawable.battery_100
                }
            }
        }

        // The image is set even when it stays invisible, so it is already current if visibility
        // later changes.
        binding.imgBatteryIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, batteryImage, null))
        binding.imgBatteryIcon.visibility = if (shouldBatteryImageBeVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun showLowBatteryAlert() {
        val title = getString(R.string.battery_warning_title)
        val message = getString(R.string.battery_warning_msg)

        // Dismissing the dialog sets LOW_BATTERY_PREF to false.
        NVUtil.showWarning(context, title, message) { sDialog ->
            NVPreferenceManager.setBoolean(LOW_BATTERY_PREF, false)
            sDialog.dismiss()
        }

        // The flag is set as soon as the dialog is shown, before the user dismisses it.
        MainActivity.hasShownBatteryWarningThisConnection = true
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TutorialFragmentPowerLevel.
     */
    companion object {
        /**
         * Sets the visible field directly on the new instance; it is not put in the fragment's
         * arguments.
         */
        @JvmStatic
        fun newInstance(visible: Boolean) =
            TutorialFragmentPowerLevel().apply {
                this.visible = visible
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the binding has to exist before the update calls
        // below touch its views.
        binding = TutorialFragmentPowerLevelBinding.inflate(inflater)

        val view = binding.root

        if(!visible) {
            view.visibility = View.GONE
        }

        // Starts at level 0 with the spinner hidden, then draws the battery icon from whatever
        // state is available now.
        updatePowerLevel(0)
        onBatteryInfoChanged()
        setEventListeners()

        // The listener is called last, so it gets the view with its initial state and click
        // handlers already in place.
        mListener?.onComplete(this, view)

        return view
    }

}

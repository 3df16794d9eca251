/*
 * Builds a spinner of log screens from the device types returned by `NIBSDeviceInfoDao`, and hands
 * user-chosen screens to `MainActivity.switchToLogScreen`. Each spinner position maps to the same
 * index in `spinnerScreenOptions`, and `spinnerSelection` holds the index of the screen currently
 * shown. `initSpinner` must run with a non-null spinner before `setSpinnerSelection`, because that
 * method reads the lateinit list and dereferences the spinner. The spinner snaps back to
 * `spinnerSelection` after a pick, so the visible choice only changes when a subclass calls
 * `setSpinnerSelection`.
 */
package com.ixravan.modius.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType

open class LogFragment : Fragment() {

  private var spinner: Spinner? = null
  /**
   * Index into `spinnerScreenOptions`; it stays 0 (the first device type) until
   * `setSpinnerSelection` changes it.
   */
  private var spinnerSelection = 0
  /**
   * The touch listener sets this and `onItemSelected` clears it, so selection events with no touch
   * before them are ignored.
   */
  protected var spinnerTouched: Boolean = false
  /**
   * One entry per device type from the DAO, in DAO order; if a type repeats, `indexOf` finds its
   * first entry.
   */
  protected lateinit var spinnerScreenOptions: MutableList<LogScreenType>

  enum class LogScreenType {
    WEIGHT, SLEEP, STRESS;

    // `WEIGHT` has no add screen, so callers get null for it.
    fun getAddActivity(): Class<out Activity>? {
      return when (this) {
        WEIGHT -> null
        SLEEP -> AddSleepScoreActivity::class.java
        STRESS -> AddStressScoreActivity::class.java
      }
    }

    companion object {
      /**
       * The inverse of `deviceType()`, so for example `SLIM` maps to `WEIGHT` and back to `SLIM`.
       */
      fun fromDeviceType(deviceType: NIBSDeviceType): LogScreenType {
        return when (deviceType) {
          NIBSDeviceType.SLIM -> WEIGHT
          NIBSDeviceType.STRESS -> STRESS
          NIBSDeviceType.SLEEP -> SLEEP
        }
      }
    }

    fun deviceType(): NIBSDeviceType {
      return when (this) {
        WEIGHT -> NIBSDeviceType.SLIM
        STRESS -> NIBSDeviceType.STRESS
        SLEEP -> NIBSDeviceType.SLEEP
      }
    }

    fun spinnerTitleResource(): Int {
      return when(this) {
        WEIGHT -> R.string.log_spinner_slim
        SLEEP -> R.string.log_spinner_sleep
        STRESS -> R.string.log_spinner_stress
      }
    }

    fun sessionListPillIconIdentifier() : Int {
      return when(this) {
        WEIGHT -> R.id.slim_icon_with_border_icon
        SLEEP -> R.id.sleep_icon_with_border_icon
        STRESS -> R.id.stress_icon_with_border_icon
      }
    }

    fun sessionListLargeIconIdentifier() : Int {
      return when(this) {
        WEIGHT -> R.drawable.ic_slim_icon_with_border_big
        SLEEP -> R.drawable.ic_sleep_icon_with_border_big
        STRESS -> R.drawable.ic_stress_icon_with_border_big
      }
    }
  }

  protected fun initSpinner(spinner: Spinner?) {
    this.spinner = spinner
    // With a null spinner, nothing is populated and `spinnerScreenOptions` stays uninitialized.
    this.spinner?.let { spinner ->
      populateSpinnerOptions(NIBSDeviceInfoDao().getAllDeviceTypes())
      val resources = this@LogFragment.resources
      val spinnerTitles =
        spinnerScreenOptions.map {
          resources.getString(it.spinnerTitleResource())
        }
      val spinnerAdapter = ArrayAdapter(requireContext(), R.layout.spinner_log_selection, spinnerTitles)
      spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      spinner.setAdapter(spinnerAdapter)
      // Passing `false` restores the stored index without animation.
      spinner.setSelection(spinnerSelection, false)
      // Track if the spinner (instead of anything else) triggered this navigation change
      spinner.setOnTouchListener { v, _ ->
        spinnerTouched = true
        // Returning false leaves the touch to the spinner's own handling, so the dropdown still
        // opens.
        v.performClick()
        false
      }
      spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
          // This guard drops selection changes that no touch started.
          if (spinnerTouched) {
            spinnerTouched = false
            // If the fragment is detached, the pick is dropped.
            val activity = this@LogFragment.activity as MainActivity? ?: return
            if (position != spinnerSelection) {
              // Example: with options [`WEIGHT`, `SLEEP`] and `spinnerSelection` 0, picking 1
              // resets the spinner to 0 and calls `switchToLogScreen(SLEEP)`.
              spinner.setSelection(spinnerSelection, false)
              activity.switchToLogScreen(spinnerScreenOptions[position])
            }
          }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
      }
    }
  }

  private fun populateSpinnerOptions(deviceTypes: List<NIBSDeviceType>) {
    // A fresh list is built on each call, so repeated `initSpinner` calls replace the old options
    // instead of appending to them.
    spinnerScreenOptions = mutableListOf()
    for (deviceType in deviceTypes) {
      spinnerScreenOptions.add(LogScreenType.fromDeviceType(deviceType))
    }
  }

  protected fun setSpinnerSelection(screenType: LogScreenType) {
    // The screen type must be one of the DAO's device types; any other type throws.
    if (spinnerScreenOptions.contains(screenType)) {
      spinnerSelection = spinnerScreenOptions.indexOf(screenType)
      spinner!!.setSelection(spinnerSelection, false)
    } else {
      throw IllegalStateException("Didn't find spinner type in list")
    }
  }

}

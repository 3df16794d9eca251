package com.ixravan.modius.devoptions

import android.view.View
import android.widget.Spinner
import androidx.preference.CheckBoxPreference
import com.ixravan.modius.R
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks that ticking the developer options' fake Sleep and Stress devices adds their cards to the
 * dashboard and a log picker to the Logs tab, and that clearing the fake devices takes both away
 * again. Each change is made on the developer options screen, which the test leaves with Back
 * before it reads MainActivity's tabs.
 */
@RunWith(RobolectricTestRunner::class)
class FakeDevicesJobTest : DevOptionsTest() {

    /**
     * False both when the view is missing from the layout and when it exists but is hidden.
     */
    private fun shown(id: Int) = main.get().findViewById<View?>(id)?.isShown == true

    private fun spinnerEntries(id: Int): List<String> {
        val spinner = main.get().findViewById<Spinner>(id)
        // Reads the entries from the spinner's adapter, so every entry is listed and not only the
        // selected one.
        return (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
    }

    @Test
    fun fakeDevicesAreFollowedByTheDashboardAndTheLogsTab() {
        connect()
        assertTrue(shown(R.id.weight_card_view))
        // With only the connected headset, the dashboard starts with the weight card and no sleep
        // card.
        assertFalse(shown(R.id.sleep_card_view))

        var dev = openDeveloperOptions()
        val sleep = dev.options.findPreference<CheckBoxPreference>("sleep_device_paired")!!
        val stress = dev.options.findPreference<CheckBoxPreference>("stress_device_paired")!!
        assertFalse(sleep.isChecked)
        tapRow(dev.options, "sleep_device_paired")
        tapRow(dev.options, "stress_device_paired")
        assertTrue(sleep.isChecked && stress.isChecked)
        // Unticking removes nothing: the box stays ticked.
        tapRow(dev.options, "stress_device_paired")
        assertTrue(stress.isChecked)
        // The stress device record is still stored after the untick.
        assertTrue(NIBSDeviceInfoDao().hasDummyDevice(NIBSDeviceType.STRESS))
        back(dev, main, pressBack = true)

        tab(R.id.action_dashboard)
        assertTrue(shown(R.id.weight_card_view) && shown(R.id.sleep_card_view) && shown(R.id.stress_card_view))
        tab(R.id.action_measurements)
        assertTrue(shown(R.id.measurements_recycler_view))
        assertEquals(listOf("Weight", "Sleep scores", "Stress scores"), spinnerEntries(R.id.log_selection_spinner))

        dev = openDeveloperOptions()
        tapRow(dev.options, "clear_dummy_devices")
        // Clearing the fake devices also unticks the box on the screen that is still open.
        assertFalse(dev.options.findPreference<CheckBoxPreference>("sleep_device_paired")!!.isChecked)
        back(dev, main, pressBack = true)
        tab(R.id.action_dashboard)
        assertTrue(shown(R.id.weight_card_view))
        assertFalse(shown(R.id.sleep_card_view) || shown(R.id.stress_card_view))
        tab(R.id.action_measurements)
        // With only the weight log left, the Logs tab shows the weight title in place of the
        // picker.
        assertTrue(shown(R.id.weight_log_title))
        assertFalse(shown(R.id.log_selection_spinner))
    }
}

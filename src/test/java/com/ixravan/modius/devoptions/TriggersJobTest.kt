package com.ixravan.modius.devoptions

import android.view.View
import androidx.preference.CheckBoxPreference
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.ui.activities.preferences.DeveloperOptionsActivity
import com.ixravan.modius.utils.NVPreferenceManager
import headset.LogRecord
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Checks the developer options' triggers for dashboard dialogs, and the command that erases the
 * headset. Triggers are tapped on the options screen, which the test then leaves with back. Where
 * no Back press is passed, back succeeds only if the trigger has already finished that screen. The
 * second test first stores a session on the headset, then checks that erase removes it.
 */
@RunWith(RobolectricTestRunner::class)
class TriggersJobTest : DevOptionsTest() {

    private fun string(id: Int) = main.get().getString(id)

    /**
     * Reads the tick of a checkbox row on the developer options screen; the row must exist.
     */
    private fun checked(dev: ActivityController<DeveloperOptionsActivity>, key: String) = dev.options.findPreference<CheckBoxPreference>(key)!!.isChecked

    @Test
    fun triggeredPromptsAndWarningsShowOnTheDashboard() {
        connect()
        // Low battery keeps the screen open; the app-info trigger closes it. Both show when the dashboard does.
        var dev = openDeveloperOptions()
        tapRow(dev.options, "trigger_low_battery")
        tapRow(dev.options, "trigger_app_info_dialog")
        // No Back press here, because back checks that the options screen is already finishing.
        back(dev, main)
        tab(R.id.action_dashboard)
        dialog(string(R.string.battery_warning_title)).confirm()
        dialog("Navigate To App Info").pressCancel()

        // One at a time, in the order the dashboard gives way to them (sleep before stress before charging);
        // a prompt's confirm opens the screen that records the score.
        for ((key, title, screen) in listOf(
            Triple("trigger_device_plugged_in_warning", string(R.string.headset_plugged_in_warning_title), null),
            Triple("trigger_stress_score_prompt", string(R.string.record_stress_score_title), AddStressScoreActivity::class.java),
            Triple("trigger_sleep_score_prompt", string(R.string.record_sleep_score_title), AddSleepScoreActivity::class.java)
        )) {
            dev = openDeveloperOptions()
            tapRow(dev.options, key)
            back(dev, main)
            tab(R.id.action_dashboard)
            dialog(title)
            // Exactly one dialog is showing, so each trigger brings up only its own prompt or
            // warning.
            assertEquals(listOf(title), Launcher.shownDialogs().map { (it as SweetAlertDialog).titleText })
            dialog(title).confirm()
            // Names the activity that the confirm started, or null when it started none, as for
            // the plugged-in warning.
            assertEquals(screen?.name, shadowOf(main.get()).peekNextStartedActivity()?.component?.className)
        }

        // Slim to sleep: fake Slim and Sleep headsets, and a user without height and weight.
        dev = openDeveloperOptions()
        tapRow(dev.options, "trigger_slim_to_sleep")
        assertTrue(checked(dev, "slim_device_paired") && checked(dev, "sleep_device_paired"))
        assertFalse(checked(dev, "stress_device_paired"))
        // After this trigger the current user's weight reads 0.
        assertEquals(0f, NVUserDao().currentUser.weight)
        back(dev, main, pressBack = true)
        tab(R.id.action_dashboard)
        assertTrue(main.get().findViewById<View>(R.id.sleep_card_view).isShown)
    }

    @Test
    fun eraseMakesTheHeadsetForgetItsRecords() {
        signIn()
        // The headset keeps its records for the signed-in user's id, read from the same preference
        // that openMain checks.
        headset.setUser(NVPreferenceManager.getLong("current_user_id", -1))
        val start = DateTime.now().minusDays(1).withMillisOfSecond(0)
        // Stores a 30-minute session from yesterday on the headset before the app connects, so
        // connect meets records that already exist.
        headset.addRecord(LogRecord.SESSION_START, start.toDate(), 3)
        headset.addRecord(LogRecord.SESSION_STOP, start.plusMinutes(30).toDate(), 3)
        connect()
        assertTrue(headset.records.any { it.type == LogRecord.SESSION_START })

        val dev = openDeveloperOptions()
        // Writes sent before the erase are dropped when the commands are checked below.
        val before = headset.writes.size
        tapRow(dev.options, "erase_device")
        // The app shows its progress until the headset has reset.
        val working = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals(string(R.string.working), working.titleText)
        waitFor("the erase") { !working.window!!.decorView.isShown }

        // The logs are cleared, then the headset is reset: the sessions are gone.
        val erase = headset.writes.drop(before).filter { it.startsWith("801D") || it.startsWith("801E") }
        // Only the first two matching writes are compared, so any later write with these prefixes
        // is allowed.
        assertEquals(listOf("801D 5AFFFFFFFF", "801E 5A5A5A5A"), erase.take(2))
        assertTrue(headset.records.none { it.type == LogRecord.SESSION_START || it.type == LogRecord.SESSION_STOP })
    }
}

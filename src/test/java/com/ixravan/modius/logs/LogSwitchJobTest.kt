/*
 * Checks how the Logs tab switches between the weight, sleep and stress logs, and how the
 * dashboard leads into them and into the add screens. Each log has its own spinner, and picking an
 * entry there hides the current list and shows the chosen one. Dashboard tiles open the tab on
 * their own log, while quick-add areas and the first-score prompt start the add activities, which
 * the tests close again with a back press. Developer-option preferences force the prompts, and the
 * user's choice not to be asked again is read back under a key that carries the current user id.
 */
package com.ixravan.modius.logs

import android.app.Activity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.logs.AddBodyMeasurementActivity
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LogSwitchJobTest : LogJobTest() {

    /**
     * A view that is missing, detached or hidden counts as not shown, since a null lookup turns
     * into false.
     */
    private fun shown(m: MainActivity, id: Int) = m.findViewById<View?>(id)?.isShown == true

    /**
     * The selected view is the title the closed spinner shows. The cast fails if the spinner has
     * no selected view.
     */
    private fun spinnerTitle(m: MainActivity, id: Int) =
        m.findViewById<Spinner>(id).selectedView.let { (it as TextView).text.toString() }

    @Test
    fun spinnerAndDashboardTilesSwitchTheLogType() {
        val m = startMain(NIBSDeviceType.SLIM, NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS)
        logsTab(m)
        assertTrue(shown(m, R.id.measurements_recycler_view))
        assertFalse(shown(m, R.id.weight_log_title))
        val weightSpinner = m.findViewById<Spinner>(R.id.log_selection_spinner)
        assertEquals(
            listOf("Weight", "Sleep scores", "Stress scores"),
            (0 until weightSpinner.adapter.count).map { weightSpinner.adapter.getItem(it) }
        )
        assertEquals("Weight", spinnerTitle(m, R.id.log_selection_spinner))

        // Entry 2 of the weight spinner leads to the stress log, and the title is then read from
        // the stress log's own spinner.
        pick(weightSpinner, 2)
        assertTrue(shown(m, R.id.stress_scores_recycler_view))
        assertFalse(shown(m, R.id.measurements_recycler_view))
        assertEquals("Stress scores", spinnerTitle(m, R.id.stress_log_selection_spinner))

        // Entry 1 of the stress spinner leads to the sleep log.
        pick(m.findViewById(R.id.stress_log_selection_spinner), 1)
        assertTrue(shown(m, R.id.sleep_scores_recycler_view))
        assertEquals("Sleep scores", spinnerTitle(m, R.id.sleep_log_selection_spinner))

        // The dashboard's tiles open the Logs tab on their log.
        tap(m, R.id.action_dashboard)
        assertFalse(shown(m, R.id.sleep_scores_recycler_view))
        tap(m, R.id.stress_tile_touch_area)
        assertTrue(shown(m, R.id.stress_scores_recycler_view))
        tap(m, R.id.action_dashboard)
        tap(m, R.id.weight_tile_touch_area)
        assertTrue(shown(m, R.id.measurements_recycler_view))
        // The Logs tab keeps the log last shown.
        tap(m, R.id.action_dashboard)
        logsTab(m)
        assertTrue(shown(m, R.id.measurements_recycler_view))
    }

    @Test
    fun dashboardQuickAddAndFirstScorePromptOpenTheAddScreens() {
        val m = startMain(NIBSDeviceType.SLIM, NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS)

        // The back press must finish the add screen, because back checks isFinishing before it
        // destroys the screen and restarts main for the next touch.
        fun opens(touch: () -> Unit, type: Class<out Activity>) {
            touch()
            val screen = open(main, type)
            screen.get().onBackPressed()
            back(screen, main)
        }
        opens({ tap(m, R.id.weight_quick_add_touch_area) }, AddBodyMeasurementActivity::class.java)
        opens({ tap(m, R.id.sleep_quick_add_touch_area) }, AddSleepScoreActivity::class.java)
        opens({ tap(m, R.id.stress_quick_add_touch_area) }, AddStressScoreActivity::class.java)

        // The first-score prompt, as the developer options trigger it on the dashboard: "Record
        // now" opens the questions.
        NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", true)
        // Going to Logs and back makes the dashboard show again while the flag is set, and that is
        // when the prompt appears.
        logsTab(m)
        tap(m, R.id.action_dashboard)
        val prompt = dialog("Record your sleep score")
        assertEquals("It is time to record your sleep score. It only takes a minute.", prompt.contentText)
        opens({ confirm(prompt) }, AddSleepScoreActivity::class.java)

        // "Not now", then "Yes" to skipping: the app stops asking this user.
        NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", false)
        // The sleep flag is cleared first, so only the stress prompt can come up on the next visit
        // to the dashboard.
        NVPreferenceManager.setBoolean("dev_option_stress_score_prompt", true)
        logsTab(m)
        tap(m, R.id.action_dashboard)
        cancel(dialog("Record your stress score"))
        confirm(dialog("Skip stress score?"))
        // The preference keys below are built per user from this id. -1 is only the fallback for
        // the lookup.
        val uid = NVPreferenceManager.getLong("current_user_id", -1)
        assertTrue(NVPreferenceManager.isEnabled("dont_ask_again_stress_score_$uid", false))
        // With a default of true this passes only if the app wrote false, so skipping also turns
        // the developer option off.
        assertFalse(NVPreferenceManager.isEnabled("dev_option_stress_score_prompt", true))
    }
}

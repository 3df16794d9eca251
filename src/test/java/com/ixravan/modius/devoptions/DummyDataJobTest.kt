/*
 * Checks that the developer options' generators fill the sleep, stress and weight logs, and that
 * the matching kill rows empty them again. The test walks the app as a user would through the base
 * class: developer options first, then each generator screen, opened with open and closed with
 * back. Each generator screen is closed before the next row is tapped, so the options screen is
 * resumed whenever it is used again. The results are read from the Logs screens that the dashboard
 * tiles open, first row only.
 */
package com.ixravan.modius.devoptions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.preferences.GenerateSleepScoresActivity
import com.ixravan.modius.ui.activities.preferences.GenerateStressScoresActivity
import com.ixravan.modius.ui.fragments.preferences.GenerateSleepScoresFragment
import com.ixravan.modius.ui.fragments.preferences.GenerateStressScoresFragment
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Locale
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DummyDataJobTest : DevOptionsTest() {

    /**
     * Formats a date the way the log rows title it; for example, 3 March becomes "3 MAR" in an
     * English locale.
     */
    private fun day(date: LocalDate) = date.toString("d MMM").uppercase(Locale.getDefault())

    /** The Logs screen the dashboard tile [tile] opens: the texts of its list rows (month headers left out). */
    private fun logRows(tile: Int, list: Int): List<String> {
        tab(R.id.action_dashboard)
        main.get().findViewById<View>(tile).performClick()
        advance(300)
        val rows = main.get().findViewById<RecyclerView>(list)
        // Only rows laid out on screen are children of the list, which is enough because callers
        // take just the first. Each row's texts are joined with " | ".
        return (0 until rows.childCount).map { Launcher.texts(rows.getChildAt(it)).joinToString(" | ") }
            .filter { !it.contains(" - ") }
    }

    /**
     * Gives one entry per log, null when its list has no rows; the weight entry keeps only the
     * date before the first " | ".
     */
    private fun logs() = listOf(
        logRows(R.id.sleep_tile_touch_area, R.id.sleep_scores_recycler_view).firstOrNull(),
        logRows(R.id.stress_tile_touch_area, R.id.stress_scores_recycler_view).firstOrNull(),
        logRows(R.id.weight_tile_touch_area, R.id.measurements_recycler_view).firstOrNull()?.substringBefore(" | ")
    )

    @Test
    fun dummyScoresAndMeasurementsShowInTheLogsAndAreDeletedAgain() {
        signIn()
        // Stores a Sleep and a Stress device record before the app starts, with serials SN0 and
        // SN1 taken from each type's index in the list.
        for ((n, type) in listOf(NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS).withIndex()) {
            NIBSDeviceInfoDao().createOrUpdate(NIBSDeviceInfo(type.advertisingIdentifier(), "Ixravan Ltd.", "v02.02", "v01.03.00", "SN$n"))
        }
        connect()
        val dev = openDeveloperOptions()
        tapRow(dev.options, "generate_sleep_scores")
        val sleep = open(dev, GenerateSleepScoresActivity::class.java)
        tapRow(sleep.get().supportFragmentManager.findFragmentById(R.id.sleep_score_options_fragment) as GenerateSleepScoresFragment, "generate_sleep_scores_descending")
        back(sleep, dev, pressBack = true)
        tapRow(dev.options, "generate_stress_scores")
        val stress = open(dev, GenerateStressScoresActivity::class.java)
        tapRow(stress.get().supportFragmentManager.findFragmentById(R.id.stress_score_options_fragment) as GenerateStressScoresFragment, "generate_stress_scores_ascending")
        back(stress, dev, pressBack = true)
        tapRow(dev.options, "generate_measurements")
        // The measurements row opens no screen in this test, and Back then returns to MainActivity
        // so the dashboard can be read.
        back(dev, main, pressBack = true)

        // Newest first: sleep falls to 0 today, stress rises to 21 in two weeks, weekly weights end a week ago.
        val today = LocalDate.now()
        assertEquals(listOf(
            "${day(today)} | Sleep score: 0 | no clinically significant insomnia",
            "${day(today.plusWeeks(2))} | Stress score: 21 | severe anxiety",
            day(today.minusWeeks(1))
        ), logs())

        val again = openDeveloperOptions()
        for (key in listOf("kill_sleep_scores", "kill_stress_scores", "kill_measurements")) tapRow(again.options, key)
        back(again, main, pressBack = true)
        // After the three kill rows every first-row lookup meets an empty list, so each entry is
        // null.
        assertEquals(listOf(null, null, null), logs())
    }
}

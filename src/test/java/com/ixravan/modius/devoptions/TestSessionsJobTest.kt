package com.ixravan.modius.devoptions

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.models.events.ActiveSessionEvent
import com.ixravan.modius.ui.activities.preferences.GenerateTestSessionsActivity
import com.ixravan.modius.ui.views.SessionGenerationOptionsDialog
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks that sessions generated from test files in developer options show in the Sessions tab and
 * in the dashboard's weekly stats, and that killing them empties the tab again. A file is picked
 * from a list, then one or two option dialogs choose what to generate. The test leaves the
 * generator and the options screen with Back, then reads MainActivity's tabs. The After step
 * removes the sticky event that the kill leaves behind.
 */
@RunWith(RobolectricTestRunner::class)
class TestSessionsJobTest : DevOptionsTest() {

    /** Killing the sessions posts a sticky event that the process-wide EventBus would hand to later tests. */
    @After
    fun dropStickyEvent() {
        EventBus.getDefault().removeStickyEvent(ActiveSessionEvent::class.java)
    }

    /**
     * Joins each row's texts with ", ", giving one string per laid-out row.
     */
    private fun texts(list: ListView) = (0 until list.childCount).map { Launcher.texts(list.getChildAt(it)).joinToString() }

    /** The options of the shown generation dialog; picks the one at [index]. */
    private fun pickOption(expected: List<String>, index: Int) {
        val dialog = Launcher.shownDialogs().last() as SessionGenerationOptionsDialog
        val list = dialog.findViewById<ListView>(R.id.session_options_list_view)
        assertEquals(expected, texts(list))
        // The click goes through the list, so its item-click listener runs as it would for a tap.
        list.performItemClick(list.getChildAt(index), index, 0)
        advance(300)
    }

    /** The texts of the Sessions tab's row for [day], scrolled into view. */
    private fun sessionRow(list: RecyclerView, day: LocalDate): List<String> {
        val title = day.toString("d MMM").uppercase(Locale.getDefault())
        // Walks every adapter position and scrolls each one into view so the RecyclerView binds
        // it; a position that is still unbound after the wait is skipped.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            advance(100)
            val view = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            val texts = Launcher.texts(view)
            // A row belongs to the day whose title is its first text.
            if (texts.firstOrNull() == title) return texts
        }
        throw AssertionError("no row $title")
    }

    @Test
    fun generatedSessionsShowInTheSessionsTabAndOnTheDashboard() {
        openMain()
        val dev = openDeveloperOptions()
        tapRow(dev.options, "generate_sessions")
        val generate = open(dev, GenerateTestSessionsActivity::class.java)
        val files = generate.get().findViewById<ListView>(R.id.test_sessions_list_view)
        assertEquals(listOf("Sessions this week", "Last Monday"), texts(files))

        // The first file asks for the kind of session, then for the kind of logs.
        files.performItemClick(files.getChildAt(0), 0, 0)
        advance(300)
        pickOption(listOf("Three completed sessions", "An active session"), 0)
        pickOption(listOf("Old Logs", "Log Sync"), 0)
        // A file with a single "skip_" group goes straight to the kind of logs.
        files.performItemClick(files.getChildAt(1), 1, 0)
        advance(300)
        pickOption(listOf("Old Logs", "Log Sync"), 1)

        // Back on the generator finishes it, which back requires before it resumes developer
        // options.
        generate.get().onBackPressed()
        back(generate, dev)
        back(dev, main, pressBack = true)
        tab(R.id.action_sessions)
        val list = main.get().findViewById<RecyclerView>(R.id.sessions_recycler_view)
        val today = LocalDate.now()
        val day = today.toString("d MMM").uppercase(Locale.getDefault())
        assertEquals(listOf(day, "12:00 am - 12:20 am", "20 minutes"), sessionRow(list, today))
        assertEquals("9:00 am - 9:45 am", sessionRow(list, today.minusDays(1))[1])
        // Monday of the current week (Joda weeks start on Monday), moved one week back.
        val lastMonday = today.withDayOfWeek(DateTimeConstants.MONDAY).minusWeeks(1)
        assertEquals("6:00 pm - 6:45 pm", sessionRow(list, lastMonday)[1])

        tab(R.id.action_dashboard)
        val monday = today.withDayOfWeek(DateTimeConstants.MONDAY)
        // Each pair is (days ago, minutes) for one generated session, and only sessions on or
        // after this week's Monday count. On a Tuesday the 45 minutes from Sunday drop out,
        // leaving 45 + 20 = 65; on a Monday only the 20 remain.
        val minutes = listOf(2 to 45, 1 to 45, 0 to 20).filter { !today.minusDays(it.first).isBefore(monday) }.sumOf { it.second }
        waitFor("the stats") { main.get().findViewById<TextView>(R.id.progress_weekly_minutes).text == "$minutes minutes" }
        assertEquals("2 days", main.get().findViewById<TextView>(R.id.progress_streak).text)

        // Killing the dummy sessions empties the tab again.
        val again = openDeveloperOptions()
        tapRow(again.options, "kill_sessions")
        back(again, main, pressBack = true)
        tab(R.id.action_sessions)
        assertEquals(0, main.get().findViewById<RecyclerView>(R.id.sessions_recycler_view).adapter!!.itemCount)
    }
}

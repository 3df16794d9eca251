/*
 * Checks the Sessions tab end to end: a signed-in user's headset holds three sessions over
 * yesterday and today, and the app connects from the dashboard. The tab's calendar then marks
 * today and its list sums each day's sessions. Tapping today's row opens SessionDetailActivity
 * with the day's total minutes.
 */
package com.ixravan.modius.device

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.sessions.SessionDetailActivity
import headset.LogRecord
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Sessions tab: the calendar and list of the stored sessions, and a day's details. */
@RunWith(RobolectricTestRunner::class)
class SessionsTabTest : DeviceTest() {

    /** The list row whose first text is [title], scrolled into view as the user scrolls to it. */
    private fun row(list: RecyclerView, title: String): View {
        // Rows are bound only once they are laid out on screen, so each position is scrolled to
        // and the looper advanced before its holder is looked up; a position still unbound gives
        // null and is passed over.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            advance(100)
            val view = list.findViewHolderForAdapterPosition(position)?.itemView
            if (view != null && Launcher.texts(view).firstOrNull() == title) return view
        }
        throw AssertionError("no row $title")
    }

    @Test
    fun sessionsTabShowsTheCalendarAndListAndOpensADay() {
        val user = signIn()
        // The user hash is set before the records are added, as addRecord stamps each record with
        // the current hash.
        headset.setUser(user.id)
        headset.addRecord(LogRecord.SESSION_START, at(1, 600), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(1, 620), 0)
        // Today's sessions run 30 and 20 minutes, so its row reads 2 sessions and 50 minutes;
        // yesterday's single session from 600 to 620 reads 10:00 am - 10:20 am.
        headset.addRecord(LogRecord.SESSION_START, at(0, 1), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(0, 31), 0)
        headset.addRecord(LogRecord.SESSION_START, at(0, 40), 5)
        headset.addRecord(LogRecord.SESSION_STOP, at(0, 60), 0)
        val main = connectFromDashboard()

        main.findViewById<View>(R.id.action_sessions).performClick()
        // The calendar fills in only after the sync, so the test idles until today has an event.
        idleUntil { main.findViewById<CompactCalendarView>(R.id.compactcalendar_view)?.getEvents(Date())?.isNotEmpty() == true }
        val calendar = main.findViewById<CompactCalendarView>(R.id.compactcalendar_view)
        assertEquals(ContextCompat.getColor(main, R.color.nvGreen), calendar.getEvents(Date()).single().color)

        val list = main.findViewById<RecyclerView>(R.id.sessions_recycler_view)
        val today = LocalDate.now().toString("d MMM").uppercase(Locale.getDefault())
        val yesterday = LocalDate.now().minusDays(1).toString("d MMM").uppercase(Locale.getDefault())
        assertEquals(listOf(yesterday, "10:00 am - 10:20 am", "20 minutes"), Launcher.texts(row(list, yesterday)))
        val todayRow = row(list, today)
        assertEquals(listOf(today, "2 sessions", "50 minutes"), Launcher.texts(todayRow))

        tap(todayRow)
        val details = opened(main, SessionDetailActivity::class.java)
        val texts = Launcher.texts(details.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("50", main.getString(R.string.session_congrats_message))))
    }
}

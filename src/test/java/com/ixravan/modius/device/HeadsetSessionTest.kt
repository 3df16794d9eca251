package com.ixravan.modius.device

import android.view.View
import android.widget.TextView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.nibs.dao.NIBSSessionLogDao
import headset.LogRecord
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Running a session on the headset from the dashboard, and the sessions log sync brings in. */
@RunWith(RobolectricTestRunner::class)
class HeadsetSessionTest : DeviceTest() {

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun shown(main: MainActivity, id: Int) = main.findViewById<View>(id).isShown

    private fun press(main: MainActivity, id: Int) = main.findViewById<View>(id).performClick()

    @Test
    fun userRunsASessionFromTheDashboard() {
        val main = connectFromDashboard()
        assertEquals("60", text(main, R.id.txt_time_remaining))

        press(main, R.id.initial_start)
        waitFor("power 1") { text(main, R.id.btn_power_select) == "Power 1" && shown(main, R.id.btn_power_select) }
        assertTrue(headset.isInSession)
        assertTrue(shown(main, R.id.btn_pause_session))
        assertFalse(shown(main, R.id.initial_start))

        press(main, R.id.btn_power_up)
        press(main, R.id.btn_power_up)
        waitFor("power 3") { text(main, R.id.btn_power_select) == "Power 3" }
        press(main, R.id.btn_power_down)
        waitFor("power 2") { text(main, R.id.btn_power_select) == "Power 2" }
        assertEquals(2, headset.powerLevel)

        press(main, R.id.btn_pause_session)
        waitFor("paused") { shown(main, R.id.initial_start) }
        assertTrue(headset.isPaused)
        assertFalse(shown(main, R.id.btn_power_select))

        press(main, R.id.initial_start)
        waitFor("resumed") { shown(main, R.id.btn_pause_session) }
        assertFalse(headset.isPaused)
        assertEquals(2, headset.powerLevel)

        advance(60_000)
        assertEquals(1, headset.sessionMinutes)
        assertEquals("59", text(main, R.id.txt_time_remaining))

        press(main, R.id.btn_power_down)
        press(main, R.id.btn_power_down)
        waitFor("stopped") { shown(main, R.id.initial_start) }
        assertFalse(headset.isInSession)
        // log sync brings the session in; the dashboard counts its minute
        waitFor("the session stored") { NIBSSessionLogDao().getAll().singleOrNull()?.end != null }
        assertEquals(1L, NIBSSessionLogDao().getAll().single().getDuration())
        idleUntil { text(main, R.id.progress_weekly_minutes) == "1 minute" }
    }

    @Test
    fun sessionLimitShowsTheTimeToTheNextSession() {
        val main = connectFromDashboard()
        headset.usedMinutes = 59
        advance(500)
        assertEquals("1", text(main, R.id.txt_time_remaining))
        press(main, R.id.initial_start)
        waitFor("power 1") { text(main, R.id.btn_power_select) == "Power 1" }

        advance(60_000)
        assertTrue(headset.isLockedOut)
        assertTrue(shown(main, R.id.layout_done_for_the_day))
        assertFalse(shown(main, R.id.layout_control))
        assertEquals("Next session in 16 hours 59 minutes", text(main, R.id.txt_time_to_next_session))
    }

    @Test
    fun startOnTheChargerWarnsInsteadOfStarting() {
        val main = connectFromDashboard()
        headset.isCharging = true
        advance(500)
        press(main, R.id.initial_start)
        val warning = Launcher.shownDialogs().last()
        assertTrue(main.getString(R.string.headset_plugged_in_warning_title) in Launcher.texts(warning.window!!.decorView))
        advance(1000)
        assertFalse(headset.isInSession)
        assertFalse(headset.writes.any { it.startsWith("8009") })
    }

    @Test
    fun logSyncStoresTheUsersSessionsFromTheHeadset() {
        val user = signIn()
        headset.setUser(999)
        headset.addRecord(LogRecord.SESSION_START, at(2, 600), 4)
        headset.addRecord(LogRecord.SESSION_STOP, at(2, 630), 0)
        headset.setUser(user.id)
        headset.addRecord(LogRecord.SESSION_START, at(1, 600), 3)
        headset.addRecord(LogRecord.SESSION_PAUSE, at(1, 610), 3)
        headset.addRecord(LogRecord.SESSION_RESUME, at(1, 615), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(1, 640), 0)

        connectFromDashboard()

        val session = NIBSSessionLogDao().getAll().single()
        assertEquals(at(1, 600), session.start)
        assertEquals(at(1, 640), session.end)
        assertEquals(35L, session.getDuration())
    }

    @Test
    fun logSyncOfMoreRecordsThanOneRunReadsStartsFromTheFirstNewRecord() {
        val user = signIn()
        headset.setUser(user.id)
        headset.addRecord(LogRecord.SESSION_START, at(1, 600), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(1, 630), 0)
        // More records than one run reads (3840) follow, of another user of the headset.
        headset.setUser(999)
        repeat(3850) { headset.addRecord(LogRecord.SESSION_PAUSE, at(1, 700), 3) }

        connectFromDashboard()

        assertEquals(at(1, 600), NIBSSessionLogDao().getAll().single().start)
    }

    @Test
    fun dashboardTilesShowTheStreakAndThisWeek() {
        val user = signIn()
        headset.setUser(user.id)
        headset.addRecord(LogRecord.SESSION_START, at(1, 600), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(1, 650), 0)
        headset.addRecord(LogRecord.SESSION_START, at(0, 1), 3)
        headset.addRecord(LogRecord.SESSION_STOP, at(0, 51), 0)

        val main = connectFromDashboard()
        idleUntil { text(main, R.id.progress_streak) == "2 days" }
        val weekMinutes = if (LocalDate.now().dayOfWeek == DateTimeConstants.MONDAY) 50 else 100
        assertEquals("$weekMinutes minutes", text(main, R.id.progress_weekly_minutes))
        val days = listOf(R.id.mon_icon, R.id.tue_icon, R.id.wed_icon, R.id.thu_icon, R.id.fri_icon, R.id.sat_icon, R.id.sun_icon)
        assertTrue(main.findViewById<View>(days[LocalDate.now().dayOfWeek - 1]).isSelected)

        press(main, R.id.streak_tile)
        waitFor("the Sessions tab") { shown(main, R.id.compactcalendar_view) }
        assertFalse(shown(main, R.id.dashboard_fragment))
    }
}

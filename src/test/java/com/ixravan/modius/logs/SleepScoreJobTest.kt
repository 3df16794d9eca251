/*
 * Follows one sleep score from an empty log through the questionnaire, storage, upload, the list,
 * the explanation and the chart, and then to its deletion by long press. After each change the
 * test checks both the local DAO and the portal's records. A second test leaves the Logs tab with
 * its sleep pager moved off the first page and checks that the score list shows again on return.
 * Both tests run on the main controller created by startMain, and open and back move between it
 * and the add screen.
 */
package com.ixravan.modius.logs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Locale
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SleepScoreJobTest : LogJobTest() {

    @Test
    fun recordListAndDeleteSleepScore() {
        val email = "ann@example.com"
        val m = startMain(NIBSDeviceType.SLEEP)
        logsTab(m)
        // With no scores, the empty-state view shows in place of the list.
        assertTrue(m.findViewById<View>(R.id.sleep_scores_empty).isShown)

        tap(m, R.id.add_sleep_score_fab)
        val add = open(main, AddSleepScoreActivity::class.java)
        val a = add.get()
        tap(a, R.id.lets_begin)
        slide(a, R.id.falling_asleep_seeker, 3)
        slide(a, R.id.staying_asleep_seeker, 2)
        tap(a, R.id.q_1_and_2_next_button)
        slide(a, R.id.waking_up_seeker, 1)
        slide(a, R.id.satisfied_seeker, 4)
        tap(a, R.id.q_3_and_4_next_button)
        slide(a, R.id.noticeable_seeker, 2)
        tap(a, R.id.q_5_next_button)
        slide(a, R.id.worried_seeker, 1)
        tap(a, R.id.q_6_next_button)
        slide(a, R.id.interference_seeker, 3)
        tap(a, R.id.q_7_done_button)

        val success = dialog("Success")
        // The seven answers above add up: 3 + 2 + 1 + 4 + 2 + 1 + 3 = 16.
        assertEquals("Your sleep score is 16.", success.contentText)
        confirm(success)
        // Reminders are off: the app offers them; the user declines for good.
        cancel(dialog("Sleep score reminders"))
        // Waiting until the add screen is finishing means both dialogs have been handled before
        // the preferences are read.
        settle { a.isFinishing }
        val uid = NVPreferenceManager.getLong("current_user_id", -1)
        // Declining the reminders is stored per user, and so is the fact that a first score has
        // been recorded.
        assertTrue(NVPreferenceManager.isEnabled("dont_ask_again_sleep_score_reminders_$uid", false))
        assertTrue(NVPreferenceManager.isEnabled("previously_recorded_sleep_score_$uid", false))

        val stored = NVSleepScoreDao().getAll().single()
        assertEquals(16, stored.overallScore)
        val answers = mapOf(
            "FALLING_ASLEEP" to 3, "STAYING_ASLEEP" to 2, "WAKING_TOO_EARLY" to 1, "HOW_SATISFIED" to 4,
            "HOW_NOTICEABLE" to 2, "HOW_WORRIED" to 1, "INTERFERENCE_LEVEL" to 3
        )
        // Each stored question keeps its own answer under its name, so the map checks every answer
        // and not only the total.
        assertEquals(answers, stored.sleepScoreQuestions!!.associate { it.name to it.score })
        val sent = portal.records(PortalServer.SLEEP_SCORES, email).single()
        // The local record keeps the id the portal gave it, which is sent back as pk.
        assertEquals(stored.serverID, sent["pk"].asLong)
        assertEquals(16, sent["total_score"].asInt)
        assertEquals(answers, sent["questions"].asJsonArray.associate {
            it.asJsonObject["name"].asString to it.asJsonObject["score"].asInt
        })

        back(add, main)
        val list = m.findViewById<RecyclerView>(R.id.sleep_scores_recycler_view)
        // The date cell shows the day and the short month, upper-cased in the default locale.
        val today = DateTime().toString("d MMM").uppercase(Locale.getDefault())
        // Row 0 is the month header, and its text after the first " | " is the count.
        assertEquals("1 score", rows(list)[0].substringAfter(" | "))
        // 16 falls in the moderate band, which runs from 15 to 21 in LogRulesTest.
        assertEquals("$today | Sleep score: 16 | moderate insomnia", rows(list)[1])
        assertEquals(
            "Your sleep score is 16, which suggests moderate insomnia.",
            m.findViewById<TextView>(R.id.txt_sleep_score_explanation).text.toString()
        )
        val points = m.findViewById<LineChart>(R.id.line_chart).data.dataSets.single().entries
        // Both points carry the score. Their x values are in milliseconds, so the next check
        // expects one day, 86,400,000, give or take 300,000, which is five minutes.
        assertEquals(listOf(16f, 16f), points.map { it.y })
        // The one score is drawn from the day before it to its own time.
        assertEquals(86_400_000f, points[1].x - points[0].x, 300_000f)

        // Child 0 is the header, so child 1 is the row of the one score.
        list.getChildAt(1).performLongClick()
        settle()
        val delete = dialog("Delete sleep score")
        assertEquals("Are you sure you want to delete this sleep score?", delete.contentText)
        confirm(delete)
        // settle keeps running the looper until the DAO is empty, rather than for a fixed time.
        settle { NVSleepScoreDao().getAll().isEmpty() }

        // The delete also removes the record from the portal.
        assertTrue(portal.records(PortalServer.SLEEP_SCORES, email).isEmpty())
        assertTrue(rows(list).isEmpty())
        assertTrue(m.findViewById<View>(R.id.sleep_scores_empty).isShown)
    }

    @Test
    fun logsTabComesBackFromTheChartPage() {
        val m = startMain(NIBSDeviceType.SLEEP)
        logsTab(m)
        // Moves the sleep pager to its second page before the tab is left for the sessions tab.
        m.findViewById<ViewPager>(R.id.sleep_chart_pager).currentItem = 1
        tap(m, R.id.action_sessions)
        logsTab(m)
        // The score list has to be visible again when the Logs tab comes back.
        assertTrue(m.findViewById<View>(R.id.sleep_scores_recycler_view).isShown)
    }
}

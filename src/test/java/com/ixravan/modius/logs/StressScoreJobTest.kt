/*
 * Follows one stress score from an empty log through the questionnaire, storage, upload, the list,
 * the explanation and the chart, and then to its deletion by long press. After each step the test
 * checks the local DAO and the records the portal holds for the email. Unlike the sleep flow, the
 * user here accepts the reminder offer. That finishes the add screen and starts the reminder
 * settings, which the test checks through the intent Robolectric recorded. The test runs on the
 * main controller from startMain, and open and back move between it and the add screen.
 */
package com.ixravan.modius.logs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.Locale
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StressScoreJobTest : LogJobTest() {

    @Test
    fun recordListAndDeleteStressScore() {
        val email = "ann@example.com"
        val m = startMain(NIBSDeviceType.STRESS)
        logsTab(m)
        // With no scores, the empty-state view shows in place of the list.
        assertTrue(m.findViewById<View>(R.id.stress_scores_empty).isShown)

        tap(m, R.id.add_stress_score_fab)
        val add = open(main, AddStressScoreActivity::class.java)
        val a = add.get()
        tap(a, R.id.lets_begin)
        slide(a, R.id.feeling_nervous_seeker, 3)
        // A second touch on the answer shown, without moving the bar, keeps that answer.
        slide(a, R.id.feeling_nervous_seeker, 3)
        slide(a, R.id.cant_stop_worrying_seeker, 2)
        tap(a, R.id.q_1_and_2_next_button)
        slide(a, R.id.worrying_too_much_seeker, 1)
        slide(a, R.id.trouble_relaxing_seeker, 3)
        tap(a, R.id.q_3_and_4_next_button)
        slide(a, R.id.restless_seeker, 2)
        // The repeated touches on the restless and easily irritable bars must also keep 2 and 1.
        slide(a, R.id.restless_seeker, 2)
        tap(a, R.id.q_5_next_button)
        slide(a, R.id.easily_irritable_seeker, 1)
        slide(a, R.id.easily_irritable_seeker, 1)
        tap(a, R.id.q_6_next_button)
        slide(a, R.id.feeling_afraid_seeker, 0)
        tap(a, R.id.q_7_done_button)

        val success = dialog("Success")
        // The seven answers above add up: 3 + 2 + 1 + 3 + 2 + 1 + 0 = 12.
        assertEquals("Your stress score is 12.", success.contentText)
        confirm(success)
        // Reminders are off: the app offers them and the user goes to set them.
        confirm(dialog("Stress score reminders"))
        settle { a.isFinishing }
        // The next activity that the add screen started, as its shadow recorded it, must be the
        // reminder settings screen.
        assertEquals(ReminderSettingsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val uid = NVPreferenceManager.getLong("current_user_id", -1)
        // Recording a first stress score is stored per user under the current id.
        assertTrue(NVPreferenceManager.isEnabled("previously_recorded_stress_score_$uid", false))

        val stored = NVStressScoreDao().getAll().single()
        assertEquals(12, stored.overallScore)
        val answers = mapOf(
            "FEELING_NERVOUS" to 3, "CANT_STOP_WORRYING" to 2, "WORRYING_TOO_MUCH" to 1, "TROUBLE_RELAXING" to 3,
            "RESTLESS" to 2, "EASILY_IRRITABLE" to 1, "FEELING_AFRAID" to 0
        )
        // Each stored question keeps its own answer under its name, so every answer is checked and
        // not only the total.
        assertEquals(answers, stored.stressScoreQuestions!!.associate { it.name to it.score })
        val sent = portal.records(PortalServer.STRESS_SCORES, email).single()
        // The local record keeps the id the portal gave it, which is sent back as pk.
        assertEquals(stored.serverID, sent["pk"].asLong)
        assertEquals(12, sent["total_score"].asInt)
        assertEquals(answers, sent["questions"].asJsonArray.associate {
            it.asJsonObject["name"].asString to it.asJsonObject["score"].asInt
        })

        back(add, main)
        val list = m.findViewById<RecyclerView>(R.id.stress_scores_recycler_view)
        val today = DateTime().toString("d MMM").uppercase(Locale.getDefault())
        assertEquals("1 score", rows(list)[0].substringAfter(" | "))
        // 12 falls in the moderate band, which runs from 10 to 14 in LogRulesTest.
        assertEquals("$today | Stress score: 12 | moderate anxiety", rows(list)[1])
        assertEquals(
            "Your stress score is 12, which suggests moderate anxiety.",
            m.findViewById<TextView>(R.id.txt_stress_score_explanation).text.toString()
        )
        val points = m.findViewById<LineChart>(R.id.line_chart).data.dataSets.single().entries
        // Both points carry the score. Their x values are in milliseconds, about one day apart.
        assertEquals(listOf(12f, 12f), points.map { it.y })
        // The one score is drawn from the day before it to its own time.
        assertEquals(86_400_000f, points[1].x - points[0].x, 300_000f)

        // Child 0 is the month header, so child 1 is the row of the one score.
        list.getChildAt(1).performLongClick()
        settle()
        val delete = dialog("Delete stress score")
        assertEquals("Are you sure you want to delete this stress score?", delete.contentText)
        confirm(delete)
        // settle keeps running the looper until the DAO is empty, rather than for a fixed time.
        settle { NVStressScoreDao().getAll().isEmpty() }

        // The delete also removes the record from the portal, and the list falls back to its empty
        // view.
        assertTrue(portal.records(PortalServer.STRESS_SCORES, email).isEmpty())
        assertTrue(rows(list).isEmpty())
        assertTrue(m.findViewById<View>(R.id.stress_scores_empty).isShown)
    }
}

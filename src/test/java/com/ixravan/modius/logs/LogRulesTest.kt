/*
 * Checks the rules the Logs tab applies to what it shows: the BMI band worked out from the latest
 * weight, the severity band named for each sleep and stress score, and the total that a sleep
 * questionnaire stores and sends after the user steps back through its pages. The first two tests
 * write records straight into the DAOs and make the main screen reload before reading its texts.
 * The third test enters answers through the add screen the way a user would. Each test calls
 * startMain with the headset types whose logs it needs, and works on the main controller that call
 * leaves behind.
 */
package com.ixravan.modius.logs

import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.models.NVSleepScore
import com.ixravan.modius.models.NVStressScore
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LogRulesTest : LogJobTest() {

    /** The user leaves the app and comes back to it: the log reloads. */
    private fun comeBack() {
        // Records written straight to a DAO behind the screen's back only reach the list and the
        // explanation text once the main screen is stopped and restarted.
        main.pause().stop()
        main.restart().resume()
        settle()
    }

    /**
     * Reads a view's text at the moment of the call, so each assertion sees what the last reload
     * put there.
     */
    private fun text(id: Int) = main.get().findViewById<TextView>(id).text.toString()

    /** Each score row of the list [id] as "score severity", below its month header. */
    private fun scoresAndSeverities(id: Int) = rows(main.get().findViewById<RecyclerView>(id)).drop(1).map {
        // Each row reads like "date | Sleep score: 22 | severe insomnia". The destructuring throws
        // if a row has fewer than three cells, and the middle cell is cut down to "22".
        val (_, score, severity) = it.split(" | ")
        score.substringAfter(": ") + " " + severity
    }

    /** The user closes the log's reminder card, which leaves the whole list in view. */
    private fun closeReminder(card: Int) {
        // Searching inside the given card picks that card's own close button rather than the first
        // btn_close in the activity.
        main.get().findViewById<View>(card).findViewById<View>(R.id.btn_close).performClick()
        settle()
    }

    @Test
    fun bmiFromTheLatestWeightAndTheUsersHeightFallsInItsBand() {
        val m = startMain(NIBSDeviceType.SLIM)
        logsTab(m)
        closeReminder(R.id.reminderView)
        // The user is 170 cm tall; each weight (kg) is logged after the one before.
        val bands = listOf(
            53f to "Your BMI is 18.3, which is in the underweight range.",
            54f to "Your BMI is 18.7, which is in the healthy range.",
            72f to "Your BMI is 24.9, which is in the healthy range.",
            73f to "Your BMI is 25.3, which is in the overweight range.",
            86f to "Your BMI is 29.8, which is in the overweight range.",
            87f to "Your BMI is 30.1, which is in the obese range."
        )
        for ((n, band) in bands.withIndex()) {
            // The measurement takes pounds, so kilograms are divided by 0.45359237 kg per pound.
            // At 1.70 m, 53 kg gives 53 / 2.89 = 18.34, shown as 18.3, while 54 kg gives 18.69, so
            // each pair of weights sits on either side of a band edge.
            val pounds = band.first / 0.45359237f
            // minusHours(6 - n) dates the first weight six hours ago and the last one an hour ago.
            // Each new weight is therefore the latest, and the explanation has to follow it.
            NVBodyMeasurementDao().createOrUpdate(NVBodyMeasurement(pounds, 0f, 0f, DateTime().minusHours(bands.size - n)))
            comeBack()
            assertEquals(band.second, text(R.id.txt_bmi_explanation))
        }
        val list = m.findViewById<RecyclerView>(R.id.measurements_recycler_view)
        // The list runs newest first under a header row, and the third cell of each row holds the
        // BMI of that weight.
        assertEquals(
            listOf("BMI 30.1", "BMI 29.8", "BMI 25.3", "BMI 24.9", "BMI 18.7", "BMI 18.3"),
            rows(list).drop(1).map { it.split(" | ")[2] }
        )
    }

    @Test
    fun scoresAreNamedByTheirBands() {
        val m = startMain(NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS)
        // Each neighbouring pair straddles a band edge: 7 and 8, 14 and 15, and 21 and 22 fall
        // into different bands.
        val sleep = listOf(7, 8, 14, 15, 21, 22)
        for ((n, score) in sleep.withIndex()) {
            NVSleepScoreDao().createOrUpdate(NVSleepScore().apply {
                overallScore = score
                // minusMinutes(size - n) makes later entries newer, so the list, which runs newest
                // first, shows them in reverse.
                setWhen(DateTime().minusMinutes(sleep.size - n))
            })
        }
        // The same pairing for stress puts the edges between 4 and 5, 9 and 10, and 14 and 15.
        val stress = listOf(4, 5, 9, 10, 14, 15)
        for ((n, score) in stress.withIndex()) {
            NVStressScoreDao().createOrUpdate(NVStressScore().apply {
                overallScore = score
                setWhen(DateTime().minusMinutes(stress.size - n))
            })
        }

        logsTab(m)
        // The card is closed first so that all six rows are laid out, since rows() reads only the
        // list's children on screen.
        closeReminder(R.id.sleep_score_reminder_view)
        assertEquals(
            listOf(
                "22 severe insomnia", "21 moderate insomnia", "15 moderate insomnia",
                "14 subthreshold insomnia", "8 subthreshold insomnia", "7 no clinically significant insomnia"
            ),
            scoresAndSeverities(R.id.sleep_scores_recycler_view)
        )
        // The explanation follows the newest score, 22, not the highest or the first one.
        assertEquals("Your sleep score is 22, which suggests severe insomnia.", text(R.id.txt_sleep_score_explanation))

        // Entry 1 of the sleep log's spinner switches to the stress log, which has its own
        // reminder card to close.
        pick(m.findViewById<Spinner>(R.id.sleep_log_selection_spinner), 1)
        closeReminder(R.id.stress_score_reminder_view)
        assertEquals(
            listOf(
                "15 severe anxiety", "14 moderate anxiety", "10 moderate anxiety",
                "9 mild anxiety", "5 mild anxiety", "4 minimal anxiety"
            ),
            scoresAndSeverities(R.id.stress_scores_recycler_view)
        )
        assertEquals("Your stress score is 15, which suggests severe anxiety.", text(R.id.txt_stress_score_explanation))
    }

    @Test
    fun theScoreSumsTheLastAnswerToEachQuestionAfterGoingBack() {
        val m = startMain(NIBSDeviceType.SLEEP)
        logsTab(m)
        tap(m, R.id.add_sleep_score_fab)
        val add = open(main, AddSleepScoreActivity::class.java)
        val a = add.get()
        fun bar(id: Int) = a.findViewById<SeekBar>(id).progress

        tap(a, R.id.lets_begin)
        slide(a, R.id.falling_asleep_seeker, 4)
        slide(a, R.id.staying_asleep_seeker, 4)
        tap(a, R.id.q_1_and_2_next_button)
        // Going forward and straight back must still show the answers given, 4 and 4.
        tap(a, R.id.q_3_and_4_back_button)
        assertEquals(listOf(4, 4), listOf(bar(R.id.falling_asleep_seeker), bar(R.id.staying_asleep_seeker)))
        // A touch on the answer shown, without moving the bar, keeps that answer.
        slide(a, R.id.staying_asleep_seeker, 4)
        // The first answer changes from 4 to 1, so the stored total must use the 1 that replaced
        // it.
        slide(a, R.id.falling_asleep_seeker, 1)
        tap(a, R.id.q_1_and_2_next_button)
        slide(a, R.id.waking_up_seeker, 0)
        slide(a, R.id.satisfied_seeker, 0)
        tap(a, R.id.q_3_and_4_next_button)
        slide(a, R.id.noticeable_seeker, 2)
        tap(a, R.id.q_5_next_button)
        // Going back from question 6 must keep question 5 at 2, and touching it at 2 again must
        // not count it twice.
        tap(a, R.id.q_6_back_button)
        assertEquals(2, bar(R.id.noticeable_seeker))
        slide(a, R.id.noticeable_seeker, 2)
        tap(a, R.id.q_5_next_button)
        slide(a, R.id.worried_seeker, 3)
        tap(a, R.id.q_6_next_button)
        slide(a, R.id.interference_seeker, 4)
        // Going back after answering question 7 must keep question 6 at 3, and coming forward
        // again must keep question 7 at 4.
        tap(a, R.id.q_7_back_button)
        assertEquals(3, bar(R.id.worried_seeker))
        slide(a, R.id.worried_seeker, 3)
        tap(a, R.id.q_6_next_button)
        assertEquals(4, bar(R.id.interference_seeker))
        slide(a, R.id.interference_seeker, 4)
        tap(a, R.id.q_7_done_button)

        // 1 + 4 + 0 + 0 + 2 + 3 + 4
        assertEquals("Your sleep score is 14.", dialog("Success").contentText)
        // single() fails on zero or on two records, so the flow saved exactly one score.
        assertEquals(14, NVSleepScoreDao().getAll().single().overallScore)
        val sent = portal.records(PortalServer.SLEEP_SCORES, "ann@example.com").single()
        // The copy sent to the portal carries all seven answers and the same total of 14.
        assertEquals(7, sent["questions"].asJsonArray.size())
        assertEquals(14, sent["total_score"].asInt)
    }
}

/*
 * Shows the first score returned by NVSleepScoreDao.getAll() in a gauge and a sentence naming its
 * severity band. refreshChart runs once when the view is created and may be called again to redraw
 * with fresh data. If there are no scores, the gauge and text keep their layout defaults.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.databinding.SleepScoreIndicatorFragmentBinding
import java.util.Locale

class SleepScoreIndicatorFragment: Fragment() {

    private lateinit var binding: SleepScoreIndicatorFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SleepScoreIndicatorFragmentBinding.inflate(inflater, container, false)
        refreshChart()
        return binding.root
    }

    fun refreshChart() {
        // A new DAO is created on each refresh.
        val dao = NVSleepScoreDao()
        val sleepScores = dao.getAll()

        // With an empty list nothing is updated.
        if (sleepScores.isNotEmpty()) {
            val sleepScore = sleepScores[0].overallScore

            binding.sleepScoreIndicator.updateSleepScoreValue(sleepScore)
            updateTextForSleepScore(sleepScore)
        }
    }

    private fun updateTextForSleepScore(sleepScoreValue: Int) {
        // Scores fall into bands of seven, so 15 maps to moderately severe. Negative scores and
        // scores above 28 fall through to the "fine" text.
        val sleepScoreSeverityText = when (sleepScoreValue) {
            in 0..7 -> getString(R.string.sleep_score_severity_fine)
            in 8..14 -> getString(R.string.sleep_score_severity_moderate)
            in 15..21 -> getString(R.string.sleep_score_severity_moderately_severe)
            in 22..28 -> getString(R.string.sleep_score_severity_severe)
            else -> getString(R.string.sleep_score_severity_fine)
        }
        // The message format receives the integer score and then the severity text, in that order.
        binding.txtSleepScoreExplanation.text = String.format(
            Locale.getDefault(), getString(R.string.sleep_score_indicator_message),
            sleepScoreValue, sleepScoreSeverityText
        )
    }
}

/*
 * Shows one stress score with a text band. refreshChart reads all scores from NVStressScoreDao,
 * takes the first entry's overallScore, passes it to the indicator view and writes a sentence
 * built from the value and its severity band. Because it uses binding, refreshChart must run only
 * after onCreateView, which calls it once; the stress pager calls it again whenever page 0 is
 * selected.
 */
package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.databinding.StressScoreIndicatorFragmentBinding
import com.ixravan.modius.models.NVStressScore
import java.util.Locale

class StressScoreIndicatorFragment : Fragment() {
  private lateinit var binding: StressScoreIndicatorFragmentBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = StressScoreIndicatorFragmentBinding.inflate(inflater, container, false)
    refreshChart()
    return binding.root
  }

  fun refreshChart() {
    // Get the most recent stress score
    val stressScoreDao  = NVStressScoreDao()
    val scores: List<NVStressScore> = stressScoreDao.getAll()
    // With no stored scores, the indicator and text keep whatever they showed before.
    if (scores.isNotEmpty()) {
      val stressScoreValue = scores[0].overallScore
      // Update the indicator value
      binding.stressScoreIndicator.updateStressScoreValue(stressScoreValue)
      // Update the text
      updateTextForStressScore(stressScoreValue)
    }
  }


  private fun updateTextForStressScore(stressScoreValue: Int) {
    // Get the matching description
    var description: String

    // Bands are inclusive, so 21 is severe, 14 moderate and 5 mild; anything below 5 or above 21,
    // negatives included, falls through to normal.
    if(stressScoreValue in 15..21)
      description = getString(R.string.stress_score_severity_severe_anxiety)
    else if(stressScoreValue in 10..14)
      description = getString(R.string.stress_score_severity_moderate_anxiety)
    else if(stressScoreValue in 5..9)
      description = getString(R.string.stress_score_severity_mild_anxiety)
    else
      description = getString(R.string.stress_score_severity_normal)

    binding.txtStressScoreExplanation.text = String.format(Locale.getDefault(), getString(R.string.stress_score_indicator_message), stressScoreValue, description)
  }
}

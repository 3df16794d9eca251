/*
 * Shows a preference screen whose two entries make StressScoreGenerator produce stress scores, one
 * decreasing and one increasing, chosen by the clicked preference's key.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ixravan.modius.R
import com.ixravan.modius.utils.StressScoreGenerator

class GenerateStressScoresFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.generate_stress_scores_preferences)
        // If a key is missing from the XML, the safe call skips that entry silently instead of
        // throwing.
        findPreference<Preference>(GENERATE_STRESS_SCORES_DESCENDING)?.onPreferenceClickListener = this
        findPreference<Preference>(GENERATE_STRESS_SCORES_ASCENDING)?.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            GENERATE_STRESS_SCORES_DESCENDING -> StressScoreGenerator.generateDecreasingScores()
            GENERATE_STRESS_SCORES_ASCENDING -> StressScoreGenerator.generateIncreasingScores()
        }
        // Returns true, marking the click as handled, whatever key matched.
        return true
    }

    companion object {
        /**
         * These constants are public, so code outside the class can refer to the same keys.
         */
        const val GENERATE_STRESS_SCORES_DESCENDING = "generate_stress_scores_descending"
        const val GENERATE_STRESS_SCORES_ASCENDING = "generate_stress_scores_ascending"
    }
}

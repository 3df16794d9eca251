/*
 * Shows a preference screen with two entries that make SleepScoreGenerator produce sleep scores,
 * one decreasing and one increasing. The fragment is the click listener for both entries and
 * chooses the generator by preference key.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ixravan.modius.R
import com.ixravan.modius.utils.SleepScoreGenerator

class GenerateSleepScoresFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.generate_sleep_scores_preferences)
        // If the XML lacks either key, the !! throws, so the keys must match the companion
        // constants.
        findPreference<Preference>(GENERATE_SLEEP_SCORES_DESCENDING)!!.onPreferenceClickListener = this
        findPreference<Preference>(GENERATE_SLEEP_SCORES_ASCENDING)!!.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            GENERATE_SLEEP_SCORES_DESCENDING -> SleepScoreGenerator.generateDecreasingScores()
            GENERATE_SLEEP_SCORES_ASCENDING -> SleepScoreGenerator.generateIncreasingScores()
        }
        // Returns true, marking the click as handled, even for a key that matches neither branch.
        return true
    }

    companion object {
        private const val GENERATE_SLEEP_SCORES_DESCENDING = "generate_sleep_scores_descending"
        private const val GENERATE_SLEEP_SCORES_ASCENDING = "generate_sleep_scores_ascending"
    }
}

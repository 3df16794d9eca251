/*
 * Runs one step of a stress questionnaire, in which a four-tick seek bar records an "easily
 * irritable" score from 0 to 3. When the view is created, setUpQuestion reads any earlier answer
 * from the host activity's stressScoreQuestions map. onResume then moves the bar to that score.
 * Seek events update easilyIrritableScore, and both Next and Back write it back into the map under
 * "EASILY_IRRITABLE" before navigating.
 */
package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentStressScoreQuestion6Binding
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentStressScoreQuestion6 : Fragment() {
    private lateinit var binding: FragmentStressScoreQuestion6Binding
    /**
     * The cast needs the host to be AddStressScoreActivity; any other host throws
     * ClassCastException here.
     */
    private lateinit var activity:AddStressScoreActivity
    private var question6 = NVStressScoreQuestion()
    /**
     * This score follows the seek bar's progress and is the only value setCurrentSelection saves.
     */
    private var easilyIrritableScore = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStressScoreQuestion6Binding.inflate(inflater, container, false)
        val view = binding.root
        activity = requireActivity() as AddStressScoreActivity
        binding.q6NextButton.setOnClickListener(nextListener)
        binding.q6BackButton.setOnClickListener(backListener)
        // With a score of 0 the description reads "Easily Irritable Score_0"; onSeeking and
        // onResume rewrite it in the same form.
        binding.easilyIrritableSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Easily Irritable Score", easilyIrritableScore)
        setUpQuestion()
        setUpSeeker()
        return view
    }

    /**
     * The selection is saved first, so when question 7 is popped off the back stack, this
     * fragment's new view finds the answer in the map.
     */
    private val nextListener: View.OnClickListener = View.OnClickListener {
        setCurrentSelection()
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.stress_score_questions_container, FragmentStressScoreQuestion7(), FragmentStressScoreQuestion7.TAG)
            .addToBackStack(FragmentStressScoreQuestion7.TAG)
            .commit()
    }

    /**
     * Back also saves first, so the answer survives when the user goes back to the earlier
     * question.
     */
    private val backListener: View.OnClickListener = View.OnClickListener {
        setCurrentSelection()
        activity.supportFragmentManager.popBackStack()
    }

    private fun setCurrentSelection() {
        question6.score = easilyIrritableScore
        // This overwrites any earlier entry under the same name, so the map holds one entry per
        // question.
        activity.stressScoreQuestions[question6.name] = question6
    }

    private fun setUpSeeker(){
        binding.easilyIrritableSeeker.setProgress(0f)
        binding.easilyIrritableSeeker.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Progress maps straight onto the score; a value outside 0–3 leaves the score as
                // it was but still refreshes the description.
                when (seekParams.progress) {
                    0 -> {
                        // The backslash keeps Kotlin from treating ${TICK_TEXT} as a template, so
                        // the library gets the placeholder itself and shows the tick text, "- ",
                        // and the label.
                        binding.easilyIrritableSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                        easilyIrritableScore = 0
                    }
                    1 -> {
                        binding.easilyIrritableSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_several_days)))
                        easilyIrritableScore = 1
                    }
                    2 -> {
                        binding.easilyIrritableSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_more_than_half)))
                        easilyIrritableScore = 2
                    }
                    3 -> {
                        binding.easilyIrritableSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_nearly_every_day)))
                        easilyIrritableScore = 3
                    }
                }
                binding.easilyIrritableSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Easily Irritable Score", easilyIrritableScore)
            }

            // When a drag starts at the first tick, this sets the "not at all" label and the 0
            // score.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.easilyIrritableSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                    easilyIrritableScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
    }

    private fun setUpQuestion(){
        question6 = NVStressScoreQuestion()
        question6.name = "EASILY_IRRITABLE"
        // The !! depends on this containsKey check; without a stored answer the score stays 0.
        if (activity.stressScoreQuestions.containsKey("EASILY_IRRITABLE")) {
            easilyIrritableScore = activity.stressScoreQuestions["EASILY_IRRITABLE"]!!.score
        }
    }

    companion object {
        val TAG: String = "FragmentStressScoreQuestion6"
    }

    /**
     * This restores the bar from the score; for example, a stored 2 puts the bar on tick 2 and
     * sets the description to "Easily Irritable Score_2".
     */
    override fun onResume() {
        super.onResume()
        binding.easilyIrritableSeeker.setProgress(easilyIrritableScore.toFloat())
        binding.easilyIrritableSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Easily Irritable Score", easilyIrritableScore)
    }
}

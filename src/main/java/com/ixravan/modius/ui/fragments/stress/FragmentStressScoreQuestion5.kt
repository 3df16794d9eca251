/*
 * Shows the fifth stress question as a four-step seek bar and stores the answer under the key
 * "RESTLESS" in the host activity's shared stressScoreQuestions map. onCreateView wires the
 * buttons, loads any earlier answer from that map and resets the bar to 0; onResume then moves the
 * bar to the loaded score. The seek listener keeps restlessScore and the indicator label in step
 * with the bar. Next and Back both write the score to the map before leaving, so coming back to
 * this screen restores it.
 */
package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentStressScoreQuestion5Binding
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentStressScoreQuestion5 : Fragment() {
    companion object {
        val TAG = "FragmentStressScoreQuestion5"
    }

    private lateinit var binding: FragmentStressScoreQuestion5Binding
    /**
     * Assigned by a cast in onCreateView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private lateinit var activity: AddStressScoreActivity
    /**
     * Holds the current answer, 0 to 3; it stays 0 unless a stored answer or a seek event sets it.
     */
    private var restlessScore: Int = 0
    private var question5: NVStressScoreQuestion = NVStressScoreQuestion()

    /**
     * Saves first, then swaps in question 6 and adds it to the back stack, so Back on question 6
     * returns here.
     */
    private val nextListener = View.OnClickListener {
        setCurrentSelection()

        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.stress_score_questions_container, FragmentStressScoreQuestion6(), FragmentStressScoreQuestion6.TAG)
            .addToBackStack(FragmentStressScoreQuestion6.TAG)
            .commit()
    }

    /**
     * Saving before the pop keeps the answer when the user later moves forward to this question
     * again.
     */
    private val backListener = View.OnClickListener {
        setCurrentSelection()
        activity.supportFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentStressScoreQuestion5Binding.inflate(inflater, container, false)
        val view: View = binding.root

        activity = requireActivity() as AddStressScoreActivity

        binding.run {
            q5NextButton.setOnClickListener(nextListener)
            q5BackButton.setOnClickListener(backListener)

            // This runs before setUpQuestion loads the stored score, so onResume rewrites the
            // description afterwards.
            restlessSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Restless Score", restlessScore)
        }

        // The order matters: the stored score is loaded first, setUpSeekBar resets the bar to 0,
        // and onResume applies the loaded score later.
        setUpQuestion()
        setUpSeekBar()

        return view
    }

    /**
     * Keyed by name, so each save replaces the earlier entry for this question instead of adding a
     * duplicate.
     */
    private fun setCurrentSelection() {
        question5.score = restlessScore
        activity.stressScoreQuestions[question5.name] = question5
    }

    private fun setUpSeekBar() {
        binding.run {
            restlessSeeker.setProgress(0f)
            restlessSeeker.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    // Bar position maps straight to score: position 2 sets score 2 and the "more
                    // than half" label; any other value leaves both unchanged.
                    when (seekParams.progress) {
                        0 -> {
                            // The escaped dollar keeps ${TICK_TEXT} as a literal placeholder,
                            // which the seek bar fills with the tick's own text.
                            binding.restlessSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                            restlessScore = 0
                        }

                        1 -> {
                            binding.restlessSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_several_days)))
                            restlessScore = 1
                        }

                        2 -> {
                            binding.restlessSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_more_than_half)))
                            restlessScore = 2
                        }

                        3 -> {
                            binding.restlessSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_nearly_every_day)))
                            restlessScore = 3
                        }
                    }

                    // Gives, for example, "Restless Score_2" at position 2.
                    binding.restlessSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Restless Score", restlessScore)
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    // A touch at the first option gives its score and label; otherwise the answer
                    // shown is kept until onSeeking reports a position.
                    if (seekBar.progress == 0) {
                        binding.restlessSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                        restlessScore = 0
                    }
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            })
        }
    }

    private fun setUpQuestion() {
        // A fresh object is built on each view creation; its score is filled only when
        // setCurrentSelection runs.
        question5 = NVStressScoreQuestion()
        question5.name = "RESTLESS"

        if (activity.stressScoreQuestions.containsKey("RESTLESS")) {
            // For example, a stored score of 3 makes onResume put the bar at position 3.
            restlessScore = activity.stressScoreQuestions["RESTLESS"]!!.score
        }
    }

    override fun onResume() {
        super.onResume()

        binding.run {
            restlessSeeker.setProgress(restlessScore.toFloat())
            restlessSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Restless Score", restlessScore)
        }
    }
}

/*
 * Runs one step of a sleep-score questionnaire inside AddSleepScoreActivity, where a five-position
 * seek bar records how distressed the user felt as a score from 0 to 4. Moving the bar updates
 * distressedScore, the bubble label and the content description together. The Next and Back
 * buttons both first write the score into the activity's sleepScoreQuestions map under
 * "HOW_WORRIED". Next then swaps in FragmentSleepScoreQuestion7 on the back stack, and Back pops
 * the stack. When the view is built again, a stored answer is read back, and onResume moves the
 * bar to it.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSleepScoreQuestion6Binding
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentSleepScoreQuestion6 : Fragment() {

    companion object {
        val TAG = "FragmentSleepScoreQuestion6"
    }

    /**
     * Recreated by setUpQuestion each time the view is built, and this same object is what gets
     * written into the activity's map.
     */
    private var question6: NVSleepScoreQuestion = NVSleepScoreQuestion()
    private lateinit var activity: AddSleepScoreActivity
    private lateinit var binding: FragmentSleepScoreQuestion6Binding
    /**
     * Ranges 0 to 4 and stays 0 when no earlier answer exists.
     */
    private var distressedScore: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSleepScoreQuestion6Binding.inflate(inflater, container, false)
        val view = binding.root
        // Throws ClassCastException if the host is any other activity. It must be set before
        // setUpQuestion reads the activity's map.
        activity = requireActivity() as AddSleepScoreActivity

        binding.q6NextButton.setOnClickListener(nextListener)
        binding.q6BackButton.setOnClickListener(backListener)

        // Exposes the current score to accessibility / UI tests as "How Distressed Score_<score>"
        fun configureA11yTag() {
            binding.worriedSeeker.contentDescription = String.format(Locale.getDefault(),
                "%s_%d", "How Distressed Score", distressedScore)
        }

        fun setUpSeeker() {
            // The listener is attached only after this call, so resetting to 0 here does not touch
            // distressedScore. onResume later moves the bar to the restored score.
            binding.worriedSeeker.setProgress(0f)
            binding.worriedSeeker.onSeekChangeListener = object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    // Each position sets the score to the same number, so progress 3 gives score 3
                    // and a label built from the R.string.very text. A progress outside 0 to 4
                    // matches no branch and leaves both unchanged.
                    when (seekParams.progress) {
                        0 -> {
                            distressedScore = 0
                            // The backslash keeps ${TICK_TEXT} as literal text instead of Kotlin
                            // string interpolation, so the seek bar receives the placeholder
                            // itself.
                            binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                                "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all)))
                        }
                        1 -> {
                            distressedScore = 1
                            binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                                "%s- %s", "\${TICK_TEXT}", getString(R.string.a_little)))
                        }
                        2 -> {
                            distressedScore = 2
                            binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                                "%s- %s", "\${TICK_TEXT}", getString(R.string.somewhat)))
                        }
                        3 -> {
                            distressedScore = 3
                            binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                                "%s- %s", "\${TICK_TEXT}", getString(R.string.very)))
                        }
                        4 -> {
                            distressedScore = 4
                            binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                                "%s- %s", "\${TICK_TEXT}", getString(R.string.extremely)))
                        }
                    }
                    // Runs after every seek event, so the description always carries the score
                    // just chosen.
                    configureA11yTag()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    // A drag keeps the score of the current position. The next onSeeking call sets
                    // the new value if the position changes.
                    if (seekBar.progress == 0) {
                        distressedScore = 0
                        binding.worriedSeeker.setIndicatorTextFormat(String.format(Locale.getDefault(),
                            "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all)))
                    }
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            }
        }

        // Writes the default 0 before setUpQuestion loads any stored answer. onResume rewrites the
        // description with the restored value.
        configureA11yTag()
        setUpQuestion()
        setUpSeeker()

        return view
    }

    private val nextListener = View.OnClickListener {
        // Saving first means the answer survives both moving forward and coming back later.
        setCurrentSelection()
        val fragment = FragmentSleepScoreQuestion7()
        // addToBackStack lets Back in the next step pop back to this fragment, and the last two
        // animations play on that pop.
        activity.supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
            .replace(R.id.sleep_score_questions_container, fragment, FragmentSleepScoreQuestion7.TAG)
            .addToBackStack(FragmentSleepScoreQuestion7.TAG)
            .commit()
    }

    private val backListener = View.OnClickListener {
        setCurrentSelection()
        activity.supportFragmentManager.popBackStack()
    }

    private fun setCurrentSelection() {
        question6.score = distressedScore
        // Keyed by name, so repeated Next or Back presses overwrite one entry instead of adding
        // duplicates.
        activity.sleepScoreQuestions[question6.name] = question6
    }

    private fun setUpQuestion() {
        question6 = NVSleepScoreQuestion()
        question6.name = "HOW_WORRIED"

        // Only the score is copied from the stored entry, and the fresh question6 object replaces
        // it on the next save.
        if (activity.sleepScoreQuestions.containsKey("HOW_WORRIED")) {
            val qToSet = activity.sleepScoreQuestions["HOW_WORRIED"]!!
            distressedScore = qToSet.score
        }
    }

    override fun onResume() {
        super.onResume()

        // For example, a stored score of 2 places the bar at position 2f when returning to this
        // step.
        binding.worriedSeeker.setProgress(distressedScore.toFloat())
        binding.worriedSeeker.contentDescription = String.format(Locale.getDefault(),
            "%s_%d", "How Distressed Score", distressedScore)
    }
}

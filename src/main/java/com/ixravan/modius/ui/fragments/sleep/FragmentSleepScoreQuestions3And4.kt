/*
 * Collects answers to two sleep score questions, waking too early and how satisfied, each on a
 * seek bar whose position 0 to 4 becomes the score. When its view is created, it reads any earlier
 * answers from the hosting AddSleepScoreActivity's sleepScoreQuestions map, and onResume moves
 * both bars to them. The seek listeners keep wakingUpScore and satisfiedScore in step with the
 * bars. Both navigation buttons write those scores back into the shared map before they either
 * open question 5 or pop the back stack.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSleepScoreQuestions3And4Binding
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentSleepScoreQuestions3And4 : Fragment() {
    private lateinit var binding: FragmentSleepScoreQuestions3And4Binding
    private lateinit var activity: AddSleepScoreActivity

    /**
     * Scores from 0 to 4 for the two questions. As fields they outlive a view that is rebuilt for
     * the same fragment instance, and setUpQuestions overwrites them with any answer stored in the
     * activity map.
     */
    private var wakingUpScore = 0
    private var satisfiedScore = 0
    /**
     * setUpQuestions replaces these with fresh objects on each onCreateView, and
     * setCurrentSelections fills them in and stores them in the activity map.
     */
    private var question3 = NVSleepScoreQuestion()
    private var question4 = NVSleepScoreQuestion()

    companion object {
        val TAG = "FragmentSleepScoreQuestions3And4"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSleepScoreQuestions3And4Binding.inflate(inflater, container, false)
        val root: ConstraintLayout = binding.root
        // The cast throws if any other activity hosts this fragment, because the activity's map
        // and fragment manager are used throughout.
        activity = requireActivity() as AddSleepScoreActivity
        binding.q3And4NextButton.setOnClickListener(nextListener)
        binding.q3And4BackButton.setOnClickListener(backListener)
        //last state
        binding.wakingUpSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Waking Up Score", wakingUpScore)
        binding.satisfiedSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Satisfied Score", satisfiedScore)

        // Order matters here. The descriptions above use the field values before setUpQuestions
        // loads the stored scores, setUpSeekBar then resets both bars to 0, and onResume later
        // moves the bars and descriptions to the loaded scores.
        setUpQuestions()
        setUpSeekBar()
        return root
    }

    /**
     * Copies the two scores into the question objects and puts them into the activity map under
     * their names, replacing any earlier entry for WAKING_TOO_EARLY or HOW_SATISFIED, so the
     * answers outlive this fragment.
     */
    private fun setCurrentSelections() {
        question3.score = wakingUpScore
        question4.score = satisfiedScore
        activity.sleepScoreQuestions[question3.name] = question3
        activity.sleepScoreQuestions[question4.name] = question4
    }

    /**
     * Saves the answers, then swaps question 5 into the questions container. The back-stack entry
     * lets a pop bring this fragment back, and the last two animations play on that return.
     */
    private val nextListener = View.OnClickListener {
        setCurrentSelections()
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.also {
            it.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
            it.replace(
                R.id.sleep_score_questions_container,
                FragmentSleepScoreQuestion5(),
                FragmentSleepScoreQuestion5.TAG
            )
            it.addToBackStack(FragmentSleepScoreQuestion5.TAG)
            it.commit()
        }
    }

    /**
     * Saves the answers before popping, so they are kept when the user comes back to this screen;
     * popBackStack undoes the latest back-stack transaction.
     */
    private val backListener = View.OnClickListener {
        setCurrentSelections()
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * Resets both bars to 0 before their listeners are attached, then has each listener map the
     * bar position to a score and an indicator label.
     */
    private fun setUpSeekBar() {

        binding.wakingUpSeeker.setProgress(0.0f)
        binding.wakingUpSeeker.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // The position maps straight to the score and label. For example, position 3 gives
                // wakingUpScore 3 and the R.string.very text after the tick text, while any
                // position outside 0 to 4 leaves the score and label unchanged.
                when (seekParams.progress) {
                    0 -> {
                        // The escaped dollar passes the literal ${TICK_TEXT} placeholder to the
                        // seek bar instead of letting Kotlin treat it as a string template.
                        binding.wakingUpSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all))
                        wakingUpScore = 0
                    }

                    1 -> {
                        binding.wakingUpSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.a_little))
                        wakingUpScore = 1
                    }

                    2 -> {
                        binding.wakingUpSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.somewhat))
                        wakingUpScore = 2
                    }

                    3 -> {
                        binding.wakingUpSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.very))
                        wakingUpScore = 3
                    }

                    4 -> {
                        binding.wakingUpSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.extremely))
                        wakingUpScore = 4
                    }
                }
                // The description ends in the current score, for example Waking Up Score_2, and is
                // rewritten on every move of the bar.
                binding.wakingUpSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Waking Up Score", wakingUpScore)
            }

            // A touch at tick 0 gives 0 and its label; otherwise the answer shown on the bar is kept
            // until onSeeking reports the new position.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.wakingUpSeeker.indicatorTextFormat =
                        String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all))
                    wakingUpScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        }

        binding.satisfiedSeeker.setProgress(0.0f)
        binding.satisfiedSeeker.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Uses the same mapping as the waking-up bar: position n from 0 to 4 sets
                // satisfiedScore to n and picks the matching label.
                when (seekParams.progress) {
                    0 -> {
                        binding.satisfiedSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all))
                        satisfiedScore = 0
                    }

                    1 -> {
                        binding.satisfiedSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.a_little))
                        satisfiedScore = 1
                    }

                    2 -> {
                        binding.satisfiedSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.somewhat))
                        satisfiedScore = 2
                    }

                    3 -> {
                        binding.satisfiedSeeker.indicatorTextFormat = String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.very))
                        satisfiedScore = 3
                    }

                    4 -> {
                        binding.satisfiedSeeker.indicatorTextFormat =
                            String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.extremely))
                        satisfiedScore = 4
                    }
                }
                binding.satisfiedSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Satisfied Score", satisfiedScore)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                // As with the first bar, a touch that starts at tick 0 sets score 0 and its label
                // right away.
                if (seekBar.progress == 0) {
                    binding.satisfiedSeeker.indicatorTextFormat =
                        String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.not_at_all))
                    satisfiedScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        }
    }

    /**
     * Names the new question objects with the keys that the map uses. If the activity already
     * holds answers under those keys, their scores are loaded into the fields, and the cast throws
     * if an entry is some other type.
     */
    private fun setUpQuestions() {
        question3 = NVSleepScoreQuestion()
        question4 = NVSleepScoreQuestion()

        question3.name = "WAKING_TOO_EARLY"
        question4.name = "HOW_SATISFIED"

        if (activity.sleepScoreQuestions.containsKey("WAKING_TOO_EARLY")) {
            wakingUpScore = (activity.sleepScoreQuestions["WAKING_TOO_EARLY"] as NVSleepScoreQuestion).score
        }
        if (activity.sleepScoreQuestions.containsKey("HOW_SATISFIED")) {
            satisfiedScore = (activity.sleepScoreQuestions["HOW_SATISFIED"] as NVSleepScoreQuestion).score
        }
    }

    /**
     * Runs after onCreateView, so the bars move to the loaded or kept scores; for example, a
     * stored HOW_SATISFIED of 4 sets the satisfied bar to progress 4. The descriptions are rebuilt
     * to match.
     */
    override fun onResume() {
        super.onResume()

        binding.wakingUpSeeker.setProgress(wakingUpScore.toFloat())
        binding.wakingUpSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Waking Up Score", wakingUpScore)
        binding.satisfiedSeeker.setProgress(satisfiedScore.toFloat())
        binding.satisfiedSeeker.contentDescription = String.format(Locale.getDefault(), "%s_%d", "Satisfied Score", satisfiedScore)
    }
}

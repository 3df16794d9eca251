/*
 * Collects answers to two sleep questions, falling asleep and staying asleep, each on a seek bar
 * scored 0 to 4, and stores them in the hosting AddSleepScoreActivity. onCreateView gets the
 * activity, and setUpQuestions restores any earlier scores from the activity's sleepScoreQuestions
 * map. setUpSeekBar then places both bars at those scores and keeps the two score fields in step
 * with each bar move. onResume applies the fields to the bars again. The next button writes both
 * scores into the map under their names and swaps in FragmentSleepScoreQuestions3And4 on the back
 * stack.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSleepScoreQuestions1And2Binding
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentSleepScoreQuestions1And2 : Fragment() {

    companion object {

        @JvmField
        val TAG = FragmentSleepScoreQuestions1And2::class.java.simpleName
    }

    private lateinit var binding : FragmentSleepScoreQuestions1And2Binding
    /**
     * Only valid while the fragment sits in an AddSleepScoreActivity; the cast in onCreateView
     * throws for any other host.
     */
    private lateinit var activity : AddSleepScoreActivity
    /**
     * Holds the chosen answer as 0 to 4, matching the bar's progress; it stays 0 until a stored
     * answer or a bar move changes it.
     */
    private var fallingAsleepScore = 0
    private var stayingAsleepScore = 0
    /**
     * These initial objects are replaced in setUpQuestions, so the ones saved by the next button
     * are always the named pair built there.
     */
    private var question1 =  NVSleepScoreQuestion()
    private var question2 =  NVSleepScoreQuestion()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSleepScoreQuestions1And2Binding.inflate(inflater, container, false)
        val view = binding.root
        // Must be assigned before setUpQuestions, which reads the activity's map.
        activity = requireActivity() as AddSleepScoreActivity

        binding.q1And2NextButton.setOnClickListener(nextListener)

        // Built before setUpQuestions runs, so it reads "Falling Asleep Score_0" until onSeeking
        // or onResume rewrites it with the current score.
        binding.fallingAsleepSeeker.contentDescription = String.format(
            Locale.getDefault(),"%s_%d",
            "Falling Asleep Score",
            fallingAsleepScore
        )

        binding.stayingAsleepSeeker.contentDescription = String.format(
            Locale.getDefault(),"%s_%d",
            "Staying Asleep Score",
            stayingAsleepScore
        )

        // The questions must be restored first, so that setUpSeekBar places the bars at the saved
        // scores instead of 0.
        setUpQuestions()
        setUpSeekBar()

        return view
    }

    /**
     * Reads the score fields at click time. put keys by question name, so each later visit
     * overwrites the entry for that name instead of adding one.
     */
    private val nextListener = View.OnClickListener {
        question1.score = fallingAsleepScore
        question2.score = stayingAsleepScore
        activity.sleepScoreQuestions.put(question1.name,question1)
        activity.sleepScoreQuestions.put(question2.name,question2)
        // The four animations cover entering, exiting, and the reverse pair used when back pops
        // this transaction and this fragment returns.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right)
            .replace(R.id.sleep_score_questions_container, FragmentSleepScoreQuestions3And4(),
            FragmentSleepScoreQuestions3And4.TAG)
            .addToBackStack(FragmentSleepScoreQuestions3And4.TAG)
            .commit()
    }


    private fun setUpSeekBar() {
        binding.fallingAsleepSeeker.setProgress(fallingAsleepScore.toFloat())
        binding.fallingAsleepSeeker.onSeekChangeListener = object : OnSeekChangeListener {

            override fun onSeeking(seekParams: SeekParams) {
                // Progress 0 to 4 picks both the label and the score; any other value leaves the
                // score and the label unchanged.
                when(seekParams.progress){
                    0 -> {
                        // The backslash stops Kotlin treating ${TICK_TEXT} as a template, so the
                        // bar gets the placeholder as text. Progress 2, for example, yields
                        // "${TICK_TEXT}- " followed by the "somewhat" string.
                        binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                        fallingAsleepScore = 0
                    }
                    1 -> {
                        binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.a_little))
                        fallingAsleepScore = 1
                    }
                    2 -> {
                        binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.somewhat))
                        fallingAsleepScore = 2

                    }
                    3 ->  {
                        binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.very))
                        fallingAsleepScore = 3
                    }

                    4 ->{
                        binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.extremely))
                        fallingAsleepScore = 4
                    }
                }

                // Rewritten after every move, so a score of 3 reads "Falling Asleep Score_3".
                binding.fallingAsleepSeeker.contentDescription = String.format(
                    Locale.getDefault(),"%s_%d",
                    "Falling Asleep Score",
                    fallingAsleepScore
                )
            }

            // A touch at the lowest answer gives 0 and its label; otherwise the answer shown is kept
            // until onSeeking reports the new position
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.fallingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                    fallingAsleepScore = 0
                }
            }

            // Nothing to do at release; the score was already set in onSeeking.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        }

        // The second bar follows the same scheme, writing only stayingAsleepScore.
        binding.stayingAsleepSeeker.setProgress(stayingAsleepScore.toFloat())
        binding.stayingAsleepSeeker.onSeekChangeListener = object : OnSeekChangeListener {

            override fun onSeeking(seekParams: SeekParams) {
                when(seekParams.progress){
                    0 -> {
                        binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                        stayingAsleepScore = 0
                    }
                    1 -> {
                        binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.a_little))
                        stayingAsleepScore = 1
                    }
                    2 -> {
                        binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.somewhat))
                        stayingAsleepScore = 2
                    }
                    3 ->  {
                        binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.very))
                        stayingAsleepScore = 3
                    }

                    4 ->{
                        binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.extremely))
                        stayingAsleepScore = 4
                    }
                }

                binding.stayingAsleepSeeker.contentDescription = String.format(
                    Locale.getDefault(),"%s_%d",
                    "Staying Asleep Score",
                    stayingAsleepScore
                )
            }

            // A touch at the lowest answer gives 0 and its label; otherwise the answer shown is kept
            // until onSeeking reports the new position
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.stayingAsleepSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                    stayingAsleepScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        }
    }

    /**
     * Each view creation makes fresh objects whose names also serve as the map keys read here and
     * written by the next button. If a key is absent, the matching score keeps its current value,
     * which is 0 on a first visit.
     */
    private fun setUpQuestions() {
        question1 = NVSleepScoreQuestion()
        question2 = NVSleepScoreQuestion()

        question1.name = "FALLING_ASLEEP"
        question2.name = "STAYING_ASLEEP"

        if(activity.sleepScoreQuestions.containsKey("FALLING_ASLEEP")){
            // The non-null assertion depends on the containsKey check just before it.
            fallingAsleepScore = activity.sleepScoreQuestions["FALLING_ASLEEP"]!!.score
        }
        if(activity.sleepScoreQuestions.containsKey("STAYING_ASLEEP")) {
            stayingAsleepScore = activity.sleepScoreQuestions["STAYING_ASLEEP"]!!.score
        }
    }

    /**
     * Applies the current fields to the bars and their descriptions each time the fragment
     * resumes, including after the next screen is popped off the back stack.
     */
    override fun onResume() {
        super.onResume()

        binding.fallingAsleepSeeker.setProgress(fallingAsleepScore.toFloat())
        binding.fallingAsleepSeeker.contentDescription = String.format(
            Locale.getDefault(),"%s_%d",
            "Falling Asleep Score",
            fallingAsleepScore
        )

        binding.stayingAsleepSeeker.setProgress(stayingAsleepScore.toFloat())
        binding.stayingAsleepSeeker.contentDescription = String.format(
            Locale.getDefault(),"%s_%d",
            "Staying Asleep Score",
            stayingAsleepScore
        )
    }

}

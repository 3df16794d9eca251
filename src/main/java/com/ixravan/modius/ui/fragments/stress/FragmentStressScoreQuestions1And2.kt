/*
 * Shows the first two stress-score questions as two seek bars and keeps each answer as an int
 * score from 0 to 3. On creation it loads any earlier answers from the host
 * AddStressScoreActivity's stressScoreQuestions map. The seek listeners then update the two score
 * fields, the indicator label and the content description. Next writes both answers back into that
 * map under FEELING_NERVOUS and CANT_STOP_WORRYING, then swaps in
 * FragmentStressScoreQuestions3And4 on the back stack. onResume pushes the stored scores back onto
 * the bars.
 */
package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentStressScoreQuestions1And2Binding
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentStressScoreQuestions1And2 : Fragment() {
    private lateinit var binding: FragmentStressScoreQuestions1And2Binding
    private lateinit var activity: AddStressScoreActivity
    /**
     * Current answers. They stay 0 unless setUpQuestions finds a saved entry or a listener changes
     * them, and they are the only source Next reads when filling the question objects.
     */
    private var feelingNervousScore = 0
    private var cantStopWorryingScore = 0
    /**
     * Replaced in setUpQuestions, which only sets their names; scores are copied in when Next is
     * pressed.
     */
    private var question1 = NVStressScoreQuestion()
    private var question2 = NVStressScoreQuestion()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentStressScoreQuestions1And2Binding.inflate(inflater, container, false)
        val view = binding.root
        // The host must be AddStressScoreActivity, or this cast throws; the fragment reads and
        // writes its shared stressScoreQuestions map.
        activity = requireActivity() as AddStressScoreActivity
        val nextButton: Button = view.findViewById(R.id.q_1_and_2_next_button)

        nextButton.setOnClickListener(nextListener)

        // Descriptions take the form label_score, for example "Feeling Nervous Score_0". At this
        // point the scores have not yet been restored, so onResume sets them again.
        binding.feelingNervousSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Feeling Nervous Score", feelingNervousScore)
        binding.cantStopWorryingSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Can't Stop Worrying Score", cantStopWorryingScore)

        // setUpQuestions must run before setUpSeekBar, so the bars start at any restored score
        // rather than at 0.
        setUpQuestions()
        setUpSeekBar()
        return view
    }

    private fun setUpSeekBar() {
        // Progress is set before the listener is attached, so this initial value does not pass
        // through onSeeking here.
        binding.feelingNervousSeeker.setProgress(feelingNervousScore.toFloat())

        binding.feelingNervousSeeker.onSeekChangeListener = object :
            OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Each progress value 0 to 3 picks a label and sets the score to that value.
                // "\${TICK_TEXT}" escapes the Kotlin template, so the seek bar receives the
                // literal placeholder and fills in the tick text. For example, progress 2 gives
                // "${TICK_TEXT}- " followed by the more-than-half string, and a score of 2. Any
                // other progress leaves the label and score unchanged.
                when (seekParams.progress) {
                    0 -> {
                        binding.feelingNervousSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_not_at_all)))
                        feelingNervousScore = 0

                    }
                    1 -> {
                        binding.feelingNervousSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_several_days)))
                        feelingNervousScore = 1

                    }
                    2 -> {
                        binding.feelingNervousSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_more_than_half)))
                        feelingNervousScore = 2

                    }
                    3 -> {
                        binding.feelingNervousSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_nearly_every_day)))
                        feelingNervousScore = 3

                    }
                }

                binding.feelingNervousSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Feeling Nervous Score", feelingNervousScore)
            }

            // A touch at progress 0 gives a score of 0 with the "not at all" label; onSeeking then
            // sets the score from the bar's progress.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.feelingNervousSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_not_at_all)))
                    feelingNervousScore = 0
                }
            }

            // Nothing to do on release, because onSeeking has already stored the score.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        }

        binding.cantStopWorryingSeeker.setProgress(cantStopWorryingScore.toFloat())

        binding.cantStopWorryingSeeker.onSeekChangeListener = object :
            OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Same mapping as the first bar, applied to the second question's score and label.
                when (seekParams.progress) {
                    0 -> {
                        binding.cantStopWorryingSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_not_at_all)))
                        cantStopWorryingScore = 0

                    }
                    1 -> {
                        binding.cantStopWorryingSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_several_days)))
                        cantStopWorryingScore = 1

                    }
                    2 -> {
                        binding.cantStopWorryingSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_more_than_half)))
                        cantStopWorryingScore = 2
                    }
                    3 -> {
                        binding.cantStopWorryingSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_nearly_every_day)))
                        cantStopWorryingScore = 3

                    }
                }
                binding.cantStopWorryingSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Can't Stop Worrying Score", cantStopWorryingScore)
            }

            // Handles a touch at progress 0 the same way as the first bar.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.cantStopWorryingSeeker.setIndicatorTextFormat(java.lang.String.format(Locale.getDefault(), "\${TICK_TEXT}- %s", getString(R.string.stress_not_at_all)))
                    cantStopWorryingScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        }
    }


    /**
     * Builds fresh question objects. It restores scores only for keys already in the activity's
     * map, such as after returning from the next page, so a first visit keeps both scores at 0.
     */
    private fun setUpQuestions() {
        question1 = NVStressScoreQuestion()
        question2 = NVStressScoreQuestion()

        question1.name = "FEELING_NERVOUS"
        question2.name = "CANT_STOP_WORRYING"

        if (activity.stressScoreQuestions.containsKey("FEELING_NERVOUS")) {
            feelingNervousScore = activity.stressScoreQuestions["FEELING_NERVOUS"]!!.score
        }

        if (activity.stressScoreQuestions.containsKey("CANT_STOP_WORRYING")) {
            cantStopWorryingScore = activity.stressScoreQuestions["CANT_STOP_WORRYING"]!!.score
        }
    }

    /**
     * Copies the current scores into the question objects and stores them by name, overwriting any
     * earlier answers for the same keys. It then replaces the container's fragment with the next
     * pair of questions. The four animations cover the forward move and the reverse on back.
     */
    private val nextListener: View.OnClickListener =
        View.OnClickListener {
            question1.score = feelingNervousScore
            question2.score = cantStopWorryingScore

            activity.stressScoreQuestions[question1.name] = question1
            activity.stressScoreQuestions[question2.name] = question2

            val fm: FragmentManager = activity.supportFragmentManager
            fm.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                .replace(
                    R.id.stress_score_questions_container,
                    FragmentStressScoreQuestions3And4(),
                    FragmentStressScoreQuestions3And4.TAG
                )
                .addToBackStack(
                    FragmentStressScoreQuestions3And4.TAG
                )
                .commit()
        }

    override fun onResume() {
        super.onResume()

        // Re-applies the scores to the bars and their descriptions, which covers the first display
        // after onCreateView and any return to this fragment.
        binding.feelingNervousSeeker.setProgress(feelingNervousScore.toFloat())
        binding.feelingNervousSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Feeling Nervous Score", feelingNervousScore)
        binding.cantStopWorryingSeeker.setProgress(cantStopWorryingScore.toFloat())
        binding.cantStopWorryingSeeker.contentDescription = java.lang.String.format(Locale.getDefault(), "%s_%d", "Can't Stop Worrying Score", cantStopWorryingScore)
    }

    companion object {
        const val TAG = "FragmentStressScoreQuestions1And2"
    }
}

package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentStressScoreQuestions3And4Binding
import com.ixravan.modius.models.NVStressScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

/**
 * FragmentStressScoreQuestions3And4 is using for show Questions 3 and 4 and want to provide functionality to insert Stress Score Data..
 * It is inflating fragment_stress_score_questions_3_and_4.
 * It is open from AddStressScoreActivity.
 */
class FragmentStressScoreQuestions3And4: Fragment() {
    /**
     * Used as both the transaction tag and the back-stack name when this screen is added, so it
     * must stay unique among the question fragments.
     */
    companion object {
        val TAG: String = "FragmentStressScoreQuestions3And4"
    }

    /**
     * Score (0 to 3) saved under "WORRYING_TOO_MUCH". It survives view recreation while this
     * fragment sits on the back stack.
     */
    private var wakingUpScore = 0                                            //score value of seekbar for Question 3.

    /**
     * Score (0 to 3) saved under "TROUBLE_RELAXING".
     */
    private var satisfiedScore = 0

    private lateinit var activity: AddStressScoreActivity                   //Host Activity.

    /** View Binding **/
    private lateinit var binding: FragmentStressScoreQuestions3And4Binding

    /**
     * Replaced by setUpQuestions on every view creation; name and score are set only there and in
     * setCurrentSelections.
     */
    private var question3 = NVStressScoreQuestion()

    private var question4 = NVStressScoreQuestion()

    /** Inflater for Stress Score Questions 3 and 4 Fragment.
     * @param  inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @return The View for the fragment's UI, or null.
     **/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStressScoreQuestions3And4Binding.inflate(inflater, container, false)
        val view = binding.root
        // Throws if the fragment is detached or hosted by any other activity; the shared answer
        // map lives on AddStressScoreActivity.
        activity = requireActivity() as AddStressScoreActivity
        // Initialize views and other components
        binding.q3And4NextButton.setOnClickListener(nextListener)
        binding.q3And4BackButton.setOnClickListener(backListener)
        // Gives e.g. "Worrying Too Much Score_2" for a score of 2. At this point it may still show
        // the value from before setUpQuestions restores the score; onResume rewrites it.
        binding.worryingTooMuchSeeker.contentDescription = String.format(
            Locale.getDefault(),
            "%s_%d",
            "Worrying Too Much Score",
            wakingUpScore
        )
        binding.troubleRelaxingSeeker.contentDescription = String.format(
            Locale.getDefault(),
            "%s_%d",
            "Trouble Relaxing Score",
            satisfiedScore
        )

        // Must run after activity is assigned, because it reads the activity's saved answers.
        setUpQuestions()

        //Seekbars for Questions 3 and 4.
        setUpSeekBar()
        return view
    }

    /** Listener get invoked when Next Button on Questions 3 and 4 got clicked.**/
    private val nextListener = View.OnClickListener {
        //store Selected Question answers into Activity variables.
        setCurrentSelections()
        // replace plus addToBackStack keeps this fragment on the stack, so popping from question 5
        // recreates this view. The four animations are enter, exit, popEnter and popExit.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )//Add next Question's Fragment.
            .replace(
                R.id.stress_score_questions_container,
                FragmentStressScoreQuestion5(),
                FragmentStressScoreQuestion5.TAG
            ).addToBackStack(FragmentStressScoreQuestion5.TAG)
            .commit()
    }

    /** Listener get invoked when Back Button on Questions 3 and 4 got clicked.  **/
    private val backListener = View.OnClickListener {
        //store Selected Question answers into Activity variables.
        setCurrentSelections()
        // Simulate the back button press
        activity.supportFragmentManager.popBackStack()
    }

    /**
     * Answers are saved on both Next and Back, so moving forward and returning both restore the
     * slider positions. Existing entries with the same name are overwritten.
     */
    private fun setCurrentSelections() {
        question3.score = wakingUpScore
        question4.score = satisfiedScore
        activity.stressScoreQuestions[question3.name] = question3
        activity.stressScoreQuestions[question4.name] = question4
    }

    /**
     * This function is using for Set up Seekbar of Question 3 and 4.
     */
    private fun setUpSeekBar() {
        // Runs before the listener is attached, so this reset does not go through onSeeking.
        binding.worryingTooMuchSeeker.setProgress(0f)
        /**
         * Seek Change Listener gets invoked while the user moves the seekbar.
         */
        binding.worryingTooMuchSeeker.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Only progress 0 to 3 is mapped; any other value leaves the score and label
                // unchanged.
                when (seekParams.progress) {
                    //set up question answer on each selected progress value..
                    0 -> {
                        // "\${TICK_TEXT}" is escaped so Kotlin does not treat it as a template;
                        // the seek bar fills the placeholder with the tick text, giving "<tick>-
                        // <label>".
                        binding.worryingTooMuchSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_not_at_all)
                            )
                        )
                        wakingUpScore = 0
                    }

                    1 -> {
                        binding.worryingTooMuchSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_several_days)
                            )
                        )
                        wakingUpScore = 1
                    }

                    2 -> {
                        binding.worryingTooMuchSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_more_than_half)
                            )
                        )
                        wakingUpScore = 2
                    }

                    3 -> {
                        binding.worryingTooMuchSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_nearly_every_day)
                            )
                        )
                        wakingUpScore = 3
                    }
                }
                // Rebuilt after every move so accessibility reads the current score.
                binding.worryingTooMuchSeeker.contentDescription =
                    String.format(
                        Locale.getDefault(),
                        "%s_%d",
                        "Worrying Too Much Score",
                        wakingUpScore
                    )//content description for accessibility support
            }

            // When touch starts at the first position, the label and score are set to the first
            // option; onSeeking then sets them from the progress.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.worryingTooMuchSeeker.setIndicatorTextFormat(
                        String.format(
                            Locale.getDefault(), "%s- %s",
                            "\${TICK_TEXT}",
                            getString(R.string.stress_not_at_all)
                        )
                    )
                    wakingUpScore = 0
                }
            }

            // Nothing to do on release; onSeeking has already stored the score.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        }

        // Same as the first seek bar: the reset happens before the listener is attached.
        binding.troubleRelaxingSeeker.setProgress(0f)
        /**
         * Seek Change Listener gets invoked while the user moves the seekbar.
         */
        binding.troubleRelaxingSeeker.onSeekChangeListener = object : OnSeekChangeListener {
            /** This method will fire when user start sliding seekbar.
             * @param seekParams Seekbar parameters.
             **/
            override fun onSeeking(seekParams: SeekParams) {
                // Progress maps straight to the score: 0 to 0, up to 3 to 3.
                when (seekParams.progress) {
                    //set up question answer on each selected progress value..
                    0 -> {
                        binding.troubleRelaxingSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_not_at_all)
                            )
                        )
                        satisfiedScore = 0
                    }

                    1 -> {
                        binding.troubleRelaxingSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_several_days)
                            )
                        )
                        satisfiedScore = 1
                    }

                    2 -> {
                        binding.troubleRelaxingSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_more_than_half)
                            )
                        )
                        satisfiedScore = 2
                    }

                    3 -> {
                        binding.troubleRelaxingSeeker.setIndicatorTextFormat(
                            String.format(
                                Locale.getDefault(), "%s- %s",
                                "\${TICK_TEXT}",
                                getString(R.string.stress_nearly_every_day)
                            )
                        )
                        satisfiedScore = 3
                    }
                }
                binding.troubleRelaxingSeeker.contentDescription =
                    String.format(
                        Locale.getDefault(),
                        "%s_%d",
                        "Trouble Relaxing Score",
                        satisfiedScore
                    )//content description for accessibility support
            }

            /** This method will fire when user touch seekbar
             * and, at the first position, set up the default indicator text and score value.
             * @param seekBar IndicatorSeekBar object of seek Bar.
             **/
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.troubleRelaxingSeeker.setIndicatorTextFormat(
                        String.format(
                            Locale.getDefault(), "%s- %s",
                            "\${TICK_TEXT}",
                            getString(R.string.stress_not_at_all)
                        )
                    )
                    satisfiedScore = 0
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        }
    }

    /**
     * Creates new question objects each time the view is created, then restores the scores from
     * answers saved earlier in the flow.
     */
    private fun setUpQuestions() {
        //Initialize the question objects
        question3 = NVStressScoreQuestion()
        question4 = NVStressScoreQuestion()

        question3.name = "WORRYING_TOO_MUCH"
        question4.name = "TROUBLE_RELAXING"

        // The !! throws if the key is present but maps to null. A missing key keeps the current
        // field value.
        if (activity.stressScoreQuestions.containsKey("WORRYING_TOO_MUCH")) {
            val data = activity.stressScoreQuestions["WORRYING_TOO_MUCH"]
            wakingUpScore = data!!.score
        }
        if (activity.stressScoreQuestions.containsKey("TROUBLE_RELAXING")) {
            val data = activity.stressScoreQuestions["TROUBLE_RELAXING"]
            satisfiedScore = data!!.score
        }
    }

    /**
     * Runs after onCreateView, so the restored scores override the 0 progress set in setUpSeekBar.
     * This moves both sliders to the saved answers.
     */
    override fun onResume() {
        super.onResume()

        binding.worryingTooMuchSeeker.setProgress(wakingUpScore.toFloat())
        binding.worryingTooMuchSeeker.contentDescription = String.format(
            Locale.getDefault(),
            "%s_%d",
            "Worrying Too Much Score",
            wakingUpScore
        )

        binding.troubleRelaxingSeeker.setProgress(satisfiedScore.toFloat())
        binding.troubleRelaxingSeeker.contentDescription = String.format(
            Locale.getDefault(),
            "%s_%d",
            "Trouble Relaxing Score",
            satisfiedScore
        )
    }
}

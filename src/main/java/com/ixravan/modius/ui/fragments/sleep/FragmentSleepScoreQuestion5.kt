/*
 * Runs question five of the sleep score flow as a seek bar whose progress 0 to 4 becomes the
 * answer score, kept in the host activity's sleepScoreQuestions map under "HOW_NOTICEABLE". In
 * onCreateView, setUpQuestion restores any saved score into noticeableScore, and onResume then
 * moves the bar to it. As the bar moves, onSeeking updates the score, the indicator label and the
 * content description together. Both buttons first write the score into the map, then either show
 * question six or pop the back stack.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSleepScoreQuestion5Binding
import com.ixravan.modius.models.NVSleepScoreQuestion
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentSleepScoreQuestion5 : Fragment() {
    companion object{
        val TAG = "FragmentSleepScoreQuestion5"
    }
    private lateinit var binding : FragmentSleepScoreQuestion5Binding
    private lateinit var activity : AddSleepScoreActivity
    /**
     * Current answer. Only progress values 0 to 4 change it in onSeeking, so any other progress
     * keeps the previous score.
     */
    private var noticeableScore = 0
    /**
     * setUpQuestion replaces this on each view creation, and setCurrentSelection stores this same
     * object in the activity map.
     */
    private var question5 = NVSleepScoreQuestion()
    /**
     * Saving first lets this fragment restore the answer when it is shown again. Adding to the
     * back stack makes a later pop return here.
     */
    private val nextListener = View.OnClickListener {
        setCurrentSelection()
        val fManager = activity.supportFragmentManager
        fManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,  // enter
                R.anim.exit_to_left,  // exit
                R.anim.enter_from_left,   // popEnter
                R.anim.exit_to_right  // popExit
            ) .replace(R.id.sleep_score_questions_container, FragmentSleepScoreQuestion6(), FragmentSleepScoreQuestion6.TAG)
            .addToBackStack(FragmentSleepScoreQuestion6.TAG)
            .commit()
    }
    /**
     * Saving before popping keeps the answer if the user goes back and later returns to this
     * question.
     */
    private val backListener = View.OnClickListener{
        setCurrentSelection()
        val fManager = activity.supportFragmentManager
        fManager.popBackStack()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSleepScoreQuestion5Binding.inflate(inflater, container,false)
        val view = binding.root
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = requireActivity() as AddSleepScoreActivity
        binding.q5NextButton.setOnClickListener(nextListener)
        binding.q5BackButton.setOnClickListener(backListener)
        // The restore has not run yet, so this uses the field's current value, for example 0 on a
        // fresh fragment. onResume rewrites it after the restore.
        binding.noticeableSeeker.contentDescription = String.format(Locale.getDefault(),"%s_%d","Noticeable Score",noticeableScore)
        setUpQuestion()
        // setUpSeekBar resets progress to 0, so the restored score reaches the bar only in
        // onResume.
        setUpSeekBar()
        return view
    }
    private fun setCurrentSelection(){
        // The map is keyed by name, so repeated saves overwrite the single "HOW_NOTICEABLE" entry.
        question5.score = noticeableScore
        activity.sleepScoreQuestions[question5.name] = question5
    }
    private fun setUpSeekBar(){
        // Progress is set before the listener is attached.
        binding.noticeableSeeker.setProgress(0F)
        binding.noticeableSeeker.onSeekChangeListener = object : OnSeekChangeListener{
            override fun onSeeking(seekParams: SeekParams) {
                // For example, progress 3 gives the format "${TICK_TEXT}- " plus the very string
                // and sets the score to 3. The escaped dollar keeps ${TICK_TEXT} as literal text.
                when(seekParams.progress){
                    0->{
                        binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                        noticeableScore = 0
                    }
                    1->{
                        binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.a_little))
                        noticeableScore = 1
                    }
                    2->{
                        binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.somewhat))
                        noticeableScore = 2
                    }
                    3->{
                        binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.very))
                        noticeableScore = 3
                    }
                    4->{
                        binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.extremely))
                        noticeableScore = 4
                    }
                }
                // Yields text such as "Noticeable Score_2" for score 2.
                binding.noticeableSeeker.contentDescription = String.format(Locale.getDefault(),"%s_%d","Noticeable Score",noticeableScore)
            }

            // A new drag that starts at tick 0 sets the answer to 0 and its label; otherwise the
            // answer already shown on the bar is kept.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                if (seekBar.progress == 0) {
                    binding.noticeableSeeker.indicatorTextFormat = String.format(Locale.getDefault(),"%s- %s","\${TICK_TEXT}",getString(R.string.not_at_all))
                    noticeableScore = 0
                }
            }
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

        }
    }
    private fun setUpQuestion(){
        // Only the score is copied from a saved entry; the stored object itself is not reused
        // here.
        question5 = NVSleepScoreQuestion()
        question5.name = "HOW_NOTICEABLE"
        // Restore a previously given answer, if any
        if(activity.sleepScoreQuestions.containsKey("HOW_NOTICEABLE")){
            // The non-null assertion holds because containsKey was just checked.
            val question = activity.sleepScoreQuestions["HOW_NOTICEABLE"]!!
            noticeableScore = question.score
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs after onCreateView and replaces the 0 set in setUpSeekBar with the restored score,
        // for example 2.
        binding.noticeableSeeker.setProgress(noticeableScore.toFloat())
        binding.noticeableSeeker.contentDescription = String.format(Locale.getDefault(),"%s_%d","Noticeable Score",noticeableScore)
    }

}

/*
 * Introduces the stress score inside AddStressScoreActivity with an animated IndicatorSeekBar demo
 * and one button. onCreateView inflates the binding and reads the "launched_from_Settings"
 * argument. That argument decides whether the button closes the activity or slides
 * FragmentStressScoreQuestions1And2 into the questions container. While the fragment is resumed, a
 * Runnable on a main-looper Handler steps the seek bar once a second. onResume starts that loop,
 * and onPause and onDestroy remove its pending posts. A seek listener swaps the indicator text for
 * the answer label that matches ticks 0 to 3.
 */
package com.ixravan.modius.ui.fragments.stress

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentStressScoreSplashScreenBinding
import com.ixravan.modius.ui.activities.logs.AddStressScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentStressScoreIntoScreen : Fragment() {

    private lateinit var binding: FragmentStressScoreSplashScreenBinding
    private lateinit var stressScoreActivity: AddStressScoreActivity

    private var isLaunchedFromSettings = false
    private var progress = 0
    /**
     * Bound to the main looper so the posted runnable touches views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Cleared after the first tick, so the runnable sets the starting label only once per fragment
     * instance.
     */
    private var isFirstSelection = true

    // Steps the demo indicator through its four positions once a second
    private val mStatusChecker: Runnable = object : Runnable {
        override fun run() {
            try {
                // After 3 is shown, progress becomes 4 and is reset here before display, so the
                // cycle runs 0, 1, 2, 3, 0.
                if (progress == 4) {
                    progress = 0
                }
                binding.infoScreenIndicator.setProgress(progress.toFloat())
                if (isFirstSelection) {
                    binding.infoScreenIndicator.setIndicatorTextFormat(
                        String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}",
                            getString(R.string.stress_not_at_all)))
                    isFirstSelection = false
                }
                progress++
            } finally {
                // Rescheduling in finally keeps the loop alive even if a view call throws, until
                // removeCallbacks stops it.
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentStressScoreSplashScreenBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Requires AddStressScoreActivity as host; any other activity makes this cast throw.
        stressScoreActivity = requireActivity() as AddStressScoreActivity

        arguments?.let {
            // A missing key reads as false, which keeps the normal question flow.
            if (it.getBoolean("launched_from_Settings")) {
                isLaunchedFromSettings = true
            }
        }

        if (isLaunchedFromSettings) {
            binding.letsBegin.text = getString(R.string.done_noexclaim)
            binding.letsBegin.setOnClickListener {
                stressScoreActivity.finish()
            }
        } else {
            binding.letsBegin.setOnClickListener(clickListener)
        }

        setUpSeekBar()

        return root;
    }

    /**
     * The back-stack entry lets Back return here, using the last two animations for the reverse
     * slide.
     */
    private val clickListener = View.OnClickListener {
        stressScoreActivity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.stress_score_questions_container,
                FragmentStressScoreQuestions1And2(),
                FragmentStressScoreQuestions1And2.TAG)
            .addToBackStack(FragmentStressScoreQuestions1And2.TAG)
            .commit()
    }

    private fun setUpSeekBar() {
        binding.infoScreenIndicator.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Only progress 0 to 3 has a label; any other value leaves the current text.
                // "${TICK_TEXT}" is escaped so Kotlin keeps it literal in the format.
                when (seekParams.progress) {
                    0 -> binding.infoScreenIndicator.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
                    1 -> binding.infoScreenIndicator.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_several_days)))
                    2 -> binding.infoScreenIndicator.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_more_than_half)))
                    3 -> binding.infoScreenIndicator.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_nearly_every_day)))
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                // Each new touch starts from the first answer's label.
                binding.infoScreenIndicator.setIndicatorTextFormat(String.format(Locale.getDefault(), "%s- %s", "\${TICK_TEXT}", getString(R.string.stress_not_at_all)))
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRepeatingTask()
    }

    private fun startRepeatingTask() {
        // Runs the first step at once; the runnable then reposts itself every 1000 ms.
        mStatusChecker.run()
    }

    private fun stopRepeatingTask() {
        // progress is not reset, so after a pause the demo resumes from the tick where it stopped.
        mHandler.removeCallbacks(mStatusChecker)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so only one posting chain runs while the fragment is visible.
        startRepeatingTask()
    }

    override fun onPause() {
        super.onPause()
        stopRepeatingTask()
    }


    companion object {
        const val TAG = "FragmentStressScoreIntoScreen"
    }

}

/*
 * Shows the sleep score intro screen, with a seek bar that steps through its five ticks once a
 * second as a demo while the fragment is resumed. `onResume` starts the Handler loop in
 * `mStatusChecker`, and `onPause` and `onDestroy` remove it, so only one loop is queued at a time.
 * The seek bar listener relabels the indicator for ticks 0 to 4. The button either closes the host
 * activity, when the screen is opened from settings, or swaps in the first questions fragment.
 */
package com.ixravan.modius.ui.fragments.sleep

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentSleepScoreSplashScreenBinding
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.util.Locale

class FragmentSleepScoreIntoScreen : Fragment() {
	private lateinit var binding: FragmentSleepScoreSplashScreenBinding
	private lateinit var activity: AddSleepScoreActivity
	/**
	 * Set only from the "launched_from_Settings" argument; it decides what the button does.
	 */
	private var isLaunchedFromSettings = false
	/**
	 * Next tick for the demo loop; it stays in 0..4 when shown because 5 wraps to 0.
	 */
	private var progress = 0
	private var mHandler = Handler(Looper.getMainLooper())
	/**
	 * Never reset, so the "not at all" label is applied by the loop only on its first run after
	 * creation.
	 */
	private var isFirstSelection = true

	// Steps the indicator through positions 0..4 once a second, wrapping around
	private val mStatusChecker: Runnable = object : Runnable {
		override fun run() {
			try {
				// After ticks 0,1,2,3,4 the counter reaches 5, so the sixth run shows 0 again.
				if (progress == 5)
					progress = 0

				binding.infoScreenIndicator.progress = progress

				if (isFirstSelection) {
					// The escaped dollar sign passes the literal TICK_TEXT placeholder to the seek
					// bar instead of using Kotlin string templates.
					binding.infoScreenIndicator.setIndicatorTextFormat(
						String.format(
							Locale.getDefault(),
							"%s- %s", "\${TICK_TEXT}",
							getString(R.string.not_at_all)
						)
					)
					isFirstSelection = false
				}

				progress++
			} finally {
				// Rescheduling in finally keeps the loop alive even if updating the view throws.
				mHandler.postDelayed(this, 1000)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = FragmentSleepScoreSplashScreenBinding.inflate(inflater, container, false)
		val root: ConstraintLayout = binding.root

		activity = requireActivity() as AddSleepScoreActivity

		// A missing bundle or a missing key leaves the flag false, so the button goes to the
		// questions.
		arguments?.apply {
			if (getBoolean("launched_from_Settings")) {
				isLaunchedFromSettings = true
			}
		}

		if (isLaunchedFromSettings) {
			binding.letsBegin.text = getString(R.string.done_noexclaim)
			binding.letsBegin.setOnClickListener {
				activity.finish()
			}
		} else {
			binding.letsBegin.setOnClickListener(clickListener)
		}

		setUpSeekBar()

		return root
	}

	private fun setUpSeekBar() {
		binding.infoScreenIndicator.setOnSeekChangeListener(object : OnSeekChangeListener {
			override fun onSeeking(seekParams: SeekParams) {
				// Each tick index gets its own label suffix; a progress value outside 0..4 leaves
				// the previous format in place.
				when (seekParams.progress) {
					0 -> {
						binding.infoScreenIndicator.setIndicatorTextFormat(
							String.format(
								Locale.getDefault(),
								"%s- %s", "\${TICK_TEXT}",
								getString(R.string.not_at_all)
							)
						)
					}

					1 -> {
						binding.infoScreenIndicator.setIndicatorTextFormat(
							String.format(
								Locale.getDefault(),
								"%s- %s", "\${TICK_TEXT}",
								getString(R.string.a_little)
							)
						)
					}

					2 -> {
						binding.infoScreenIndicator.setIndicatorTextFormat(
							String.format(
								Locale.getDefault(),
								"%s- %s", "\${TICK_TEXT}",
								getString(R.string.somewhat)
							)
						)
					}

					3 -> {
						binding.infoScreenIndicator.setIndicatorTextFormat(
							String.format(
								Locale.getDefault(),
								"%s- %s", "\${TICK_TEXT}",
								getString(R.string.very)
							)
						)
					}

					4 -> {
						binding.infoScreenIndicator.setIndicatorTextFormat(
							String.format(
								Locale.getDefault(),
								"%s- %s", "\${TICK_TEXT}",
								getString(R.string.extremely)
							)
						)
					}
				}
			}

			override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
				binding.infoScreenIndicator.setIndicatorTextFormat(
					String.format(
						Locale.getDefault(),
						"%s- %s", "\${TICK_TEXT}",
						getString(R.string.not_at_all)
					)
				)
			}

			override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
			}
		})
	}

	/**
	 * Pushes the questions fragment onto the back stack under its TAG, so Back returns to this
	 * intro screen with the reverse animations.
	 */
	private val clickListener = View.OnClickListener {
		activity.supportFragmentManager.beginTransaction()
			.setCustomAnimations(
				R.anim.enter_from_right, R.anim.exit_to_left,
				R.anim.enter_from_left, R.anim.exit_to_right
			)
			.replace(
				R.id.sleep_score_questions_container,
				FragmentSleepScoreQuestions1And2(),
				FragmentSleepScoreQuestions1And2.TAG
			)
			.addToBackStack(FragmentSleepScoreQuestions1And2.TAG)
			.commit()
	}

	override fun onDestroy() {
		super.onDestroy()
		stopRepeatingTask()
	}

	private fun startRepeatingTask() {
		// Runs the first tick right away on the main thread; each run then posts the next one a
		// second later.
		mStatusChecker.run()
	}

	private fun stopRepeatingTask() {
		mHandler.removeCallbacks(mStatusChecker)
	}

	override fun onResume() {
		super.onResume()

		startRepeatingTask()
	}

	/**
	 * Removing the callback here stops two loops from stacking when `onResume` runs again.
	 */
	override fun onPause() {
		super.onPause()

		stopRepeatingTask()
	}

	companion object {
		const val TAG = "FragmentSleepScoreIntoScreen"
	}
}

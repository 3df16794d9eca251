/*
 * Shows one step of a four-step animated tutorial: its title, body text, progress-bar state and a
 * looping animation. The step index is not held here but in the shared
 * TutorialActivity.currentStep, so it survives this view being rebuilt. The Next button, the Back
 * button and taps on the progress bar each change that index and then call moveToStep. moveToStep
 * either redraws the step, hands over to TutorialConnectionStepFragment when the index passes the
 * last step, or pops the back stack when it drops below zero.
 */
package com.ixravan.modius.ui.fragments.tutorial

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kofigyan.stateprogressbar.StateProgressBar
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentTutorialAnimationBinding
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity

class TutorialAnimationStepFragment : Fragment() {

    private lateinit var binding: FragmentTutorialAnimationBinding

    private val titles = intArrayOf(
        R.string.tutorial_clean,
        R.string.tutorial_apply,
        R.string.tutorial_connect,
        R.string.tutorial_turn_on
    )

    val mainText = intArrayOf(
        R.string.tutorial_clean_main,
        R.string.tutorial_apply_main,
        R.string.tutorial_connect_main,
        R.string.tutorial_turn_on_main
    )

    /**
     * Holds five states against four titles; the fifth is reached only by tapping, and moveToStep
     * turns it into the move to the connection step.
     */
    private val stateNumbers = arrayOf(
        StateProgressBar.StateNumber.ONE,
        StateProgressBar.StateNumber.TWO,
        StateProgressBar.StateNumber.THREE,
        StateProgressBar.StateNumber.FOUR,
        StateProgressBar.StateNumber.FIVE
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTutorialAnimationBinding.inflate(inflater, container, false)

        if (TutorialInitialFragment.wasLaunchedManually) {
            binding.animationTutorialBack.visibility = View.VISIBLE
        }

        binding.tutorialAnimationStateProgress.setStateDescriptionTypeface("fonts/Avenir-Medium-09.ttf")
        // The state labels come from the activity's stepTitles, not from the titles array here.
        binding.tutorialAnimationStateProgress.setStateDescriptionData((requireActivity() as TutorialActivity).stepTitles)

        binding.animationTutorialNext.setOnClickListener { nextStep() }
        binding.animationTutorialBack.setOnClickListener { goBack() }

        setupStateBarTouch()
        // Reads the shared index without checking it, so it must already be between 0 and 3 when
        // the view is created.
        updateForStep()

        return binding.root
    }

    private fun setupStateBarTouch() {
        binding.tutorialAnimationStateProgress.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Map the tap position to one of the five state segments
                val divWidth = binding.tutorialAnimationStateProgress.width / 5
                // For example, a width of 500 gives divWidth 100, and a tap at x = 250 gives 2.5,
                // which becomes step 2; the result is capped at 4.
                val clickedPos = motionEvent.x / divWidth
                updateCurrentStep(clickedPos.toInt().coerceAtMost(stateNumbers.size - 1))
                moveToStep()
            }
            // Returning true consumes every touch event, not just ACTION_UP.
            true
        }
    }

    private fun nextStep() {
        updateCurrentStep(currentStep() + 1)
        moveToStep()
    }

    private fun goBack() {
        updateCurrentStep(currentStep() - 1)
        moveToStep()
    }

    private fun currentStep() = TutorialActivity.currentStep

    private fun updateCurrentStep(newValue: Int) {
        TutorialActivity.currentStep = newValue
    }

    private fun moveToStep() {
        if (currentStep() > (titles.size - 1)) {
            // Past the last animated step: continue with the connection step
            updateCurrentStep((currentStep() - 1))
            moveToFragment(TutorialConnectionStepFragment(), Bundle())
        } else if (currentStep() < 0) {
            // Clamps the index to 0 before leaving, so the fragment shown next does not see a
            // negative step.
            updateCurrentStep(0)
            popFragment()
        } else {
            updateForStep()
        }
    }

    private fun updateForStep() {
        val current = currentStep()
        // Back is hidden on the first step only when the tutorial started automatically, since
        // there is nothing earlier to return to.
        if (current == 0 && !TutorialInitialFragment.wasLaunchedManually) {
            binding.animationTutorialBack.visibility = View.GONE
        } else {
            binding.animationTutorialBack.visibility = View.VISIBLE
        }
        binding.txtTutorialAnimationTitle.setText(titles[currentStep()])
        binding.txtTutorialAnimationMain.setText(mainText[currentStep()])
        binding.tutorialAnimationStateProgress.setCurrentStateNumber(stateNumbers[currentStep()])
        // Uses the same index as the arrays here, so the activity's animations and content
        // descriptions need at least four entries.
        binding.animationView.setAnimation(TutorialActivity.animations[current])
        binding.animationView.contentDescription = TutorialActivity.animationContentDescriptions[current]
        binding.animationView.repeatCount = ValueAnimator.INFINITE
        binding.animationView.playAnimation()
    }

    private fun moveToFragment(fragment: Fragment, bundle: Bundle?) {
        if (bundle != null) {
            fragment.arguments = bundle
        }
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        // Adding to the back stack lets popBackStack, as in popFragment, return from the
        // connection step to this one.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    private fun popFragment() {
        requireActivity().supportFragmentManager.popBackStack()
    }
}

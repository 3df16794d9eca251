/*
 * Shows the first tutorial screen. It reads a launch flag from the fragment arguments and reveals
 * an exit button when that flag is set. It holds the animation view on a single frame. Pressing
 * start swaps in the animation-step fragment inside the host activity's fragment container and
 * adds a back-stack entry.
 */
package com.ixravan.modius.ui.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentTutorialInitialBinding

class TutorialInitialFragment : Fragment() {

    private lateinit var binding: FragmentTutorialInitialBinding
    companion object {
        const val IS_EXIT = "IS_EXIT"
        /**
         * This flag lives in the companion, so all instances share it and it outlives this
         * fragment. When arguments are absent, the value from an earlier launch stays.
         */
        @JvmField
        var wasLaunchedManually = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTutorialInitialBinding.inflate(inflater, container, false)

        arguments?.let {
            wasLaunchedManually = it.getBoolean("launched_manually", false)
        }

        if (wasLaunchedManually)
            binding.btnTutorialInitialExit.visibility = View.VISIBLE

        binding.btnTutorialInitialStart.setOnClickListener {
            moveToFragment(TutorialAnimationStepFragment())
        }
        binding.btnTutorialInitialExit.setOnClickListener {
            requireActivity().finish()
        }

        binding.animationView.setAnimation(R.raw.putton_on_modius)
        binding.animationView.contentDescription = "put_on_animation"
        binding.animationView.setMinAndMaxFrame(117, 117)
        binding.animationView.playAnimation()

        return binding.root
    }

    private fun moveToFragment(fragment: Fragment) {
        // Returns quietly when the fragment is detached, because requireActivity would throw.
        if (activity == null)
            return
        val fragmentTransaction = requireActivity()
            .supportFragmentManager
            .beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        // The back-stack entry lets Back return to this screen instead of leaving the tutorial.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}

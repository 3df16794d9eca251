/*
 * Shows the opening screen of the height and weight registration step. Continue slides
 * WizardFragmentHeight over it, and a back press from this screen closes the whole activity
 * instead of returning to an earlier screen.
 */
package com.ixravan.modius.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.AddHeightAndWeightStarterFragmentBinding

class AddHeightAndWeightStarterFragment : Fragment() {
    private lateinit var binding: AddHeightAndWeightStarterFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddHeightAndWeightStarterFragmentBinding.inflate(inflater, container, false)
        binding.btnContinue.setOnClickListener{
            showWizard()
        }
        setOnBackPressedCallback()
        return binding.root
    }

    /**
     * Registers a back press callback that finishes the activity.
     * */
    private fun setOnBackPressedCallback() {
        // Registered against viewLifecycleOwner, so the callback is removed when this fragment's
        // view is destroyed. Being created enabled, it takes over back handling from the default
        // behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    private fun showWizard() {
        val newFragment = WizardFragmentHeight()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // The first two animations play when going forward. The last two play when this
        // transaction is popped off the back stack.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        // add rather than replace keeps this fragment and its view underneath the wizard.
        transaction.add(R.id.fragment_container, newFragment)
        // Popping this unnamed entry removes the wizard and shows this screen again.
        transaction.addToBackStack(null)
        transaction.commit()
    }
}

package com.ixravan.modius.ui.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.FragmentPreferenceContainerBinding

/**
 * The preferences tab of MainActivity: holds the PreferenceFragment as a child fragment.
 */
class PreferenceContainerFragment : Fragment() {

    private lateinit var binding: FragmentPreferenceContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreferenceContainerBinding.inflate(inflater, container, false)

        // The child manager is empty on a first start and each time MainActivity adds this tab
        // again; after recreation it restores the PreferenceFragment itself.
        if (childFragmentManager.findFragmentById(R.id.preference_fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.preference_fragment_container, PreferenceFragment(), PreferenceFragment.TAG)
                .commit()
        }

        return binding.root
    }
}

/*
 * Second wizard step for picking the user's gender. Two image buttons set a single selection,
 * which is copied into the in-memory current user and shown by swapping active and inactive icons.
 * The Next button will not proceed until a choice exists; it then saves the user and stacks the
 * birthday step on top.
 */
package com.ixravan.modius.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.WizardFragmentGenderBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.utils.NVUtil

class WizardFragmentGender : Fragment() {

    private lateinit var binding: WizardFragmentGenderBinding
    /**
     * Loaded once when the fragment is constructed. Gender changes are made on this object and
     * reach storage only when Next is pressed.
     */
    private var user: NVUser = NVUserDao().currentUser
    private var selectedGender: NVUser.Gender? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WizardFragmentGenderBinding.inflate(inflater, container, false)

        // Greets the user by the first space-separated part of the name, e.g. "Ana Maria Lopez"
        // gives "Ana". A null name throws here.
        binding.hiMessage.text = String.format(getString(R.string.gender_greeting_hi), user.name!!.split(" ".toRegex()).toTypedArray()[0])

        setOnClickListeners()

        return binding.root
    }

    private fun setOnClickListeners() {
        binding.btnWizardGenderMale.setOnClickListener { switchMale() }
        binding.btnWizardGenderFemale.setOnClickListener { switchFemale() }
        binding.btnGenderNext.setOnClickListener { nextPressed() }
    }

    private fun updateSelectedUnit() {
        // Both callers assign selectedGender just before calling, so the non-null assertion holds.
        // The stored value is the enum constant's name, e.g. "FEMALE".
        user.gender = selectedGender!!.name

        if (selectedGender == NVUser.Gender.FEMALE) {
            binding.btnWizardGenderFemale.setImageResource(R.drawable.woman_icon_active)
            binding.btnWizardGenderMale.setImageResource(R.drawable.male_icon_inactive)

            // The two selected flags are set opposite each other, so only the tapped button reads
            // as chosen.
            binding.btnWizardGenderFemale.isSelected = true
            binding.btnWizardGenderMale.isSelected = false

        } else if (selectedGender == NVUser.Gender.MALE) {
            binding.btnWizardGenderFemale.setImageResource(R.drawable.woman_icon_inactive)
            binding.btnWizardGenderMale.setImageResource(R.drawable.male_icon_active)

            binding.btnWizardGenderFemale.isSelected = false
            binding.btnWizardGenderMale.isSelected = true
        }

    }

    private fun switchMale() {
        selectedGender = NVUser.Gender.MALE
        updateSelectedUnit()
    }

    private fun switchFemale() {
        selectedGender = NVUser.Gender.FEMALE
        updateSelectedUnit()
    }

    private fun nextPressed() {

        // Without a choice, the warning is shown and the user is neither saved nor advanced.
        if (selectedGender == null) {
            NVUtil.showWarning(context, getString(R.string.select_gender), getString(R.string.select_gender_to_continue))
            return
        }

        NVUserDao().createOrUpdate(user)

        val birthdayFragment: Fragment = WizardFragmentDOB()
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right)

        // Added rather than replaced, so this step stays underneath and is shown again when the
        // back stack is popped.
        transaction.add(R.id.fragment_container, birthdayFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
}

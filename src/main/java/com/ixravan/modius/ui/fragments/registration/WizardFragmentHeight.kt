/*
 * Wizard step for choosing body height on a vertical picker. The value is always held in
 * centimetres, while the user can display it in centimetres or in feet and inches. The unit choice
 * lives in the preference "height_unit". Toggling it writes the preference, re-reads it to restyle
 * the buttons and picker, then refreshes the label. Next hands the picked centimetre value to the
 * weight step as a fragment argument. A back-press callback pops the stack only while the
 * activity's isAddingSlim flag is set.
 */
package com.ixravan.modius.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.WizardFragmentHeightBinding
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.views.VerticalPicker
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import java.util.Locale

class WizardFragmentHeight : Fragment() {

    /**
     * Height in centimetres whatever the display unit. It starts at 170 until the picker reports a
     * change.
     */
    private var selectedValue = 170f
    private lateinit var binding: WizardFragmentHeightBinding
    private var isMetric: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WizardFragmentHeightBinding.inflate(inflater, container, false)

        // Reads the unit before the picker is configured, so isMetric is already known when it is
        // passed to the picker below.
        updateHeightPreference()

        // Limits are always given in centimetres; the picker is told the display unit separately.
        binding.verticalPicker.setMaxValue(NVUtil.MAXIMUM_HEIGHT_IN_CM.toInt())
        binding.verticalPicker.setMinValue(NVUtil.MINIMUM_HEIGHT_IN_CM.toInt())

        //Init UI
        binding.verticalPicker.setMetric(isMetric)
        binding.verticalPicker.setUnit("cm")
        binding.verticalPicker.setInitialValue(selectedValue)

        // Each picker move stores the new centimetre value and rewrites the label in the current
        // unit.
        binding.verticalPicker.onValueChangedListener = object : VerticalPicker.OnValueChangedListener {
            override fun onValueChanged(value: Float) {
                selectedValue = value
                refreshHeightLabel()
            }
        }

        setOnClickListeners()
        setOnBackPressedCallback()

        return binding.root
    }

    private fun setOnClickListeners() {
        binding.btnHeightNext.setOnClickListener { nextPressed() }
        binding.btnCm.setOnClickListener { metricSelected() }
        binding.btnFeetAndInches.setOnClickListener { imperialSelected() }

    }

    private fun setOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (WizardActivity.isAddingSlim) {
                            activity!!.supportFragmentManager.popBackStack()
                        }
                    }
                }
        )
    }

    override fun onDestroy() {
        // Clears the listener so the picker no longer holds a reference back to this fragment.
        binding.verticalPicker.onValueChangedListener = null
        super.onDestroy()
    }

    private fun refreshHeightLabel() {
        if (isMetric) {
            binding.txtSelectedHeight.text = String.format(Locale.getDefault(), getString(R.string.registration_height_format_cm), selectedValue)
        } else {
            // Index 0 is used as feet and index 1 as inches when filling the format string.
            val feeAndInches = NVUtil.feetAndInchesFromCM(selectedValue.toDouble())
            binding.txtSelectedHeight.text = String.format(Locale.getDefault(), getString(R.string.registration_height_format_feet_and_inches), feeAndInches[0], feeAndInches[1])
        }
    }

    private fun nextPressed() {
        val fragment = WizardFragmentWeight()

        val bundle = Bundle()
        // Always passed in centimetres, whatever unit is displayed, so it matches the scale of the
        // picker limits.
        bundle.putFloat(SELECTED_HEIGHT, selectedValue)
        fragment.arguments = bundle

        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right)

        transaction.add(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun updateHeightPreference() {
        val heightUnit = NVPreferenceManager.getString("height_unit", "metric")

        // Any stored value other than "metric" selects the imperial display.
        isMetric = (heightUnit == "metric")
        if (isMetric) {
            binding.btnCm.setBackgroundResource(R.drawable.half_capsule_left)
            binding.btnFeetAndInches.setBackgroundResource(R.drawable.half_capsule_right_empty)

            binding.btnCm.isSelected = true
            binding.btnFeetAndInches.isSelected = false
        } else {
            binding.btnCm.setBackgroundResource(R.drawable.half_capsule_left_empty)
            binding.btnFeetAndInches.setBackgroundResource(R.drawable.half_capsule_right)

            binding.btnCm.isSelected = false
            binding.btnFeetAndInches.isSelected = true
        }

        binding.verticalPicker.setMetric(isMetric)
    }

    private fun metricSelected() {
        changeHeightUnit("metric")
    }

    private fun imperialSelected() {
        changeHeightUnit("imperial")
    }

    private fun changeHeightUnit(unit: String) {
        // The preference must be written first, because updateHeightPreference reads the unit back
        // from it rather than taking the argument.
        NVPreferenceManager.setString("height_unit", unit)
        updateHeightPreference()
        refreshHeightLabel()

        // Asks the picker to draw again after its metric flag has been changed by
        // updateHeightPreference.
        binding.verticalPicker.redraw()
    }

    companion object {
        /**
         * Bundle key under which nextPressed stores the chosen height for the weight step.
         */
        const val SELECTED_HEIGHT = "selected_height"
    }
}

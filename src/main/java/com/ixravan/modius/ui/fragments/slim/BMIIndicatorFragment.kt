/*
 * Shows the user's body mass index as an indicator plus an explanatory sentence, both filled by
 * refreshChart when the view is created. It takes the first stored body measurement and the
 * current user's height, and the resulting value drives both the indicator and the category text.
 */
package com.ixravan.modius.ui.fragments.slim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentBmiChartBinding
import java.util.Locale

class BMIIndicatorFragment : Fragment() {
    /**
     * Set only in onCreateView, so calling refreshChart before the view exists throws for an
     * uninitialized lateinit.
     */
    private lateinit var binding: FragmentBmiChartBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBmiChartBinding.inflate(inflater, container, false)

        refreshChart()

        return binding.root
    }

    fun refreshChart() {
        val bodyMeasurements = NVBodyMeasurementDao().getAll()
        val currentUser = NVUserDao().currentUser

        // With no measurements, the indicator and text are left untouched.
        if (bodyMeasurements.isNotEmpty()) {
            val bmi = bodyMeasurements[0].bmiForHeight(currentUser.height)
            binding.bmiIndicator.updateBMIValue(bmi)
            updateTextForBMI(bmi)
        }
    }

    private fun updateTextForBMI(userBMI: Float) {
        // The bounds are exclusive upper limits: 22.3 fails the first check and passes the second,
        // giving normal, while exactly 30 falls to the last case.
        val text = when {
            userBMI < 18.5 -> getString(R.string.body_measurement_indicator_underweight)
            userBMI < 25 -> getString(R.string.body_measurement_indicator_normal)
            userBMI < 30 -> getString(R.string.body_measurement_indicator_overweight)
            else -> getString(R.string.body_measurement_indicator_very_overweight)
        }
        binding.txtBmiExplanation.text = String.format(
            Locale.getDefault(),
            getString(R.string.body_measurement_indicator_message),
            userBMI,
            text
        )
    }
}

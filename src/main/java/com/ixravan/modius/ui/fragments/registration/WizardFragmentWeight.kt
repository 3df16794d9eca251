/*
 * Lets the user pick a body weight on a horizontal picker in kilograms or pounds, then sends that
 * weight, with the height passed in the arguments, to the server. The active unit lives in the
 * "weight_unit" preference, which isMetric, the toggle buttons and the picker range are all read
 * from. The picker listener keeps selectedValue and the label in step. On "next", nextPressed
 * updates the user, then saveUserWeight records a measurement, and both failures go to
 * sharedOnError. The static WizardActivity.isAddingSlim flag picks the button text, the back
 * behaviour, the ending and the error dialog.
 */
package com.ixravan.modius.ui.fragments.registration

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.WizardFragmentWeightBinding
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.events.RefreshPairedDevicesEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.network.services.MeasurementsApiService
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.views.HorizontalPicker
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

class WizardFragmentWeight : Fragment() {

    companion object {
        private const val TAG = "WizardFragmentWeight"
    }

    private lateinit var binding: WizardFragmentWeightBinding
    /**
     * Loaded once when the fragment is built; nextPressed and the error handlers change it and
     * write it back to the local store.
     */
    private var user: NVUser = NVUserDao().currentUser

    /**
     * Refreshed from the preference by updateWeightPreference and setSliderProperties; a missing
     * preference counts as metric.
     */
    private var isMetric: Boolean = true
    /**
     * Held in whichever unit is active, not always kilograms; 80 is the starting picker value.
     */
    private var selectedValue: Float = 80.0f
    /**
     * Stays 0 when no arguments are given, and is sent to the server as is.
     */
    private var selectedHeight: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = WizardFragmentWeightBinding.inflate(inflater, container, false)

        refreshWeightLabel()

        binding.horizontalPicker.setInitialValue(selectedValue)
        setSliderProperties()


        // Styles the unit toggle to match the stored preference.
        updateWeightPreference()

        binding.horizontalPicker.onValueChangedListener = object : HorizontalPicker.OnValueChangedListener {
            override fun onValueChanged(value: Float) {
                selectedValue = value
                refreshWeightLabel()
            }
        }

        // When adding a device, this screen is the last step, so the button reads "done" instead
        // of "next".
        if (WizardActivity.isAddingSlim){
            binding.btnWeightNext.text = getString(R.string.done_noexclaim)
        }

        arguments?.let {
            // Bundle.getFloat gives 0f when the key is absent.
            selectedHeight = it.getFloat("selected_height")
        }
        setOnClickListeners()
        setOnBackPressedCallback()

        return binding.root
    }

    private fun setOnClickListeners(){
        binding.btnMetric.setOnClickListener{metricSelected()}
        binding.btnImperial.setOnClickListener{imperialSelected()}
        binding.btnWeightNext.setOnClickListener {nextPressed()}

    }
    /**
     * The callback is tied to the view lifecycle and enabled, so it takes every back press while
     * the view lives; outside the adding-device flow back therefore does nothing.
     */
    private fun setOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (WizardActivity.isAddingSlim) {
                        activity!!.supportFragmentManager.popBackStack()
                    }
                }
            })
    }

    /**
     * Drops the listener so the picker keeps no reference to this fragment.
     */
    override fun onDestroy() {
        binding.horizontalPicker.onValueChangedListener = null
        super.onDestroy()
    }

    /**
     * Chooses the kg or lb template from isMetric and fills it with the weight formatted by
     * NVUtil.regWeightFormat.
     */
    private fun refreshWeightLabel(){
        binding.txtSelectedWeight.text = String.format(Locale.getDefault(),
                getString(if (isMetric) R.string.registration_weight_kg else R.string.registration_weight_lb),
                NVUtil.regWeightFormat.format(selectedValue))
    }

    /**
     * The selected unit gets the filled half-capsule and isSelected true; the other gets the empty
     * one.
     */
    private fun updateWeightPreference() {
        isMetric = ((NVPreferenceManager.getString("weight_unit", "metric")) == "metric")
        if (isMetric) {
            binding.btnMetric.setBackgroundResource(R.drawable.half_capsule_left)
            binding.btnImperial.setBackgroundResource(R.drawable.half_capsule_right_empty)
            binding.btnMetric.isSelected = true
            binding.btnImperial.isSelected = false
        } else {
            binding.btnMetric.setBackgroundResource(R.drawable.half_capsule_left_empty)
            binding.btnImperial.setBackgroundResource(R.drawable.half_capsule_right)
            binding.btnMetric.isSelected = false
            binding.btnImperial.isSelected = true
        }
    }

    private fun metricSelected() {
        changeWeightUnit("metric")
    }

    private fun imperialSelected() {
        changeWeightUnit("imperial")
    }

    /**
     * Order matters: store the unit, restyle the buttons, reset the picker range, then read the
     * picker's value back. No conversion is done here, so the number the picker holds is simply
     * reread in the new unit.
     */
    private fun changeWeightUnit(weightUnit: String) {
        NVPreferenceManager.setString("weight_unit", weightUnit)
        updateWeightPreference()
        setSliderProperties()
        selectedValue = binding.horizontalPicker.value
        refreshWeightLabel()
    }

    /**
     * Range limits come from the NVUtil constants for the unit; step size is 5 for kilograms and
     * 10 for pounds, and redraw applies the changes.
     */
    private fun setSliderProperties() {
        isMetric = ((NVPreferenceManager.getString("weight_unit", "metric")) == "metric")
        if (isMetric) {
            binding.horizontalPicker.setMaxValue(NVUtil.MAXIMUM_WEIGHT_IN_KG.toInt())
            binding.horizontalPicker.setMinValue(NVUtil.MINIMUM_WEIGHT_IN_KG.toInt())
            binding.horizontalPicker.setStepSize(5)
        } else {
            binding.horizontalPicker.setMaxValue(NVUtil.MAXIMUM_WEIGHT_IN_POUNDS.toInt())
            binding.horizontalPicker.setMinValue(NVUtil.MINIMUM_WEIGHT_IN_POUNDS.toInt())
            binding.horizontalPicker.setStepSize(10)
        }
        binding.horizontalPicker.redraw()
    }

    private fun nextPressed(){
        // Lets send this up to the server and then proceed
        selectedValue = selectedValue.roundToInt().toFloat()
        // selectedValue was rounded to a whole number just above, so 72.6 kg becomes 73 before
        // conversion to pounds; an imperial value is stored unchanged. The user's weight is thus
        // always in pounds.
        val lbWeight = if (isMetric) NVUtil.poundsFromKilograms(selectedValue) else selectedValue
        Log.d(TAG, "Storing weight in LB $lbWeight")
        user.weight = lbWeight
        user.height = selectedHeight
        // The same progress dialog is later dismissed on success or turned into the error dialog.
        val progress = NVUtil.showProgress(requireContext(), getString(if (WizardActivity.isAddingSlim) R.string.saving_details else R.string.completing_registration))
        // Two server calls run in sequence: the measurement is recorded only after the user update
        // succeeds.
        AuthApiService(requireContext()).updateUser(user, object : ApiResponseListener<NVUser> {
            override fun onSuccess(updatedNvUser: NVUser) {
                // now save the current weight
                saveUserWeight(progress)
            }

            override fun onError(error: ApiErrorResponse) {
                // Sign-up and adding a device show different error titles.
                var txt = getString(R.string.sign_up_error_title)
                if (WizardActivity.isAddingSlim) {
                    txt = getString(R.string.unable_to_save_details)
                }
                sharedOnError(progress, error, txt)
            }
        })
    }

    private fun saveUserWeight(progress: SweetAlertDialog) {
        // now save the update weight
        val measurement = NVBodyMeasurement(user.weight)
        MeasurementsApiService(requireActivity()).recordMeasurement(measurement, object : ApiResponseListener<NVBodyMeasurement> {
            override fun onSuccess(updatedMeasurement: NVBodyMeasurement) {
                val dao = NVBodyMeasurementDao()
                // Stores the measurement the server returned, not the one sent.
                dao.createOrUpdate(updatedMeasurement)

                // do any updates
                user.hasCompletedSignUp = true;
                // The user is saved locally only after hasCompletedSignUp is set, so the stored
                // copy is marked complete.
                val userDao = NVUserDao()
                userDao.createOrUpdate(user)
                //Here we have to checks Condition is came from Sign up or add SlimToSleep device
                if (WizardActivity.isAddingSlim) {
                    // now we just close
                    NVPreferenceManager.setBoolean("is_slim_to_sleep_dev_options", false)
                    // now refresh devices fragment
                    EventBus.getDefault().post(RefreshPairedDevicesEvent())
                    // Adding a device ends by clearing the dev-options flag, telling the
                    // paired-devices list to refresh, and closing the wizard.
                    requireActivity().finish()

                } else {
                    // Sign-up ends by opening the main screen with a flag saying it came from
                    // sign-up; finish does not stop this method, so the two preference flags below
                    // are still cleared.
                    val intent = Intent(
                        requireActivity(),
                        MainActivity::class.java)
                    intent.putExtra("is_come_from_sign_up", true)
                    startActivity(intent)
                    requireActivity().finish()
                    NVPreferenceManager.setBoolean("Is_Login_Fragment", false)
                    NVPreferenceManager.setBoolean("IS_SIGN_UP", false)
                }
                progress.dismissWithAnimation()
            }

            override fun onError(error: ApiErrorResponse) {
                val txt = getString(R.string.registration_weight_unable_to_update)
                sharedOnError(progress, error, txt)
            }
        })
    }
    /**
     * Both branches turn the progress dialog into an error dialog. When adding a device, it also
     * offers "ask me later" and "try again".
     */
    private fun sharedOnError(progressDialog: SweetAlertDialog, error: ApiErrorResponse, messageTitle: String) {
        if (!WizardActivity.isAddingSlim) {
            // in this case, we're a step in the signup process..
            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            progressDialog.window!!.decorView.setContentDescription("Sweet Alert")
            progressDialog.setTitleText(messageTitle)
            var errorMessage = getString(R.string.connection_offline)
            // Only parse and field errors show the server's message; any other code shows the
            // offline text.
            if (error.errorCode == "parse_error" || error.errorCode == "field_error") {
                errorMessage = error.message
            }
            progressDialog.setContentText(errorMessage)
        } else {
            // in this case, we're just modifying an existing user
            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            progressDialog.window!!.decorView.setContentDescription("Sweet Alert")
            progressDialog.setTitleText(messageTitle)
            progressDialog.setCancelText(getString(R.string.dialog_ask_me_later))
            // "Ask me later" zeroes height and weight, saves the user locally and closes the
            // wizard without retrying.
            progressDialog.setCancelClickListener { sDialog ->
                // reset the values..
                user.height = 0.0f
                user.weight = 0.0f
                val userDao = NVUserDao()
                userDao.createOrUpdate(user)
                requireActivity().finish()
            }
            progressDialog.setConfirmText(getString(R.string.dialog_try_again))
            // Retry runs the whole chain again through nextPressed, which opens a new progress
            // dialog before this one is dismissed; the value is already whole, so rounding it
            // again leaves it unchanged.
            progressDialog.setConfirmClickListener { sDialog: SweetAlertDialog ->
                nextPressed()
                progressDialog.dismiss()
            }
            var errorMessage = getString(R.string.connection_offline)
            // Same message choice as in the sign-up branch.
            if (error.errorCode == "parse_error" || error.errorCode == "field_error") {
                errorMessage = error.message
            }
            progressDialog.setContentText(errorMessage)
        }
    }
}

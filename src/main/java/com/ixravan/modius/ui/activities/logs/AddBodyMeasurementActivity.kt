/*
 * Lets the user add a body measurement (weight, body fat, waist) or edit or delete an existing
 * one, syncing each change with a remote service before touching the local store. onCreate binds
 * the layout to the view model, then either loads the record named by the ID extra or pre-fills
 * the form from a stored record with today's date. Fields show unit suffixes while unfocused: the
 * focus listeners strip and re-add them, and saving strips them again before parsing. Save checks
 * run in a fixed order, and the local DAO is written only after the service reports success.
 */
package com.ixravan.modius.ui.activities.logs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.databinding.ActivityAddBodyMeasurementBinding
import com.ixravan.modius.models.AddBodyMeasurementViewModel
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.MeasurementsApiService
import com.ixravan.modius.utils.NVUtil
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog
import org.joda.time.DateTime
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class AddBodyMeasurementActivity : AppCompatActivity() {

    private val viewModel: AddBodyMeasurementViewModel by viewModels()

    private lateinit var binding: ActivityAddBodyMeasurementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_body_measurement)
        binding.setLifecycleOwner(this)
        binding.model = viewModel
        // Exposes this activity to the layout as its handler, so the layout can call the public
        // onClick methods below.
        binding.handler = this

        initFocusListeners()

        val measurementID = intent.getStringExtra("com.ixravan.modius.ID")
        // Editing mode depends only on whether the ID extra is present, so even an empty ID string
        // counts as editing.
        viewModel.isEditing.value = measurementID != null

        if (viewModel.isEditing.value == true) {
            initForEditing(measurementID)
        } else {
            preFillWeight()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    private fun initFocusListeners() {
        // The weight suffix is read from the view model each time focus changes, because it can
        // differ between unit systems; body fat and waist use fixed suffixes.
        binding.addMeasurementWeight.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFocusChange(viewModel.weight, viewModel.weightSuffix.value, hasFocus)
        }
        binding.addMeasurementBodyFat.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFocusChange(viewModel.bodyFat, " " + getString(R.string.suffix_percent), hasFocus)
        }
        binding.addMeasurementWaist.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFocusChange(viewModel.waist, " " + getString(R.string.suffix_inches), hasFocus)
        }
        // Next on the waist field hides the keyboard and clears focus, which fires the blur
        // formatting; returning true consumes the action, so focus does not move on.
        binding.addMeasurementWaist.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    hideSoftKeyboard()
                    binding.addMeasurementWaist.clearFocus()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    private fun preFillWeight() {
        // Copies weight, waist and body fat from the first record getAll returns into a new
        // measurement dated now, so the stored record itself is left unchanged; with no records
        // the form keeps the view model's defaults.
        val nvBodyMeasurements = NVBodyMeasurementDao().getAll()
        if (nvBodyMeasurements.size <= 0) return
        val last = nvBodyMeasurements[0]

        val newMeasurement = NVBodyMeasurement(last.getWeight(), last.getWaist(), last.getBodyFat(), DateTime())
        viewModel.populateModel(newMeasurement)
        // The label shows the today string instead of a formatted date until onClickDate replaces
        // it.
        viewModel.date.value = getString(R.string.add_measurement_today)
    }

    private fun initForEditing(measurementID: String?) {
        // If no record matches the ID, the activity closes without any message.
        val measurement = NVBodyMeasurementDao().get(measurementID)
        if (measurement == null) {
            finish()
            return
        }
        viewModel.populateModel(measurement)
    }

    fun onClickDelete(v: View) {
        NVUtil.showConfirmationDialog(
            this, getString(R.string.delete),
            getString(R.string.delete_measurement_confirm_message),
            getString(R.string.delete)
        ) { sweetAlertDialog ->
            sweetAlertDialog.dismiss()
            deleteMeasurement()
        }
    }

    private fun deleteMeasurement() {
        val pDialog = NVUtil.showProgress(this, getString(R.string.deleting))
        // The server delete runs first, and the local record is removed only in onSuccess, so a
        // failed delete keeps the local copy and leaves the activity open.
        MeasurementsApiService(this).deleteMeasurement(viewModel.bodyMeasurement.value!!,
                object : ApiResponseListener<Boolean> {
                    override fun onSuccess(success: Boolean) {
                        NVBodyMeasurementDao().delete(viewModel.bodyMeasurement.value)
                        pDialog.dismissWithAnimation()
                        finish()
                    }

                    override fun onError(errorResponse: ApiErrorResponse) {
                        // A network_error code gives an error dialog with the offline message. Any
                        // other code gives a warning with the server's message, and the progress
                        // dialog stays up in its new state.
                        pDialog.changeAlertType(if (errorResponse.errorCode == "network_error") SweetAlertDialog.ERROR_TYPE else SweetAlertDialog.WARNING_TYPE)
                        pDialog.titleText = getString(R.string.unable_to_delete)
                        pDialog.contentText = if (errorResponse.errorCode == "network_error") getString(R.string.connection_offline) else errorResponse.message
                    }
                })
    }

    fun onClickDate(v: View) {
        val now = DateTime()
        // The picker takes zero-based months while Joda uses one-based ones, hence the -1 going in
        // and the +1 coming back; March is passed as 2 and returns as 3. Hour, minute and second
        // come from the moment the picker was opened.
        val datePicker = DatePickerFragmentDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                val selectedEntryDate = DateTime(
                    year, monthOfYear + 1, dayOfMonth,
                    now.hourOfDay, now.minuteOfHour, now.secondOfMinute
                )
                // If the view model has no measurement, only the label changes and the chosen date
                // is not stored.
                viewModel.bodyMeasurement.value?.setWhen(selectedEntryDate)
                // Formats as the day without a leading zero, the short month name and a four-digit
                // year, matching the style of the label set elsewhere.
                viewModel.date.value = selectedEntryDate.toString("d MMM, yyyy")
            },
            now.year,
            now.monthOfYear - 1,
            now.dayOfMonth
        )
        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
        datePicker.setAccentColor(primaryColor)
        datePicker.setOkColor(primaryColor)
        datePicker.setCancelColor(primaryColor)
        datePicker.show(supportFragmentManager, TAG)
    }

    fun onClickSaveChanges(v: View) {
        // Strips the unit suffixes that the focus handling appends before parsing. Each field and
        // the weight suffix must be non-null here, or the !! throws.
        val weightString = viewModel.weight.value!!.replace(viewModel.weightSuffix.value!!, "")
        val inputWeight = stringToFloat(weightString)
        val bodyFatString = viewModel.bodyFat.value!!.replace(" " + getString(R.string.suffix_percent), "")
        val inputBodyFat = stringToFloat(bodyFatString)
        val waistString = viewModel.waist.value!!.replace(" " + getString(R.string.suffix_inches), "")
        val inputWaist = stringToFloat(waistString)

        // Checks run in order and only the first failure is shown. Empty or unparseable weight
        // text becomes 0 through stringToFloat, so it lands in this no-weight branch.
        if (inputWeight <= 0) {
            NVUtil.showWarning(
                this,
                getString(R.string.no_weight_error_title),
                getString(R.string.add_measurement_weight_error)
            )
        } else if (viewModel.bodyMeasurement.value!!.getWhen() != null && viewModel.bodyMeasurement.value!!.getWhen()!!.isAfterNow) {
            // A null date skips this check.
            NVUtil.showWarning(this, getString(R.string.invalid_date_title), getString(R.string.date_in_future))
        } else if (viewModel.isMetric.value == false && !NVUtil.weightEntryIsSensibleImperial(inputWeight.toDouble())) {
            // The range check is chosen by isMetric; a null isMetric matches neither this branch
            // nor the next.
            NVUtil.showWarning(
                this,
                getString(R.string.invalid_weight_title),
                getString(R.string.add_measurement_invalid_weight_error)
            )
        } else if (viewModel.isMetric.value == true && !NVUtil.weightEntryIsSensibleMetric(inputWeight.toDouble())) {
            NVUtil.showWarning(
                this,
                getString(R.string.invalid_weight_title),
                getString(R.string.add_measurement_invalid_weight_error)
            )
        } else if (!NVUtil.bodyFatEntryIsSensible(inputBodyFat.toDouble())) {
            NVUtil.showWarning(
                this,
                getString(R.string.invalid_fat_title),
                getString(R.string.add_measurement_invalid_body_fat_error)
            )
        } else if (!NVUtil.waistMeasurementIsSensible(inputWaist.toDouble())) {
            NVUtil.showWarning(
                this,
                getString(R.string.invalid_waist_title),
                getString(R.string.add_measurement_invalid_waist_error)
            )
        } else {
            val pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
            pDialog.progressHelper.barColor = Color.parseColor("#A5DC86")
            pDialog.titleText = getString(R.string.saving)
            // Not cancelable, so the user cannot dismiss the dialog while the request is in
            // flight.
            pDialog.setCancelable(false)
            pDialog.show()

            // Weight is always saved in pounds: metric input is converted, and imperial input is
            // kept as entered.
            val saveWeight = if (viewModel.isMetric.value == true) NVUtil.poundsFromKilograms(
                inputWeight
            ) else inputWeight
            // These setters change the view model's measurement before the request, so after a
            // failure the object already holds the new values.
            viewModel.bodyMeasurement.value!!.setWeight(saveWeight)
            viewModel.bodyMeasurement.value!!.setBodyFat(inputBodyFat)
            viewModel.bodyMeasurement.value!!.setWaist(inputWaist)

            MeasurementsApiService(this).recordMeasurement(viewModel.bodyMeasurement.value!!,
                    object : ApiResponseListener<NVBodyMeasurement> {
                        override fun onSuccess(success: NVBodyMeasurement) {
                            // Stores the object the server returned, not the local copy that was
                            // sent.
                            NVBodyMeasurementDao().createOrUpdate(success)
                            pDialog.dismissWithAnimation()
                            finish()
                        }

                        override fun onError(errorResponse: ApiErrorResponse) {
                            val alertType = if (errorResponse.errorCode == "network_error") SweetAlertDialog.ERROR_TYPE else SweetAlertDialog.WARNING_TYPE
                            // Sets a content description on the dialog's window before the dialog
                            // switches to the error state.
                            pDialog.getWindow()!!.decorView.contentDescription = "Sweet Alert"
                            pDialog.changeAlertType(alertType)
                            pDialog.titleText = getString(R.string.save_measurement_error)
                            // Testing alertType is the same as testing for network_error, so the
                            // offline text pairs with the error style.
                            pDialog.contentText = if (alertType == SweetAlertDialog.ERROR_TYPE) getString(R.string.connection_offline) else errorResponse.message
                        }
                    })
        }
    }

    /**
     * On focus, removes every occurrence of the suffix so the user edits a bare number. On blur,
     * reformats the number with weightFormatter and appends the suffix. Empty text clears both
     * parts: "" fails toFloat and the catch leaves "". Text that is not a number keeps what was
     * typed, plus the suffix.
     */
    private fun onFocusChange(target: MutableLiveData<String>, pattern: String?, hasFocus: Boolean) {
        if (hasFocus) {
            target.value = target.value!!.replace(pattern!!, "")
        } else {
            var placeholder = target.value
            var appendText = pattern
            if (placeholder != null && placeholder.isEmpty()) {
                placeholder = ""
                appendText = ""
            }
            try {
                val value = NVUtil.weightFormatter.format(placeholder?.toFloat()?.toDouble())
                target.value = value + appendText
            } catch (e: NumberFormatException) {
                target.value = placeholder + appendText
            }
        }
    }

    private fun stringToFloat(value: String): Float {

        // A plain zero counts as no value
        if (value.trim { it <= ' ' }.equals("0", ignoreCase = true)) return 0f

        return try {
            // Parses with the same formatter that formats the fields. Any exception or a null
            // result yields 0, and 0 fails the weight check in onClickSaveChanges.
            val number = NVUtil.weightFormatter.parse(value)
            number?.toFloat() ?: 0f
        } catch (e: Exception) {
            0f
        }
    }

    private fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token; with nothing focused the token is null.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    companion object {
        /**
         * Used as the fragment tag when the date picker is shown.
         */
        val TAG: String = AddBodyMeasurementActivity::class.java.simpleName
    }
}

/*
 * Holds the display strings for a body measurement add or edit screen as LiveData. populateModel
 * fills them from a measurement, formatting each value with a unit suffix and leaving zero values
 * blank. The weight suffix and the weight conversion both depend on the weight_unit preference,
 * which is read once, when isMetric is first used.
 */
package com.ixravan.modius.models

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.ixravan.modius.R
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil

class AddBodyMeasurementViewModel(application: Application) : AndroidViewModel(application) {

    var app = getApplication<Application>()

    val isEditing: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val isMetric:MutableLiveData<Boolean> by lazy {
        // True only when the weight_unit preference equals metric. A missing preference defaults
        // to metric.
        MutableLiveData<Boolean>(NVPreferenceManager.getString("weight_unit", "metric").equals("metric"))
    }
    val weightSuffix:MutableLiveData<String> by lazy {
        MutableLiveData<String>(if(isMetric.value == true) " " + app.getString(R.string.suffix_kg)
        else " " + app.getString(R.string.suffix_lbs))
    }
    val date: MutableLiveData<String> by lazy<MutableLiveData<String>> {
        MutableLiveData<String>(app.getString(R.string.add_measurement_today))
    }
    val weight:MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }
    val bodyFat:MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }
    val waist:MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }
    val bodyMeasurement:MutableLiveData<NVBodyMeasurement> by lazy {
        MutableLiveData<NVBodyMeasurement>(NVBodyMeasurement())
    }

    fun populateModel(measurement: NVBodyMeasurement) {

        date.value = measurement.getWhen()?.toString("d MMM, yyyy")
        // Exactly zero counts as no entry and is shown as an empty string. Body fat and waist
        // follow the same rule.
        if(measurement.getWeight() == 0.0f)
            weight.value = ""
        else {
            // The weight is rewritten in place, so the caller's measurement object, which is later
            // stored in bodyMeasurement, holds the converted value.
            measurement.setWeight(convertedWeight(measurement.getWeight()))
            weight.value =
                NVUtil.weightFormatter.format(measurement.getWeight()) + weightSuffix.value.toString()
        }

        if(measurement.getBodyFat() == 0.0f)
            bodyFat.value = ""
        else {
            bodyFat.value = NVUtil.weightFormatter.format(measurement.getBodyFat()) + " " +
                app.getString(R.string.suffix_percent)
        }

        if(measurement.getWaist() == 0.0f)
            waist.value = ""
        else {
            waist.value = NVUtil.weightFormatter.format(measurement.getWaist()) + " " +
                app.getString(R.string.suffix_inches)
        }
        bodyMeasurement.value = measurement
    }

    /**
     * Takes the input as pounds and returns it unchanged unless isMetric is true.
     */
    private fun convertedWeight(weightInLB: Float): Float {
        return  if(isMetric.value == true) NVUtil.kilogramsValueFromPounds(weightInLB) else weightInLB
    }
}

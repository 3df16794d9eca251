/*
 * Collects the current user's date of birth through a date picker and, on Next, validates it,
 * saves the user, clears the sign-up flag and starts TutorialActivity in place of this activity.
 * The text field acts as the stored selection: the picker writes it as "MMM d, yyyy" and parses it
 * back with the same pattern when reopened. The picker's callback also sets the date on the
 * in-memory user, which is only persisted when validation passes. A flag stops repeated taps from
 * stacking several pickers.
 */
package com.ixravan.modius.ui.fragments.registration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.WizardFragmentDobBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class WizardFragmentDOB : Fragment() {

    private lateinit var binding: WizardFragmentDobBinding
    /**
     * Loaded once when the fragment is constructed. Picker selections mutate this instance until
     * nextPressed saves it.
     */
    private var user: NVUser = NVUserDao().currentUser

    companion object {
        const val TAG = "WizardFragmentDOB.DatePicker"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WizardFragmentDobBinding.inflate(inflater, container, false)

        binding.btnDobNext.setOnClickListener {
            nextPressed()
        }

        binding.editWizardDob.setOnClickListener {
            showDobFragment()
        }
        return binding.root
    }

    private fun nextPressed() {
        val dob = binding.editWizardDob.text.toString()
        // Branch order matters. An empty field is reported before any age check, the under-18
        // check runs before the upper limit, and only a user passing all three is saved.
        when {
            dob == "" -> {
                val title = getString(R.string.select_dob)
                val message = getString(R.string.select_dob_to_continue)
                NVUtil.showWarning(context, title, message)
            }
            !NVUtil.isOverAge(user, 18) -> {
                val title = getString(R.string.age_warning)
                val message = getString(R.string.age_warning_description)
                NVUtil.showError(requireContext(), title, message)
            }
            NVUtil.isOverAge(user, 90) -> {
                val title = getString(R.string.age_invalid)
                val message = getString(R.string.age_invalid_description)
                NVUtil.showError(requireContext(), title, message)
            }
            else -> {
                NVUserDao().createOrUpdate(user)
                // Cleared only after the user has been saved, so sign-up still counts as
                // unfinished if validation fails.
                NVPreferenceManager.setBoolean("IS_SIGN_UP", false)
                val intent = Intent(activity, TutorialActivity::class.java)
                intent.putExtra("launched_manually", false)
                // Combined with finish below, this leaves TutorialActivity in place of the
                // registration screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    private fun showDobFragment() {
        if (!isDatePickerShowing) {
            showDatePicker()
        }
    }


    /**
     * Set true once the picker is shown. It is reset either by the date callback or by the cancel
     * listener.
     */
    private var isDatePickerShowing = false
    private fun showDatePicker() {
        val defaultDate = DateTime()
        val dobValue = binding.editWizardDob.text.toString()
        var year: Int
        var month: Int
        var day: Int
        // With an empty field the picker opens exactly 18 years before today. For example, on 15
        // March it opens on the 15th, month index 2, of the year 18 years back, because the picker
        // counts months from 0 while Joda counts from 1.
        if (dobValue.isEmpty()) {
            year = defaultDate.year - 18
            month = defaultDate.monthOfYear - 1
            day = defaultDate.dayOfMonth
        } else {
            // Parses with the same pattern the callback writes, so a value set by the picker
            // round-trips to the same day.
            val dateTime = DateTimeFormat.forPattern("MMM d, yyyy").parseDateTime(dobValue)
            year = dateTime.year
            month = dateTime.monthOfYear - 1
            day = dateTime.dayOfMonth
        }
        // In the callback, the picker's 0-based month gets 1 added to build the Joda LocalDate.
        // The user is then updated before the field, so the two stay in sync.
        val datePicker = DatePickerFragmentDialog.newInstance(
            { _, savedYear, savedMonth, savedDay ->
                val localDate = LocalDate(savedYear, savedMonth + 1, savedDay)
                val format =
                    SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                val formattedDate = format.format(localDate.toDate())
                user.setDateOfBirth(localDate)
                binding.editWizardDob.setText(formattedDate)
                isDatePickerShowing = false
            }, year, month, day)
        val datePickerColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        datePicker.setAccentColor(datePickerColor)
        datePicker.setOkColor(datePickerColor)
        datePicker.setCancelColor(datePickerColor)

        datePicker.show(requireActivity().supportFragmentManager, TAG)
        // Cancelling the dialog has to clear the flag as well; otherwise the field would never
        // open the picker again.
        datePicker.setOnCancelListener { isDatePickerShowing = false }
        isDatePickerShowing = true
    }
}

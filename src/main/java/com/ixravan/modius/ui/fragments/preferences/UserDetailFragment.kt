/*
 * Shows the signed-in user's name and date of birth, plus height and height/weight unit choices
 * when a SLIM device is registered. Edits from the name, height and date dialogs change the
 * in-memory mUser and the screen, while the unit radio groups only change two flags. saveOnClick
 * checks height and age, stores the unit preferences, sends mUser to the server, and only on
 * success writes it locally and closes the activity. The delete menu item leads through a warning
 * and a password dialog to performUserDelete, which on success broadcasts a log-out intent and
 * closes the activity.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.DialogDeleteUserPasswordBinding
import com.ixravan.modius.databinding.FragmentUserDetailBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog

import io.realm.Realm

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalDate

class UserDetailFragment : Fragment() {

    companion object {
        /**
         * Used as the fragment tag when the date picker is shown through parentFragmentManager.
         */
        const val TAG = "UserDetailFragment.DatePicker"

        fun newInstance(): UserDetailFragment {
            return UserDetailFragment()
        }
    }

    private lateinit var binding: FragmentUserDetailBinding
    private lateinit var dialogBinding: DialogDeleteUserPasswordBinding
    /**
     * Read once when the fragment is constructed; every dialog edits this object directly, and it
     * is written locally only in saveOnClick's success callback.
     */
    private var mUser = NVUserDao().currentUser
    /**
     * Both unit flags stay false until onCreateView reads the preferences; the radio groups change
     * them, and they are written back only when Save succeeds in validation.
     */
    private var isHeightMetric: Boolean = false
    private var isWeightMetric: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserDetailBinding.inflate(inflater, container, false)
        val view: View = binding.root
        setHasOptionsMenu(true)
        binding.userFullName.text = mUser.name
        // The pattern gives text such as "5 Mar, 1990".
        binding.userDob.text = mUser.getDateOfBirth().toString("d MMM, yyyy")
        setOnClickListeners()

        val heightUnit: String = NVPreferenceManager.getString(
            "height_unit", "metric"
        )
        val weightUnit: String = NVPreferenceManager.getString(
            "weight_unit", "metric"
        )
        // Any stored value other than "metric" is treated as imperial, and a missing preference
        // counts as metric through the default.
        isHeightMetric = heightUnit == "metric"
        isWeightMetric = weightUnit == "metric"

        if (NVUtil.isChinaApp) {
            binding.nameLayout.visibility = View.GONE
        }

        // The height and unit rows appear only if a SLIM device exists and the stored height is
        // above zero; this reads the user again from a new DAO rather than from mUser.
        if (NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLIM) && NVUserDao().currentUser.height > 0) {
            showForSlim()
        } else {
            hideForNonSlim()
        }
        return view
    }

    private fun setOnClickListeners() {
        binding.nameLayout.setOnClickListener {
            nameOnClickListener()
        }
        binding.heightLayout.setOnClickListener {
            heightOnClickListener()
        }
        binding.dobLayout.setOnClickListener {
            dobOnClickListener()
        }
        binding.saveChanges.setOnClickListener {
            saveOnClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_user -> {
                deleteUser()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateHeight() {
        if (isHeightMetric) {
            binding.userHeight.text = String.format(
                Locale.getDefault(),
                getString(R.string.registration_height_format_cm),
                mUser.height
            )
        } else {
            // The helper returns feet at index 0 and inches at index 1, and both fill the two
            // slots of the format string.
            val result: Array<String> = NVUtil.feetAndInchesFromCM(mUser.height.toDouble())
            binding.userHeight.text = String.format(
                Locale.getDefault(),
                getString(R.string.registration_height_format_feet_and_inches),
                result[0], result[1]
            )
        }
    }

    private fun hideForNonSlim() {
        binding.heightLayout.visibility = View.GONE
        binding.userHeightUnitsLayout.visibility = View.GONE
        binding.userWeightUnitsLayout.visibility = View.GONE
    }

    private fun showForSlim() {
        binding.heightLayout.visibility = View.VISIBLE
        binding.userHeightUnitsLayout.visibility = View.VISIBLE
        binding.userWeightUnitsLayout.visibility = View.VISIBLE
        updateHeight()
        // The radio buttons are checked before the listeners are attached, so setting the initial
        // state does not run the listeners.
        binding.radioGroupHeight.check(if (isHeightMetric) R.id.radio_height_metric else R.id.radio_height_imperial)
        binding.radioGroupWeight.check(if (isWeightMetric) R.id.radio_weight_metric else R.id.radio_weight_imperial)
        binding.radioGroupHeight.setOnCheckedChangeListener { _, checkedId: Int ->
            isHeightMetric = checkedId == R.id.radio_height_metric
            // Switching the height unit reformats the current height at once; the weight listener
            // only records the flag because no weight is shown here.
            updateHeight()
        }
        binding.radioGroupWeight.setOnCheckedChangeListener { _, checkedId: Int ->
            isWeightMetric = checkedId == R.id.radio_weight_metric
        }
    }

    private fun nameOnClickListener() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.account_enter_full_name)
        val dialogView = View.inflate(context, R.layout.user_detail_name_dialog, null)
        builder.setView(dialogView)
        val userNameText = dialogView.findViewById<EditText>(R.id.userNameText)
        userNameText.inputType = InputType.TYPE_CLASS_TEXT
        userNameText.setText(mUser.name)
        // Puts the cursor after the existing name so typing appends to it.
        userNameText.setSelection(userNameText.text.length)
        builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
            if (mUser.name != userNameText.text.toString()) {
                // The new name is kept only in mUser and on screen until Save sends it.
                mUser.name = userNameText.text.toString()
            }
            binding.userFullName.text = mUser.name
        }
        builder.setNegativeButton(
            getString(R.string.dialog_cancel)
        ) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // AlertDialog creates its buttons only when the dialog is shown, so the colors are set
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
    }

    private fun heightOnClickListener() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.account_enter_height)
        val context = context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        // 20 dp is converted to pixels for the padding; at a display density of 2.0 this gives 40
        // px on each side.
        val dp: Float = 20f
        val fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
        val pixels = fpixels.toInt()
        layout.setPadding(pixels, pixels, pixels, pixels)
        val height = EditText(context)
        height.id = R.id.height_first_box
        // The layout is added without explicit params, so the blank hint gives the empty box a
        // width to measure from.
        height.hint = "           "
        height.setLines(1)
        height.setSingleLine()
        height.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        layout.addView(height)
        val heightUnits1 = TextView(context)
        heightUnits1.id = R.id.height_units_1
        heightUnits1.text = getString(if (isHeightMetric) R.string.cm else R.string.feet)
        layout.addView(heightUnits1)
        // The second box is always created but is added to the layout only in imperial mode;
        // processEntry reads it only on that path.
        val height2 = EditText(context)
        if (!isHeightMetric) {
            height2.id = R.id.height_second_box
            height2.hint = "            "
            height2.setLines(1)
            height2.setSingleLine()
            height2.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            layout.addView(height2)
            val heightUnits2 = TextView(context)
            heightUnits2.id = R.id.height_units_2
            heightUnits2.text = getText(R.string.`in`)
            layout.addView(heightUnits2)
            val heightUnits: Array<String> = NVUtil.feetAndInchesFromCM(mUser.height.toDouble())
            height.setText(heightUnits[0])
            height2.setText(heightUnits[1])
        } else {
            // Metric mode prefills whole centimetres, so a stored 175.6 shows as "176".
            height.setText(String.format(Locale.getDefault(), "%.0f", mUser.height))
        }
        builder.setView(layout)
        builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
            try {
                // processEntry throws NumberFormatException when the text is not a number, for
                // example "1.2.3"; the error is shown and mUser keeps its old height.
                processEntry(height, height2, isHeightMetric)
            } catch (e: NumberFormatException) {
                NVUtil.showError(
                    requireContext(),
                    resources.getString(R.string.invalid_entry_error)
                )
            }
        }
        builder.setNegativeButton(
            getString(R.string.dialog_cancel)
        ) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
    }

    private fun processEntry(
        editText1: EditText, editText2: EditText?, isMetric: Boolean
    ) {
        // Commas become dots so "175,5" parses as 175.5 when the keyboard offers a comma as the
        // decimal sign.
        val heightStr = editText1.text.toString().replace(",".toRegex(), ".")
        // An empty first box leaves the height unchanged and closes quietly.
        if (heightStr.isEmpty()) {
            return
        }
        val newHeight: Float = if (isMetric) {
            heightStr.toFloat()
        } else {
            val inchStr = editText2!!.text.toString().replace(",".toRegex(), ".")
            // In imperial mode an empty inches box also cancels the update, so "5" feet alone is
            // not accepted.
            if (inchStr.isEmpty()) {
                return
            }
            NVUtil.cmFromFeetAndInches(heightStr.toFloat(), inchStr.toFloat())
        }
        // The comparison runs before the assignment, so the Save button appears only for a real
        // change.
        if (mUser.height != newHeight) {
            binding.saveChanges.visibility = View.VISIBLE
        }
        // A result of zero is stored as 1 cm, so the height never returns to 0; saveOnClick then
        // still applies its sensibility check, which it skips for 0.
        mUser.height = if (newHeight == 0f) 1f else newHeight
        updateHeight()
    }

    private fun dobOnClickListener() {
        // The stored local date is joined with the current time of day, only to supply year, month
        // and day to the picker.
        val selectedDate: DateTime = mUser.getDateOfBirth().toDateTime(DateTime.now())
        // The picker counts months from 0 and Joda from 1, hence the +1 here and the -1 below;
        // picking March gives 2, which becomes LocalDate month 3.
        val datePicker = DatePickerFragmentDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val date = LocalDate(year, monthOfYear + 1, dayOfMonth)
            // Compared before setDateOfBirth so the Save button appears only when the date
            // actually differs.
            if (mUser.getDateOfBirth() != date) {
                binding.saveChanges.visibility = View.VISIBLE
            }
            mUser.setDateOfBirth(date)
            binding.userDob.text = mUser.getDateOfBirth().toString("d MMM, yyyy")
        }, selectedDate.year, selectedDate.monthOfYear - 1, selectedDate.dayOfMonth)
        val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        datePicker.setAccentColor(color)
        datePicker.setOkColor(color)
        datePicker.setCancelColor(color)
        // Showing a dialog fragment after the state has been saved throws IllegalStateException;
        // it is logged and no picker appears.
        try {
            datePicker.show(parentFragmentManager, TAG)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun saveOnClick() {
        // We also update the user's height here, so check for a NIBS SLIM
        if (NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLIM) && mUser.height != 0f) {
            // The height range itself is decided by NVUtil.heightEntryIsSensible; a failure stops
            // the save before any age check or preference write.
            if (!NVUtil.heightEntryIsSensible(mUser.height.toDouble())) {
                NVUtil.showError(requireContext(), getString(R.string.invalid_height_error))
                return
            }
        }

        // The accepted ages lie between the two checks: under the 18 test the save is blocked, and
        // past the 90 test it is blocked too.
        if (!NVUtil.isOverAge(mUser, 18)) {
            NVUtil.showError(
                requireContext(), getString(R.string.age_warning), getString(
                    R.string.age_warning_description
                )
            )
            return
        }

        if (NVUtil.isOverAge(mUser, 90)) {
            NVUtil.showError(
                requireContext(), getString(R.string.age_invalid), getString(
                    R.string.age_invalid_description
                )
            )
            return
        }

        // Save our heightUnit / weightUnit preferences
        NVPreferenceManager.setString(
            "height_unit", if (isHeightMetric) "metric"
            else "imperial"
        )
        NVPreferenceManager.setString(
            "weight_unit", if (isWeightMetric) "metric"
            else "imperial"
        )
        val progress = NVUtil.showProgress(requireContext(), getString(R.string.saving))
        // The server call carries every pending edit from mUser at once.
        AuthApiService(requireContext()).updateUser(mUser,
            object : ApiResponseListener<NVUser> {
                override fun onSuccess(result: NVUser) {
                    // mUser itself, not the returned result, is written to the local store before
                    // the activity is finished.
                    NVUserDao().createOrUpdate(mUser)
                    progress.dismissWithAnimation()
                    requireActivity().finish()
                }

                override fun onError(error: ApiErrorResponse) {
                    // The progress dialog is reused to show the failure; "network_error" gets the
                    // error style and the offline text, and any other code gets the warning style
                    // with the server's message.
                    progress.titleText = getString(R.string.save_details_title)
                    progress.window!!.decorView.contentDescription = "Sweet Alert"
                    progress.changeAlertType(if (error.errorCode == "network_error") SweetAlertDialog.ERROR_TYPE else SweetAlertDialog.WARNING_TYPE)
                    progress.contentText =
                        if (error.errorCode == "network_error") getString(R.string.connection_offline) else error.message
                }
            })
    }

    private fun deleteUser() {
        // The first warning asks for confirmation; its first callback replaces it with a second
        // warning that holds the password field, and its second callback only dismisses it.
        NVUtil.showWarning(
            requireContext(),
            requireContext().getString(R.string.delete_user),
            requireContext().getString(R.string.delete_user_confirm),
            requireContext().getString(R.string.dialog_cancel),
            requireContext().getString(R.string.dialog_delete),
            SweetAlertDialog.WARNING_TYPE,
            {
                it.dismiss()
                // A fresh binding is inflated each time; keeping it in a field lets the callbacks
                // and the editor listener read the password view of the current dialog.
                dialogBinding = DialogDeleteUserPasswordBinding.inflate(layoutInflater)
                val view: View = dialogBinding.root
                val confirmDialog: SweetAlertDialog = NVUtil.showWarning(
                    requireContext(),
                    requireContext().getString(R.string.delete_user),
                    requireContext().getString(R.string.delete_user_confirm),
                    requireContext().getString(R.string.dialog_cancel),
                    requireContext().getString(R.string.dialog_delete),
                    SweetAlertDialog.WARNING_TYPE,
                    { sweetAlertDialog ->
                        val password: String = dialogBinding.editPasswordConfirm.text.toString()
                        sweetAlertDialog.dismiss()
                        // With an empty password, the password dialog is hidden and a warning is
                        // shown; dismissing that warning shows the same password dialog again.
                        if (password.isEmpty()) {
                            NVUtil.showWarning(
                                context,
                                resources.getString(R.string.delete_user_error_title),
                                resources.getString(R.string.enter_your_password)
                            ) { input ->
                                input.dismiss()
                                sweetAlertDialog.show()
                            }
                            return@showWarning
                        }
                        // The password dialog is already dismissed here; performUserDelete keeps
                        // it so it can be shown again after an error.
                        performUserDelete(password, sweetAlertDialog)
                    },
                    { sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation() },
                    view,
                    { _ ->
                        dialogBinding.editPasswordConfirm.text.clear()
                        Handler(Looper.getMainLooper()).postDelayed({
                            dialogBinding.editPasswordConfirm.requestFocus()
                            val inputManager: InputMethodManager =
                                requireActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            inputManager.showSoftInput(
                                dialogBinding.editPasswordConfirm,
                                0
                            )
                        }, 100)
                    }
                )
                // Pressing Enter (on key down) or the IME Done action sends the typed text
                // straight to performUserDelete without dismissing the password dialog; other key
                // events are not consumed.
                dialogBinding.editPasswordConfirm.setOnEditorActionListener { _, actionId, event ->
                    if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                        || actionId == EditorInfo.IME_ACTION_DONE
                    ) {
                        performUserDelete(
                            dialogBinding.editPasswordConfirm.text.toString(),
                            confirmDialog
                        )
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
                // The confirm button of the password dialog gets the same red background as the
                // first warning.
                val btn: Button = confirmDialog.findViewById(R.id.confirm_button)
                btn.setBackgroundResource(R.drawable.red_button_background)
            },
            {
                it.dismissWithAnimation()
            }
        ).apply {
            // The styling is applied before show() so the first warning never appears with the
            // default button.
            val btn: Button = this.findViewById(R.id.confirm_button)
            btn.setBackgroundResource(R.drawable.red_button_background)
            this.show()
        }
    }

    private fun performUserDelete(password: String, passwordDialog: SweetAlertDialog) {
        // The progress dialog stays open and turns into the success or error message when the
        // request ends.
        val progressDialog =
            NVUtil.showProgress(context, getString(R.string.deleting_user))
        AuthApiService(requireContext())
            .deleteUser(AuthApiService.DeleteUserBody(password),
                object : ApiResponseListener<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                        progressDialog.titleText = getString(R.string.done)
                        progressDialog.contentText =
                            getString(R.string.delete_user_success)
                        progressDialog.setConfirmClickListener {
                            it.dismiss()
                            // Setting the package limits the log-out broadcast to receivers in
                            // this app, using the package name taken from Realm's application
                            // context.
                            val intent = Intent("main_activity_log_out")
                            intent.setPackage(
                                Realm.getApplicationContext()?.packageName
                            )
                            requireContext().sendBroadcast(intent)
                            // The activity finishes only after the user confirms the success
                            // message, following the broadcast.
                            requireActivity().finish()
                        }
                    }

                    override fun onError(error: ApiErrorResponse) {
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        progressDialog.titleText =
                            getString(R.string.delete_user_error_title)
                        var msg = getString(R.string.connection_offline)
                        // Only "parse_error" and "field_error" show the server's message; every
                        // other code keeps the offline message.
                        when (error.errorCode) {
                            "parse_error",
                            "field_error" -> msg = error.message
                        }
                        progressDialog.contentText = msg
                        // Confirming the error shows the password dialog again so the user can
                        // retry with another password.
                        progressDialog.setConfirmClickListener {
                            it.dismiss()
                            passwordDialog.show()
                        }
                    }
                })
    }
}

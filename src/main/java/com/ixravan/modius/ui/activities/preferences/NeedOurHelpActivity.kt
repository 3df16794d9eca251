/*
 * Collects a help request and posts it through FeedbackApiService. The topic either comes from a
 * SUBJECT intent extra, which locks the field, or from a picker dialog that opens on launch. Each
 * picker choice sets the selectedSubject/otherSubject pair, and the last entry opens a free-text
 * dialog instead. Sending needs both the topic and the message fields to be non-empty. One
 * progress dialog is then reused to show success or failure.
 */
package com.ixravan.modius.ui.activities.preferences

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityNeedOurHelpBinding
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.FeedbackApiService
import com.ixravan.modius.utils.NVUtil
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class NeedOurHelpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNeedOurHelpBinding

    companion object {
        /**
         * These three values are the codes sent as selectedSubject for picker rows 0 to 2, not the
         * text shown in the field.
         */
        private const val HOW_TO_ORDER = "HOW_TO_ORDER"
        private const val TROUBLESHOOTING = "TROUBLESHOOTING"
        private const val RETURNS = "RETURNS"
        /**
         * Public intent extra keys: SUBJECT fills and locks the topic field, and MESSAGE is put in
         * front of the typed query on send.
         */
        const val SUBJECT = "SUBJECT"
        const val MESSAGE = "MESSAGE"
    }

    /**
     * The order of this list must match the index cases in showOptions, since row `which` is also
     * read back as topics[which].
     */
    private val topics = mutableListOf<String>()
    private var subjectLocked = false
    private var arrayAdapter: ArrayAdapter<String>? = null
    /**
     * After a picker choice at most one of these two holds text, and both are passed to sendQuery.
     */
    private var selectedSubject: String = ""
    private var otherSubject: String = ""
    private var customMessage: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNeedOurHelpBinding.inflate(layoutInflater)
        val view = binding.root
        binding.subjectContent.setOnClickListener {
            showOptions()
        }
        binding.sendQuery.setOnClickListener {
            sendQueryHandler()
        }
        setContentView(view)

        // A SUBJECT extra, even an empty string, sets subjectLocked, so showOptions returns at
        // once from then on.
        if (intent.extras != null) {
            intent.extras?.getString(SUBJECT)?.let {
                otherSubject = intent.extras!!.getString(SUBJECT).toString()
                binding.subjectContent.setText(otherSubject)
                subjectLocked = true
            }
            intent.extras?.getString(MESSAGE)?.let {
                customMessage = intent.extras!!.getString(MESSAGE).toString()
            }
        }
        // The adapter and topic list are built only when no subject arrived, so showOptions never
        // runs with a null adapter while unlocked.
        if (otherSubject.isEmpty()) {
            arrayAdapter = ArrayAdapter(this, R.layout.country_dialog_layout)
            topics.add(getString(R.string.order))
            topics.add(getString(R.string.troubleshooting))
            topics.add(getString(R.string.returns))
            topics.add(getString(R.string.unable_to_update_topic))
            topics.add(getString(R.string.other))
            arrayAdapter!!.addAll(topics)
            // Opens the picker right away so the user chooses a topic before typing.
            showOptions()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    private fun showOptions() {
        if (subjectLocked) {
            return
        }
        val builder = AlertDialog.Builder(this, R.style.CountryDialogStyle)
        builder.setTitle(getString(R.string.select_topic))
        builder.setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        // `which` is the tapped row index, 0 to 4, in the order the topics were added.
        builder.setAdapter(arrayAdapter) { dialog, which ->
            when (which) {
                0 -> {
                    selectedSubject = HOW_TO_ORDER
                    otherSubject = ""
                }

                1 -> {
                    selectedSubject = TROUBLESHOOTING
                    otherSubject = ""
                }

                2 -> {
                    selectedSubject = RETURNS
                    otherSubject = ""
                }

                // The "unable to update" topic has no code and is sent as free text in
                // otherSubject.
                3 -> {
                    selectedSubject = ""
                    otherSubject = getString(R.string.unable_to_update_topic)
                }

                // The picker is still dismissed below; the subject pair only changes if the
                // free-text dialog is confirmed with OK.
                4 -> {
                    requestOther()
                }
            }
            // For index 4 the field is set only when the free-text dialog is confirmed.
            if (which != 4) binding.subjectContent.setText(topics[which])
            // Moves focus to the message field once a topic is picked.
            binding.queryContent.requestFocus()
            dialog.dismiss()
        }

        val dlg = builder.create()
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()
    }

    private fun requestOther() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.provide_topic_title))
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.user_detail_name_dialog, null)
        builder.setView(dialogLayout)
        val txt = dialogLayout.findViewById<EditText>(R.id.userNameText)
        txt.inputType = InputType.TYPE_CLASS_TEXT
        // Pre-fills the earlier free-text subject and puts the cursor at its end, so a reopened
        // entry can be edited.
        txt.setText(otherSubject)
        txt.setSelection(txt.text.length)
        // Limits typed subjects to 50 characters.
        txt.filters = arrayOf(InputFilter.LengthFilter(50))
        builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
            val subject = txt.text.toString()
            selectedSubject = ""
            otherSubject = subject
            binding.subjectContent.setText(subject)
        }

        val subjectDialog = builder.create()
        // Asks for the soft keyboard to open with the dialog.
        subjectDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        subjectDialog.show()
        subjectDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        subjectDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    private fun sendQueryHandler() {
        val q = binding.queryContent.text.toString()
        val subject = binding.subjectContent.text.toString()
        val isSubjectNullOrEmpty = NVUtil.isNullOrEmpty(subject)
        val isQueryNullOrEmpty = NVUtil.isNullOrEmpty(q)
        // If both fields are blank, the missing-message warning wins, because both title and
        // message check the query first.
        if (isSubjectNullOrEmpty || isQueryNullOrEmpty) {

            val title =
                if (isQueryNullOrEmpty) getString(R.string.blank_message_title) else getString(R.string.blank_topic_title)
            val message =
                if (isQueryNullOrEmpty) getString(R.string.blank_message_message) else getString(
                    R.string.blank_topic_message
                )
            NVUtil.showWarning(this, title, message)
            return
        }
        // The prefix is joined with no separator, e.g. "Ref 12: " + "late" sends "Ref 12: late".
        performSendQuery(customMessage + q)
    }


    private fun performSendQuery(q: String) {
        // This one dialog is switched to the result type in place, so no second dialog is opened.
        val progressDialog = NVUtil.showProgress(this, getString(R.string.working))
        val onSuccess = {
            progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
            progressDialog.window!!.decorView.contentDescription = "Sweet Alert"
            progressDialog.setTitleText(getString(R.string.done))
            progressDialog.setContentText(getString(R.string.contact_us_success))
            progressDialog.setConfirmClickListener {
                // The screen closes only after the user confirms the success dialog.
                finish()
            }
        }

        val onError = { error: ApiErrorResponse ->
            run {
                // "network_error" gives an error icon with offline text, and any other code gives
                // a warning with the server's message. The screen stays open either way.
                val type =
                    if (error.errorCode == "network_error") SweetAlertDialog.ERROR_TYPE else SweetAlertDialog.WARNING_TYPE
                progressDialog.changeAlertType(type)
                progressDialog.window!!.decorView.contentDescription = "Sweet Alert"
                progressDialog.setTitleText(getString(R.string.unable_to_send))
                progressDialog.setContentText(
                    if (error.errorCode == "network_error") getString(R.string.connection_offline) else error.message
                )
            }
        }
        val feedbackApiService = FeedbackApiService(this)
        // The topic field's text is not sent; the server gets only the code pair. A locked extra
        // subject travels in otherSubject, with selectedSubject left empty.
        feedbackApiService.sendQuery(
            selectedSubject,
            q,
            otherSubject,
            object : ApiResponseListener<Boolean> {
                override fun onSuccess(result: Boolean) {
                    onSuccess.invoke()
                }

                override fun onError(error: ApiErrorResponse) {
                    onError.invoke(error)
                }

            })
    }
}

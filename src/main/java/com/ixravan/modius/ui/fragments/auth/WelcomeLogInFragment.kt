/*
 * Runs the email and password sign-in screen of the welcome flow, plus its password-reset action.
 * onViewCreated wires the log-in button, the password field's Enter and Done keys, the reset
 * button and the terms checkbox. emailLogin and resetPassword check the input on the device and
 * only then call performEmailLogin or performPasswordReset. Those open a progress dialog, send the
 * request through AuthApiService, and reuse the same dialog to show the outcome. After a
 * successful login, the user id and token go into preferences, the user is stored through
 * NVUserDao, and control passes to the hosting WelcomeActivityBase.
 */
package com.ixravan.modius.ui.fragments.auth

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment

import cn.pedant.SweetAlert.SweetAlertDialog

import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.WelcomeLogInFragmentBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.ui.activities.auth.WelcomeActivityBase
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil

class WelcomeLogInFragment : Fragment() {

    companion object {
        const val TAG = "WelcomeLogInFragment"

        private fun isValidEmail(target: CharSequence?): Boolean {
            return if (TextUtils.isEmpty(target)) false else android.util.Patterns.EMAIL_ADDRESS.matcher(
                target
            ).matches()
        }
    }

    /**
     * Assigned in onCreateView, so every listener below relies on that having run first.
     */
    lateinit var binding: WelcomeLogInFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WelcomeLogInFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logIn.setOnClickListener { emailLogin() }
        binding.resetPassword.setOnClickListener { resetPassword() }
        binding.editRegisterPassword.setOnEditorActionListener { _, actionID, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || actionID == EditorInfo.IME_ACTION_DONE) {
                emailLogin()
                // Returning true marks the action handled, so a single Enter or Done gives one
                // login attempt.
                return@setOnEditorActionListener true
            }
            false
        }
        binding.editRegisterEmail.requestFocus()
        binding.termsAndConditions.setOnCheckedChangeListener { _, checked ->
            tosCheckboxChanged(checked)
        }
        initForChina()
    }

    private fun initForChina() {
        // Builds that are not the China build keep the terms container as the layout defines it.
        // The terms check in emailLogin is skipped for them too.
        if (!NVUtil.isChinaApp) {
            return
        }
        binding.termsConditionsContainer.visibility = View.VISIBLE
        // LinkMovementMethod makes the links inside the agreement text respond to taps.
        binding.agree.movementMethod = LinkMovementMethod.getInstance()
        binding.agree.setText(R.string.china_terms_checkbox_message)
    }

    private fun tosCheckboxChanged(checked: Boolean) {
        binding.termsAndConditions.isChecked = checked
    }

    private fun emailLogin() {
        val email = binding.editRegisterEmail.text.toString()
        val password = binding.editRegisterPassword.text.toString()

        // The checks run in order: email format, then a non-empty password, then terms acceptance
        // in the China build only. The first failure shows a warning and returns without sending
        // anything. The password is not trimmed, so a password of only spaces passes.
        if (!isValidEmail(email)) {
            val errorTitle = resources.getString(R.string.check_your_details)
            val errorMessage = resources.getString(R.string.email_address_invalid)
            NVUtil.showWarning(context, errorTitle, errorMessage)
            return
        }

        if (password.isEmpty()) {
            val errorTitle = resources.getString(R.string.check_your_details)
            val errorMessage = resources.getString(R.string.enter_a_password)
            NVUtil.showWarning(context, errorTitle, errorMessage)
            return
        }

        if (!binding.termsAndConditions.isChecked && NVUtil.isChinaApp) {
            val title = getString(R.string.tc_error_title)
            val warning = getString(R.string.check_tos)
            NVUtil.showWarning(context, title, warning)
            return
        }

        performEmailLogin(email, password)
    }

    private fun resetPassword() {
        val email = binding.editRegisterEmail.text.toString()
        // A reset needs only a valid email, and the password field is ignored.
        if (!isValidEmail(email)) {
            val errorTitle = resources.getString(R.string.email_address_invalid)
            val errorMessage = resources.getString(R.string.password_reset_error_no_email)
            NVUtil.showWarning(context, errorTitle, errorMessage)
            return
        }
        performPasswordReset(email)
    }

    /**
     * Sends the login request to the server
     */
    private fun performEmailLogin(email: String, password: String) {
        // This dialog stays open through the request, and the listener changes it in place into
        // the result dialog.
        val spinner = NVUtil.showProgress(context, getString(R.string.logging_in))
        val responseListener = object : ApiResponseListener<NVUser?> {
            override fun onSuccess(result: NVUser?) {
                // The result is assumed non-null, so a null success result throws here before
                // anything is stored.
                NVPreferenceManager.setLong("current_user_id", result!!.id)
                NVPreferenceManager.setString(
                    "auth_token",
                    result.authToken
                )
                // The id and token are saved before the user record and before userLoggedIn hands
                // the user on.
                NVUserDao().createOrUpdate(result)
                spinner.dismissWithAnimation()
                userLoggedIn(result)
            }

            override fun onError(error: ApiErrorResponse) {
                spinner.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                spinner.titleText = getString(R.string.sign_in_error_title)
                spinner.window!!.decorView.contentDescription =
                    "Sweet Alert"
                // Any error code not listed below, for example an unknown code, keeps this offline
                // message.
                var errorMessage: String? = getString(R.string.connection_offline)
                // parse_error and field_error show the server's own message. login_failed clears
                // the password and turns the dialog from an error into a warning.
                when (error.errorCode) {
                    "parse_error", "field_error" -> errorMessage = error.message
                    "login_failed" -> {
                        // Clear password field
                        binding.editRegisterPassword.setText("")
                        errorMessage = getString(R.string.log_in_failed)
                        spinner.changeAlertType(SweetAlertDialog.WARNING_TYPE)
                    }
                }
                spinner.setContentText(errorMessage)
            }
        }
        AuthApiService(requireContext()).login(
            AuthApiService.SignInBody(email, password),
            responseListener
        )
    }

    private fun performPasswordReset(email: String) {
        val spinner = NVUtil.showProgress(context, getString(R.string.working))
        val responseListener: ApiResponseListener<Boolean?> =
            object : ApiResponseListener<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    // Change to success and display it
                    spinner.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                    spinner.window!!.decorView.contentDescription =
                        "Sweet Alert"
                    spinner.titleText = getString(R.string.done)
                    spinner.setContentText(getString(R.string.reset_success))
                    // Confirming only closes the dialog, so the user stays on this screen to log
                    // in.
                    spinner.setConfirmClickListener { obj: SweetAlertDialog -> obj.dismissWithAnimation() }
                }

                override fun onError(error: ApiErrorResponse) {
                    spinner.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                    spinner.titleText = getString(R.string.change_password_error_title)
                    var errorMessage: String? = getString(R.string.connection_offline)
                    // Unlike login there is no login_failed case, so only the two field-level
                    // codes show server text.
                    when (error.errorCode) {
                        "parse_error", "field_error" -> errorMessage = error.message
                    }
                    spinner.setContentText(errorMessage)
                }
            }
        AuthApiService(requireContext()).resetPassword(
            AuthApiService.ResetPasswordBody(email),
            responseListener
        )
    }

    /**
     * Hands the logged-in user to the welcome activity and finishes it
     */
    fun userLoggedIn(user: NVUser) {
        (activity as WelcomeActivityBase?)!!.proceedToDashboardOrTutorial(user)
        (activity as WelcomeActivityBase?)!!.finish()
    }
}

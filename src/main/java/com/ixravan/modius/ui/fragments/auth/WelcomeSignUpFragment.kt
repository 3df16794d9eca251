/*
 * Runs the email sign-up screen: it validates the form, registers the account through
 * AuthApiService and, on success, stores the session and opens GenderActivity. A tap on the
 * sign-up button runs emailLogin, which stops at the first failed check or passes the values to
 * performSignup. That method shows one progress dialog and reuses it for the result: on success it
 * saves the user id and token to preferences, saves the user through NVUserDao and moves on; on
 * error it turns the dialog into an error or warning message. The terms link opens a dialog whose
 * two choices lead to a PDF viewer or to a list screen, depending on NVUtil.isChinaApp.
 */
package com.ixravan.modius.ui.fragments.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.WelcomeSignUpFragmentBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.ui.activities.BasicListViewActivity
import com.ixravan.modius.ui.activities.PDFViewerActivity
import com.ixravan.modius.ui.activities.registration.GenderActivity
import com.ixravan.modius.ui.views.TermsAndConditionsDialog
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil

class WelcomeSignUpFragment : Fragment() {

    /**
     * Set in onCreateView and read by every handler, including the network callbacks, so it must
     * not be touched before the view is inflated.
     */
    private lateinit var binding: WelcomeSignUpFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelcomeSignUpFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.signUpBtn.setOnClickListener { emailLogin() }
        binding.termsAndConditionsText.setOnClickListener { viewTermsAndConditions() }
        binding.termsAndConditions.setOnCheckedChangeListener { _, checked -> tosCheckboxChanged(checked) }
        // Runs after the listeners are attached, so the China setup can change the layout's
        // default text and hide the terms link.
        initForChina()
    }

    /**
     * Hides the separate terms link and uses LinkMovementMethod so that links in the agree text
     * respond to taps.
     */
    private fun initForChina() {
        if (!NVUtil.isChinaApp) {
            return
        }
        binding.termsAndConditionsText.visibility = View.GONE
        binding.agree.movementMethod = LinkMovementMethod.getInstance()
        binding.agree.setText(R.string.china_terms_checkbox_message)
    }

    /**
     * Checks run in a fixed order: name, email, password present, passwords match, terms accepted.
     * Each failure shows a warning, turns the button back on and returns. The button is turned off
     * first to block repeat taps while the request runs, and only onError turns it back on after a
     * request starts.
     */
    private fun emailLogin() {
        val btnSignUp = binding.signUpBtn
        btnSignUp.isEnabled = false
        val email = binding.editRegisterEmail.text.toString()
        val name = binding.editRegisterName.text.toString()
        val password = binding.editRegisterPassword.text.toString()
        val confirmPassword = binding.editRegisterPasswordConfirm.text.toString()
        if (name.isEmpty()) {
            val title = resources.getString(R.string.check_your_details)
            val msg = resources.getString(R.string.reg_error_enter_name)
            NVUtil.showWarning(context, title, msg)
            binding.signUpBtn.isEnabled = true
            return
        }
        // An empty email fails here through TextUtils.isEmpty before the pattern is tried.
        if (!isValidEmail(email)) {
            val title = resources.getString(R.string.check_your_details)
            val msg = resources.getString(R.string.email_address_invalid)
            NVUtil.showWarning(context, title, msg)
            binding.signUpBtn.isEnabled = true
            return
        }
        if (password.isEmpty()) {
            val title = resources.getString(R.string.check_your_details)
            val msg = resources.getString(R.string.enter_a_password)
            NVUtil.showWarning(context, title, msg)
            binding.signUpBtn.isEnabled = true
            return
        }
        // This is an exact string comparison, so "abc" and "abc " fail. It runs only after the
        // password is known to be non-empty.
        if (password != confirmPassword) {
            val title = resources.getString(R.string.check_your_details)
            val msg = resources.getString(R.string.password_doesnt_match)
            NVUtil.showWarning(context, title, msg)
            binding.signUpBtn.isEnabled = true
            return
        }
        // Vestal builds skip the terms check
        if (!binding.termsAndConditions.isChecked && !NVUtil.isVestalApp) {
            val title = getString(R.string.tc_error_title)
            val msg = getString(R.string.check_tos)
            NVUtil.showWarning(context, title, msg)
            binding.signUpBtn.isEnabled = true
            return
        }
        performSignup(email, name, password)
    }

    /**
     * emailLogin reads the checkbox's own isChecked value, not a separate field.
     */
    private fun tosCheckboxChanged(checked: Boolean) {
        binding.termsAndConditions.isChecked = checked
    }

    /**
     * Both callbacks pick a destination by isChinaApp. When it is set, they open PDFViewerActivity
     * with a document type extra. Otherwise they open the list screen through showPolicySelect
     * with a view key and a title.
     */
    private fun viewTermsAndConditions() {
        val dialog = TermsAndConditionsDialog(
            context,
            object : TermsAndConditionsDialog.MyOnClickListener {
                override fun onUseClick() {
                    if (NVUtil.isChinaApp) {
                        val intent = Intent(context, PDFViewerActivity::class.java).apply {
                            putExtra(
                                "com.ixravan.modius.ui.activities.PDFViewerActivity.DOCUMENT_TYPE",
                                PDFViewerActivity.PDFDocumentType.TERMS_OF_USE
                            )
                        }
                        startActivity(intent)
                    } else {
                        showPolicySelect("conditions_of_use", "Conditions of Use")
                    }
                }

                override fun onPrivacyClick() {
                    if (NVUtil.isChinaApp) {
                        val intent = Intent(context, PDFViewerActivity::class.java).apply {
                            putExtra(
                                "com.ixravan.modius.ui.activities.PDFViewerActivity.DOCUMENT_TYPE",
                                PDFViewerActivity.PDFDocumentType.PRIVACY_POLICY
                            )
                        }
                        startActivity(intent)
                    } else {
                        showPolicySelect("privacy_policy", "Privacy Policy")
                    }
                }
            })
        dialog.show()
    }

    private fun performSignup(email: String, name: String, password: String) {
        // The same dialog is used by both callbacks: it is dismissed on success and changed into
        // the error message on failure.
        val pDialog = NVUtil.showProgress(context, getString(R.string.creating_account))
        val authApiService = AuthApiService(requireContext())
        // The password fills both password slots, since emailLogin has already made sure the two
        // fields are equal.
        val body = AuthApiService.RegisterBody(name, email, password, password)
        authApiService.register(body, object : ApiResponseListener<NVUser> {
            override fun onSuccess(nvUser: NVUser) {
                // Sets the name from the form field, replacing whatever name came back in the
                // response.
                nvUser.name = binding.editRegisterName.text.toString()
                if (NVUtil.isVestalApp) {
                    NVPreferenceManager.setBoolean("show_tutorial", true)
                }
                // The id and token are saved before the user is stored and the next screen starts,
                // so the next screen can read the session.
                NVPreferenceManager.setLong("current_user_id", nvUser.id)
                NVPreferenceManager.setString("auth_token", nvUser.authToken)
                NVUserDao().createOrUpdate(nvUser)
                pDialog.dismissWithAnimation()
                userLoggedIn(nvUser)
            }

            override fun onError(error: ApiErrorResponse) {
                // Lets the user send the form again after the failure.
                binding.signUpBtn.isEnabled = true
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
                pDialog.setTitleText(getString(R.string.error))
                pDialog.titleText = getString(R.string.sign_up_error_title)
                // Any errorCode not matched below keeps this offline message and the error style.
                // For example, "login_failed" clears the password field and shows the login-failed
                // text as a warning, while "field_error" shows the server's message as a warning.
                var errorString = getString(R.string.connection_offline)
                when (error.errorCode) {
                    "login_failed" -> {
                        binding.editRegisterPassword.setText("")
                        errorString = getString(R.string.log_in_failed)
                        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE)
                    }
                    "parse_error", "field_error" -> {
                        errorString = error.message
                        pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE)
                    }
                }
                pDialog.contentText = errorString
                // Sets the content description on the dialog window's decor view.
                pDialog.window!!.decorView.contentDescription = "Sweet Alert"
            }
        })
    }

    /**
     * The user is passed as the "CURRENT_USER" extra. The activity flags together with
     * finishAffinity clear this task, so pressing Back does not return to sign-up.
     */
    private fun userLoggedIn(user: NVUser) {
        val intent = Intent(activity, GenderActivity::class.java).apply {
            putExtra("CURRENT_USER", user)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        activity?.finishAffinity()
        activity?.finish()
    }

    /**
     * The view type and title are sent as string extras under the list view keys.
     */
    private fun showPolicySelect(viewType: String, title: String) {
        val myIntent = Intent(activity, BasicListViewActivity::class.java).apply {
            val extras = Bundle()
            extras.putString("com.ixravan.ui.listview.view_type", viewType)
            extras.putString("com.ixravan.ui.listview.view_title", title)
            putExtras(extras)
        }
        startActivity(myIntent)
    }

    companion object {
        private const val TAG = "WelcomeSignUpFragment"

        /**
         * Returns false for null or empty input before the pattern runs. Otherwise the whole
         * string must match Patterns.EMAIL_ADDRESS.
         */
        private fun isValidEmail(target: CharSequence?): Boolean {
            if (TextUtils.isEmpty(target)) {
                return false
            }
            return Patterns.EMAIL_ADDRESS.matcher(target)
                .matches()
        }
    }
}

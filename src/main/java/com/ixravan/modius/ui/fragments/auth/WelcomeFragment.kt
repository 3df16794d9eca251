/*
 * Shows the landing screen whose login and sign-up buttons both open `LogInSignUpActivity`,
 * differing only in two opposite boolean extras. When `NVUtil.isChinaApp` is set, each view
 * creation first shows a terms dialog that cannot be dismissed. Declining those terms opens a
 * second dialog that either closes itself on agreeing or finishes the host activity on quitting.
 * Both dialogs are skipped when no context is attached.
 */
package com.ixravan.modius.ui.fragments.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.WelcomeFragmentBinding
import com.ixravan.modius.ui.activities.auth.LogInSignUpActivity
import com.ixravan.modius.utils.NVUtil

class WelcomeFragment : Fragment() {
    /**
     * Set in `onCreateView`; reading `binding` before then throws.
     */
    private var _binding: WelcomeFragmentBinding? = null
    /**
     * Captured in `onCreateView` and used for the intent, the transition and finishing on quit.
     */
    private var activity: Activity? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Keys for the boolean extras that `loginOrSignUp` puts on its intent.
         */
        const val IS_LOGIN_FRAGMENT: String = "Is_Login_Fragment"
        const val IS_SIGN_UP: String = "IS_SIGN_UP"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = WelcomeFragmentBinding.inflate(inflater)
        activity = getActivity()
        // The dialog is created before the view is returned, so it appears over the welcome
        // screen.
        if (NVUtil.isChinaApp) {
            showChinaTermsDialog()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener{
            loginOrSignUp(true)
        }
        binding.btnSignUp.setOnClickListener{
            loginOrSignUp(false)
        }
    }

    private fun loginOrSignUp(isLogin: Boolean){
        val intent = Intent(activity, LogInSignUpActivity::class.java)
        intent.putExtra(IS_LOGIN_FRAGMENT, isLogin)
        // The two extras are always opposite: login gives `IS_LOGIN_FRAGMENT` true and
        // `IS_SIGN_UP` false, and sign-up gives the reverse.
        intent.putExtra(IS_SIGN_UP, !isLogin)
        startActivity(intent)
        // Slides the new screen in from the right as the welcome screen exits to the left.
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    private fun showChinaTermsDialog() {
        val context = context ?: return
        val dialog = AlertDialog.Builder(context).create()
        val message = TextView(context)
        val verticalPadding = context.resources.getDimension(R.dimen.dialog_vertical_padding).toInt()
        val horizontalPadding = context.resources.getDimension(R.dimen.dialog_horizontal_padding).toInt()
        // `LinkMovementMethod` makes any links in the terms message tappable.
        message.movementMethod = LinkMovementMethod.getInstance()
        // The bottom padding is 0, so the text sits directly above the buttons.
        message.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0)
        message.setText(R.string.china_terms_dialog_messsage)
        dialog.setTitle(R.string.china_terms_dialog_title)
        dialog.setView(message)
        // Back presses and outside touches cannot close the dialog, so only a button choice
        // dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Agreeing only closes the dialog, leaving the welcome buttons usable.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.china_terms_agree)) { _, _ ->

        }
        // Denying does not end anything here; it shows a second dialog with the choice to agree or
        // quit.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.china_terms_deny)) { _, _ ->
            showDeniedTermsDialog()
        }
        dialog.show()

    }

    private fun showDeniedTermsDialog() {
        val context = context ?: return
        val dialog = AlertDialog.Builder(context).create()
        dialog.setTitle(R.string.china_terms_dialog_title)
        dialog.setMessage(this.getString(R.string.china_terms_denied_dialog_message))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Agreeing here also just closes the dialog and returns to the welcome screen.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.china_terms_agree)) { _, _ ->

        }
        // Quitting finishes the host activity captured in `onCreateView`.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.china_terms_quit)) { _, _ ->
            activity?.finish()
        }
        dialog.show()
    }
}

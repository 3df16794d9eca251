/*
 * Shows either the login or the sign-up screen depending on its launching intent. It reads two
 * boolean extras, saves both through NVPreferenceManager under the same keys, and then places
 * WelcomeLogInFragment or WelcomeSignUpFragment in its container.
 */
package com.ixravan.modius.ui.activities.auth

import android.os.Bundle
import com.ixravan.modius.R
import com.ixravan.modius.ui.fragments.auth.WelcomeLogInFragment
import com.ixravan.modius.ui.fragments.auth.WelcomeSignUpFragment
import com.ixravan.modius.utils.NVPreferenceManager

class LogInSignUpActivity : WelcomeActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_in_sign_up)

        // A launch with no extras adds no fragment and leaves the stored flags unchanged, so only
        // the bare layout is shown.
        if (intent.extras == null) {
            return
        }

        // A missing extra defaults to false, so without "Is_Login_Fragment" the sign-up fragment
        // is loaded.
        val isLoginView = intent.getBooleanExtra("Is_Login_Fragment", false)
        val isSignUp = intent.getBooleanExtra("IS_SIGN_UP", false)
        NVPreferenceManager.setBoolean("Is_Login_Fragment", isLoginView)
        NVPreferenceManager.setBoolean("IS_SIGN_UP", isSignUp)

        loadFragment(isLoginView)
    }

    private fun loadFragment(isLogin: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.log_in_sign_up_container, if (isLogin) WelcomeLogInFragment() else WelcomeSignUpFragment())
            .commit()
    }

    /**
     * After the default back handling, the activity finishes and plays a slide from left to right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

}

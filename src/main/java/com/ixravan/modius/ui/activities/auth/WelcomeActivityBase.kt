/*
 * Shared base for the auth activities. It sends a user to GenderActivity until sign-up is complete
 * and to MainActivity afterwards, and finishAffinity clears the auth screens beneath it.
 */
package com.ixravan.modius.ui.activities.auth

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.registration.GenderActivity

abstract class WelcomeActivityBase : FragmentActivity() {
    fun proceedToDashboardOrTutorial(user: NVUser) {

        val intent = if (!user.hasCompletedSignUp)
            Intent(this, GenderActivity::class.java)
        else
            Intent(this, MainActivity::class.java)

        startActivity(intent)
        finishAffinity()
        finish()
    }
}

/*
 * Launches the app from its launcher intent under Robolectric and checks its first screen: a
 * WelcomeActivity with the log-in and sign-up buttons shown, under a terms dialog whose positive
 * button carries the agree text.
 */
package com.ixravan.modius

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.ixravan.modius.ui.activities.auth.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherShowsWelcomeScreenWithChinaTermsFirst() {
        val activity = Launcher.launch().get()

        assertTrue(activity is WelcomeActivity)
        assertTrue(activity.findViewById<Button>(R.id.btn_login).isShown)
        assertTrue(activity.findViewById<Button>(R.id.btn_sign_up).isShown)
        // single() fails the test when no dialog or more than one is showing, so the terms dialog
        // must be the only one on screen.
        val terms = Launcher.shownDialogs().single() as AlertDialog
        assertEquals(activity.getString(R.string.china_terms_agree), terms.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }
}

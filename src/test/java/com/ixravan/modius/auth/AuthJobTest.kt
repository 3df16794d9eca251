package com.ixravan.modius.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.AppTest
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.auth.LogInSignUpActivity
import com.ixravan.modius.ui.activities.registration.GenderActivity
import java.time.Duration
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The steps a new user takes from the welcome screen, for the account and sign-up wizard tests. */
abstract class AuthJobTest : AppTest() {

    /** The welcome screen after agreeing to the terms, then the button that opens the log-in or sign-up screen. */
    fun openFromWelcome(button: Int): LogInSignUpActivity {
        val welcome = Launcher.launch().get()
        Launcher.shownDialogs().filterIsInstance<AlertDialog>().last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        welcome.findViewById<Button>(button).performClick()
        return startedActivity(welcome, LogInSignUpActivity::class.java).get()
    }

    fun openLogIn() = openFromWelcome(R.id.btn_login)

    fun openSignUp() = openFromWelcome(R.id.btn_sign_up)

    /** Signs up through the sign-up screen and returns the gender step it opens. */
    fun signUp(name: String, email: String, password: String): GenderActivity {
        val signUp = openSignUp()
        signUp.type(R.id.edit_register_name, name)
        signUp.type(R.id.edit_register_email, email)
        signUp.type(R.id.edit_register_password, password)
        signUp.type(R.id.edit_register_password_confirm, password)
        signUp.findViewById<CheckBox>(R.id.terms_and_conditions).performClick()
        signUp.findViewById<Button>(R.id.sign_up_btn).performClick()
        idleUntil { shadowOf(signUp).peekNextStartedActivity() != null }
        assertTrue(signUp.isFinishing)
        return startedActivity(signUp, GenderActivity::class.java).get()
    }

    fun logInThroughTheApp(email: String, password: String) {
        val login = openLogIn()
        login.type(R.id.edit_register_email, email)
        login.type(R.id.edit_register_password, password)
        login.findViewById<CheckBox>(R.id.terms_and_conditions).performClick()
        login.findViewById<Button>(R.id.log_in).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
    }

    /** Picks [date] in the date-of-birth picker that the field opens. */
    fun pickDateOfBirth(activity: Activity, date: LocalDate) {
        activity.findViewById<EditText>(R.id.edit_wizard_dob).performClick()
        idle()
        val picker = Launcher.shownDialogs().last() as android.app.AlertDialog
        find<DatePicker>(picker.window!!.decorView).updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Runs [millis] of looper time, in steps of 100 ms, with the services. */
    fun advance(millis: Long) {
        for (step in 0 until millis / 100) {
            runServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        runServices()
    }

    /** Advances looper time until [done] holds, for at most a minute of it (and of real time, for the portal's answers). */
    fun advanceUntil(done: () -> Boolean) {
        for (step in 0 until 600) {
            if (done()) return
            advance(100)
            Thread.sleep(5)
        }
        assertTrue("timed out waiting on the app", done())
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.press(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's dialog of [type] shows [title] and [message]; its confirm button closes it. */
    fun assertAlert(type: Int, activity: Activity, title: Int, message: Int) {
        val dialog = lastSweet()
        assertEquals(type, dialog.alertType)
        assertEquals(activity.getString(title), dialog.titleText)
        assertEquals(activity.getString(message), dialog.contentText)
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    fun assertWarning(activity: Activity, title: Int, message: Int) =
        assertAlert(SweetAlertDialog.WARNING_TYPE, activity, title, message)

    inline fun <reified T : View> find(root: View): T = findAll(root, T::class.java).first()

    fun <T : View> findAll(root: View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(view: View) {
            if (type.isInstance(view)) found.add(type.cast(view)!!)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    fun textWithLinks(root: View): TextView =
        findAll(root, TextView::class.java).first { it.text is Spanned && links(it).isNotEmpty() }

    /** The links of a text in reading order. */
    fun links(view: TextView): List<URLSpan> {
        val text = view.text as Spanned
        return text.getSpans(0, text.length, URLSpan::class.java).sortedBy { text.getSpanStart(it) }
    }

    /** The activity that Android resolves for the intent [from] sent last, built as Android would. */
    fun <T : Activity> openedActivity(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        val resolved = from.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(type.name, resolved.name)
        return Robolectric.buildActivity(type, Intent(intent).setClassName(from, resolved.name)).setup().get()
    }
}

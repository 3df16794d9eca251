/*
 * Drives the welcome, log-in, password-reset and sign-up screens under Robolectric and checks what
 * each leaves behind: the local user, the auth_token preference and the next started activity.
 * Each test seeds accounts through `portal.addUser` or the inherited `signUp`, then presses
 * buttons and types into fields as a user would. Asynchronous work is waited out with `idle` or
 * `idleUntil`, usually until the last SweetAlertDialog is no longer a progress dialog, so the
 * assertions read the finished alert. Two private helpers read a bundled raw PDF and the bytes a
 * PDFView was given, so each link is checked against the exact document it opens.
 */
package com.ixravan.modius.auth

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.JsonObject
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.PDFViewerActivity
import com.ixravan.modius.ui.activities.registration.GenderActivity
import com.ixravan.modius.utils.NVPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account jobs from the welcome screen: terms, log in, password reset, sign up, the start routing. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : AuthJobTest() {

    @Test
    fun chinaTermsDenyAgreeQuitAndTheirLinksOpenTheBundledDocuments() {
        // `single()` fails the test unless exactly one dialog is showing after the launch.
        val welcome = Launcher.launch().get()
        val terms = Launcher.shownDialogs().single() as AlertDialog

        // The terms link of the message opens the bundled terms PDF, the privacy link the policy.
        val message = textWithLinks(terms.window!!.decorView)
        // `withIndex` pairs each link position with its document. Link 0 must open the terms of
        // use and link 1 the privacy policy, so reordering the message's links would fail here.
        for ((index, document) in listOf(R.raw.terms_of_use, R.raw.privacy_policy).withIndex()) {
            links(message)[index].onClick(message)
            val viewer = openedActivity(welcome, PDFViewerActivity::class.java)
            // The whole byte arrays are compared, so a viewer opened on the other bundled document
            // fails.
            assertTrue(shownDocument(viewer).contentEquals(rawBytes(document)))
        }

        // Denying does not quit at once. It replaces the terms dialog with a second dialog that
        // carries the denial message.
        terms.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        val denied = Launcher.shownDialogs().single() as AlertDialog
        // The second text in the dialog's view tree must be the denial message.
        assertEquals(welcome.getString(R.string.china_terms_denied_dialog_message), Launcher.texts(denied.window!!.decorView)[1])
        // The positive button of the denial dialog goes back. No dialog stays open, and the
        // welcome screen keeps running.
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(Launcher.shownDialogs().isEmpty())
        assertFalse(welcome.isFinishing)

        // The dialog comes back at the next start; deny then quit closes the app.
        val again = Launcher.launch().get()
        (Launcher.shownDialogs().single() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The first negative press denies the terms. The second press is on the denial dialog's
        // negative button, and only that one finishes the activity.
        idle()
        (Launcher.shownDialogs().single() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(again.isFinishing)
    }

    @Test
    fun logInWithARegisteredAccountOpensTheDashboard() {
        // This profile has hasCompletedSignUp set, so the stored user comes back with the sign-up
        // done.
        portal.addUser("bob@example.com", "secret1", completeProfile().toString())
        val login = openLogIn()

        login.type(R.id.edit_register_email, "bob@example.com")
        login.type(R.id.edit_register_password, "secret1")
        // The terms box must be ticked, or the log-in stops at the terms warning, as the next test
        // shows.
        login.findViewById<CheckBox>(R.id.terms_and_conditions).performClick()
        login.findViewById<Button>(R.id.log_in).performClick()

        // The log-in completes asynchronously, so the test waits until some activity has been
        // started instead of idling once.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val main = startedActivity(login, MainActivity::class.java).get()
        assertTrue(login.isFinishing)
        val user = NVUserDao().currentUser
        assertEquals("bob@example.com", user.email)
        // The user's token must be the same one the app keeps under the auth_token preference.
        assertEquals(NVPreferenceManager.getString("auth_token", ""), user.authToken)
        // The local id is the portal's primary key `pk`, not an id made on the device.
        assertEquals(portal.user("bob@example.com").get("pk").asLong, user.id)
        assertTrue(user.hasCompletedSignUp)
        assertFalse(main.isFinishing)
    }

    @Test
    fun logInChecksItsFieldsAndTellsOfAWrongPassword() {
        portal.addUser("bob@example.com", "secret1", completeProfile().toString())
        val login = openLogIn()
        val logIn = login.findViewById<Button>(R.id.log_in)

        // The checks run in a fixed order and stop at the first failure: empty email, then an
        // address without a top-level domain, then an empty password, then the unticked terms.
        // Each later press fixes only the field that failed before.
        logIn.performClick()
        assertWarning(login, R.string.check_your_details, R.string.email_address_invalid)
        login.type(R.id.edit_register_email, "bob@example")
        logIn.performClick()
        assertWarning(login, R.string.check_your_details, R.string.email_address_invalid)
        login.type(R.id.edit_register_email, "bob@example.com")
        logIn.performClick()
        assertWarning(login, R.string.check_your_details, R.string.enter_a_password)
        login.type(R.id.edit_register_password, "wrong")
        logIn.performClick()
        // All fields are now filled but the terms are unticked, so the warning is about the terms
        // and the wrong password has not been tried yet.
        assertWarning(login, R.string.tc_error_title, R.string.check_tos)

        login.findViewById<CheckBox>(R.id.terms_and_conditions).performClick()
        logIn.performClick()
        // The portal's answer is only in once the progress alert has turned into another alert
        // type.
        idleUntil { lastSweet().alertType != SweetAlertDialog.PROGRESS_TYPE }
        assertWarning(login, R.string.sign_in_error_title, R.string.log_in_failed)
        // A failed log-in clears the password field, starts no activity and stores no user.
        assertEquals("", login.findViewById<EditText>(R.id.edit_register_password).text.toString())
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertFalse(NVUserDao().userIsLoggedIn)
    }

    @Test
    fun resetPasswordSendsTheResetForTheTypedEmail() {
        // A null profile is enough here, because the reset only needs the account to exist.
        portal.addUser("bob@example.com", "secret1", null)
        val login = openLogIn()
        val reset = login.findViewById<TextView>(R.id.reset_password)

        reset.performClick()
        // With an empty email the reset warns at once, before any request is made.
        assertWarning(login, R.string.email_address_invalid, R.string.password_reset_error_no_email)
        login.type(R.id.edit_register_email, "nobody@example.com")
        reset.performClick()
        idleUntil { lastSweet().alertType != SweetAlertDialog.PROGRESS_TYPE }
        assertEquals(SweetAlertDialog.ERROR_TYPE, lastSweet().alertType)
        // This is checked as literal text rather than as a string resource.
        assertEquals("There is no account with this e-mail address.", lastSweet().contentText)
        lastSweet().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

        login.type(R.id.edit_register_email, "bob@example.com")
        reset.performClick()
        idleUntil { lastSweet().alertType != SweetAlertDialog.PROGRESS_TYPE }
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, lastSweet().alertType)
        assertEquals(login.getString(R.string.reset_success), lastSweet().contentText)
        // Exactly one reset is recorded, for the typed address. The unknown address tried before
        // left no record.
        assertEquals(listOf("bob@example.com"), portal.passwordResets())
        lastSweet().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
        // Confirming the success alert leaves the log-in screen open.
        assertFalse(login.isFinishing)
    }

    @Test
    fun signUpCreatesTheAccountAndOpensTheGenderStep() {
        // The inherited `signUp` submits the form and returns the gender step that it opens.
        val gender = signUp("Carol Smith", "carol@example.com", "secret1")

        val stored = portal.user("carol@example.com")
        assertEquals("Carol Smith", stored.get("name").asString)
        val user = NVUserDao().currentUser
        assertEquals(stored.get("pk").asLong, user.id)
        assertEquals("Carol Smith", user.name)
        assertEquals(NVPreferenceManager.getString("auth_token", ""), user.authToken)
        // A new account has not finished sign-up, and the last test shows this flag sends later
        // starts to the gender step.
        assertFalse(user.hasCompletedSignUp)
        // The gender step shows the user's first name somewhere in its texts.
        assertTrue(Launcher.texts(gender.window.decorView).any { it.contains("Carol") })
    }

    @Test
    fun signUpChecksNameEmailPasswordsAndTermsAndTellsOfATakenEmail() {
        portal.addUser("taken@example.com", "secret1", null)
        val signUp = openSignUp()
        // The agreement text links the bundled documents, as the first start's dialog does.
        val agree = signUp.findViewById<TextView>(R.id.agree)
        // Link 1 of the agreement text is the privacy policy, the same position it has in the
        // terms dialog.
        links(agree)[1].onClick(agree)
        assertTrue(shownDocument(openedActivity(signUp, PDFViewerActivity::class.java)).contentEquals(rawBytes(R.raw.privacy_policy)))
        val button = signUp.findViewById<Button>(R.id.sign_up_btn)
        // Every failed validation must leave the button enabled, so that the user can press it
        // again.
        fun press() {
            button.performClick()
            assertTrue(button.isEnabled)
        }

        // The checks come in this order: name, email format, password, confirmation match, terms.
        // The taken address passes all the local checks and is only refused by the portal.
        press()
        assertWarning(signUp, R.string.check_your_details, R.string.reg_error_enter_name)
        signUp.type(R.id.edit_register_name, "Dan")
        signUp.type(R.id.edit_register_email, "dan@")
        press()
        assertWarning(signUp, R.string.check_your_details, R.string.email_address_invalid)
        signUp.type(R.id.edit_register_email, "taken@example.com")
        press()
        assertWarning(signUp, R.string.check_your_details, R.string.enter_a_password)
        signUp.type(R.id.edit_register_password, "secret1")
        signUp.type(R.id.edit_register_password_confirm, "secret2")
        // A mismatched confirmation is caught before the terms box is looked at.
        press()
        assertWarning(signUp, R.string.check_your_details, R.string.password_doesnt_match)
        signUp.type(R.id.edit_register_password_confirm, "secret1")
        press()
        assertWarning(signUp, R.string.tc_error_title, R.string.check_tos)

        signUp.findViewById<CheckBox>(R.id.terms_and_conditions).performClick()
        button.performClick()
        idleUntil { lastSweet().alertType != SweetAlertDialog.PROGRESS_TYPE }
        // A taken address comes back as a warning-type alert rather than an error. The button is
        // enabled again afterwards.
        assertEquals(SweetAlertDialog.WARNING_TYPE, lastSweet().alertType)
        assertEquals("A user is already registered with this e-mail address.", lastSweet().contentText)
        assertTrue(button.isEnabled)
        assertNull(shadowOf(signUp).peekNextStartedActivity())
        assertFalse(NVUserDao().userIsLoggedIn)
    }

    @Test
    fun aLoggedInUserStartsOnTheDashboardAndOneWithAnUnfinishedSignUpOnTheGenderStep() {
        // This profile has no hasCompletedSignUp, so the sign-up counts as unfinished.
        portal.addUser("eve@example.com", "secret1", """{"name": "Eve"}""")
        logInThroughTheApp("eve@example.com", "secret1")
        val incomplete = Launcher.launch().get()
        // A logged-in user with an unfinished sign-up makes the launcher finish and route to the
        // gender step.
        assertTrue(incomplete.isFinishing)
        startedActivity(incomplete, GenderActivity::class.java)

        // After `signIn`, the next start routes to the dashboard instead.
        signIn()
        val complete = Launcher.launch().get()
        assertTrue(complete.isFinishing)
        startedActivity(complete, MainActivity::class.java)
    }

    /**
     * This is the profile JSON of a finished sign-up, which the tests pass to `addUser` as a
     * string.
     */
    private fun completeProfile() = JsonObject().apply {
        addProperty("name", "Bob")
        addProperty("gender", "MALE")
        addProperty("date_of_birth", "1985-02-03")
        addProperty("height", 180f)
        addProperty("weight", 180f)
        addProperty("hasCompletedSignUp", true)
    }

    /**
     * The bytes the PDFView was given are read from its private `mDocument` field by reflection,
     * so the document itself can be compared. If the field is ever renamed, `getDeclaredField`
     * throws NoSuchFieldException.
     */
    private fun shownDocument(viewer: PDFViewerActivity): ByteArray {
        val view = viewer.findViewById<PDFView>(R.id.pdfView)
        val field = PDFView::class.java.getDeclaredField("mDocument").apply { isAccessible = true }
        return field.get(view) as ByteArray
    }

    /**
     * Reads the whole raw resource, and `use` closes the stream afterwards.
     */
    private fun rawBytes(id: Int) = app.resources.openRawResource(id).use { it.readBytes() }
}

/*
 * Drives the preferences tab of MainActivity under Robolectric against the test portal. Each test
 * signs in, reaches MainActivity through the launcher and switches the bottom navigation to
 * preferences. It then taps preference rows and checks the screens, dialogs, started intents,
 * stored preferences and portal records that follow. openPreferences must run first, because it
 * sets main, mainController, prefs and screen, which row, tap, nextStarted and sweet all read.
 * screen decides which activity's SweetAlert dialogs sweet finds, so tests change it through
 * opened, or set it back to main before using a dialog of the main screen.
 */
package com.ixravan.modius.preferences

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceGroupAdapter
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixravan.modius.AppTest
import com.ixravan.modius.BuildConfig
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.activities.BasicListViewActivity
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.auth.WelcomeActivity
import com.ixravan.modius.ui.activities.logs.AddSleepScoreActivity
import com.ixravan.modius.ui.activities.preferences.DeveloperOptionsActivity
import com.ixravan.modius.ui.activities.preferences.FeedbackActivity
import com.ixravan.modius.ui.activities.preferences.NeedOurHelpActivity
import com.ixravan.modius.ui.activities.preferences.ReminderSettingsActivity
import com.ixravan.modius.ui.activities.preferences.UserDetailActivity
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.ui.activities.web.WebViewActivity
import com.ixravan.modius.ui.fragments.preferences.PreferenceContainerFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceFragment
import com.ixravan.modius.utils.NVNotificationManager
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.util.Calendar

/**
 * Robolectric builds a fresh application and fresh shadows for each test, so the alarms,
 * notifications and toasts that tests assert on start empty.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest : AppTest() {

    /**
     * Kept so a test can drive MainActivity's lifecycle later, as the log-out test does when it
     * destroys the finished activity.
     */
    lateinit var mainController: ActivityController<MainActivity>
    lateinit var main: MainActivity
    /**
     * The inner PreferenceFragment held by the PreferenceContainerFragment; its listView is the
     * RecyclerView whose rows row() returns.
     */
    lateinit var prefs: PreferenceFragment

    /** The screen the user is on: the one whose dialogs [sweet] reads. */
    lateinit var screen: Activity

    /** Signs in, runs [signedIn], starts the app from the launcher and opens the preferences tab. */
    fun openPreferences(signedIn: () -> Unit = {}) {
        // Sign-in and the signedIn hook run before launch, so anything they store, such as a dummy
        // device, is already there when MainActivity and the preference list first read it.
        signIn()
        signedIn()
        val launcher = Launcher.launch()
        mainController = startedActivity(launcher.get(), MainActivity::class.java)
        main = mainController.get()
        // The welcome screen finished itself: Android stops it once MainActivity shows.
        launcher.pause().stop().destroy()
        screen = main
        // Selecting the bottom-navigation item is what adds the preference fragment; the fragment
        // is added later rather than at once, hence the wait that follows.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_preferences
        idleUntil { main.supportFragmentManager.findFragmentByTag(PreferenceFragment.TAG) != null }
        // The outer and inner fragments share the same TAG: the outer one is found in the
        // activity's manager and cast to the container, and the inner one in the container's child
        // manager.
        val container = main.supportFragmentManager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceContainerFragment
        prefs = container.childFragmentManager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceFragment
        // Waiting for at least one bound row means the adapter is set, which the cast in row()
        // needs.
        idleUntil { prefs.listView.childCount > 0 }
    }

    /** The row of the preference [key] on screen, or null when the screen has no such row. */
    fun row(key: String): View? {
        val list = prefs.listView
        // getPreferenceAdapterPosition gives a negative position for a key that is not in the
        // shown list, for example a preference this build or device type hides; tests use the null
        // result to assert that a row is absent.
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
        if (position < 0) return null
        // RecyclerView binds only the rows near the viewport, so the list is scrolled and the test
        // waits until the view holder exists before reading its itemView.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row of [key]. */
    fun tap(key: String) {
        // Fails with an exception on a missing row, so tapping a hidden preference breaks the test
        // instead of doing nothing.
        row(key)!!.performClick()
        idleUntil { true }
    }

    /**
     * Each call takes the next intent MainActivity started from the shadow's queue, so two calls
     * return two different starts; it gives null when nothing is queued.
     */
    fun nextStarted(): Intent = shadowOf(main).nextStartedActivity

    /** Builds the screen of [type] that [from] started, and makes it the current one. */
    fun <T : Activity> opened(type: Class<T>, from: Activity = main): T = startedActivity(from, type).get().also { screen = it }

    /** The top SweetAlert dialog of the current screen. */
    fun sweet(): SweetAlertDialog = Launcher.shownDialogs().filterIsInstance<SweetAlertDialog>().last { it.context.activity() == screen }

    /**
     * Follows ContextWrapper base contexts until it reaches an Activity, because a dialog's
     * context can be a wrapper around its activity; it returns null when the chain ends without
     * one.
     */
    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

    /**
     * Reads the dialog's own title_text and content_text views, so assertions compare the text the
     * user sees.
     */
    fun SweetAlertDialog.title() = findViewById<TextView>(R.id.title_text).text.toString()

    fun SweetAlertDialog.content() = findViewById<TextView>(R.id.content_text).text.toString()

    /**
     * Clicks the confirm button as a user would, so the dialog's confirm listener runs, then lets
     * the result settle.
     */
    fun SweetAlertDialog.confirm() {
        findViewById<Button>(R.id.confirm_button).performClick()
        idleUntil { true }
    }

    @Test
    fun editDetailsAndUnitsIsSavedToThePortal() {
        openPreferences()
        // A row's texts are its title and then its summary; the summary shows the signed-in email.
        assertEquals(listOf("My details", "ann@example.com"), Launcher.texts(row("user_info")!!))
        tap("user_info")
        val details = opened(UserDetailActivity::class.java)
        // The China build hides the name; no device stored counts as a SLIM, so height and units show.
        assertFalse(details.findViewById<View>(R.id.name_layout).isShown)
        // The starting value is the stored date of birth, shown as day, short month, a comma and
        // the year.
        assertEquals("12 Apr, 1990", details.findViewById<TextView>(R.id.user_dob).text)

        enterHeight(details, "182")
        // DatePicker months count from zero, so 5 is June: the field then reads 20 Jun, 1985 and
        // the portal stores 1985-06-20.
        pickDateOfBirth(details, 1985, 5, 20)
        assertEquals("20 Jun, 1985", details.findViewById<TextView>(R.id.user_dob).text)
        // Only the weight unit switches to imperial; the last two assertions check that height
        // stays metric.
        details.findViewById<View>(R.id.radio_weight_imperial).performClick()
        assertTrue(details.findViewById<View>(R.id.save_changes).isShown)
        details.findViewById<View>(R.id.save_changes).performClick()
        // The portal is read only after the screen is finishing, so the save has been sent by
        // then.
        idleUntil { details.isFinishing }

        // Height reaches the portal as a float in centimetres and the date of birth in ISO form;
        // the local user and both unit preferences are checked too.
        val onPortal = portal.user("ann@example.com")
        assertEquals(182f, onPortal.get("height").asFloat)
        assertEquals("1985-06-20", onPortal.get("date_of_birth").asString)
        assertEquals(182f, NVUserDao().currentUser.height)
        assertEquals("imperial", NVPreferenceManager.getString("weight_unit", ""))
        assertEquals("metric", NVPreferenceManager.getString("height_unit", ""))
    }

    @Test
    fun detailsWithAnImplausibleHeightOrAgeAreNotSaved() {
        openPreferences()
        tap("user_info")
        val details = opened(UserDetailActivity::class.java)
        val save = details.findViewById<View>(R.id.save_changes)

        // A height of 20 cm is refused with the invalid_height_error dialog, and nothing is saved.
        enterHeight(details, "20")
        save.performClick()
        assertEquals(details.getString(R.string.invalid_height_error), sweet().content())
        sweet().confirm()

        enterHeight(details, "165")
        val now = Calendar.getInstance()
        // With January (month 0) and day 1, the user is 17 on any day of the current year, which
        // draws the age_warning dialog; the year minus 91 gives 91, which draws age_invalid.
        pickDateOfBirth(details, now.get(Calendar.YEAR) - 17, 0, 1)
        save.performClick()
        assertEquals(details.getString(R.string.age_warning), sweet().title())
        sweet().confirm()

        pickDateOfBirth(details, now.get(Calendar.YEAR) - 91, 0, 1)
        save.performClick()
        assertEquals(details.getString(R.string.age_invalid), sweet().title())
        sweet().confirm()

        // The screen stays open and the portal keeps the original 170 cm and 1990-04-12, so none
        // of the three attempts saved anything.
        assertFalse(details.isFinishing)
        assertEquals(170f, portal.user("ann@example.com").get("height").asFloat)
        assertEquals("1990-04-12", portal.user("ann@example.com").get("date_of_birth").asString)
    }

    private fun enterHeight(details: UserDetailActivity, centimetres: String) {
        // Tapping the height row opens an AlertDialog; the centimetres go in its first box and the
        // positive button applies them.
        details.findViewById<View>(R.id.height_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.height_first_box).setText(centimetres)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
    }

    private fun pickDateOfBirth(details: UserDetailActivity, year: Int, month: Int, day: Int) {
        // The dialog that was latest before the tap is kept, so the wait can tell when the date
        // dialog has taken its place.
        val before = ShadowDialog.getLatestDialog()
        details.findViewById<View>(R.id.dob_layout).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != before }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The DatePicker is found by searching the dialog's view tree rather than by an id.
        findDatePicker(dialog.window!!.decorView)!!.updateDate(year, month, day)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
    }

    /**
     * Depth-first search that returns the first DatePicker, or null when the tree holds none.
     */
    private fun findDatePicker(view: View): DatePicker? = when (view) {
        is DatePicker -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findDatePicker(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun deleteAccountWithThePasswordLogsOut() {
        openPreferences()
        tap("user_info")
        val details = opened(UserDetailActivity::class.java)
        // Delete is a menu item; its first SweetAlert dialog asks for confirmation and the next
        // one holds the password field.
        shadowOf(details).clickMenuItem(R.id.action_delete_user)
        idleUntil { true }
        sweet().confirm()
        val passwordDialog = sweet()
        // A wrong password brings up an error dialog on top; once it is closed, the password
        // dialog is still showing so the user can try again.
        passwordDialog.findViewById<EditText>(R.id.edit_password_confirm).setText("wrong")
        passwordDialog.confirm()
        idleUntil { sweet().title() == details.getString(R.string.delete_user_error_title) }
        assertEquals("Invalid password.", sweet().content())
        sweet().confirm()
        assertTrue(passwordDialog.isShowing)

        // The right password deletes the account, and a done dialog follows.
        passwordDialog.findViewById<EditText>(R.id.edit_password_confirm).setText("secret1")
        passwordDialog.confirm()
        idleUntil { sweet().title() == details.getString(R.string.done) }
        sweet().confirm()

        // portal.user gives null once the account is gone; the app has also logged out and started
        // the welcome screen.
        assertNull(portal.user("ann@example.com"))
        assertTrue(details.isFinishing)
        assertEquals(WelcomeActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(NVUserDao().userIsLoggedIn)
    }

    /**
     * Both are looked up on each access; shadowOf on them gives Robolectric's record of the alarms
     * set and the notifications posted.
     */
    val alarmManager get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val notificationManager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Opens the reminders from the preferences tab. */
    fun openReminders(): ReminderSettingsActivity {
        tap("reminders")
        return opened(ReminderSettingsActivity::class.java)
    }

    @Test
    fun remindersAreScheduledAndPostedWhenTheAlarmFires() {
        openPreferences()
        val reminders = openReminders()
        // Turns session reminders on, then picks Monday and Wednesday and sets 20:30 through the
        // time picker dialog.
        reminders.findViewById<SwitchCompat>(R.id.switch_session_reminders).performClick()
        val days = reminders.findViewById<View>(R.id.session_day_picker)
        days.findViewById<ToggleButton>(R.id.tMon).performClick()
        days.findViewById<ToggleButton>(R.id.tWed).performClick()
        reminders.findViewById<View>(R.id.txt_session_reminder_time).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(20, 30)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        assertTrue(reminders.findViewById<View>(R.id.save_changes).isShown)
        reminders.findViewById<View>(R.id.save_changes).performClick()

        assertTrue(reminders.isFinishing)
        // The days are stored as comma-joined day names.
        assertEquals("Monday,Wednesday", NVPreferenceManager.getString("reminder_session_days", ""))
        // The two days still give exactly one alarm, and the lines that follow check it falls on a
        // Monday or a Wednesday at 20:30.
        val alarm = shadowOf(alarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertTrue(at.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.MONDAY, Calendar.WEDNESDAY))
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))

        // Firing the alarm's PendingIntent posts the session notification, and one alarm is still
        // scheduled afterwards.
        alarm.operation!!.send()
        idleUntil { true }
        val notification = shadowOf(notificationManager).getNotification(NVNotificationManager.NOTIFICATION_SESSION)
        assertEquals(app.getString(R.string.reminder_session_title_1), shadowOf(notification).contentTitle)
        assertEquals(1, shadowOf(alarmManager).scheduledAlarms.size)

        // An alarm still pending after logging out shows nothing.
        notificationManager.cancelAll()
        // screen goes back to main because the log-out dialog belongs to MainActivity, not to the
        // reminders screen.
        screen = main
        tap("log_out")
        sweet().confirm()
        idleUntil { main.isFinishing }
        // single() also shows that logging out left exactly one alarm scheduled.
        shadowOf(alarmManager).scheduledAlarms.single().operation!!.send()
        idleUntil { true }
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun remindersTurnedOffAreNoLongerScheduled() {
        // A STRESS device is stored before launch; with it, the weight and sleep reminder sections
        // are hidden and stress-score reminders are offered.
        openPreferences { NIBSDeviceInfoDao().createDummyDevice(NIBSDeviceType.STRESS) }
        var reminders = openReminders()
        assertFalse(reminders.findViewById<View>(R.id.weight_reminder_container).isShown)
        assertFalse(reminders.findViewById<View>(R.id.sleep_reminder_container).isShown)
        // Each pair turns one reminder type on and picks Friday, which gives one alarm per type,
        // two in all.
        for ((switch, days) in listOf(R.id.switch_session_reminders to R.id.session_day_picker, R.id.switch_stress_score_reminders to R.id.stress_score_day_picker)) {
            reminders.findViewById<SwitchCompat>(switch).performClick()
            reminders.findViewById<View>(days).findViewById<ToggleButton>(R.id.tFri).performClick()
        }
        reminders.findViewById<View>(R.id.save_changes).performClick()
        assertEquals(2, shadowOf(alarmManager).scheduledAlarms.size)

        // The reopened screen starts with both switches on from the saved state, so clicking them
        // turns both off; saving then leaves no alarm scheduled.
        reminders = openReminders()
        reminders.findViewById<SwitchCompat>(R.id.switch_session_reminders).performClick()
        reminders.findViewById<SwitchCompat>(R.id.switch_stress_score_reminders).performClick()
        reminders.findViewById<View>(R.id.save_changes).performClick()
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun userGuidesAndSafetyInformationOpenFromThePortalList() {
        // Two user guides and one safety document are put on the portal; the guide list shows the
        // two user_guides entries.
        portal.addDocument("user_guides", "Guide (English)", "http://docs.example/guide-en.pdf", "1")
        portal.addDocument("user_guides", "Guide (Chinese)", "http://docs.example/guide-zh.pdf", "2")
        portal.addDocument("ispig", "Safety", "http://docs.example/ispig.pdf", "3")
        openPreferences()
        tap("user_guide")
        val list = opened(BasicListViewActivity::class.java)
        val listView = list.findViewById<ListView>(R.id.basic_list_view)
        // The list fills only after the portal answers, so the test waits for the adapter and both
        // rows.
        idleUntil { listView.adapter != null && listView.childCount == 2 }
        assertEquals(listOf("Guide (English)"), Launcher.texts(listView.getChildAt(0)))
        // Clicking the second row opens the Chinese guide in WebViewActivity; the loaded URL ends
        // with the document address in Uri-encoded form.
        listView.performItemClick(listView.getChildAt(1), 1, 0)
        val guide = opened(WebViewActivity::class.java, list)
        assertEquals("User Guide", guide.title)
        assertTrue(shadowOf(guide.findViewById<android.webkit.WebView>(R.id.nv_web_view)).lastLoadedUrl.endsWith(Uri.encode("http://docs.example/guide-zh.pdf")))

        // With a single ispig document, the list screen finishes itself and opens the web view
        // straight away, titled pref_ispig.
        tap("ispig")
        val safetyList = opened(BasicListViewActivity::class.java)
        idleUntil { safetyList.isFinishing }
        val safety = opened(WebViewActivity::class.java, safetyList)
        assertEquals(app.getString(R.string.pref_ispig), safety.title)
    }

    @Test
    fun contactSupportSendsTheQueryAndWarnsOnAnEmptyMessage() {
        openPreferences()
        tap("contact_us")
        val help = opened(NeedOurHelpActivity::class.java)
        // NeedOurHelpActivity opens a topics dialog as it starts; picking the item at index 1 sets
        // the subject, which reaches the portal as TROUBLESHOOTING.
        val topics = ShadowDialog.getLatestDialog() as AlertDialog
        topics.listView.performItemClick(topics.listView.getChildAt(1), 1, 0)
        // Sending with an empty message shows the blank_message_title warning and leaves the
        // screen open.
        help.findViewById<View>(R.id.send_query).performClick()
        assertEquals(help.getString(R.string.blank_message_title), sweet().title())
        sweet().confirm()

        help.findViewById<EditText>(R.id.query_content).setText("The headset will not pair.")
        help.findViewById<View>(R.id.send_query).performClick()
        idleUntil { sweet().title() == help.getString(R.string.done) }
        sweet().confirm()
        assertTrue(help.isFinishing)
        // single() checks that exactly one query was stored, with the chosen subject and the typed
        // text.
        val sent = portal.feedback("ann@example.com").single()
        assertEquals("TROUBLESHOOTING", sent.get("subject").asString)
        assertEquals("The headset will not pair.", sent.get("query").asString)
    }

    @Test
    fun appFeedbackIsSentAndAnEmptyOneGetsAWarning() {
        openPreferences()
        tap("send_app_feedback")
        val feedback = opened(FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.send_feedback).performClick()
        assertEquals(feedback.getString(R.string.blank_feedback_title), sweet().title())
        sweet().confirm()
        // The empty attempt sent nothing to the portal.
        assertTrue(portal.feedback("ann@example.com").isEmpty())

        feedback.findViewById<EditText>(R.id.feedback_content).setText("Nice app")
        feedback.findViewById<View>(R.id.send_feedback).performClick()
        idleUntil { sweet().title() == feedback.getString(R.string.done) }
        sweet().confirm()
        assertTrue(feedback.isFinishing)
        assertEquals("Nice app", portal.feedback("ann@example.com").single().get("feedback").asString)
    }

    @Test
    fun diagnosticLogsAreSentByEmailThroughTheFileProvider() {
        openPreferences()
        // A marker logged now is read back from the attachment later, which shows the shared file
        // holds the app's log.
        Timber.i("diagnostic marker")
        tap("send_diagnostics")
        // Confirming starts a mail intent whose attachment is a content URI under the app's
        // FileProvider authority; reading that URI through the content resolver gives the log
        // text.
        sweet().confirm()
        val mail = nextStarted()
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        val uri = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.ixravan.modius.china.provider", uri.authority)
        val sent = app.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        assertTrue(sent.contains("diagnostic marker"))
        // The mail body includes the signed-in user's email.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ann@example.com"))
    }

    @Test
    fun tutorialAndScoreIntrosOpenFromTheList() {
        // With a SLEEP device stored, the stress-score intro row is absent and the sleep-score row
        // is shown.
        openPreferences { NIBSDeviceInfoDao().createDummyDevice(NIBSDeviceType.SLEEP) }
        assertNull(row("recording_a_stress_score"))
        tap("getting_started_tutorial")
        val tutorial = nextStarted()
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        // The extras mark both starts as made from the preferences tab.
        assertTrue(tutorial.getBooleanExtra("launched_manually", false))
        tap("recording_a_sleep_score")
        val sleep = nextStarted()
        assertEquals(AddSleepScoreActivity::class.java.name, sleep.component!!.className)
        assertTrue(sleep.getBooleanExtra("launched_from_Settings", false))
    }

    @Test
    fun versionAndLicenceShownAndTenTapsUnlockDeveloperOptions() {
        openPreferences()
        // The version row has ui_pref_version_display as its title and the version name as its
        // summary.
        assertEquals(listOf(app.getString(R.string.ui_pref_version_display), "2.9.6"), Launcher.texts(row("version_display")!!))
        assertEquals(listOf(app.getString(R.string.ui_pref_icp_number), app.getString(R.string.ui_pref_icp_number_summary)), Launcher.texts(row("icp_number")!!))
        // test_data_generation stays hidden until developer options are on: nine taps leave it
        // hidden, and the tenth shows a toast, sets dev_enabled and adds the row, which then
        // starts DeveloperOptionsActivity.
        assertNull(row("test_data_generation"))
        repeat(9) { tap("version_display") }
        assertNull(row("test_data_generation"))
        tap("version_display")
        assertEquals(app.getString(R.string.dev_opts_enabled), ShadowToast.getTextOfLatestToast())
        assertTrue(NVPreferenceManager.isEnabled("dev_enabled", false))
        tap("test_data_generation")
        assertEquals(DeveloperOptionsActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun logOutAfterTheConfirmDialogReturnsToWelcome() {
        openPreferences()
        tap("log_out")
        assertEquals(app.getString(R.string.logout_confirm), sweet().content())
        sweet().confirm()
        idleUntil { main.isFinishing }
        val toWelcome = nextStarted()
        assertEquals(WelcomeActivity::class.java.name, toWelcome.component!!.className)
        assertFalse(NVUserDao().userIsLoggedIn)
        // The default "x" would come back if the key were missing, so this check tells a token set
        // to empty apart from one that was removed.
        assertEquals("", NVPreferenceManager.getString("auth_token", "x"))

        // Once the welcome screen shows, the finished MainActivity goes; the user then leaves the
        // app and comes back to it, with no one logged in.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, toWelcome).setup()
        mainController.pause().stop().destroy()
        welcome.pause().stop()
        welcome.restart().resume()
        idleUntil { true }
        // Welcome stays open after the restart, so it does not move on to MainActivity when no one
        // is signed in.
        assertFalse(welcome.get().isFinishing)
    }

    @Test
    fun faqOpensTheBrowserAndOrderLinkIsNotInThisBuild() {
        openPreferences()
        assertNull(row("order_pads"))
        tap("faqs_and_troubleshooting")
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The FAQ address is API_URL with every "/api" removed and "/redirects/faq" added on the
        // end.
        assertEquals(BuildConfig.API_URL.replace("/api", "") + "/redirects/faq", browser.dataString)

        // isConnected is a static flag on MainActivity; with it false, the tap starts nothing and
        // shows the connection_offline dialog instead.
        MainActivity.isConnected = false
        tap("faqs_and_troubleshooting")
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(app.getString(R.string.connection_offline), sweet().content())
    }
}

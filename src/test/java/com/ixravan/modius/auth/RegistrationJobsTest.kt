/*
 * Walks the sign-up wizard after the account exists: gender and birth date, the headset fitting
 * tutorial, and the height and weight pickers. It then checks the user stored locally and on the
 * portal. The tutorial tests install a `Headset` per test with HeadsetGattShadow registered, and
 * move Robolectric's clock with `advance` and `advanceUntil` so the session can run. The private
 * steps chain together: `genderAndDateOfBirth` returns the tutorial, `tutorialToFinish` drives it
 * to its finish button, and `tutorialToWizard` goes on into the wizard. `tutorialToWizard` pauses
 * Choreographer frames, and `resumeFrames` undoes that after every test.
 */
package com.ixravan.modius.auth

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.registration.GenderActivity
import com.ixravan.modius.ui.activities.registration.WizardActivity
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType
import headset.Headset
import headset.HeadsetGattShadow
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import portal.PortalServer

/** The sign-up wizard after the account is made: gender and birth date, the fitting tutorial, height and weight. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HeadsetGattShadow::class])
class RegistrationJobsTest : AuthJobTest() {

    /**
     * This fixed birth date stays inside the 18-to-90 range that the date step enforces, so tests
     * that only need to get past that step are never blocked.
     */
    private val birthDate = LocalDate(1990, 6, 15)

    /** Robolectric keeps the paused frames of the wizard's pickers for the tests after this one. */
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Test
    fun genderAndDateOfBirthAreStoredAndTheTutorialOpens() {
        val gender = signUp("Fay Lee", "fay@example.com", "secret1")

        // Chooses female and this date, and returns the tutorial that the date step opens.
        val tutorial = genderAndDateOfBirth(gender, birthDate)

        val user = NVUserDao().currentUser
        assertEquals("FEMALE", user.gender)
        assertEquals(birthDate, user.getDateOfBirth())
        // The IS_SIGN_UP flag is cleared once the date step passes. Because the default is true,
        // the assertion also fails if the flag was never written.
        assertFalse(NVPreferenceManager.isEnabled("IS_SIGN_UP", true))
        // The tutorial opens on its intro screen, whose view tree holds only these two texts.
        assertEquals(listOf("Getting started", "Start"), Launcher.texts(tutorial.window.decorView))
    }

    @Test
    fun theGenderIsNeededAndTheAgeMustBeFrom18ToBelow90() {
        val gender = signUp("Gus Ray", "gus@example.com", "secret1")
        // Pressing next without a gender warns and stays on the page. Choosing male then lets next
        // go on to the date.
        gender.press(R.id.btn_gender_next)
        assertWarning(gender, R.string.select_gender, R.string.select_gender_to_continue)
        gender.press(R.id.btn_wizard_gender_male)
        gender.press(R.id.btn_gender_next)

        gender.press(R.id.btn_dob_next)
        assertWarning(gender, R.string.select_dob, R.string.select_dob_to_continue)
        // The boundaries are traced here. A date one day short of 18 years is too young, and
        // exactly 90 years is too old. One day after the 90-year mark and exactly 18 years both
        // pass.
        val today = LocalDate.now()
        for ((date, title, message) in listOf(
            Triple(today.minusYears(18).plusDays(1), R.string.age_warning, R.string.age_warning_description),
            Triple(today.minusYears(90), R.string.age_invalid, R.string.age_invalid_description),
        )) {
            pickDateOfBirth(gender, date)
            gender.press(R.id.btn_dob_next)
            // Each rejected date shows an error alert and starts nothing.
            assertAlert(SweetAlertDialog.ERROR_TYPE, gender, title, message)
            assertNull(shadowOf(gender).peekNextStartedActivity())
        }
        // Both edges are accepted. Each one opens the tutorial and is stored together with the
        // male gender chosen before.
        for (date in listOf(today.minusYears(90).plusDays(1), today.minusYears(18))) {
            pickDateOfBirth(gender, date)
            gender.press(R.id.btn_dob_next)
            startedActivity(gender, TutorialActivity::class.java)
            assertEquals(date, NVUserDao().currentUser.getDateOfBirth())
            assertEquals("MALE", NVUserDao().currentUser.gender)
        }
    }

    @Test
    fun theTutorialFindsTheHeadsetTestsThePowerAndGoesOnToHeightAndWeight() {
        // With no argument, the installed headset leads to a SLIM device record at the end of the
        // tutorial.
        val headset = Headset.install()
        val tutorial = genderAndDateOfBirth(signUp("Hal Orr", "hal@example.com", "secret1"), birthDate)

        tutorial.press(R.id.btn_tutorial_initial_start)
        // The four animation steps must appear in this order, and each press of next moves one
        // step.
        val steps = listOf(R.string.tutorial_clean, R.string.tutorial_apply, R.string.tutorial_connect, R.string.tutorial_turn_on)
        for (step in steps) {
            assertEquals(tutorial.getString(step), tutorial.findViewById<TextView>(R.id.txt_tutorial_animation_title).text)
            tutorial.press(R.id.animation_tutorial_next)
        }
        // After the fourth step the tutorial asks for nearby-device access before it connects.
        allowNearbyDevices(tutorial)
        // The clock moves until the headset reports a connection and the power button is on
        // screen.
        advanceUntil { headset.isConnected && tutorial.findViewById<View>(R.id.btn_power_up).isShown }
        assertEquals(tutorial.getString(R.string.tutorial_find_power_level_sign_up), helperMessage(tutorial))

        // Two presses raise the power level to 2, and the helper line then says that the session
        // has started.
        tutorial.press(R.id.btn_power_up)
        tutorial.press(R.id.btn_power_up)
        advanceUntil { headset.powerLevel == 2 && helperMessage(tutorial) == tutorial.getString(R.string.tutorial_power_level_started) }
        // The finish button stays hidden while the last power change is recent.
        assertFalse(tutorial.findViewById<View>(R.id.video_tutorial_finish).isShown)

        // Fifteen seconds after the last change the session pauses and the tutorial is done.
        advance(15_000)
        // The pause reaches the headset itself, and the helper line switches to the slim
        // completion message.
        assertTrue(headset.isPaused)
        assertEquals(tutorial.getString(R.string.tutorial_complete_registration_slim_message), helperMessage(tutorial))
        val finish = tutorial.findViewById<Button>(R.id.video_tutorial_finish)
        // With this headset the finish button reads Continue and leads on to the wizard. The sleep
        // test below expects Done instead.
        assertEquals(tutorial.getString(R.string.txtContinue), finish.text)
        finish.performClick()
        idle()

        assertTrue(tutorial.isFinishing)
        // Finishing stores the device type and turns off show_tutorial. Because the default is
        // true, the check fails if the preference was never written.
        assertTrue(NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLIM))
        assertFalse(NVPreferenceManager.isEnabled("show_tutorial", true))
        // `nextActivity` passes over the system permission screen started earlier, so the wizard
        // is the first of the app's own intents.
        assertEquals(WizardActivity::class.java.name, nextActivity(tutorial)!!.component!!.className)
    }

    @Test
    fun aTapOnAnEarlierStepAfterAPowerChangeGoesBackToItWithTheSessionRunning() {
        val headset = Headset.install()
        val tutorial = genderAndDateOfBirth(signUp("Ida Orr", "ida@example.com", "secret1"), birthDate)
        tutorial.press(R.id.btn_tutorial_initial_start)
        repeat(4) { tutorial.press(R.id.animation_tutorial_next) }
        allowNearbyDevices(tutorial)
        advanceUntil { tutorial.findViewById<View>(R.id.btn_power_up).isShown }
        tutorial.press(R.id.btn_power_up)
        advanceUntil { headset.powerLevel == 1 }

        // The user taps the first step of the step bar, then stays on it.
        val now = SystemClock.uptimeMillis()
        // An ACTION_UP at (1, 1), the bar's top-left corner, counts as a tap on the first step.
        tutorial.findViewById<View>(R.id.tutorial_video_state_progress)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Sixteen seconds is longer than the fifteen that paused the session in the test above.
        // The session still runs, so going back must have stopped the pending pause.
        advance(16_000)
        assertFalse(headset.isPaused)
        assertEquals(tutorial.getString(R.string.tutorial_clean), tutorial.findViewById<TextView>(R.id.txt_tutorial_animation_title).text)
    }

    @Test
    fun withASleepHeadsetTheTutorialSavesTheUserAndOpensTheDashboard() {
        // A Sleep headset ends the tutorial with Done and goes straight to the dashboard, skipping
        // the height and weight pages.
        Headset.install("Sleep")
        val tutorial = genderAndDateOfBirth(signUp("Jon Bay", "jon@example.com", "secret1"), birthDate)
        tutorialToFinish(tutorial)
        assertEquals(tutorial.getString(R.string.done_noexclaim), tutorial.findViewById<Button>(R.id.video_tutorial_finish).text)

        tutorial.press(R.id.video_tutorial_finish)
        // The clock moves until one of the app's own intents has been started.
        advanceUntil { nextActivity(tutorial) != null }

        val main = nextActivity(tutorial)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The dashboard is told that it was opened from the sign-up.
        assertTrue(main.getBooleanExtra("is_come_from_sign_up", false))
        val stored = portal.user("jon@example.com")
        // The portal holds the gender and birth date from the earlier steps, with the date written
        // as a year-month-day string.
        assertEquals("FEMALE", stored.get("gender").asString)
        assertEquals("1990-06-15", stored.get("date_of_birth").asString)
        assertTrue(NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLEEP))
        // The dashboard refreshes the user from the portal, which keeps the sign-up done.
        startedActivity(tutorial, MainActivity::class.java)
        // One second lets the dashboard's refresh complete before the flag is read.
        advance(1000)
        assertTrue(NVUserDao().currentUser.hasCompletedSignUp)
    }

    @Test
    fun heightAndWeightCompleteTheSignUpOnThePortalAndOpenTheDashboard() {
        Headset.install()
        val wizard = tutorialToWizard(genderAndDateOfBirth(signUp("Ivy Poe", "ivy@example.com", "secret1"), birthDate))

        // The drag is (240 - 175) * 300 / 10 = 1950 pixels down, after which the picker must read
        // 175 cm.
        drag(wizard.findViewById<View>(R.id.vertical_picker), 0, (240 - 175) * 300 / 10)
        assertEquals("175 cm", wizard.findViewById<TextView>(R.id.txt_selected_height).text)
        wizard.press(R.id.btn_height_next)
        // Half a second lets the weight page settle before it is dragged.
        advance(500)
        // The drag is (72 - 20) * 300 / 5 = 3120 pixels to the right, after which the picker must
        // read 72 kg.
        drag(wizard.findViewById<View>(R.id.horizontal_picker), (72 - 20) * 300 / 5, 0)
        assertEquals("72 kg", wizard.findViewById<TextView>(R.id.txt_selected_weight).text)
        wizard.press(R.id.btn_weight_next)
        advanceUntil { nextActivity(wizard) != null }

        val main = nextActivity(wizard)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("is_come_from_sign_up", false))
        assertTrue(wizard.isFinishing)
        // The portal's weight is compared in pounds, converted from the 72 kg chosen with a 0.001
        // tolerance. Height is compared in centimetres exactly.
        val pounds = NVUtil.poundsFromKilograms(72f)
        val stored = portal.user("ivy@example.com")
        assertEquals(175f, stored.get("height").asFloat, 0f)
        assertEquals(pounds, stored.get("weight").asFloat, 0.001f)
        assertEquals("FEMALE", stored.get("gender").asString)
        assertEquals("1990-06-15", stored.get("date_of_birth").asString)
        assertTrue(stored.get("hasCompletedSignUp").asBoolean)
        // The weight also becomes exactly one body measurement on the portal, and the local
        // measurement keeps that record's `pk` as its server id.
        val measurement = portal.records(PortalServer.MEASUREMENTS, "ivy@example.com").single()
        assertEquals(pounds, measurement.get("weight").asFloat, 0.001f)
        val user = NVUserDao().currentUser
        assertTrue(user.hasCompletedSignUp)
        assertEquals(175f, user.height, 0f)
        assertEquals(measurement.get("pk").asLong, NVBodyMeasurementDao().getAll().single().getServerID())

        // The dashboard must still be running one second after it starts.
        val dashboard = startedActivity(wizard, MainActivity::class.java).get()
        advance(1000)
        assertFalse(dashboard.isFinishing)
    }

    // ------------------------------------------------------------------ steps

    private fun genderAndDateOfBirth(gender: GenderActivity, date: LocalDate): TutorialActivity {
        // Female and next lead to the date page. Once the date is accepted, the gender activity
        // finishes, and the tutorial it started is built and returned.
        gender.press(R.id.btn_wizard_gender_female)
        gender.press(R.id.btn_gender_next)
        pickDateOfBirth(gender, date)
        gender.press(R.id.btn_dob_next)
        assertTrue(gender.isFinishing)
        return startedActivity(gender, TutorialActivity::class.java).get()
    }

    /** The app's own consent dialog, then the system's permission dialog, granted. */
    private fun allowNearbyDevices(activity: Activity) {
        // The app's rationale alert comes first, and confirming it leads to the permission
        // request.
        assertEquals(activity.getString(R.string.nearby_devices_rationale), lastSweet().contentText)
        lastSweet().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        idle()
        // Robolectric records the request instead of showing a system dialog. The test grants
        // exactly those permissions and hands the activity a matching all-granted result.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The tutorial with the headset, as in the tutorial test, up to its finish button. */
    private fun tutorialToFinish(tutorial: TutorialActivity) {
        // These are the same steps as the tutorial test but with a single power press. The finish
        // button appears after the quiet period, which `advanceUntil` waits out.
        tutorial.press(R.id.btn_tutorial_initial_start)
        repeat(4) { tutorial.press(R.id.animation_tutorial_next) }
        allowNearbyDevices(tutorial)
        advanceUntil { tutorial.findViewById<View>(R.id.btn_power_up).isShown }
        tutorial.press(R.id.btn_power_up)
        advanceUntil { tutorial.findViewById<View>(R.id.video_tutorial_finish).isShown }
    }

    /** The tutorial to its finish, then the wizard it opens. */
    private fun tutorialToWizard(tutorial: TutorialActivity): WizardActivity {
        tutorialToFinish(tutorial)
        tutorial.press(R.id.video_tutorial_finish)
        // Removes the permission-screen intent from the head of the queue, so `startedActivity`
        // below finds the wizard.
        nextActivity(tutorial)
        // The pickers set their content size at every layout, which asks for the next one: paused,
        // Robolectric's frames come at vsync pace as on a phone instead of back to back in idle().
        ShadowChoreographer.setPaused(true)
        // Frames are paused only from here, after the tutorial is done. The @After hook resumes
        // them.
        val wizard = startedActivity(tutorial, WizardActivity::class.java).get()
        // Half a second of paced frames lets the pickers lay out before the first drag.
        advance(500)
        return wizard
    }

    /** The text the tutorial's helper line shows. */
    private fun helperMessage(tutorial: Activity) =
        (tutorial.findViewById<TextSwitcher>(R.id.textSwitcher).currentView as TextView).text.toString()

    /**
     * Drags a picker's scroll view to (x, y), then dispatches the scroll as a frame does on a phone
     * (Robolectric's windows have no surface to draw, and the draw is where scrolls are announced).
     */
    private fun drag(picker: View, x: Int, y: Int) {
        // The first ScrollView or HorizontalScrollView under the picker is the one that scrolls.
        // `first` throws if there is none.
        val scroller = findAll(picker, View::class.java).first { it is ScrollView || it is HorizontalScrollView }
        scroller.scrollTo(x, y)
        // `dispatchOnScrollChanged` is not public, so it is called by reflection. Without it the
        // picker is never told of the scroll and its selected text does not change.
        ReflectionHelpers.callInstanceMethod<Unit>(scroller.viewTreeObserver, "dispatchOnScrollChanged")
        // 200 ms lets the picker settle on the new value before the text is read.
        advance(200)
    }

    /** The next activity of the app that [from] started (the system's permission screen is passed over). */
    private fun nextActivity(from: Activity): Intent? {
        // Removes other packages' intents from the head of the started queue until one of the
        // app's own turns up. That intent is only peeked, so it stays in the queue. Returns null
        // when the queue runs dry.
        while (true) {
            val intent = shadowOf(from).peekNextStartedActivity() ?: return null
            if (intent.component?.packageName == from.packageName) return intent
            shadowOf(from).nextStartedActivity
        }
    }
}

package com.ixravan.modius.devoptions

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.device.DeviceTest
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.preferences.DeveloperOptionsActivity
import com.ixravan.modius.ui.fragments.preferences.DeveloperOptionsFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceContainerFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceFragment
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.android.controller.ActivityController

/**
 * Base of the developer-options tests, on the device tests' phone with the stand-in
 * headset ([DeviceTest]).
 *
 * - [openMain] signs in a user whose first sync is done, starts the app from its launcher and
 *   keeps the MainActivity it opens; [connect] then waits until the headset is connected.
 * - [openDeveloperOptions] goes where the user goes: the preferences tab, ten taps on the version,
 *   then the developer options row; it returns the screen it opens.
 * - [open] and [back] move between screens as Android does: the screen left behind pauses and
 *   stops, and restarts when the one on top has finished.
 * - [tapRow] taps the row of a preference key on a preference screen.
 */
abstract class DevOptionsTest : DeviceTest() {
    private val screens = mutableListOf<ActivityController<out Activity>>()
    lateinit var main: ActivityController<MainActivity>

    /** The screens still open go, top first, as the app ends. */
    @After
    fun closeScreens() {
        for (controller in screens.reversed()) {
            val activity = controller.get()
            if (activity.isDestroyed) continue
            val state = (activity as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            controller.destroy()
        }
    }

    /** Signs in (unless someone is), starts the app from the launcher and keeps the MainActivity it opens. */
    fun openMain(): MainActivity {
        if (NVPreferenceManager.getLong("current_user_id", -1) == -1L) signIn()
        NVPreferenceManager.setBoolean("show_sync_progress", false)
        val launcher = Launcher.launch()
        main = startedActivity(launcher.get(), MainActivity::class.java)
        screens.add(main)
        launcher.pause().stop().destroy()
        runServices()
        return main.get()
    }

    /** Opens the app and waits until the headset is connected. */
    fun connect(): MainActivity {
        val activity = openMain()
        waitFor("the headset connected") { headset.isConnected && activity.deviceDriver.connectionState == ConnectionState.CONNECTED }
        return activity
    }

    /** Like waitFor, for work the app paces by the wall clock (a coroutine's delay): the looper keeps pace with it. */
    fun waitInRealTime(what: String, realMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + realMillis
        while (true) {
            advance(100)
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Taps the bottom navigation item [id] of MainActivity. */
    fun tab(id: Int) {
        main.get().findViewById<View>(id).performClick()
        advance(300)
    }

    /** The row of [key] on the preference screen [fragment], scrolled into view; null if the screen has none. */
    fun row(fragment: PreferenceFragmentCompat, key: String): View? {
        val list = fragment.listView
        waitFor("the preference list") { list.childCount > 0 }
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
        if (position < 0) return null
        list.scrollToPosition(position)
        waitFor("row $key") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun tapRow(fragment: PreferenceFragmentCompat, key: String) {
        row(fragment, key)!!.performClick()
        advance(300)
    }

    /** The preferences tab of MainActivity. */
    fun preferencesTab(): PreferenceFragment {
        tab(R.id.action_preferences)
        val manager = main.get().supportFragmentManager
        waitFor("the preferences tab") { manager.findFragmentByTag(PreferenceFragment.TAG) != null }
        val container = manager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceContainerFragment
        return container.childFragmentManager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceFragment
    }

    /** From MainActivity: the preferences tab, ten taps on the version (once), then the developer options. */
    fun openDeveloperOptions(): ActivityController<DeveloperOptionsActivity> {
        val prefs = preferencesTab()
        if (row(prefs, "test_data_generation") == null) repeat(10) { tapRow(prefs, "version_display") }
        tapRow(prefs, "test_data_generation")
        return open(main, DeveloperOptionsActivity::class.java)
    }

    /** The developer options' preference screen. */
    val ActivityController<DeveloperOptionsActivity>.options: DeveloperOptionsFragment
        get() = get().supportFragmentManager.findFragmentById(R.id.dev_options_fragment) as DeveloperOptionsFragment

    /** The user is taken to the screen that [from] started: [from] goes to the background. */
    fun <T : Activity> open(from: ActivityController<out Activity>, type: Class<T>): ActivityController<T> {
        from.pause()
        val next = startedActivity(from.get(), type)
        screens.add(next)
        from.stop()
        runServices()
        advance(300)
        return next
    }

    /** [child] has finished (or the user pressed Back): Android destroys it and brings [parent] back. */
    fun back(child: ActivityController<out Activity>, parent: ActivityController<out Activity>, pressBack: Boolean = false) {
        if (pressBack) child.get().onBackPressed()
        check(child.get().isFinishing) { "${child.get()} is still open" }
        child.pause()
        parent.restart().resume()
        child.stop().destroy()
        runServices()
        advance(300)
    }

    /** The shown SweetAlert dialog titled [title], once it shows. */
    fun dialog(title: String): SweetAlertDialog {
        waitFor("the dialog $title") { Launcher.shownDialogs().any { it is SweetAlertDialog && it.titleText == title } }
        return Launcher.shownDialogs().last { it is SweetAlertDialog && it.titleText == title } as SweetAlertDialog
    }

    /** Presses the dialog's confirm button; waits until the dialog has closed (it closes with an animation). */
    fun SweetAlertDialog.confirm() {
        findViewById<Button>(R.id.confirm_button).performClick()
        waitFor("$titleText to close") { !isShowing }
    }

    fun SweetAlertDialog.pressCancel() {
        findViewById<Button>(R.id.cancel_button).performClick()
        waitFor("$titleText to close") { !isShowing }
    }
}

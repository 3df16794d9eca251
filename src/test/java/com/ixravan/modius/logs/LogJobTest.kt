package com.ixravan.modius.logs

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.AppTest
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the log job tests: a signed-in user whose first sync is done, with the headsets they
 * have paired recorded, starts the app from the launcher and moves between its screens as
 * Android would (the screen left behind is paused and stopped, and restarted on return).
 */
abstract class LogJobTest : AppTest() {

    lateinit var main: ActivityController<MainActivity>

    fun startMain(vararg paired: NIBSDeviceType): MainActivity {
        signIn()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS
        )
        NVPreferenceManager.setBoolean("show_sync_progress", false)
        for ((n, type) in paired.withIndex()) {
            NIBSDeviceInfoDao().createOrUpdate(
                NIBSDeviceInfo(type.advertisingIdentifier(), "Ixravan Ltd.", "v02.02", "v01.03.00", "SN$n")
            )
        }
        main = startedActivity(Launcher.launch().get(), MainActivity::class.java)
        settle()
        return main.get()
    }

    fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** The user opens the screen that [from] started: [from] goes to the background. */
    fun <T : Activity> open(from: ActivityController<out Activity>, type: Class<T>): ActivityController<T> {
        from.pause().stop()
        val next = startedActivity(from.get(), type)
        settle()
        return next
    }

    /** [child] has finished: Android destroys it and brings [parent] back. */
    fun back(child: ActivityController<out Activity>, parent: ActivityController<out Activity>) {
        check(child.get().isFinishing) { "${child.get()} is still open" }
        child.pause().stop().destroy()
        parent.restart().resume()
        settle()
    }

    /** Runs the main looper, letting its clock go on, until [done] holds. */
    fun settle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (done()) {
                looper.idleFor(Duration.ofMillis(300))
                return
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting on the app")
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The SweetAlert dialog on top, once one with [title] shows. */
    fun dialog(title: String): SweetAlertDialog {
        settle { Launcher.shownDialogs().any { it is SweetAlertDialog && it.titleText == title } }
        return Launcher.shownDialogs().last { it is SweetAlertDialog && it.titleText == title } as SweetAlertDialog
    }

    fun confirm(dialog: SweetAlertDialog) {
        dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        settle()
    }

    fun cancel(dialog: SweetAlertDialog) {
        dialog.findViewById<View>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()
        settle()
    }

    /** The user taps the bar [id] of [activity] at the answer [value]. */
    fun slide(activity: Activity, id: Int, value: Int) {
        val bar = activity.findViewById<SeekBar>(id)
        val available = bar.width - bar.paddingLeft - bar.paddingRight
        check(available > 0) { "the bar is not laid out" }
        val x = bar.paddingLeft + available * value / bar.max.toFloat()
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        check(bar.progress == value) { "the bar shows ${bar.progress}" }
    }

    /** The texts of the list's rows on screen, one string per row. */
    fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).map { Launcher.texts(list.getChildAt(it)).joinToString(" | ") }

    fun logsTab(main: MainActivity) = tap(main, R.id.action_measurements)

    /** The user touches the spinner and picks the entry at [position] from its list. */
    fun pick(spinner: Spinner, position: Int) {
        val now = SystemClock.uptimeMillis()
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // What the list's item click does, without Robolectric's shortcut of setSelection(int),
        // which tells the listener of no selected view.
        spinner.setSelection(position, false)
        settle()
    }
}

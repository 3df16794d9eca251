/*
 * Drives the headset's firmware update screens end to end, using the headset, portal and looper
 * helpers of DeviceTest. The lifecycle helpers replay what Android does when the update screen
 * opens over the main screen and when it finishes. They use the activity controllers DeviceTest
 * keeps in a private list, read by reflection. seen records every text a view shows, because one
 * transfer passes many states before the test can look. Tests cover the dashboard banner, the
 * background notification, the charging and connection refusals, picking files through an in-test
 * document provider, and the developer previews. The @After method resets the update screens'
 * statics.
 */
package com.ixravan.modius.ota

import android.app.Activity
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceGroupAdapter
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.device.DeviceTest
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity
import com.ixravan.modius.ui.fragments.ota.OTAUpdateFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceContainerFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceFragment
import com.ixravan.modius.utils.NVNotificationManager
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.OTAUpdateManager
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import headset.Headset
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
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

/** Updating the headset's firmware (OTA) from the dashboard's prompt and from preferences. */
@RunWith(RobolectricTestRunner::class)
class OTAUpdateTest : DeviceTest() {

    /** The statics the update screens set, as a new process has them. */
    @After
    fun resetUpdateStatics() {
        // Without this reset, a flag left set by one test, finished or failed, would carry into
        // the next test in the same process.
        OTAUpdateActivity.isActive = false
        OTAUpdateFragment.isUpdateInProgress = false
        OTAUpdateManager.retryCount = 0
        MainActivity.shouldIgnoreNextUpdateNotification = false
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id).isShown

    private fun press(screen: Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // Each press runs the looper for 100 ms, so the click's posted work and any dialog it
        // opens take effect before the test checks.
        advance(100)
    }

    /** The texts [view] shows, in order, from now on (the transfer runs within one idle of the looper). */
    private fun seen(view: TextView): List<String> {
        val texts = mutableListOf<String>()
        // afterTextChanged fires on every setText, so a text set twice is recorded twice. Callers
        // use distinct() when they need the sequence of steps.
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                texts.add(s.toString())
            }
        })
        return texts
    }

    private fun SweetAlertDialog.title() = findViewById<TextView>(R.id.title_text).text.toString()

    /** The controller DeviceTest keeps for [screen]. */
    @Suppress("UNCHECKED_CAST")
    private fun controller(screen: Activity) =
        (DeviceTest::class.java.getDeclaredField("activities").apply { isAccessible = true }.get(this) as List<ActivityController<*>>)
            .first { it.get() === screen }

    /** The update screen [main] started, shown over it: Android pauses [main], then stops it. */
    private fun updateScreenOver(main: MainActivity): OTAUpdateActivity {
        controller(main).pause()
        val ota = opened(main, OTAUpdateActivity::class.java)
        controller(main).stop()
        return ota
    }

    /** [ota] has finished: Android brings [main] back, then closes [ota]. */
    private fun backFrom(ota: OTAUpdateActivity, main: MainActivity) {
        // isFinishing is checked first, so the screen must have closed itself before its lifecycle
        // is wound down by hand.
        assertTrue(ota.isFinishing)
        controller(ota).pause()
        controller(main).restart().resume()
        controller(ota).stop().destroy()
        // The final advance lets the main screen's restart and resume work run before the test
        // goes on.
        advance(100)
    }

    /** Presses the update banner on the dashboard and returns the update screen it opens. */
    private fun openUpdateFromBanner(main: MainActivity): OTAUpdateActivity {
        // The banner shows only after asynchronous work following the connection, so the test
        // waits for it before clicking.
        waitFor("the update banner") { shown(main, R.id.ota_update_notification) }
        main.findViewById<View>(R.id.ota_update_notification).performClick()
        return updateScreenOver(main)
    }

    /** Waits until [ota] shows the update's success. */
    private fun waitForSuccess(ota: OTAUpdateActivity) =
        waitFor("the success screen") { text(ota, R.id.ota_update_text) == ota.getString(R.string.firmware_update_success) }

    @Test
    fun dashboardOffersTheNewFirmwareAndUpdatesTheHeadset() {
        // The portal has 2.11 for every variant and a build of it for this headset's (1500 µA)
        val forVariant = Headset.firmwareImage("2.11", 5000)
        portal.addFirmware("SLIM", "2.11", "DEFAULT", Headset.firmwareImage("2.11", 3000))
        portal.addFirmware("SLIM", "2.11", "1500_UA", forVariant)
        // Charging is set before connecting, so the charging reminder is already hidden when the
        // update screen opens.
        headset.isCharging = true
        val main = connectFromDashboard()
        val ota = openUpdateFromBanner(main)
        assertEquals(main.getString(R.string.new_firmware_available), text(ota, R.id.ota_update_text))
        assertFalse(shown(ota, R.id.battery_charging_reminder))

        // The recorders are attached before the start press, since every step of the transfer
        // happens in later idles.
        val steps = seen(ota.findViewById(R.id.ota_update_text))
        val percentages = seen(ota.findViewById(R.id.progressPercentage))
        press(ota, R.id.ota_start_button)
        waitForSuccess(ota)
        // distinct() collapses repeats, so this checks the order of the four steps, not how often
        // each text was set.
        assertEquals(listOf(R.string.preparing_headset_for_update, R.string.updating_firmware, R.string.firmware_cleanup,
            R.string.firmware_update_success).map { main.getString(it) }, steps.distinct())
        // More than ten different non-empty percentages plus a 100% show that progress was
        // reported along the way, not only at the end. The list itself is the failure message.
        assertTrue(percentages.toString(), percentages.filter { it.isNotEmpty() }.distinct().size > 10 && "100%" in percentages)
        assertTrue(shown(ota, R.id.ota_done_button))
        assertArrayEquals(forVariant, headset.firmwareImage)
        assertEquals("v2.11", headset.firmwareRevision)

        press(ota, R.id.ota_done_button)
        backFrom(ota, main)
        waitFor("the headset back") { headset.isConnected && main.deviceDriver.connectionState == ConnectionState.CONNECTED }
        // The portal answers the check on reconnecting: 2.11 is no longer newer than the headset's
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) advance(100)
        assertFalse(shown(main, R.id.ota_update_notification))
        main.findViewById<View>(R.id.img_battery_icon).performClick()
        // The battery icon opens a dialog whose texts include the firmware string: version with
        // patch number, then the variant, as in v2.11.0 on 1500_UA.
        val firmware = Launcher.texts(Launcher.shownDialogs().last().window!!.decorView)
        assertTrue(firmware.toString(), firmware.contains("v2.11.0 on 1500_UA"))
    }

    @Test
    fun updateAvailableIsNotifiedWhenTheAppGoesToTheBackground() {
        portal.addFirmware("SLIM", "2.11", "DEFAULT", Headset.firmwareImage("2.11", 3000))
        val main = connectFromDashboard()
        waitFor("the update banner") { shown(main, R.id.ota_update_notification) }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // No update notification exists while the app is in front, so one appearing after leaveApp
        // comes from going to the background.
        assertNull(notifications.getNotification(NVNotificationManager.NOTIFICATION_UPDATE_AVAILABLE))

        leaveApp(main)
        val notice = notifications.getNotification(NVNotificationManager.NOTIFICATION_UPDATE_AVAILABLE)
        // The title and text are read from the notification's standard extras keys, android.title
        // and android.text.
        assertEquals(main.getString(R.string.update_available), notice.extras.getString("android.title"))
        assertEquals(main.getString(R.string.update_available_notification), notice.extras.getString("android.text"))
    }

    @Test
    fun headsetNotChargingOrNotConnectedGetsTheAppsMessage() {
        portal.addFirmware("SLIM", "2.11", "DEFAULT", Headset.firmwareImage("2.11", 3000))
        val main = connectFromDashboard()
        val ota = openUpdateFromBanner(main)
        // Charging is not set in this test, so the reminder is visible as soon as the screen
        // opens.
        assertTrue(shown(ota, R.id.battery_charging_reminder))

        press(ota, R.id.ota_start_button)
        // Pressing start while not charging must show the not-plugged-in dialog instead of
        // starting. Dismissing it leaves the update screen open.
        assertEquals(main.getString(R.string.ota_headset_not_plugged_in_title), lastSweet().title())
        lastSweet().findViewById<Button>(R.id.confirm_button).performClick()
        advance(1000)
        // Here and in each later refusal case, no write that begins with 3564 may reach the
        // headset.
        assertFalse(headset.writes.any { it.startsWith("3564") })
        assertFalse(ota.isFinishing)

        // On the charger the reminder goes; off the air the start is refused and the screen closes
        headset.isCharging = true
        // Half a second lets the screen react to the charging change and hide the reminder.
        advance(500)
        assertFalse(shown(ota, R.id.battery_charging_reminder))
        headset.setReachable(false)
        // Start is pressed only once the driver reports the connection lost, so the not-connected
        // dialog is expected rather than the charging one.
        waitFor("the headset lost") { main.deviceDriver.connectionState != ConnectionState.CONNECTED }
        press(ota, R.id.ota_start_button)
        assertEquals(main.getString(R.string.ota_headset_not_connected_title), lastSweet().title())
        lastSweet().findViewById<Button>(R.id.confirm_button).performClick()
        advance(1000)
        assertFalse(headset.writes.any { it.startsWith("3564") })
        // After the not-connected dialog the screen must have finished itself, which backFrom
        // asserts.
        backFrom(ota, main)
    }

    /** Opens the preferences tab with the developer options unlocked earlier (saved as the app saves them). */
    private fun openPreferences(main: MainActivity): PreferenceFragment {
        // The flag is saved before the tab opens, so the preference list is built with the
        // developer rows that the preview test taps.
        NVPreferenceManager.setBoolean("dev_enabled", true)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_preferences
        waitFor("the preferences") { main.supportFragmentManager.findFragmentByTag(PreferenceFragment.TAG) != null }
        // The tag finds a container fragment in the activity. The PreferenceFragment sits inside
        // the container's child manager under the same tag.
        val container = main.supportFragmentManager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceContainerFragment
        val prefs = container.childFragmentManager.findFragmentByTag(PreferenceFragment.TAG) as PreferenceFragment
        waitFor("the preference rows") { prefs.listView.childCount > 0 }
        return prefs
    }

    /** Taps the row of preference [key]. */
    private fun tapRow(prefs: PreferenceFragment, key: String) {
        val list = prefs.listView
        // The list binds only rows near the screen, so the row is scrolled to, and its view holder
        // waited for, before it can be clicked.
        val position = (list.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
        list.scrollToPosition(position)
        waitFor("the row $key") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        advance(100)
    }

    /** The phone's document picker: serves the files of [dir] as content://documents/<name>. */
    class Documents : ContentProvider() {
        /**
         * dir must be set after the provider is created and before any query or open, because an
         * unset lateinit property throws.
         */
        lateinit var dir: File

        override fun onCreate() = true

        private fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

        /**
         * Whatever projection is asked for, the answer is one row with the file's display name and
         * its length in bytes.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                addRow(arrayOf(file(uri).name, file(uri).length()))
            }

        /**
         * The file is opened read-only whatever mode is requested.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The user picks the document [name] in the picker the update screen opened. */
    private fun pick(ota: OTAUpdateActivity, name: String) {
        // The update screen must have asked for a document with ACTION_OPEN_DOCUMENT. The test
        // answers that request with RESULT_OK and the chosen content URI.
        val request = shadowOf(ota).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(ota).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://documents/$name")))
        advance(100)
    }

    @Test
    fun preferencesUpdateTheHeadsetWithAChosenFile() {
        val documents = Robolectric.setupContentProvider(Documents::class.java, "documents")
        documents.dir = File(app.cacheDir, "downloads").apply { mkdirs() }
        val image = Headset.firmwareImage("2.12", 4000)
        // The same bytes are saved under both names, so only the .bin extension can cause the
        // refusal that follows.
        File(documents.dir, "slim_2.12.ebl").writeBytes(image)
        File(documents.dir, "slim_2.12.bin").writeBytes(image)
        headset.isCharging = true
        val main = connectFromDashboard()
        tapRow(openPreferences(main), "firmware_update")
        val ota = updateScreenOver(main)

        // A file that is not an .ebl is refused
        press(ota, R.id.ota_start_button)
        pick(ota, "slim_2.12.bin")
        assertEquals("Invalid file", lastSweet().title())
        lastSweet().findViewById<Button>(R.id.confirm_button).performClick()
        advance(1000)
        assertFalse(headset.writes.any { it.startsWith("3564") })

        press(ota, R.id.ota_start_button)
        pick(ota, "slim_2.12.ebl")
        waitForSuccess(ota)
        assertArrayEquals(image, headset.firmwareImage)
        assertEquals("v2.12", headset.firmwareRevision)
        press(ota, R.id.ota_done_button)
        backFrom(ota, main)
    }

    @Test
    fun aChosenFileThatFailsToReadFailsTheUpdateWithNoTransferStarted() {
        val documents = Robolectric.setupContentProvider(Documents::class.java, "documents")
        documents.dir = File(app.cacheDir, "downloads").apply { mkdirs() }
        // The file itself is present, so the failure can come only from the failing input stream
        // registered for its URI next.
        File(documents.dir, "slim_2.12.ebl").writeBytes(Headset.firmwareImage("2.12", 4000))
        // The storage behind the document fails while it is read
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://documents/slim_2.12.ebl"),
            object : InputStream() { override fun read(): Int = throw IOException("read failed") })
        headset.isCharging = true
        val main = connectFromDashboard()
        tapRow(openPreferences(main), "firmware_update")
        val ota = updateScreenOver(main)

        press(ota, R.id.ota_start_button)
        pick(ota, "slim_2.12.ebl")
        // The screen text and the dialog title both report the failure. The dialog uses
        // firmware_write_failed as its title.
        waitFor("the failure") { text(ota, R.id.ota_update_text) == "Couldn't load EBL file." }
        assertEquals(main.getString(R.string.firmware_write_failed), lastSweet().title())
        assertFalse(headset.writes.any { it.startsWith("3564") })
        // The revision stays at v2.10, the one the headset had before, since nothing was written.
        assertEquals("v2.10", headset.firmwareRevision)
        lastSweet().findViewById<Button>(R.id.confirm_button).performClick()
        advance(1000)
        backFrom(ota, main)
    }

    /** The developer option: each update screen as it looks, with no update started. */
    @Test
    fun developerOptionPreviewsTheUpdateScreens() {
        headset.isCharging = true
        val main = connectFromDashboard()
        val prefs = openPreferences(main)
        /** Opens the preview of [row]; returns its texts and whether its spinner shows; [leave] closes it. */
        fun preview(row: Int, leave: (OTAUpdateActivity) -> Unit = { it.onBackPressedDispatcher.onBackPressed() }): List<Any> {
            // Choosing a row closes the firmware_screens dialog, so each preview taps the
            // preference row again to reopen it.
            tapRow(prefs, "firmware_screens")
            val dialog = Launcher.shownDialogs().last()
            dialog.findViewById<View>(row).performClick()
            advance(100)
            assertFalse(dialog.isShowing)
            val ota = updateScreenOver(main)
            // The look is every text in the window in order, followed by whether the progress
            // spinner shows. The updating preview, for example, gives its step text, 50% and true.
            val look = Launcher.texts(ota.window.decorView) + shown(ota, R.id.progressIndicator)
            leave(ota)
            backFrom(ota, main)
            return look
        }
        fun string(id: Int) = main.getString(id)

        // The start button of a preview closes it and starts nothing
        assertEquals(listOf(string(R.string.new_firmware_available), "Start update", "Back", false),
            preview(R.id.ota_screen_select_intro) { press(it, R.id.ota_start_button) })
        assertEquals(listOf(string(R.string.ota_retry_update_text), string(R.string.ota_retry_button_text), false),
            preview(R.id.ota_screen_select_retry))
        assertEquals(listOf(string(R.string.preparing_headset_for_update), true), preview(R.id.ota_screen_select_getting_ready))
        assertEquals(listOf(string(R.string.updating_firmware), "50%", true), preview(R.id.ota_screen_select_updating))
        assertEquals(listOf(string(R.string.firmware_cleanup), true), preview(R.id.ota_screen_select_cleaning_up))
        assertEquals(listOf(string(R.string.firmware_update_success), "Done", false), preview(R.id.ota_screen_select_success))
        // After all six previews, including the press of start in the intro preview, no write
        // beginning with 3564 has reached the headset.
        assertFalse(headset.writes.any { it.startsWith("3564") })
    }
}

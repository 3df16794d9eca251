package com.ixravan.modius.device

import android.Manifest
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixravan.modius.Launcher
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Finding and connecting the headset from the dashboard, what it shows of it, and losing it. */
@RunWith(RobolectricTestRunner::class)
class HeadsetConnectionTest : DeviceTest() {

    private fun statusText(main: MainActivity) = main.findViewById<TextView>(R.id.txt_connection_status).text.toString()

    private fun shown(main: MainActivity, id: Int) = main.findViewById<View>(id).isShown

    private fun batteryDrawable(main: MainActivity) =
        shadowOf(main.findViewById<ImageView>(R.id.img_battery_icon).drawable).createdFromResId

    @Test
    fun dashboardAsksForNearbyDevicesAndNotificationsThenConnects() {
        denyPermissions()
        val main = openDashboard()
        advance(1000)
        assertTrue(shown(main, R.id.enable_permission_btn))
        val consent = Launcher.shownDialogs().last()
        assertTrue(Launcher.texts(consent.window!!.decorView).contains(main.getString(R.string.nearby_devices_rationale)))
        consent.findViewById<Button>(R.id.confirm_button).performClick()

        val request = shadowOf(main).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS),
            request.requestedPermissions.toList()
        )
        grantPermissions()
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        waitForState(main, ConnectionState.CONNECTED)
        assertTrue(headset.isConnected)
        assertTrue(shown(main, R.id.initial_start))
    }

    @Test
    fun deniedNearbyDevicesSendsTheUserToTheAppSettings() {
        denyPermissions()
        val main = openDashboard()
        advance(1000)
        Launcher.shownDialogs().last().findViewById<Button>(R.id.cancel_button).performClick()
        val allow = main.findViewById<Button>(R.id.enable_permission_btn)
        assertEquals(main.getString(R.string.nearby_devices_disabled_dialog_title), allow.text.toString())

        allow.performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), request.requestedPermissions.toList())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${main.packageName}", settings.data.toString())
        advance(2000)
        assertFalse(headset.isConnected)
    }

    @Test
    fun nearbyDevicesAllowedBeforeOnlyTheNotificationsAreAskedForThenItConnects() {
        denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = openDashboard()
        advance(1000)
        Launcher.shownDialogs().first { Launcher.texts(it.window!!.decorView).contains(main.getString(R.string.nearby_devices_rationale)) }
            .findViewById<Button>(R.id.confirm_button).performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
        waitForState(main, ConnectionState.CONNECTED)
        assertTrue(headset.isConnected)
    }

    @Test
    fun dashboardFindsAndConnectsTheHeadset() {
        val states = mutableListOf<Int>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                states.add(intent.getIntExtra("data", -1))
            }
        }, IntentFilter("ble_connection_state_changed"))
        val main = openDashboard()
        val shown = mutableListOf<String>()
        waitFor("connected") {
            statusText(main).let { if (shown.lastOrNull() != it) shown.add(it) }
            main.deviceDriver.connectionState == ConnectionState.CONNECTED
        }
        assertEquals(listOf(R.string.scanning_devices, R.string.device_found, R.string.device_log_sync).map { main.getString(it) }, shown)
        assertEquals(listOf(9, 4, 5, 14, 2), states)
        assertTrue(shown(main, R.id.initial_start))
        assertFalse(shown(main, R.id.txt_connection_status))
        assertTrue(headset.subscriptions.containsAll(listOf("8001", "8003", "800E", "8010", "8011", "8012")))
        // NIBSService holds the link in the foreground
        assertEquals(293847, shadowOf(nibsService!!).lastForegroundNotificationId)
    }

    @Test
    fun dashboardShowsBatteryAndFirmwareVersion() {
        val main = connectFromDashboard()
        assertTrue(shown(main, R.id.img_battery_icon))
        assertEquals(R.drawable.battery_100, batteryDrawable(main))
        headset.batteryPercent = 40
        advance(500)
        assertEquals(R.drawable.battery_50, batteryDrawable(main))
        headset.isCharging = true
        advance(500)
        assertEquals(R.drawable.battery_50_charged, batteryDrawable(main))

        main.findViewById<View>(R.id.img_battery_icon).performClick()
        val firmware = Launcher.texts(Launcher.shownDialogs().last().window!!.decorView)
        assertTrue(firmware.containsAll(listOf(main.getString(R.string.dashboard_firmware_version_dialog_title), "v2.10.0 on 1500_UA")))

        // Off the charger and empty: the low battery alert, once per connection
        headset.isCharging = false
        headset.batteryPercent = 0
        advance(500)
        assertEquals(R.drawable.battery_10, batteryDrawable(main))
        val alerts = Launcher.shownDialogs().filter { main.getString(R.string.battery_warning_title) in Launcher.texts(it.window!!.decorView) }
        assertEquals(1, alerts.size)
        alerts.single().findViewById<Button>(R.id.confirm_button).performClick()
        advance(5000)
        assertTrue(Launcher.shownDialogs().none { main.getString(R.string.battery_warning_title) in Launcher.texts(it.window!!.decorView) })
    }

    @Test
    fun disconnectedHeadsetIsShownAndFoundAgain() {
        val main = connectFromDashboard()
        headset.setReachable(false)
        waitForState(main, ConnectionState.SCANNING)
        assertFalse(shown(main, R.id.initial_start))
        assertFalse(shown(main, R.id.img_battery_icon))
        assertEquals(main.getString(R.string.scanning_devices), statusText(main))

        advance(15_000)
        assertEquals(main.getString(R.string.scan_timeout_message), statusText(main))
        val scanAgain = main.findViewById<Button>(R.id.scan_again_btn)
        assertTrue(scanAgain.isShown)

        headset.setReachable(true)
        scanAgain.performClick()
        waitForState(main, ConnectionState.CONNECTED)
        assertTrue(shown(main, R.id.initial_start))
    }

    @Test
    fun backOutOfTheDashboardLeavesNoReceiverOnItAndReopeningShowsTheHeadset() {
        val main = connectFromDashboard()
        main.onBackPressedDispatcher.onBackPressed()
        closed(main)
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction("device_discovered") })

        val again = openDashboard()
        waitForState(again, ConnectionState.CONNECTED)
        assertTrue(shown(again, R.id.initial_start))
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("device_discovered") })
    }

    @Test
    fun serviceKeepsTheLinkInTheBackgroundAndTellsOfItsLoss() {
        val main = connectFromDashboard()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val keep = notifications.getNotification(293847)
        assertEquals(main.getString(R.string.still_running_msg), keep.extras.getString("android.text"))

        leaveApp(main)
        advance(20_000)
        assertTrue(headset.isConnected)

        headset.setReachable(false)
        waitFor("the disconnect notice") { notifications.getNotification(101) != null }
        assertEquals(main.getString(R.string.device_disconnected_title), notifications.getNotification(101).extras.getString("android.title"))
        advance(30_000)
        assertTrue(shadowOf(nibsService!!).isStoppedBySelf)
        assertNull(notifications.getNotification(293847))
    }
}

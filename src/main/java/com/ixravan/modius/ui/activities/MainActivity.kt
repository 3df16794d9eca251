/*
 * Hosts the main tabbed screen. The dashboard is a fragment fixed in the layout and is shown or
 * hidden by view visibility, while the session, log and preference tabs are swapped into a
 * container through fragment transactions. On create it registers listeners and receivers,
 * refreshes the user and runs a session migration, and only when that migration reports back does
 * it check permissions and start the data sync. Sync progress and results arrive as broadcasts
 * that update a progress dialog, reload the affected fragments and set completion flags held in
 * the companion object. Logging out clears local stores and preferences, then returns to the
 * welcome screen.
 */
package com.ixravan.modius.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.github.lzyzsd.circleprogress.DonutProgress
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.ActivityMainBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.events.RefreshPairedDevicesEvent
import com.ixravan.modius.models.events.ScrollToTopEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.AuthApiService
import com.ixravan.modius.services.NVDataService
import com.ixravan.modius.ui.activities.auth.WelcomeActivity
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.tutorial.TutorialActivity
import com.ixravan.modius.ui.fragments.LogFragment
import com.ixravan.modius.ui.fragments.SessionFragment
import com.ixravan.modius.ui.fragments.dashboard.DashboardFragment
import com.ixravan.modius.ui.fragments.ota.OTAUpdateFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceContainerFragment
import com.ixravan.modius.ui.fragments.preferences.PreferenceFragment
import com.ixravan.modius.ui.fragments.sleep.SleepScoresFragment
import com.ixravan.modius.ui.fragments.slim.BodyMeasurementsFragment
import com.ixravan.modius.ui.fragments.stress.StressScoresFragment
import com.ixravan.modius.utils.AppLifecycleTracker
import com.ixravan.modius.utils.NVNotificationManager
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.SessionDataMigration
import com.ixravan.nibs.ble.logmanagers.BLELogManager
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.MigrationListener
import com.ixravan.nibs.models.devices.NIBSDevice
import com.ixravan.nibs.models.devices.NIBSDevice.ConnectionState
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import com.treebo.internetavailabilitychecker.InternetConnectivityListener

import io.realm.Realm

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Extends NVBluetoothActivity, which supplies deviceDriver, instantiateDriver, the permission
 * checks and rationaleDialog used below.
 */
class MainActivity : NVBluetoothActivity(), InternetConnectivityListener {
    private lateinit var binding: ActivityMainBinding
    /**
     * Read once when the activity is constructed and reused for every tab transaction.
     */
    private val fragmentManager: FragmentManager = supportFragmentManager
    private lateinit var dashboardFragment: DashboardFragment
    /**
     * One instance of each tab fragment lives as long as the activity, so switching tabs replaces
     * the container with the same object each time.
     */
    private var sessionFragment = SessionFragment()
    private var measurementsFragment = BodyMeasurementsFragment()
    private var sleepScoresFragment = SleepScoresFragment()
    private var stressScoresFragment = StressScoresFragment()
    private var preferenceFragment = PreferenceContainerFragment()
    /**
     * Public fields for Java callers; onPause closes these Realms and setupRealms opens them again
     * when closed.
     */
    @JvmField
    var sharedRealm: Realm = NIBSSessionLogDao().realmInstance()
    @JvmField
    var sharedBodyMeasurementsRealm: Realm = NVBodyMeasurementDao().realmInstance()
    /**
     * Progress dialog and its two views; they stay null until showSyncProgressIfRequired builds
     * the dialog, and the safe calls in updateProgressPercentage skip updates until then.
     */
    private var progressDialog: AlertDialog? = null
    private var syncProgressBar: DonutProgress? = null
    private var syncProgressText: TextView? = null
    /**
     * Latest percentage reported for each of the four sync streams; updateProgressPercentage reads
     * all four each time one of them changes.
     */
    private var sessionSyncPercentage = 0.0
    private var bmSyncPercentage = 0.0
    private var sleepScoreSyncPercentage = 0.0
    private var stressScoreSyncPercentage = 0.0
    private lateinit var internetAvailabilityChecker: InternetAvailabilityChecker
    /**
     * Log tab opened when the measurements item is selected; set by tile navigation and the switch
     * helpers, and reset by selectDefaultMeasurementScreen when no device of its type is paired.
     */
    private var selectedLogScreenType: LogFragment.LogScreenType = LogFragment.LogScreenType.WEIGHT
    private lateinit var migrationProgressDialog: SweetAlertDialog


    private val appLifecycleListener: AppLifecycleTracker.AppLifecycleListener = object : AppLifecycleTracker.AppLifecycleListener {
        override fun onForeground() {
            refreshUserData()
        }

        override fun onBackground() {
            // Shows a firmware-update notification on going to background, but only while the
            // dashboard reports an update and the device is connected, no OTA update is running
            // and no suppression has been requested.
            if (dashboardFragment.firmwareUpdateAvailable() && deviceDriver?.connectionState == ConnectionState.CONNECTED) {
                if (!OTAUpdateFragment.isUpdateInProgress && !shouldIgnoreNextUpdateNotification) {
                    NVNotificationManager(this@MainActivity).showUpdateAvailableNotification()
                }
            }
            // The suppression flag applies to a single background transition, so it is cleared
            // each time whether or not a notification was due.
            shouldIgnoreNextUpdateNotification = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clearing every listener before adding this one leaves exactly one lifecycle listener,
        // even if an earlier instance of this activity was not destroyed cleanly.
        AppLifecycleTracker.removeAllListeners()
        AppLifecycleTracker.addListener(appLifecycleListener)

        instantiateDriver()
        EventBus.getDefault().register(this)
        setupRealms()

        // The dashboard is declared in the layout, so it is looked up by id instead of being added
        // by a transaction; it must be set before anything calls switchToDashboard or
        // selectFragment.
        dashboardFragment = supportFragmentManager.findFragmentById(R.id.dashboard_fragment) as DashboardFragment

        // The sign-up flag lives in the companion object, so without extras it keeps whatever
        // value it already had.
        if (intent.extras != null) {
            isComingFromSignUp = intent.getBooleanExtra("is_come_from_sign_up", false)
        }

        // After signing up make sure there aren't any left over sessions in the db.
        if (isComingFromSignUp) {
            // Cleans up only when a sleep or stress device record exists; the flag is then reset
            // so a later recreation of this activity does not delete again.
            if (NIBSDeviceInfoDao().hasAnyDeviceOfTypes(arrayOf(NIBSDeviceType.SLEEP, NIBSDeviceType.STRESS))) {
                NIBSSessionLogDao().deleteAllThatHaveBleLogs()
            }
            isComingFromSignUp = false
        }

        // Dashboard is made visible first; initBottomNavigation then selects item 0, or the saved
        // item, which can switch to another tab.
        switchToDashboard()
        initBottomNavigation(savedInstanceState)

        showTutorialIfRequired()

        // Not exported, so only broadcasts sent from inside this app reach the logout receiver.
        ContextCompat.registerReceiver(this, mLogoutBroadcastReceiver, IntentFilter(LOG_OUT_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        internetAvailabilityChecker = InternetAvailabilityChecker.getInstance()
        internetAvailabilityChecker.addInternetConnectivityListener(this)

        refreshUserData()

        // Sync is not started directly here: every migration callback ends in
        // checkPermissionsAndSync.
        migrateData()

    }

    /**
     * With permissions granted and the rationale dialog on screen, this only enables that dialog's
     * confirm button and returns, leaving the sync until the dialog is confirmed. Without a dialog
     * it syncs, shows progress and cancels any hidden dialog. Without permissions it requests
     * them, and onRequestPermissionsResult resumes the sync.
     */
    fun checkPermissionsAndSync() {
        if (hasPermissions() && hasRequiredPermissions()) {
            rationaleDialog?.apply {
                if (isShowing) {
                    findViewById<Button>(R.id.confirm_button).apply {
                        isEnabled = true
                        setTextColor(Color.WHITE)
                        setBackgroundResource(R.drawable.red_button_background)
                    }
                    return
                }
            }
            synchronizeData()
            showSyncProgressIfRequired()
            rationaleDialog?.cancel()

        } else {
            requestPermissions()
        }
    }

    /**
     * Refreshes user data from server via the auth api service.
     */
    private fun refreshUserData() {
        // Fire-and-forget: on success the local user record is created or updated; on failure
        // nothing changes and no retry happens.
        AuthApiService(this).refreshUser(user, object : ApiResponseListener<NVUser> {
            override fun onSuccess(result: NVUser) {
                NVUserDao().createOrUpdate(result)
            }

            override fun onError(error: ApiErrorResponse) {
                // errors are ignored here
            }
        })
    }

    /**
     * Rebuilds the menu from scratch so that it can be called again after paired devices change.
     * With no saved state item 0 is selected; otherwise the saved id is both looked up and set as
     * the selected id, and the matching fragment is shown.
     */
    private fun initBottomNavigation(savedInstanceState: Bundle?) {
        binding.bottomNavigation.menu.clear()
        binding.bottomNavigation.inflateMenu(R.menu.bottom_tabbar_no_ml)
        binding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem ->
            selectFragment(menuItem)
            true
        }
        var selectedItem = binding.bottomNavigation.menu.getItem(0)
        if (savedInstanceState != null) {
            val selectedItemId = savedInstanceState.getInt(SELECTED_ITEM, 0)
            selectedItem = binding.bottomNavigation.menu.findItem(selectedItemId)
            // Setting selectedItemId may itself fire the selection listener; selectFragment below
            // runs in either case.
            binding.bottomNavigation.selectedItemId = selectedItemId
        }
        selectFragment(selectedItem)
    }

    /**
     * Only a closed Realm is replaced, so calling this repeatedly, as onCreate and onResume do,
     * leaves open instances untouched.
     */
    private fun setupRealms() {
        if (sharedRealm.isClosed) {
            sharedRealm = NIBSSessionLogDao().realmInstance()
        }
        if (sharedBodyMeasurementsRealm.isClosed) {
            sharedBodyMeasurementsRealm = NVBodyMeasurementDao().realmInstance()
        }
    }

    /**
     * Pairs with setupRealms; guarded so that closing an already closed Realm is skipped.
     */
    private fun closeRealms() {
        if (!sharedRealm.isClosed) {
            sharedRealm.close()
        }
        if (!sharedBodyMeasurementsRealm.isClosed) {
            sharedBodyMeasurementsRealm.close()
        }
    }

    /**
     * Read from the DAO on every access, never cached in the activity.
     */
    val user: NVUser
        get() = NVUserDao().currentUser

    override fun onRestart() {
        super.onRestart()
        // Coming back from a stopped state pops the entire back stack, including the first entry,
        // so the tab content starts at its root.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onResume() {
        super.onResume()
        // An id of -1 means nobody is logged in, as set by performLogOut; in that case every step
        // below is skipped, including receiver registration and the realm reopen.
        if (NVPreferenceManager.getLong("current_user_id", -1) == -1L) {
            return
        }
        setupRealms()
        // Unlike checkPermissionsAndSync, this does not request missing permissions; it just skips
        // the sync.
        if (hasRequiredPermissions()) {
            synchronizeData()
            showSyncProgressIfRequired()
        }
        // The sync receiver is registered only while resumed, so broadcasts that arrive while
        // paused are not seen by this activity.
        ContextCompat.registerReceiver(this, mDataServiceUpdateReceiver, makeDataSyncUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)
        dashboardFragment.activityResumed()
        NIBSSessionLogDao().checkCompletedSessions(BLELogManager.currentSession)

        selectDefaultMeasurementScreen()
    }

    /**
     * Keeps the current log type if a device of its type is paired. Otherwise it picks the first
     * paired type in the order slim, sleep, stress; with no paired device the selection stays as
     * it was. Example: selection SLEEP, only a STRESS device paired, becomes STRESS.
     */
    private fun selectDefaultMeasurementScreen() {
        val dao = NIBSDeviceInfoDao()

        if (dao.hasDevice(selectedLogScreenType.deviceType())) {
            return
        }

        if (dao.hasDevice(NIBSDeviceType.SLIM)) {
            selectedLogScreenType = LogFragment.LogScreenType.WEIGHT
        } else if (dao.hasDevice(NIBSDeviceType.SLEEP)) {
            selectedLogScreenType = LogFragment.LogScreenType.SLEEP
        } else if (dao.hasDevice(NIBSDeviceType.STRESS)) {
            selectedLogScreenType = LogFragment.LogScreenType.STRESS
        }
    }

    override fun onPause() {
        super.onPause()
        // Realms are closed on every pause and reopened in onResume, so any use of the shared
        // Realm fields between those calls meets a closed instance.
        closeRealms()
        unregisterReceiver(mDataServiceUpdateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        internetAvailabilityChecker.removeInternetConnectivityChangeListener(this)
        // Matches the logout receiver registered in onCreate; the sync receiver is handled by
        // onPause instead.
        unregisterReceiver(mLogoutBroadcastReceiver)
        AppLifecycleTracker.removeListener(appLifecycleListener)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so that Calligraphy can apply fonts to this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // Back is handled in three cases: a disconnected device is stopped and the activity goes
        // back; a connected, non-configuring device goes back without stopping; while the device
        // is configuring the press is swallowed.
        if (NIBSDevice.DISCONNECTED_STATES.contains(deviceDriver!!.connectionState)) {
            deviceDriver!!.stopEverything()
            super.onBackPressed()
        } else if (!NIBSDevice.CONFIGURING_STATES.contains(deviceDriver!!.connectionState)) {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing unless a user is logged in. The order is: stop the driver, delete the body
     * measurement, session, sleep and stress stores, reset the auth token and user id, make the
     * next sync show progress again, forget the last sync markers, open the welcome screen, stop
     * the service and finish.
     */
    fun performLogOut() {
        if (NVPreferenceManager.getLong("current_user_id", -1) == -1L) {
            return
        }

        val driver = NVDeviceDriverNIBS.getInstance(this, null)
        driver.stopEverything()

        // clear all data
        NVBodyMeasurementDao().deleteAll()
        NIBSSessionLogDao().deleteAll()
        NVSleepScoreDao().deleteAll()
        NVStressScoreDao().deleteAll()

        // purge shared preferences
        NVPreferenceManager.setString("auth_token", "")
        NVPreferenceManager.setLong("current_user_id", -1)
        // Re-enabling this flag makes the first sync of the next login show the progress dialog;
        // hideSyncProgressDialog clears it after a full sync.
        NVPreferenceManager.setBoolean("show_sync_progress", true)
        NVPreferenceManager.removePreference("last_bm_sync")
        NVPreferenceManager.removePreference("last_session_sync")
        // go to welcome screen
        startActivity(Intent(this, WelcomeActivity::class.java))
        deviceDriver!!.stopService()
        finish()
    }

    /**
     * Changing selectedItemId fires the navigation listener, so selectFragment opens the log tab
     * with the type set here.
     */
    fun navigateToLogsFromTile(screen: LogFragment.LogScreenType) {
        selectedLogScreenType = screen
        binding.bottomNavigation.selectedItemId = R.id.action_measurements
    }

    fun selectSessions() {
        binding.bottomNavigation.selectedItemId = R.id.action_sessions
    }

    /**
     * The dashboard is never replaced in a transaction; showing it only flips view visibility.
     */
    private fun switchToDashboard() {
        setDashboardAndContainerVisibilities(true)
    }

    private fun switchToSessions() {
        // commitAllowingStateLoss lets the switch run even after state has been saved, and the
        // visibility flip waits in runOnCommit until the fragment is actually in the container.
        fragmentManager.beginTransaction().replace(R.id.tab_fragment_container, sessionFragment, "SessionFragment").runOnCommit {
            setDashboardAndContainerVisibilities(false)
        }.commitAllowingStateLoss()
    }

    /**
     * A null or unknown type changes nothing. Each branch also sets the selection, which the
     * switch helper has already set.
     */
    fun switchToLogScreen(screen: LogFragment.LogScreenType?) {
        when (screen) {
            LogFragment.LogScreenType.WEIGHT -> {
                switchToWeightLogs()
                selectedLogScreenType = LogFragment.LogScreenType.WEIGHT
            }

            LogFragment.LogScreenType.SLEEP -> {
                switchToSleepLogs()
                selectedLogScreenType = LogFragment.LogScreenType.SLEEP
            }

            LogFragment.LogScreenType.STRESS -> {
                switchToStressLogs()
                selectedLogScreenType = LogFragment.LogScreenType.STRESS
            }

            else -> {}
        }
    }

    private fun switchToSleepLogs() {
        fragmentManager.beginTransaction().replace(R.id.tab_fragment_container, sleepScoresFragment, SleepScoresFragment.TAG).runOnCommit {
            setDashboardAndContainerVisibilities(false)
        }.commitAllowingStateLoss()
        selectedLogScreenType = LogFragment.LogScreenType.SLEEP
    }

    private fun switchToStressLogs() {
        fragmentManager.beginTransaction().replace(R.id.tab_fragment_container, stressScoresFragment, StressScoresFragment.TAG).runOnCommit {
            setDashboardAndContainerVisibilities(false)
        }.commitAllowingStateLoss()
        selectedLogScreenType = LogFragment.LogScreenType.STRESS
    }

    private fun switchToWeightLogs() {
        fragmentManager.beginTransaction().replace(R.id.tab_fragment_container, measurementsFragment, BodyMeasurementsFragment.TAG).runOnCommit {
            setDashboardAndContainerVisibilities(false)
        }.commitAllowingStateLoss()
        selectedLogScreenType = LogFragment.LogScreenType.WEIGHT
    }

    private fun switchToPreferences() {
        fragmentManager.beginTransaction().replace(R.id.tab_fragment_container, preferenceFragment, PreferenceFragment.TAG).runOnCommit {
            setDashboardAndContainerVisibilities(false)
        }.commitAllowingStateLoss()
    }

    /**
     * Dashboard and container are always opposite: true shows the dashboard and hides the
     * container, false the reverse. requireView throws if the dashboard's view does not exist yet.
     * activityResumed is called on the dashboard in both directions.
     */
    private fun setDashboardAndContainerVisibilities(dashboardVisible: Boolean) {
        dashboardFragment.requireView().visibility = if (dashboardVisible) View.VISIBLE else View.GONE
        binding.tabFragmentContainer.visibility = if (dashboardVisible) View.GONE else View.VISIBLE
        dashboardFragment.activityResumed()
    }

    /**
     * A tap on the tab that is already showing posts ScrollToTopEvent instead of switching. For
     * dashboard, preferences and sessions this is decided by whether the dashboard or the tab
     * fragment is currently attached.
     */
    private fun selectFragment(item: MenuItem?) {
        when (item?.itemId) {
            R.id.action_dashboard -> {
                setTitle(R.string.menu_item_dashboard)
                when {
                    dashboardFragment.isVisible -> {
                        EventBus.getDefault().post(ScrollToTopEvent())
                    }

                    else -> {
                        switchToDashboard()
                        dashboardFragment.checkDevOptions()
                        dashboardFragment.startScanIfDisconnected()
                    }
                }
            }

            R.id.action_measurements -> {
                setTitle(R.string.menu_item_logs)
                when {
                    // When the weight fragment is not attached nothing is posted; when it is
                    // attached and the dashboard is hidden a scroll-to-top event is posted. In
                    // both cases the switch below runs, so the container is always replaced by the
                    // fragment for selectedLogScreenType.
                    !managerContains(measurementsFragment) -> {
                    }

                    !dashboardFragment.isVisible -> {
                        EventBus.getDefault().post(ScrollToTopEvent())
                    }
                }
                when (selectedLogScreenType) {
                    LogFragment.LogScreenType.WEIGHT -> {
                        switchToWeightLogs()
                    }

                    LogFragment.LogScreenType.SLEEP -> {
                        switchToSleepLogs()
                    }

                    LogFragment.LogScreenType.STRESS -> {
                        switchToStressLogs()
                    }

                    else -> {}
                }
            }

            R.id.action_preferences -> {
                setTitle(R.string.menu_item_preferences)
                when {
                    // Replaces the container when the preference fragment is not attached, or when
                    // it is attached but hidden behind the dashboard; only a tap while it is
                    // visible scrolls to top.
                    !managerContains(preferenceFragment) || dashboardFragment.isVisible -> {
                        switchToPreferences()
                    }

                    else -> {
                        EventBus.getDefault().post(ScrollToTopEvent())
                    }
                }
            }

            R.id.action_sessions -> {
                setTitle(R.string.menu_item_sessions)
                when {
                    // Same rule as preferences: switch when the session fragment is not attached
                    // or the dashboard covers it, otherwise scroll to top.
                    !managerContains(sessionFragment) || dashboardFragment.isVisible -> {
                        switchToSessions()
                    }

                    else -> {
                        EventBus.getDefault().post(ScrollToTopEvent())
                    }
                }
            }

            else -> {}
        }
    }

    private fun showTutorialIfRequired() {
        // Shows the tutorial only when the preference has been set; it defaults to off. The extra
        // tells the tutorial it was not opened by the user.
        if (NVPreferenceManager.isEnabled("show_tutorial", false)) {
            val i = Intent(this, TutorialActivity::class.java)
            i.putExtra("launched_manually", false)
            startActivity(i)
        }
    }

    private fun showSyncProgressIfRequired() {
        // Below Android 12, fine location must be granted before the dialog is shown; from Android
        // 12 on, this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The dialog appears only while show_sync_progress is enabled, and never twice at once. It
        // cannot be dismissed by back or an outside touch, so it stays until a failure broadcast
        // or hideSyncProgressDialog dismisses it.
        val showProgress = NVPreferenceManager.isEnabled("show_sync_progress", true)
        val dialogIsShowing = progressDialog != null && progressDialog!!.isShowing

        if (showProgress && !dialogIsShowing) {
            val builder = AlertDialog.Builder(this)
            val dialogLayout = layoutInflater.inflate(R.layout.progress_dialog, null)
            builder.setView(dialogLayout)
            builder.setCancelable(false)
            progressDialog = builder.create()
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.show()
            syncProgressBar = dialogLayout.findViewById(R.id.progress_bar)
            syncProgressText = dialogLayout.findViewById(R.id.progress_percentage_text)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, so a grant of the first requested permission is enough
        // to start the sync.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            synchronizeData()
            showSyncProgressIfRequired()
        }
    }

    override fun showPermissionRationale() {
        dashboardFragment.onPermissionRequired()
    }

    private fun migrateData() {
        // The progress dialog is shown before migration starts; every callback below dismisses it
        // before going on.
        migrationProgressDialog = NVUtil.showProgress(this, getString(R.string.migrating_sessions))
        val migrationListener = object : MigrationListener {
            override fun onSuccess() {
                migrationProgressDialog.dismissWithAnimation()
                // On success the sync starts only after the user closes the success dialog; on
                // error or when no migration is needed it starts right away.
                NVUtil.showSuccess(this@MainActivity, getString(R.string.migration_successful)) {
                    it.dismissWithAnimation()
                    checkPermissionsAndSync()
                }
            }

            override fun onError() {
                migrationProgressDialog.dismissWithAnimation()
                NVUtil.showError(this@MainActivity, getString(R.string.migration_unsuccessful))
                checkPermissionsAndSync()
            }

            override fun onMigrationNotNecessary() {
                migrationProgressDialog.dismissWithAnimation()
                checkPermissionsAndSync()
            }
        }
        SessionDataMigration().migrateSessions(migrationListener)
    }

    /**
     * Clears all four completion flags so that syncComplete starts from false. The sync request is
     * an Intent with a data URI, and startService can throw IllegalStateException when the app is
     * not allowed to start services in the background; that is logged and the sync is skipped.
     */
    fun synchronizeData() {
        stressScoreSyncComplete = false
        sleepScoreSyncComplete = false
        bmSyncComplete = false
        sessionSyncComplete = false
        val serviceIntent = Intent(this, NVDataService::class.java)
        serviceIntent.data = Uri.parse("com.ixravan.data.sync.ACTION_SYNC")
        try {
            startService(serviceIntent)
        } catch (e: IllegalStateException) {
            Log.d(TAG, "Tried to start service call in background.")
            e.printStackTrace()
        }
    }

    /**
     * Stores the state in the companion flag read elsewhere; regaining a connection triggers a
     * sync and a firmware check, while losing it only records the state.
     */
    override fun onInternetConnectivityChanged(isConnected: Boolean) {
        MainActivity.isConnected = isConnected

        if (isConnected) {
            synchronizeData()
            dashboardFragment.checkForNewFirmware()
        }
    }

    private val mDataServiceUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an action is dropped. A FAILED action closes the progress
            // dialog without clearing the first-sync flag.
            when (intent.action ?: return) {
                "com.ixravan.data.sync.ACTION_BM_SYNC_FAILED",
                "com.ixravan.data.sync.ACTION_SESSION_SYNC_FAILED",
                "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_FAILED",
                "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_FAILED" -> {
                    progressDialog?.dismiss()
                }

                "com.ixravan.data.sync.ACTION_BM_SYNC_SUCCESS" -> {
                    Log.i(TAG, "Finished BM sync")
                    // A SUCCESS branch reloads its log fragment only when that fragment is
                    // attached, refreshes dashboard stats when the dashboard is shown, sets its
                    // completion flag and hides the dialog once syncComplete holds.
                    if (stackContains(measurementsFragment)) {
                        measurementsFragment.reloadData()
                    }
                    refreshStatsIfDashboardIsVisible()
                    bmSyncComplete = true
                    if (syncComplete()) {
                        hideSyncProgressDialog()
                    }
                }

                "com.ixravan.data.sync.ACTION_BM_SYNC_PROGRESS" -> {
                    // A missing extra counts as 0.0 for that stream.
                    bmSyncPercentage = intent.getDoubleExtra("percentage", 0.0)
                    updateProgressPercentage(sessionSyncPercentage, bmSyncPercentage, sleepScoreSyncPercentage, stressScoreSyncPercentage)
                }

                "com.ixravan.data.sync.ACTION_SESSION_SYNC_SUCCESS" -> {
                    Log.i(TAG, "Finished Session sync")
                    if (stackContains(sessionFragment)) {
                        sessionFragment.reloadData()
                    }
                    refreshStatsIfDashboardIsVisible()
                    sessionSyncComplete = true
                    if (syncComplete()) {
                        hideSyncProgressDialog()
                    }
                }

                "com.ixravan.data.sync.ACTION_SESSION_SYNC_PROGRESS" -> {
                    sessionSyncPercentage = intent.getDoubleExtra("percentage", 0.0)
                    updateProgressPercentage(sessionSyncPercentage, bmSyncPercentage, sleepScoreSyncPercentage, stressScoreSyncPercentage)
                }

                "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_SUCCESS" -> {
                    if (stackContains(sleepScoresFragment)) {
                        sleepScoresFragment.reloadData()
                    }
                    refreshStatsIfDashboardIsVisible()
                    sleepScoreSyncComplete = true
                    if (syncComplete()) {
                        hideSyncProgressDialog()
                    }
                }

                "com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_PROGRESS" -> {
                    sleepScoreSyncPercentage = intent.getDoubleExtra("percentage", 0.0)
                    updateProgressPercentage(sessionSyncPercentage, bmSyncPercentage, sleepScoreSyncPercentage, stressScoreSyncPercentage)
                }

                "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_SUCCESS" -> {
                    if (stackContains(stressScoresFragment)) {
                        stressScoresFragment.reloadData()
                    }
                    refreshStatsIfDashboardIsVisible()
                    stressScoreSyncComplete = true
                    if (syncComplete()) {
                        hideSyncProgressDialog()
                    }
                }

                "com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_PROGRESS" -> {
                    stressScoreSyncPercentage = intent.getDoubleExtra("percentage", 0.0)
                    updateProgressPercentage(sessionSyncPercentage, bmSyncPercentage, sleepScoreSyncPercentage, stressScoreSyncPercentage)
                }
            }
        }
    }

    /**
     * True when the fragment is in this manager's current fragment list, which after a replace
     * holds only the fragment in the container plus the layout's dashboard.
     */
    private fun stackContains(fragment: Fragment): Boolean {
        return fragmentManager.fragments.contains(fragment)
    }

    /**
     * Sticky subscription on the main thread, so the last posted event is delivered at
     * registration in onCreate as well as on every later post. It rebuilds the menu while keeping
     * the current item by passing it through a Bundle under SELECTED_ITEM.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshUIForPairedDevices(event: RefreshPairedDevicesEvent?) {
        val bundle = Bundle()
        bundle.putInt(SELECTED_ITEM, binding.bottomNavigation.selectedItemId)
        initBottomNavigation(bundle)
    }

    /**
     * Adds together the percentage passed in and calculates a progress percentage between 0 and 100
     *
     * @param sessionPercentage session upload progress percentage
     * @param bmPercentage      body measurement upload progress percentage
     * @param sleepScorePercentage  sleep score upload progress percentage
     * @param stressScorePercentage stress score upload progress percentage
     */

    private fun updateProgressPercentage(sessionPercentage: Double, bmPercentage: Double, sleepScorePercentage: Double, stressScorePercentage: Double) {
        // Each stream weighs a quarter. Example: session 100, body measurement 50, sleep 0, stress
        // 0 gives 25 + 12.5 = 37.5, and toInt truncates it to 37, shown as "37%". All four at 100
        // give 100.
        val progress = (sessionPercentage * (0.25) + bmPercentage * (0.25) + sleepScorePercentage * (0.25) + stressScorePercentage * (0.25)).toInt()
        syncProgressBar?.setProgress(progress)
        syncProgressText?.text = String.format(Locale.getDefault(), "%d%%", progress)
    }

    /**
     * Session sync always counts; the stress, sleep and body measurement flags count only when a
     * device of that type is paired. Example: only a SLIM device paired means complete = session
     * flag and body measurement flag, and the sleep and stress flags are ignored.
     */
    private fun syncComplete(): Boolean {
        var complete: Boolean = sessionSyncComplete

        if (NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.STRESS)) {
            complete = complete and stressScoreSyncComplete
        }
        if (NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLEEP)) {
            complete = complete and sleepScoreSyncComplete
        }
        if (NIBSDeviceInfoDao().hasDevice(NIBSDeviceType.SLIM)) {
            complete = complete and bmSyncComplete
        }

        return complete
    }

    private fun hideSyncProgressDialog() {
        // Dismissal is delayed by 500 ms on the main looper. The preference is cleared at once, so
        // later syncs do not show the dialog until logout enables it again.
        Handler(Looper.getMainLooper()).postDelayed({
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }
        }, 500)
        NVPreferenceManager.setBoolean("show_sync_progress", false)
    }

    /**
     * Same check as stackContains, used by the tab selection logic.
     */
    private fun managerContains(fragment: Fragment): Boolean {
        return fragmentManager.fragments.contains(fragment)
    }

    fun refreshStatsIfDashboardIsVisible() {
        // Checks the dashboard view's visibility as set by setDashboardAndContainerVisibilities;
        // requireView throws if the dashboard has no view.
        if (dashboardFragment.requireView().visibility == View.VISIBLE) {
            dashboardFragment.refreshStats()
        }
    }

    private val mLogoutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the logout action is handled. While the invalid-credentials warning is on
            // screen, further logout broadcasts are dropped, so repeated failures produce a single
            // dialog. With the flag extra set, logout waits for the user to confirm the warning;
            // without it, logout happens at once.
            if (intent.action == LOG_OUT_ACTION) {
                if (invalidCredentialsDialogVisible) return
                if (intent.extras != null && intent.getBooleanExtra(SHOW_INVALID_CREDENTIALS_DIALOG, false)) {
                    invalidCredentialsDialogVisible = true
                    NVUtil.showWarning(context, context.getString(R.string.account_credentials_invalid), context.getString(R.string.you_will_now_be_logged_out)) { dialog: SweetAlertDialog ->
                        invalidCredentialsDialogVisible = false
                        performLogOut()
                    }
                } else {
                    performLogOut()
                }
            }
        }
    }


    /**
     * Everything here is static, so these flags outlive any single MainActivity and are shared
     * with other screens and with later instances.
     */
    companion object {
        const val LOG_OUT_ACTION: String = "main_activity_log_out"
        const val SHOW_INVALID_CREDENTIALS_DIALOG: String = "show_invalid_credentials_dialog"
        /**
         * Set to skip exactly one update notification; the lifecycle listener clears it on the
         * next background transition.
         */
        @JvmField
        var shouldIgnoreNextUpdateNotification: Boolean = false
        private const val TAG = "MainActivity"
        private const val SELECTED_ITEM = "arg_selected_item"

        /**
         * Completion flags for the four sync streams; synchronizeData resets them and the SUCCESS
         * branches of the sync receiver set them.
         */
        private var sessionSyncComplete: Boolean = false
        private var bmSyncComplete: Boolean = false

        private var stressScoreSyncComplete: Boolean = false
        private var sleepScoreSyncComplete: Boolean = false

        /**
         * Lists the twelve actions the sync receiver handles, a SUCCESS, FAILED and PROGRESS
         * action for each of the four streams; an action added to the receiver must also be added
         * here or it never arrives.
         */
        private fun makeDataSyncUpdateIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("com.ixravan.data.sync.ACTION_BM_SYNC_SUCCESS")
                addAction("com.ixravan.data.sync.ACTION_BM_SYNC_FAILED")
                addAction("com.ixravan.data.sync.ACTION_BM_SYNC_PROGRESS")
                addAction("com.ixravan.data.sync.ACTION_SESSION_SYNC_SUCCESS")
                addAction("com.ixravan.data.sync.ACTION_SESSION_SYNC_FAILED")
                addAction("com.ixravan.data.sync.ACTION_SESSION_SYNC_PROGRESS")
                addAction("com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_SUCCESS")
                addAction("com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_FAILED")
                addAction("com.ixravan.data.sync.ACTION_SLEEP_SCORE_SYNC_PROGRESS")
                addAction("com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_SUCCESS")
                addAction("com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_FAILED")
                addAction("com.ixravan.data.sync.ACTION_STRESS_SCORE_SYNC_PROGRESS")
            }
        }

        /**
         * Last connectivity state reported to onInternetConnectivityChanged; false until the first
         * report.
         */
        @JvmField
        var isConnected: Boolean = false

        /**
         * Whether the no network screen may be shown.
         */
        @JvmField
        var shouldShowNoNetworkScreen: Boolean = true
        /**
         * Set from the launch extra in onCreate and reset there after the sign-up cleanup.
         */
        var isComingFromSignUp: Boolean = false
        @JvmField
        var isSignedUp: Boolean = false

        /**
         * Public static flag that nothing in this class reads or writes.
         */
        @JvmField
        var hasShownBatteryWarningThisConnection: Boolean = false
        /**
         * True while the invalid-credentials warning is open; set and cleared only by the logout
         * receiver.
         */
        var invalidCredentialsDialogVisible = false

        // Read and cleared by the forum's NewsfeedFragment, which this version does not show.
        @JvmField
        var shouldRefreshNewsfeed: Boolean = false
    }

}

/*
 * Developer settings screen that inflates dev_preferences, wires every non-checkbox key to one
 * click handler, and uses PreferenceType to map each click to an action: a flag write, a DAO
 * deletion of dummy data, dummy-device creation, or launching a generator activity. Three
 * checkboxes mirror whether a dummy SLIM, SLEEP or STRESS device exists, and they are re-synced
 * from the DAO after any action that changes those devices. Device commands go through the hosting
 * NVBluetoothActivity's driver. The host must be both an NVBluetoothActivity and a
 * DeveloperOptionsActivity, because both casts are unchecked. A progress dialog opened when an
 * erase is sent is closed by the driver's listener callbacks on this fragment.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.app.Activity
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.dao.NVBodyMeasurementDao
import com.ixravan.modius.dao.NVSleepScoreDao
import com.ixravan.modius.dao.NVStressScoreDao
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.models.events.ActiveSessionEvent
import com.ixravan.modius.models.events.RefreshPairedDevicesEvent
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.activities.preferences.DeveloperOptionsActivity
import com.ixravan.modius.ui.activities.preferences.GenerateRealSessionsActivity
import com.ixravan.modius.ui.activities.preferences.GenerateSleepScoresActivity
import com.ixravan.modius.ui.activities.preferences.GenerateStressScoresActivity
import com.ixravan.modius.ui.activities.preferences.GenerateTestSessionsActivity
import com.ixravan.modius.utils.BodyMeasurementGenerator
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.ixravan.nibs.models.devices.NIBSDeviceType

import org.greenrobot.eventbus.EventBus

class DeveloperOptionsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener, NVDeviceDriverNIBS.NVDeviceListener {

    /**
     * Set only when a device command was actually sent; otherwise it stays null and the dismiss in
     * the driver callbacks does nothing.
     */
    private var progressDialog: SweetAlertDialog? = null
    private lateinit var slimDevicePaired: CheckBoxPreference
    private lateinit var sleepDevicePaired: CheckBoxPreference
    private lateinit var stressDevicePaired: CheckBoxPreference
    private lateinit var showActiveSessions: CheckBoxPreference

    /**
     * The four checkbox lookups below are force-unwrapped, so those keys must exist in
     * dev_preferences or creation throws.
     */
    override fun onCreatePreferences(bundle: Bundle?, s: String?) {

        addPreferencesFromResource(R.xml.dev_preferences)

        // Checkbox keys are skipped because change listeners drive them instead. A key missing
        // from the XML yields null and is silently skipped. ML_TEXT_SELECTION_DISABLED gets a
        // click listener here but lands in the empty else branch of onPreferenceClick.
        for (type: PreferenceType in PreferenceType.values()) {
            if (!type.isCheckboxPreference()) {
                val preference = findPreference<Preference>(type.value)
                preference?.onPreferenceClickListener = this
            }
        }

        slimDevicePaired = findPreference(PreferenceType.SLIM_DEVICE_PAIRED.value)!!
        sleepDevicePaired = findPreference(PreferenceType.SLEEP_DEVICE_PAIRED.value)!!
        stressDevicePaired = findPreference(PreferenceType.STRESS_DEVICE_PAIRED.value)!!
        setUpDeviceSwitches()

        showActiveSessions = findPreference(PreferenceType.SHOW_ACTIVE_SESSIONS.value)!!

        // Unlike the other flags on this screen, this one is read and written through
        // NIBSPreferenceManager.
        showActiveSessions.isChecked = NIBSPreferenceManager.isEnabled("show_active_sessions", false)
        // Returning true lets the checkbox take the new state once it is stored.
        showActiveSessions.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            val enabled = newValue as Boolean
            NIBSPreferenceManager.setBoolean("show_active_sessions", enabled)
            true
        }
    }

    /**
     * Always returns true, so every click counts as handled. That includes unknown keys and clicks
     * while the fragment is detached (activity null), and both of those do nothing.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {

        // Created up front because the two dummy-device branches share it.
        val dao = NIBSDeviceInfoDao()
        val key = preference.key
        val type = PreferenceType.fromKey(key)
        val activity: Activity? = activity

        if (type != null && activity != null) {
            when (type) {
                PreferenceType.DISABLE_DEV_OPTIONS -> {
                    NVPreferenceManager.setBoolean("dev_enabled", false)
                    activity.finish()
                }

                PreferenceType.GENERATE_SESSIONS -> {
                    var intent = Intent(activity, GenerateTestSessionsActivity::class.java)
                    startActivity(intent)
                }

                PreferenceType.GENERATE_REAL_SESSIONS -> {

                    // The device check runs only after the user dismisses the warning, so the
                    // connection state is read at that moment, not when the preference was tapped.
                    NVUtil.showWarning(context, "Warning", "For best results have pads connected, perform an erase and reconnect on the dashboard before running this") {
                        it.dismiss()
                        var driver = (activity as NVBluetoothActivity).deviceDriver

                        // A connected driver whose getDevice() is null passes, since null == false
                        // is false. For the error title, DISCONNECTED gives No Device Connected.
                        // Any other unconnected state, such as connecting, gives Unsupported
                        // Device, and so does a connected device without log sync.
                        if (driver.connectionState != BluetoothProfile.STATE_CONNECTED || driver.getDevice()?.supportsLogSync == false) {
                            NVUtil.showWarning(context, if (driver.connectionState == BluetoothProfile.STATE_DISCONNECTED) "No Device Connected" else "Unsupported Device", "Connect a V2 log sync device")
                            return@showWarning
                        }

                        val intent = Intent(activity, GenerateRealSessionsActivity::class.java)
                        startActivity(intent)
                    }

                }

                PreferenceType.KILL_SESSIONS -> {
                    NIBSSessionLogDao().deleteDummySessions()
                    // Sticky, so subscribers that register later also receive the cleared (null)
                    // active session.
                    EventBus.getDefault().postSticky(ActiveSessionEvent(null))
                    NVPreferenceManager.setBoolean("dev_option_modius_logo", false)
                }

                PreferenceType.GENERATED_MEASUREMENTS -> {
                    BodyMeasurementGenerator.generateMeasurements()
                }

                PreferenceType.KILL_MEASUREMENTS -> {
                    NVBodyMeasurementDao().deleteDummyMeasurements()
                }

                PreferenceType.GENERATE_SLEEP_SCORES -> {
                    val intent = Intent(activity, GenerateSleepScoresActivity::class.java)
                    startActivity(intent)
                }

                PreferenceType.KILL_SLEEP_SCORES -> {
                    NVSleepScoreDao().deleteDummyScores()
                }

                PreferenceType.GENERATE_STRESS_SCORES -> {
                    val intent = Intent(activity, GenerateStressScoresActivity::class.java)
                    startActivity(intent)
                }

                PreferenceType.KILL_STRESS_SCORES -> {
                    NVStressScoreDao().deleteDummyScores()
                }

                // Resets to a known pair. After all dummies are deleted only SLEEP and SLIM exist,
                // so refreshDeviceSwitches leaves those two checked and stress unchecked.
                PreferenceType.TRIGGER_SLIM_TO_SLEEP -> {
                    NVPreferenceManager.setBoolean("is_slim_to_sleep_dev_options", true)
                    dao.deleteDummyObjects()
                    dao.createDummyDevice(NIBSDeviceType.SLEEP)
                    dao.createDummyDevice(NIBSDeviceType.SLIM)
                    refreshDeviceSwitches()

                    val userDao = NVUserDao()
                    val user = userDao.currentUser
                    // Zero weight and height are written back to the current user along with the
                    // device swap.
                    user.weight = 0f
                    user.height = 0f
                    userDao.createOrUpdate(user)
                }

                PreferenceType.TRIGGER_LOW_BATTERY -> {
                    NVPreferenceManager.setBoolean("low_battery", true)
                }

                // Like DISABLE_DEV_OPTIONS, each of the next four branches sets its flag and then
                // finishes the host activity; the other branches leave the screen open.
                PreferenceType.TRIGGER_SLEEP_SCORE_PROMPT -> {
                    NVPreferenceManager.setBoolean("dev_option_sleep_score_prompt", true)
                    activity.finish()
                }

                PreferenceType.TRIGGER_STRESS_SCORE_PROMP -> {
                    NVPreferenceManager.setBoolean("dev_option_stress_score_prompt", true)
                    activity.finish()
                }

                PreferenceType.TRIGGER_DEVICE_PLUGGED_IN_WARNING -> {
                    NVPreferenceManager.setBoolean("plugged_in_warning", true)
                    activity.finish()
                }

                PreferenceType.TRIGGER_APP_INFO_DIALOG -> {
                    NVPreferenceManager.setBoolean("nav_to_app_info", true)
                    activity.finish()
                }

                PreferenceType.CLEAR_DUMMY_DEVICES -> {
                    dao.deleteDummyObjects()
                    refreshDeviceSwitches()
                }

                // Does nothing unless the driver is connected.
                PreferenceType.DEVICE_ERASE -> {
                    eraseDevice()
                }

                else -> {}
            }
        }

        return true
    }

    /**
     * Must run after the three lateinit checkbox fields are assigned in onCreatePreferences;
     * calling it earlier throws.
     */
    private fun setUpDeviceSwitches() {
        refreshDeviceSwitches()
        addPreferenceChangeListener(slimDevicePaired, NIBSDeviceType.SLIM)
        addPreferenceChangeListener(sleepDevicePaired, NIBSDeviceType.SLEEP)
        addPreferenceChangeListener(stressDevicePaired, NIBSDeviceType.STRESS)
    }

    /**
     * Each checkbox ends up checked exactly when the DAO reports a dummy device of its type.
     */
    private fun refreshDeviceSwitches() {
        val dao = NIBSDeviceInfoDao()
        slimDevicePaired.isChecked = dao.hasDummyDevice(NIBSDeviceType.SLIM)
        sleepDevicePaired.isChecked = dao.hasDummyDevice(NIBSDeviceType.SLEEP)
        stressDevicePaired.isChecked = dao.hasDummyDevice(NIBSDeviceType.STRESS)
    }

    /**
     * Checking creates a dummy device of that type and accepts the change. Unchecking returns
     * false, which rejects the change so the box stays checked, and nothing is deleted;
     * CLEAR_DUMMY_DEVICES removes dummies. Every toggle attempt clears
     * is_slim_to_sleep_dev_options first.
     */
    private fun addPreferenceChangeListener(target: CheckBoxPreference, deviceType: NIBSDeviceType) {
        target.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, isCheckedObj ->
            val isChecked = isCheckedObj as Boolean
            var result = isChecked
            NVPreferenceManager.setBoolean("is_slim_to_sleep_dev_options", false)

            if (isChecked) {
                NIBSDeviceInfoDao().createDummyDevice(deviceType)
                result = true
            }
            result
        }
    }

    /**
     * Not a framework override, so the host must call it. The event is posted non-sticky, so only
     * subscribers registered at that moment receive it.
     */
    fun onBackPressed() {
        EventBus.getDefault().post(RefreshPairedDevicesEvent())
    }

    private fun deleteDeviceLogs() {

        val activity: Activity = requireActivity()
        val driver = (activity as NVBluetoothActivity).deviceDriver
        if (driver.connectionState == BluetoothProfile.STATE_CONNECTED) {
            driver.deleteDeviceLogs()
            // The dialog is shown only when a command was sent. It is dismissed by the driver
            // callbacks onDeviceLogsDeleted or onResetDevice.
            progressDialog = NVUtil.showProgress(context, getString(R.string.working))
        }
    }

    /**
     * When the driver is not connected, nothing is sent and no dialog appears. Otherwise the
     * dialog stays until onResetDevice or onDeviceLogsDeleted arrives.
     */
    private fun eraseDevice() {

        val activity: Activity = requireActivity()
        val driver = (activity as NVBluetoothActivity).deviceDriver
        if (driver.connectionState == BluetoothProfile.STATE_CONNECTED) {
            driver.eraseDevice()
            progressDialog = NVUtil.showProgress(context, getString(R.string.working))
        }
    }

    private fun nukeDeviceLogIndexes() {

        val activity: Activity = requireActivity()
        (activity as NVBluetoothActivity).deviceDriver.deleteDeviceLogs()
    }

    /**
     * Reached through the listener that onResume passes to getInstance.
     */
    override fun onDeviceLogsDeleted() {
        super.onDeviceLogsDeleted()
        progressDialog?.dismiss()
    }

    override fun onResetDevice() {
        super.onResetDevice()
        progressDialog?.dismiss()
    }

    /**
     * Creates the host's driver once the view exists. onResume runs later and binds this fragment
     * as the driver's listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: Activity? = activity
        (activity as NVBluetoothActivity).instantiateDriver()
    }

    /**
     * Runs on every resume, so the listener binding is renewed each time the screen comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        val activity: Activity? = activity
        (activity as DeveloperOptionsActivity).driver = NVDeviceDriverNIBS.getInstance((activity as NVBluetoothActivity), this)
    }

    companion object {
        fun newInstance(): DeveloperOptionsFragment {
            return DeveloperOptionsFragment()
        }
    }

    /**
     * Each value must equal a key in dev_preferences, because findPreference and fromKey both
     * match against it.
     */
    private enum class PreferenceType(val value: String) {

        DISABLE_DEV_OPTIONS("disable_dev_options"),
        GENERATE_SESSIONS("generate_sessions"),
        GENERATE_REAL_SESSIONS("generate_real_sessions"),
        KILL_SESSIONS("kill_sessions"),
        SHOW_ACTIVE_SESSIONS("show_active_sessions"),
        GENERATED_MEASUREMENTS("generate_measurements"),
        KILL_MEASUREMENTS("kill_measurements"),
        GENERATE_SLEEP_SCORES("generate_sleep_scores"),
        KILL_SLEEP_SCORES("kill_sleep_scores"),
        GENERATE_STRESS_SCORES("generate_stress_scores"),
        KILL_STRESS_SCORES("kill_stress_scores"),
        TRIGGER_STRESS_SCORE_PROMP("trigger_stress_score_prompt"),
        ML_TEXT_SELECTION_DISABLED("dev_ml_text_selection_disabled"),
        SLIM_DEVICE_PAIRED("slim_device_paired"),
        SLEEP_DEVICE_PAIRED("sleep_device_paired"),
        STRESS_DEVICE_PAIRED("stress_device_paired"),
        CLEAR_DUMMY_DEVICES("clear_dummy_devices"),
        DEVICE_ERASE("erase_device"),
        TRIGGER_SLIM_TO_SLEEP("trigger_slim_to_sleep"),
        TRIGGER_LOW_BATTERY("trigger_low_battery"),
        TRIGGER_SLEEP_SCORE_PROMPT("trigger_sleep_score_prompt"),
        TRIGGER_DEVICE_PLUGGED_IN_WARNING("trigger_device_plugged_in_warning"),
        TRIGGER_APP_INFO_DIALOG("trigger_app_info_dialog");

        /**
         * These four keys are handled by change listeners, so onCreatePreferences gives them no
         * click listener.
         */
        fun isCheckboxPreference(): Boolean {
            return when (this) {
                SHOW_ACTIVE_SESSIONS,
                SLIM_DEVICE_PAIRED,
                SLEEP_DEVICE_PAIRED,
                STRESS_DEVICE_PAIRED -> true
                else -> false
            }
        }

        companion object {
            /**
             * Exact, case-sensitive linear match. An unknown key gives null, which
             * onPreferenceClick ignores.
             */
            fun fromKey(key: String): PreferenceType? {
                values().forEach {
                    if (key == it.value) return it
                }
                return null
            }
        }
    }
}

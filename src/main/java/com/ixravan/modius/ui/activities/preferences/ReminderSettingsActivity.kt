/*
 * Edits four kinds of reminders: sessions, weight, sleep score and stress score. Each kind has an
 * on/off switch, seven day toggles and a time field. onCreate loads the switch states from
 * NVPreferenceManager and collects the day toggles into four EnumMaps. It then enables or disables
 * each reminder's controls and shows or hides each section according to the devices the user owns.
 * Any edit marks the screen dirty, so back asks for confirmation. Save writes switches, days and
 * times to preferences, returns the switch states to a caller that started this screen for a
 * result, and then schedules notifications.
 */
package com.ixravan.modius.ui.activities.preferences

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.ActivityReminderSettingsBinding
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.utils.NVNotificationManager
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.dao.NIBSDeviceInfoDao
import com.ixravan.nibs.models.devices.NIBSDeviceType
import java.util.EnumMap
import java.util.Locale
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class ReminderSettingsActivity : AppCompatActivity() {

    /**
     * Preference and result-extra keys. The sleep-score and stress-score switch keys get
     * "_<user.id>" appended wherever they are used, for example "reminder_sleep_score_42". Their
     * days and time keys, and all weight and session keys, are used as they stand, for every user.
     */
    companion object {
        private const val REMINDER_WEIGHT = "reminder_weight"
        private const val REMINDER_WEIGHT_DAYS = "reminder_weight_days"
        private const val REMINDER_WEIGHT_TIME = "reminder_weight_time"
        private const val REMINDER_SESSION = "reminder_session"
        private const val REMINDER_SESSION_DAYS = "reminder_session_days"
        private const val REMINDER_SESSION_TIME = "reminder_session_time"
        private const val REMINDER_SLEEP_SCORE = "reminder_sleep_score"
        private const val REMINDER_SLEEP_SCORE_DAYS = "reminder_sleep_score_days"
        private const val REMINDER_SLEEP_SCORE_TIME = "reminder_sleep_score_time"
        private const val REMINDER_STRESS_SCORE = "reminder_stress_score"
        private const val REMINDER_STRESS_SCORE_DAYS = "reminder_stress_score_days"
        private const val REMINDER_STRESS_SCORE_TIME = "reminder_stress_score_time"
    }

    /**
     * Declaration order fixes the iteration order of Day.values() and of the EnumMaps, so saved
     * day lists are built Sunday first.
     */
    private enum class Day {
        SUNDAY,
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY;

        /**
         * The four day pickers are the same included layout, so these ids repeat across them. A
         * lookup must therefore be scoped to one picker's root, as onCreate does.
         */
        @IdRes
        fun resourceIdForDayToggleButton(): Int {
            return when (this) {
                MONDAY -> R.id.tMon
                TUESDAY -> R.id.tTue
                WEDNESDAY -> R.id.tWed
                THURSDAY -> R.id.tThu
                FRIDAY -> R.id.tFri
                SATURDAY -> R.id.tSat
                SUNDAY -> R.id.tSun
            }
        }

        /**
         * These fixed English names are what the days preferences hold. Loading tests membership
         * with String.contains, which works because no full day name is a substring of another.
         * For example, "Monday,Friday" matches MONDAY and FRIDAY only.
         */
        fun preferenceDayString(): String {
            return when (this) {
                MONDAY -> "Monday"
                TUESDAY -> "Tuesday"
                WEDNESDAY -> "Wednesday"
                THURSDAY -> "Thursday"
                FRIDAY -> "Friday"
                SATURDAY -> "Saturday"
                SUNDAY -> "Sunday"
            }
        }
    }

    /**
     * Selects which switch, toggles and time field loadReminderDays and enableReminderTypeDays act
     * on.
     */
    private enum class ReminderType {
        SESSIONS,
        WEIGHT,
        SLEEP,
        STRESS
    }

    /**
     * onCreate fills each map with one toggle per Day, so later lookups by any Day find an entry.
     */
    private val sessionToggleButtons: MutableMap<Day, ToggleButton> = EnumMap(Day::class.java)
    private val weightToggleButtons: MutableMap<Day, ToggleButton> = EnumMap(Day::class.java)
    private val sleepToggleButtons: MutableMap<Day, ToggleButton> = EnumMap(Day::class.java)
    private val stressToggleButtons: MutableMap<Day, ToggleButton> = EnumMap(Day::class.java)

    /**
     * Becomes true on any switch change or tap on a time field, even if the time dialog is then
     * cancelled. Nothing in this class sets it back to false. Initial loading does not set it,
     * because loadSwitchStates runs before the switch listeners are attached.
     */
    private var showDialogOnBackPressed = false

    private lateinit var binding: ActivityReminderSettingsBinding

    /**
     * Read once when the activity is constructed; its id becomes part of the sleep and stress
     * switch keys.
     */
    private val user = NVUserDao().currentUser
    private val deviceInfoDao = NIBSDeviceInfoDao()

    /**
     * When true, a reminder's day and time layout is hidden while its switch is off. When false,
     * the layouts stay visible.
     */
    private var hasMoreThanOneDevice = false

    /**
     * Snapshot of the stored switch states taken in onCreate. Only onCreate and
     * initReminderLayouts read these; the switch listeners do not update them.
     */
    private var isWeightEnabled = false
    private var isSessionsEnabled = false
    private var isSleepScoreEnabled = false
    private var isStressScoreEnabled = false

    /**
     * Created on first need and reused afterwards; onResume checks whether it is showing.
     */
    private var notificationRationaleDialog: SweetAlertDialog? = null

    /**
     * Registered as a property initialiser, so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires. A denial falls back to the rationale dialog that points
     * to system settings.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (!isGranted) {
                showNotificationRationaleDialog()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the snapshot below and before initEventListeners. Setting isChecked
        // after the listeners are attached would run them and mark the screen as edited.
        loadSwitchStates()

        isWeightEnabled = binding.switchWeightReminders.isChecked
        isSessionsEnabled = binding.switchSessionReminders.isChecked
        isSleepScoreEnabled = binding.switchSleepScoreReminders.isChecked
        isStressScoreEnabled = binding.switchStressScoreReminders.isChecked

        for (day in Day.values()) {
            // The same toggle id is looked up inside each picker's own root, giving four distinct
            // buttons per day.
            sessionToggleButtons[day] = binding.sessionDayPicker.root.findViewById(day.resourceIdForDayToggleButton())
            weightToggleButtons[day] = binding.weightDayPicker.root.findViewById(day.resourceIdForDayToggleButton())
            sleepToggleButtons[day] = binding.sleepScoreDayPicker.root.findViewById(day.resourceIdForDayToggleButton())
            stressToggleButtons[day] = binding.stressScoreDayPicker.root.findViewById(day.resourceIdForDayToggleButton())
        }

        // Greys out the days and time of reminders that are switched off, without changing which
        // days are checked.
        enableReminderTypeDays(ReminderType.SESSIONS, isSessionsEnabled)
        enableReminderTypeDays(ReminderType.WEIGHT, isWeightEnabled)
        enableReminderTypeDays(ReminderType.SLEEP, isSleepScoreEnabled)
        enableReminderTypeDays(ReminderType.STRESS, isStressScoreEnabled)

        // Computed before initReminderLayouts, which depends on it to decide visibility.
        hasMoreThanOneDevice = deviceInfoDao.getAllDeviceTypes().size > 1

        initReminderLayouts()
        initEventListeners()
        // On Android 13 and later this requests POST_NOTIFICATIONS; on older versions it goes
        // straight to the rationale dialog.
        checkNotificationPermission()
    }

    /**
     * Opens the device settings directly to the Modius app notification settings.
     */
    private fun goToNotificationSettings() {
        MainActivity.shouldIgnoreNextUpdateNotification = true

        // Opens this app's own page in the system notification settings, identified by its package
        // name.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

        startActivity(intent)
    }

    /**
     * Runs again when the user returns from system settings. If notifications are now on, the
     * waiting dialog closes. If they are still off, the Settings button that was greyed out on
     * leaving is re-enabled so the user can try again. With no dialog showing, notifications being
     * off brings the dialog up.
     */
    override fun onResume() {
        super.onResume()
        if (notificationRationaleDialog != null && notificationRationaleDialog!!.isShowing) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                notificationRationaleDialog!!.dismiss()
            } else {
                val btnOK = notificationRationaleDialog!!.findViewById<Button>(R.id.confirm_button)
                btnOK.isEnabled = true
                btnOK.setTextColor(Color.WHITE)
                btnOK.setBackgroundResource(R.drawable.red_button_background)
            }
        } else if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showNotificationRationaleDialog()
        }
    }

    /**
     * Android 13 and later require the runtime permission before notifications can be posted.
     * Earlier versions have none to request, so the user is sent toward settings instead.
     */
    private fun checkNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                showNotificationRationaleDialog()
            }
        }
    }

    /**
     * The first call builds the dialog through NVUtil.showDialog. The first callback greys out the
     * Settings button and leaves for system settings. The second callback finishes this activity,
     * so the user cannot stay on this screen while declining. Later calls reuse the same dialog.
     */
    private fun showNotificationRationaleDialog() {
        if (notificationRationaleDialog == null) {
            notificationRationaleDialog = NVUtil.showDialog(
                this,
                getString(R.string.permission_rationale_title),
                getString(R.string.reminder_notifications_warning),
                getString(R.string.dialog_cancel),
                getString(R.string.settings),
                SweetAlertDialog.WARNING_TYPE,
                {
                    // The dialog reference is already assigned when this callback runs, because
                    // the callback can only fire after showDialog has returned.
                    val btnOK = notificationRationaleDialog!!.findViewById<Button>(R.id.confirm_button)

                    btnOK.isEnabled = false
                    btnOK.setBackgroundResource(R.drawable.gray_button_background)
                    goToNotificationSettings()
                },
                { finish() }
            )
        } else {
            // Restores the enabled red look in case an earlier Settings tap greyed the button,
            // then shows the existing dialog again.
            val btnOK = notificationRationaleDialog!!.findViewById<Button>(R.id.confirm_button)
            btnOK.isEnabled = true
            btnOK.setTextColor(Color.WHITE)
            btnOK.setBackgroundResource(R.drawable.red_button_background)
            notificationRationaleDialog!!.show()
        }
    }

    /**
     * Wrapping the base context here, before any inflation, lets Calligraphy apply its fonts to
     * this activity's views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    private fun initEventListeners() {
        // Each switch is bound to its own toggles and time layout; the four calls differ only in
        // those arguments.
        initSwitchListener(
            binding.switchSessionReminders,
            ReminderType.SESSIONS,
            sessionToggleButtons.values,
            binding.sessionReminderTimeLayout,
        )

        initSwitchListener(
            binding.switchWeightReminders,
            ReminderType.WEIGHT,
            weightToggleButtons.values,
            binding.weightReminderTimeLayout
        )

        initSwitchListener(
            binding.switchSleepScoreReminders,
            ReminderType.SLEEP,
            sleepToggleButtons.values,
            binding.sleepScoreReminderTimeLayout
        )

        initSwitchListener(
            binding.switchStressScoreReminders,
            ReminderType.STRESS,
            stressToggleButtons.values,
            binding.stressScoreReminderTimeLayout
        )

        // Marks the screen as edited before the dialog opens, so back warns even if the dialog is
        // cancelled.
        binding.txtWeightReminderTime.setOnClickListener {
            showDialogOnBackPressed = true
            showTimePicker(binding.txtWeightReminderTime)
        }

        binding.txtSessionReminderTime.setOnClickListener {
            showDialogOnBackPressed = true
            showTimePicker(binding.txtSessionReminderTime)
        }

        binding.txtSleepScoreReminderTime.setOnClickListener {
            showDialogOnBackPressed = true
            showTimePicker(binding.txtSleepScoreReminderTime)
        }

        binding.txtStressScoreReminderTime.setOnClickListener {
            showDialogOnBackPressed = true
            showTimePicker(binding.txtStressScoreReminderTime)
        }

        // Save bypasses the unsaved-changes warning because it finishes directly.
        binding.saveChanges.setOnClickListener {
            save()
            finish()
        }
    }

    private fun initSwitchListener(
        switchControl: SwitchCompat,
        reminderType: ReminderType,
        toggleButtons: Collection<ToggleButton>,
        reminderTimeLayout: RelativeLayout,
    ) {
        // Turning a switch on or off enables or disables its controls and reloads the stored time.
        // Turning it off also clears every day toggle.
        switchControl.setOnCheckedChangeListener { _, isChecked ->
            showDialogOnBackPressed = true

            switchControl.isChecked = isChecked

            // Visibility changes here only for users with several device types. With one device
            // type the layout keeps the visibility set in initReminderLayouts.
            if (hasMoreThanOneDevice) {
                reminderTimeLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            }

            enableReminderTypeDays(reminderType, isChecked)
            // This reloads from stored preferences, not from the current switch. If the stored
            // switch is off, only the time text is refreshed and the toggles keep their current
            // checked state.
            loadReminderDays(reminderType)
            if (!isChecked) {
                // Because updateCheckedDays skips hidden layouts, a user with one device type who
                // turns a switch off saves an empty day list. A user with several device types
                // keeps the previously stored days, because that layout is now GONE.
                uncheckToggleButtons(toggleButtons)
            }
        }
    }

    /**
     * The session section is always present. Weight, sleep and stress containers are made visible
     * only when a device of the matching type exists. Example: a user whose only device is SLIM
     * gets hasMoreThanOneDevice false, so the session and weight time layouts show even with their
     * switches off, with their controls disabled.
     */
    private fun initReminderLayouts() {
        if (hasMoreThanOneDevice && !isSessionsEnabled) {
            binding.sessionReminderTimeLayout.visibility = View.GONE
        } else {
            binding.sessionReminderTimeLayout.visibility = View.VISIBLE
            loadReminderDays(ReminderType.SESSIONS)
        }

        if (deviceInfoDao.hasDevice(NIBSDeviceType.SLIM)) {
            binding.weightReminderContainer.visibility = View.VISIBLE

            if (hasMoreThanOneDevice && !isWeightEnabled) {
                binding.weightReminderTimeLayout.visibility = View.GONE
            } else {
                binding.weightReminderTimeLayout.visibility = View.VISIBLE
                loadReminderDays(ReminderType.WEIGHT)
            }
        }

        if (deviceInfoDao.hasDevice(NIBSDeviceType.SLEEP)) {
            binding.sleepReminderContainer.visibility = View.VISIBLE

            if (hasMoreThanOneDevice && !isSleepScoreEnabled) {
                binding.sleepScoreReminderTimeLayout.visibility = View.GONE
            } else {
                binding.sleepScoreReminderTimeLayout.visibility = View.VISIBLE
                loadReminderDays(ReminderType.SLEEP)
            }
        }

        if (deviceInfoDao.hasDevice(NIBSDeviceType.STRESS)) {
            binding.stressReminderContainer.visibility = View.VISIBLE

            if (hasMoreThanOneDevice && !isStressScoreEnabled) {
                binding.stressScoreReminderTimeLayout.visibility = View.GONE
            } else {
                binding.stressScoreReminderTimeLayout.visibility = View.VISIBLE
                loadReminderDays(ReminderType.STRESS)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // No edits means plain back navigation. Otherwise Continue finishes without saving, and
        // Cancel just closes the warning.
        if (!showDialogOnBackPressed) {
            super.onBackPressed()
        } else {
            NVUtil.showWarning(
                this,  /* context  */
                getString(R.string.unsaved_changes),  /* title    */
                getString(R.string.reminders_back_out),  /* message  */
                getString(R.string.dialog_cancel),  /* negText  */
                getString(R.string.txtContinue),  /* posText  */
                SweetAlertDialog.WARNING_TYPE,  /* type     */
                { sweetAlertDialog -> finish() },  /* onYes    */
                { sweetAlertDialog -> sweetAlertDialog.dismiss() } /* onNo */
            )
        }
    }

    /**
     * Shows a time picker dialog to allow the user to select a time.
     *
     * @param textView The TextView to update with the selected time.
     */
    private fun showTimePicker(textView: TextView) {
        val currentTime = textView.text.toString()
        // TimePickerDialog takes the hour as hourOfDay, 0 to 23, so timeParts[0] is passed in that
        // role and timeParts[1] as the minute.
        val timeParts: IntArray = NVUtil.getTimeParts(currentTime)
        var hour = timeParts[0]
        var minute = timeParts[1]

        // The device setting at the moment of picking decides the text format, so stored times may
        // be in either 12-hour or 24-hour form.
        val is24HourFormat = DateFormat.is24HourFormat(applicationContext)

        val timePickerDialog = TimePickerDialog(
            this, R.style.TimePicker,
            { _, selectedHour, selectedMinute ->
                if (!is24HourFormat) {
                    val amPm = if (selectedHour >= 12) "PM" else "AM"
                    // Converts 0 to 23 into 12-hour form. For example, 0:05 becomes "12:05 AM",
                    // 12:30 becomes "12:30 PM" and 13:05 becomes "01:05 PM".
                    val hourIn12Format = when (selectedHour) {
                        0, 12 -> 12
                        else -> selectedHour % 12
                    }
                    val formattedTime = String.format(
                        Locale.getDefault(),
                        "%02d:%02d %s",
                        hourIn12Format,
                        selectedMinute,
                        amPm
                    )

                    textView.text = formattedTime
                } else {
                    // In 24-hour mode, 9:05 becomes "09:05" and 21:40 becomes "21:40".
                    val formattedTime =
                        String.format(Locale.getDefault(), "%02d:%02d", selectedHour, selectedMinute)

                    textView.text = formattedTime
                }
            },
            hour,
            minute,
            is24HourFormat
        )
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }

    private fun save() {
        // callingActivity is non-null only when this screen was started for a result. Only then
        // are the switch states added to the launching intent and returned as RESULT_OK.
        if (callingActivity != null) {
            val intent = getIntent()
            intent.putExtra(REMINDER_WEIGHT, binding.switchWeightReminders.isChecked)
            intent.putExtra(REMINDER_SESSION, binding.switchSessionReminders.isChecked)

            intent.putExtra(
                String.format(Locale.getDefault(), "%s_%d", REMINDER_SLEEP_SCORE, user.id),
                binding.switchSleepScoreReminders.isChecked
            )

            intent.putExtra(
                String.format(Locale.getDefault(), "%s_%d", REMINDER_STRESS_SCORE, user.id),
                binding.switchStressScoreReminders.isChecked
            )
            setResult(Activity.RESULT_OK, intent)
        }

        // Switch states are stored before the days and times, and notifications are scheduled only
        // after every preference below has been written.
        storeSwitchStates()

        updateCheckedDays(
            binding.sessionReminderTimeLayout,
            binding.txtSessionReminderTime,
            sessionToggleButtons,
            REMINDER_SESSION_DAYS,
            REMINDER_SESSION_TIME
        )

        updateCheckedDays(
            binding.weightReminderTimeLayout,
            binding.txtWeightReminderTime,
            weightToggleButtons,
            REMINDER_WEIGHT_DAYS,
            REMINDER_WEIGHT_TIME
        )

        updateCheckedDays(
            binding.sleepScoreReminderTimeLayout,
            binding.txtSleepScoreReminderTime,
            sleepToggleButtons,
            REMINDER_SLEEP_SCORE_DAYS,
            REMINDER_SLEEP_SCORE_TIME
        )

        updateCheckedDays(
            binding.stressScoreReminderTimeLayout,
            binding.txtStressScoreReminderTime,
            stressToggleButtons,
            REMINDER_STRESS_SCORE_DAYS,
            REMINDER_STRESS_SCORE_TIME
        )

        // Runs once per save, whether or not anything changed.
        NVNotificationManager(applicationContext).scheduleNotifications()
    }

    /**
     * Every switch defaults to off when its preference has never been written.
     */
    private fun loadSwitchStates() {
        binding.switchWeightReminders.isChecked =
            NVPreferenceManager.isEnabled(REMINDER_WEIGHT, false)

        binding.switchSessionReminders.isChecked =
            NVPreferenceManager.isEnabled(REMINDER_SESSION, false)

        binding.switchSleepScoreReminders.isChecked =
            NVPreferenceManager.isEnabled(
                String.format(Locale.getDefault(), "%s_%d", REMINDER_SLEEP_SCORE, user.id),
                false
            )

        binding.switchStressScoreReminders.isChecked =
            NVPreferenceManager.isEnabled(
                String.format(Locale.getDefault(), "%s_%d", REMINDER_STRESS_SCORE, user.id),
                false
            )
    }

    private fun storeSwitchStates() {
        NVPreferenceManager.setBoolean(REMINDER_SESSION, binding.switchSessionReminders.isChecked)
        NVPreferenceManager.setBoolean(REMINDER_WEIGHT, binding.switchWeightReminders.isChecked)

        NVPreferenceManager.setBoolean(
            String.format(Locale.getDefault(), "%s_%d", REMINDER_SLEEP_SCORE, user.id),
            binding.switchSleepScoreReminders.isChecked
        )
        NVPreferenceManager.setBoolean(
            String.format(Locale.getDefault(), "%s_%d", REMINDER_STRESS_SCORE, user.id),
            binding.switchStressScoreReminders.isChecked
        )

        // Each "dismissed" flag is written with the same value as its reminder's switch.
        NVPreferenceManager.setBoolean(
            "session_reminder_dismissed",
            binding.switchSessionReminders.isChecked
        )

        NVPreferenceManager.setBoolean(
            "weight_reminder_dismissed",
            binding.switchWeightReminders.isChecked
        )

        NVPreferenceManager.setBoolean(
            "sleep_score_reminder_dismissed",
            binding.switchSleepScoreReminders.isChecked
        )

        NVPreferenceManager.setBoolean(
            "stress_score_reminder_dismissed",
            binding.switchStressScoreReminders.isChecked
        )
    }

    private fun loadReminderDays(reminderType: ReminderType) {
        when (reminderType) {
            ReminderType.SESSIONS -> loadSessionDays()
            ReminderType.WEIGHT -> loadWeightDays()
            ReminderType.SLEEP -> loadSleepDays()
            ReminderType.STRESS -> loadStressDays()
        }
    }

    private fun loadSessionDays() {
        // Session days default to all seven days, while weight, sleep and stress default to Monday
        // only.
        val days = NVPreferenceManager.getString(
            REMINDER_SESSION_DAYS,
            "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday"
        )
        val time = NVPreferenceManager.getString(
            REMINDER_SESSION_TIME,
            NVNotificationManager.sessionReminderDefaultTime(this)
        )
        // The time text is refreshed even when the reminder is off. The toggles are set only when
        // the stored switch is on, so otherwise they keep their current checked state.
        binding.txtSessionReminderTime.text = time
        if (!NVPreferenceManager.isEnabled(REMINDER_SESSION, false)) return

        for ((key, value) in sessionToggleButtons) value.isChecked = days.contains(key.preferenceDayString())
    }

    private fun loadWeightDays() {
        // Checks the current switch, not the stored one. This is how turning weight on at runtime
        // makes its container and time layout visible again.
        if (deviceInfoDao.hasDevice(NIBSDeviceType.SLIM) && binding.switchWeightReminders.isChecked) {
            binding.weightReminderContainer.visibility = View.VISIBLE
            binding.weightReminderTimeLayout.visibility = View.VISIBLE
        }

        val isEnabled = NVPreferenceManager.isEnabled(REMINDER_WEIGHT, false)
        val days = NVPreferenceManager.getString(REMINDER_WEIGHT_DAYS, "Monday")
        val time =
            NVPreferenceManager.getString(
                REMINDER_WEIGHT_TIME,
                NVNotificationManager.weightReminderDefaultTime(this)
            )
        binding.txtWeightReminderTime.text = time
        if (!isEnabled) return

        for ((key, value) in weightToggleButtons) value.isChecked = days.contains(key.preferenceDayString())
    }

    private fun loadSleepDays() {
        // Uses the same pattern as weight, but with the per-user switch key. The days and time
        // keys are shared by all users.
        if (deviceInfoDao.hasDevice(NIBSDeviceType.SLEEP) && binding.switchSleepScoreReminders.isChecked) {
            binding.sleepReminderContainer.visibility = View.VISIBLE
            binding.sleepScoreReminderTimeLayout.visibility = View.VISIBLE
        }

        val key = String.format(Locale.getDefault(), "%s_%d", REMINDER_SLEEP_SCORE, user.id)
        val isEnabled = NVPreferenceManager.isEnabled(key, false)
        val days = NVPreferenceManager.getString(REMINDER_SLEEP_SCORE_DAYS, "Monday")
        val time = NVPreferenceManager.getString(
            REMINDER_SLEEP_SCORE_TIME, NVNotificationManager.sleepScoreReminderDefaultTime(this)
        )
        binding.txtSleepScoreReminderTime.text = time
        if (!isEnabled) return

        for ((day, button) in sleepToggleButtons) button.isChecked = days.contains(day.preferenceDayString())
    }

    private fun loadStressDays() {
        // Same as sleep, with the STRESS device type and the stress keys.
        if (deviceInfoDao.hasDevice(NIBSDeviceType.STRESS) && binding.switchStressScoreReminders.isChecked) {
            binding.stressReminderContainer.visibility = View.VISIBLE
            binding.stressScoreReminderTimeLayout.visibility = View.VISIBLE
        }

        val key = String.format(Locale.getDefault(), "%s_%d", REMINDER_STRESS_SCORE, user.id)
        val isEnabled = NVPreferenceManager.isEnabled(key, false)
        val days = NVPreferenceManager.getString(REMINDER_STRESS_SCORE_DAYS, "Monday")
        val time = NVPreferenceManager.getString(
            REMINDER_STRESS_SCORE_TIME, NVNotificationManager.stressScoreReminderDefaultTime(this)
        )
        binding.txtStressScoreReminderTime.text = time
        if (!isEnabled) return

        for ((day, button) in stressToggleButtons) button.isChecked = days.contains(day.preferenceDayString())
    }

    private fun updateCheckedDays(
        reminderTimeLayout: RelativeLayout,
        txtReminderTime: TextView,
        toggleButtonMap: Map<Day, ToggleButton>,
        dayPreferenceString: String,
        timePreferenceString: String,
    ) {
        // Keep the stored values while the reminder time layout is hidden.
        if (reminderTimeLayout.visibility == View.GONE) return

        // Days are collected in Day order. For example, with Friday and Sunday checked, the list
        // is Sunday then Friday, which is joined into the stored string.
        val preferenceDays = ArrayList<String>()
        for (day in Day.values()) {
            // The map holds every Day because onCreate filled it with one toggle per Day.
            val toggleButton = toggleButtonMap[day]!!

            if (toggleButton.isChecked) preferenceDays.add(day.preferenceDayString())
        }
        NVPreferenceManager.setString(dayPreferenceString, NVUtil.arrayToCommaSeparatedString(preferenceDays))
        // The time is stored exactly as displayed, so its 12-hour or 24-hour form follows whatever
        // the picker last wrote.
        NVPreferenceManager.setString(timePreferenceString, txtReminderTime.text.toString())
    }

    private fun uncheckToggleButtons(buttons: Collection<ToggleButton>) {
        // Called only when a switch turns off.
        for (toggleButton in buttons) toggleButton.isChecked = false
    }

    private fun setToggleButtonsEnabledState(buttons: Collection<ToggleButton>, enabled: Boolean) {
        for (toggleButton in buttons) toggleButton.isEnabled = enabled
    }

    /**
     * Enabling or disabling leaves checked states as they are; only uncheckToggleButtons clears
     * them.
     */
    private fun enableReminderTypeDays(reminderType: ReminderType, isEnabled: Boolean) {
        when (reminderType) {
            ReminderType.SESSIONS -> {
                binding.txtSessionReminderTime.isEnabled = isEnabled
                setToggleButtonsEnabledState(sessionToggleButtons.values, isEnabled)
            }
            ReminderType.WEIGHT -> {
                binding.txtWeightReminderTime.isEnabled = isEnabled
                setToggleButtonsEnabledState(weightToggleButtons.values, isEnabled)
            }
            ReminderType.SLEEP -> {
                binding.txtSleepScoreReminderTime.isEnabled = isEnabled
                setToggleButtonsEnabledState(sleepToggleButtons.values, isEnabled)
            }
            ReminderType.STRESS -> {
                binding.txtStressScoreReminderTime.isEnabled = isEnabled
                setToggleButtonsEnabledState(stressToggleButtons.values, isEnabled)
            }
        }
    }
}

/*
 * Schedules and posts the app's reminder notifications. Each schedule method reads its reminder's
 * enabled flag, selected days and time from NVPreferenceManager, computes the earliest future
 * matching moment, and sets a one-shot AlarmManager alarm. That alarm's broadcast PendingIntent
 * targets NVAlarmReceiver and carries the reminder ID as both request code and "code" extra. When
 * the alarm fires, the receiver posts through the static showNotification path and calls the
 * matching schedule method again, which keeps the chain going. scheduleNotifications cancels all
 * four alarms before rescheduling, so a changed preference replaces the old alarm rather than
 * adding to it.
 */
package com.ixravan.modius.utils

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateFormat
import android.util.Log

import androidx.core.app.NotificationCompat

import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.activities.MainActivity

import java.util.Calendar
import java.util.Locale

class NVNotificationManager(private val mContext: Context) {

    /**
     * Scheduling is tied to login state: with no logged-in user, every schedule method returns
     * before setting an alarm.
     */
    private fun globalNotificationsEnabled(): Boolean {
        return NVUserDao().userIsLoggedIn
    }

    // Constants
    companion object {
        private val TAG = NVNotificationManager::class.java.canonicalName

        /**
         * Day lists are comma-separated day names, split in nextNotificationDate, and are used
         * when no days preference is stored.
         */
        const val WEIGHT_REMINDER_DEFAULT_DAYS = "Monday"
        const val SESSION_REMINDER_DEFAULT_DAYS = "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday"
        const val SLEEP_SCORE_REMINDER_DEFAULT_DAYS = "Monday"
        const val STRESS_SCORE_REMINDER_DEFAULT_DAYS = "Monday"

        /**
         * Returns the fallback for the stored time preference, written in the device's 12- or
         * 24-hour style. nextNotificationDate parses it with NVUtil.getTimeParts.
         */
        @JvmStatic
        fun sessionReminderDefaultTime(context: Context?): String {
            return if (DateFormat.is24HourFormat(context)) {
                "19:00"
            } else {
                "07:00 PM"
            }
        }

        @JvmStatic
        fun weightReminderDefaultTime(context: Context?): String {
            return if (DateFormat.is24HourFormat(context)) {
                "09:00"
            } else {
                "09:00 AM"
            }
        }

        @JvmStatic
        fun sleepScoreReminderDefaultTime(context: Context?): String {
            return if (DateFormat.is24HourFormat(context)) {
                "09:00"
            } else {
                "09:00 AM"
            }
        }

        @JvmStatic
        fun stressScoreReminderDefaultTime(context: Context?): String {
            return if (DateFormat.is24HourFormat(context)) {
                "09:00"
            } else {
                "09:00 AM"
            }
        }

        // Use this number to cancel any previous instance of the notification for a specific NV service
        const val NOTIFICATION_WEIGHT = 100
        /**
         * Each value is also the alarm's request code and the receiver's "code" extra. The values
         * must therefore stay distinct and must match the branches in NVAlarmReceiver.onReceive.
         */
        const val NOTIFICATION_SESSION = 101
        const val NOTIFICATION_SLEEP_SCORE = 103
        const val NOTIFICATION_STRESS_SCORE = 104
        /**
         * 105 is posted directly by showUpdateAvailableNotification and has no alarm.
         */
        const val NOTIFICATION_UPDATE_AVAILABLE = 105

        private const val CHANNEL_NAME = "Modius"
        private const val CHANNEL_DESCRIPTION = "Gives you updates on you're Modius sessions."
        /**
         * Once the system has created a channel it keeps that channel's importance, so changing
         * the importance here does not affect devices that already have the channel.
         */
        private const val CHANNEL_ID = "NV_MODIUS_NOTIFICATION_CHANNEL"

        private const val LOUD_CHANNEL_NAME = "Modius Updates"
        private const val LOUD_CHANNEL_DESCRIPTION = "Provides notifications relating to headset updates."
        private const val LOUD_CHANNEL_ID = "com.ixravan.modius.LOUD_MODIUS_NOTIFICATION_CHANNEL"

        fun showNotification(context: Context, notificationIdentifier: Int, title: String?, content: String?) {
            this.showNotification(context, notificationIdentifier, title, content, NotificationCompat.PRIORITY_DEFAULT)
        }

        /**
         * Loudness is signalled only by PRIORITY_HIGH. The private overload maps it to the loud
         * channel and to public lock-screen visibility.
         */
        fun showLoudNotification(context: Context, notificationIdentifier: Int, title: String?, content: String?) {
            this.showNotification(context, notificationIdentifier, title, content, NotificationCompat.PRIORITY_HIGH)
        }

        /**
         * Picks the channel from the priority, makes a tap open MainActivity, and sets auto-cancel
         * on tap. Posting with an ID that is already shown replaces that notification, so each
         * reminder type has at most one on screen.
         */
        private fun showNotification(context: Context, notificationIdentifier: Int, title: String?, content: String?, priority: Int) {
            var builder = NVNotificationManager.createNotificationCompatBuilder(context, priority == NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setSmallIcon(R.drawable.modius_icon)

            // The builder's priority defaults to PRIORITY_DEFAULT, so only the loud path sets it.
            // Priority governs behaviour before notification channels existed; channel importance
            // governs it after.
            if (priority == NotificationCompat.PRIORITY_HIGH) {
                builder = builder.setPriority(priority).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }

            // Request code 0 and an identical Intent give every notification the same
            // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 or later.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationIdentifier, notification)
        }

        /**
         * Runs before every build. Creating a channel that already exists only updates its name
         * and description, so repeated calls leave the user's channel settings unchanged.
         */
        private fun createNotificationChannel(context: Context, loud: Boolean) {
            val notificationChannel = if (loud) {
                NotificationChannel(LOUD_CHANNEL_ID, LOUD_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                    .also {
                        it.description = LOUD_CHANNEL_DESCRIPTION
                        it.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                        it.enableVibration(true)
                    }
            } else {
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                    .also {
                        it.description = CHANNEL_DESCRIPTION
                    }
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager

            notificationManager.createNotificationChannel(notificationChannel)
        }

        private fun createNotificationCompatBuilder(context: Context, loud: Boolean): NotificationCompat.Builder {
            NVNotificationManager.createNotificationChannel(context, loud)

            return NotificationCompat.Builder(context, if (loud) LOUD_CHANNEL_ID else CHANNEL_ID)
        }
    }

    // MARK: Public Functions

    fun scheduleNotifications() {

        // Reset the state of any scheduled notifications
        this.cancelUpcomingNotifications()

        // Schedule weight notification
        this.scheduleWeightReminder()

        // Schedule session notification
        this.scheduleSessionReminder()

        // Schedule sleep score notification
        this.scheduleSleepScoreReminder()

        // Schedule stress score notification
        this.scheduleStressScoreReminder()
    }

    /**
     * Each PendingIntent is rebuilt with the same class, category and request code used when it
     * was scheduled. AlarmManager matches on these, so cancel removes the pending alarm for that
     * reminder type.
     */
    private fun cancelUpcomingNotifications() {

        // Cancel weight notification
        val weightNotificationIntent = this.notificationIntent(NOTIFICATION_WEIGHT)

        // Cancel session notification
        val sessionNotificationIntent = this.notificationIntent(NOTIFICATION_SESSION)

        // Cancel sleep score notification
        val sleepScoreNotificationIntent = this.notificationIntent(NOTIFICATION_SLEEP_SCORE)

        alarmManager().cancel(weightNotificationIntent)
        alarmManager().cancel(sessionNotificationIntent)
        alarmManager().cancel(sleepScoreNotificationIntent)
        alarmManager().cancel(this.notificationIntent(NOTIFICATION_STRESS_SCORE))
    }

    /**
     * Checks run in order: the reminder's own toggle, then login. Returning early does not cancel
     * an alarm that is already set; only scheduleNotifications cancels first.
     */
    fun scheduleWeightReminder() {
        // Return if notification is disabled by user
        if (!NVPreferenceManager.isEnabled("reminder_weight", true)) {
            return
        }

        if (!this.globalNotificationsEnabled()) {
            return
        }

        val notificationIntent = this.notificationIntent(NOTIFICATION_WEIGHT)

        // User notification preferences
        val weightNotificationDays =
            NVPreferenceManager.getString("reminder_weight_days", WEIGHT_REMINDER_DEFAULT_DAYS)

        val weightNotificationTime =
            NVPreferenceManager.getString("reminder_weight_time", weightReminderDefaultTime(mContext))

        // A null result means the days preference is empty, and this reminder stays unscheduled.
        val nextNotificationDate = this.nextNotificationDate(weightNotificationDays, weightNotificationTime)

        if (nextNotificationDate != null) {
            Log.d(TAG, "Scheduling weight reminder for: ${nextNotificationDate.time}")

            // RTC_WAKEUP uses wall-clock time and wakes the device, so the reminder fires even
            // while the device sleeps.
            this.setAlarm(
                AlarmManager.RTC_WAKEUP,
                nextNotificationDate.timeInMillis,
                notificationIntent
            )
        }
    }

    /**
     * Walks forward from now one day at a time, so the result keeps the current time of day and is
     * today when today already matches. calendarDay must be a Calendar day-of-week value (1 to 7)
     * for the loop to end.
     */
    private fun getNextDayDate(calendarDay: Int): Calendar {
        val day = Calendar.getInstance()

        while (day.get(Calendar.DAY_OF_WEEK) != calendarDay) {
            day.add(Calendar.DATE, 1)
        }
        return day
    }

    /**
     * Follows the same flow as the weight reminder, with every day selected by default and an
     * evening default time.
     */
    fun scheduleSessionReminder() {
        // Return if notification is disabled by user
        if (!NVPreferenceManager.isEnabled("reminder_session", true)) {
            return
        }

        if (!this.globalNotificationsEnabled()) {
            return
        }

        val notificationIntent = this.notificationIntent(NOTIFICATION_SESSION)

        // User notification preferences
        val sessionNotificationDays =
            NVPreferenceManager.getString("reminder_session_days", SESSION_REMINDER_DEFAULT_DAYS)

        val sessionNotificationTime =
            NVPreferenceManager.getString("reminder_session_time", sessionReminderDefaultTime(mContext))

        val nextNotificationDate = this.nextNotificationDate(sessionNotificationDays, sessionNotificationTime)

        if (nextNotificationDate != null) {
            Log.d(TAG, "Scheduling session reminder for: ${nextNotificationDate.time}")

            this.setAlarm(
                AlarmManager.RTC_WAKEUP,
                nextNotificationDate.timeInMillis,
                notificationIntent
            )
        }
    }

    fun scheduleSleepScoreReminder() {
        // Return if notification is disabled by user
        if (NVUserDao().userIsLoggedIn) {
            // The enabled flag is per user, keyed by user ID (user 42 gives
            // "reminder_sleep_score_42"), while the day and time keys are shared. With nobody
            // logged in this check is skipped, and the login check below returns anyway.
            val preferenceKey = String.format(
                Locale.getDefault(),
                "%s_%d",
                "reminder_sleep_score",
                NVUserDao().currentUser.id
            )
            if (!NVPreferenceManager.isEnabled(preferenceKey, true)) {
                return
            }
        }

        if (!this.globalNotificationsEnabled()) {
            return
        }

        val notificationIntent = this.notificationIntent(NOTIFICATION_SLEEP_SCORE)

        // User notification preferences
        val days = NVPreferenceManager.getString("reminder_sleep_score_days", SLEEP_SCORE_REMINDER_DEFAULT_DAYS)

        val time = NVPreferenceManager.getString("reminder_sleep_score_time", sleepScoreReminderDefaultTime(mContext))

        val nextNotificationDate = this.nextNotificationDate(days, time)

        if (nextNotificationDate != null) {
            this.setAlarm(
                AlarmManager.RTC_WAKEUP,
                nextNotificationDate.timeInMillis,
                notificationIntent
            )
        }
    }

    fun scheduleStressScoreReminder() {
        // Return if notification is disabled by user
        if (NVUserDao().userIsLoggedIn) {
            // Uses a per-user flag as the sleep score reminder does, e.g.
            // "reminder_stress_score_42" for user 42.
            val preferenceKey = String.format(
                    Locale.getDefault(),
                    "%s_%d",
                    "reminder_stress_score",
                    NVUserDao().currentUser.id
            )
            if (!NVPreferenceManager.isEnabled(preferenceKey, true)) {
                return
            }
        }

        if (!this.globalNotificationsEnabled()) {
            return
        }

        val notificationIntent = this.notificationIntent(NOTIFICATION_STRESS_SCORE)

        // User notification preferences
        val days = NVPreferenceManager.getString("reminder_stress_score_days", STRESS_SCORE_REMINDER_DEFAULT_DAYS)

        val time = NVPreferenceManager.getString("reminder_stress_score_time", stressScoreReminderDefaultTime(mContext))

        val nextNotificationDate = this.nextNotificationDate(days, time)

        if (nextNotificationDate != null) {
            this.setAlarm(
                AlarmManager.RTC_WAKEUP,
                nextNotificationDate.timeInMillis,
                notificationIntent
            )
        }

    }
    /**
     * Schedules an inexact alarm on API levels 31 and 32, and an exact alarm otherwise.
     */
    private fun setAlarm(type: Int, triggerAtMillis: Long, operation: PendingIntent) {
        // On these two levels, set lets the system defer and batch delivery, so the reminder can
        // arrive after the chosen minute. Either call replaces an earlier alarm with a matching
        // PendingIntent.
        if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
            alarmManager().set(type, triggerAtMillis, operation)
        } else {
            alarmManager().setExact(type, triggerAtMillis, operation)
        }
    }

    // MARK: Private Functions
    /**
     * PendingIntent that NVAlarmReceiver will use on Notification receipt.
     */
    private fun notificationIntent(nvServiceNotifier: Int): PendingIntent {
        // The request code is the reminder ID. Intent matching ignores extras, so without distinct
        // request codes the four reminders would share one PendingIntent, and FLAG_UPDATE_CURRENT
        // would let the last "code" extra overwrite the others.
        val alarmIntent = Intent(mContext, NVAlarmReceiver::class.java)
        alarmIntent.addCategory(Intent.CATEGORY_DEFAULT)
        alarmIntent.putExtra("code", nvServiceNotifier)
        return PendingIntent.getBroadcast(
            mContext,
            nvServiceNotifier,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun alarmManager(): AlarmManager {
        return mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Use to find the next date the notification should fire.
     *
     * @param notificationDaysString A notification day selection string of the form "D1,D2,D3" where each entry
     * is a day name.
     */
    private fun nextNotificationDate(notificationDaysString: String, notificationTimeString: String): Calendar? {
        // Check notification selection days are valid
        val splitDays = notificationDaysString.split(",".toRegex()).toTypedArray()

        // Splitting an empty string yields one empty entry, so the first entry is checked rather
        // than relying on isEmpty alone.
        if (splitDays.isEmpty() || splitDays[0] == "") {
            // No user selection for notification, notification is disabled
            return null
        }

        // Our notify times are in local tz so ensure we only make comparisons in local tz
        val timeOfDay = NVUtil.getTimeParts(notificationTimeString)
        val hourOfDay = timeOfDay[0]
        val minute = timeOfDay[1]
        val notificationDates: MutableList<Calendar> = ArrayList()
        for (splitDay in splitDays) {
            val dayDate = this.getNextDayDate(NVUtil.dayNameToCalendarDayOfWeek(splitDay))
            dayDate[Calendar.HOUR_OF_DAY] = hourOfDay
            dayDate[Calendar.MINUTE] = minute
            dayDate[Calendar.SECOND] = 0
            dayDate[Calendar.MILLISECOND] = 0
            // Candidates at or before now move a week ahead. Example: with "Monday,Wednesday" at
            // 19:00 and now Monday 19:30, Monday's candidate is today 19:00, which is past, so it
            // becomes next Monday. Wednesday's candidate is this Wednesday 19:00, which the sort
            // below puts first.
            if (!dayDate.after(Calendar.getInstance())) {
                dayDate.add(Calendar.DAY_OF_YEAR, 7)
            }
            notificationDates.add(dayDate)
        }
        // Sorts ascending by epoch milliseconds, so index 0 is the earliest candidate. Duplicate
        // days give equal entries and do not change the result.
        notificationDates.sortWith(kotlin.Comparator({ lhs: Calendar, rhs: Calendar ->
            if (lhs.getTime().getTime() < rhs.getTime().getTime()) -1 else if (lhs.getTime().getTime() == rhs.getTime().getTime()) 0 else 1
        }))
        return notificationDates[0]
    }

    // -------------------------------------------------------------------------
    // Update Available Reminder
    // -------------------------------------------------------------------------
    /**
     * Shows a high-priority notification that an update is available.
     */
    fun showUpdateAvailableNotification() {
        // Posted at once on the loud, high-importance channel, with no alarm or login check
        // involved.
        NVNotificationManager.showLoudNotification(
            mContext,
            NVNotificationManager.NOTIFICATION_UPDATE_AVAILABLE,
            mContext.resources.getString(R.string.update_available),
            mContext.resources.getString(R.string.update_available_notification)
        )
    }
}

/*
 * Turns the alarm broadcasts set by NVNotificationManager for the four reminder types into posted
 * notifications. The reminder type arrives as the integer "code" extra, which is the same value as
 * the notification ID. onReceive shows the matching notification, then asks a fresh
 * NVNotificationManager to schedule the next alarm of that type, because each alarm fires only
 * once. Every show helper first checks that a user is logged in and returns silently if not; the
 * rescheduling step still runs either way.
 */
package com.ixravan.modius.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.nibs.dao.DailyActivityLevel
import com.ixravan.nibs.dao.NIBSSessionLogDao

import java.util.Date

class NVAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives 0, which matches no branch, so the broadcast is ignored and
        // nothing is rescheduled.
        val code = intent.getIntExtra("code", 0)
        when(code) {
            NVNotificationManager.NOTIFICATION_WEIGHT -> {
                showWeightNotification(context)
                // Rescheduling comes after showing, and the scheduler only picks times strictly
                // after now. A call made while the alarm's own minute is still current therefore
                // moves on to the next selected day instead of firing again at once.
                NVNotificationManager(context).scheduleWeightReminder()
            }
            NVNotificationManager.NOTIFICATION_SESSION -> {
                showSessionNotification(context)
                NVNotificationManager(context).scheduleSessionReminder()
            }
            NVNotificationManager.NOTIFICATION_SLEEP_SCORE -> {
                showSleepScoreNotification(context)
                NVNotificationManager(context).scheduleSleepScoreReminder()
            }
            NVNotificationManager.NOTIFICATION_STRESS_SCORE -> {
                showStressScoreNotification(context)
                NVNotificationManager(context).scheduleStressScoreReminder()
            }
        }
    }

    private fun userIsLoggedIn(): Boolean {
        return NVUserDao().userIsLoggedIn
    }

    // -------------------------------------------------------------------------
    // Weight Reminder
    // -------------------------------------------------------------------------

    private fun showWeightNotification(context: Context) {
        // Returning here skips only the notification. onReceive still reschedules, though the
        // scheduler itself also stops when nobody is logged in.
        if (!userIsLoggedIn()) {
            return
        }
        NVNotificationManager.showNotification(
            context,
            NVNotificationManager.NOTIFICATION_WEIGHT,
            context.resources.getString(R.string.reminder_weight_title_1),
            context.resources.getString(R.string.reminder_weight_content_1)
        )
    }

    // -------------------------------------------------------------------------
    // Session Reminder
    // -------------------------------------------------------------------------

    private fun showSessionNotification(context: Context) {
        if (!userIsLoggedIn()) {
            return
        }

        // Today's activity level decides the message. None gets the prompt to start a session,
        // Started gets the prompt to finish it, and any other level posts nothing, while onReceive
        // still schedules the next alarm.
        val todayActivityLevel = NIBSSessionLogDao().getActivityLevel(Date())

        if (todayActivityLevel == DailyActivityLevel.None) {
            NVNotificationManager.showNotification(
                context,
                NVNotificationManager.NOTIFICATION_SESSION,
                context.resources.getString(R.string.reminder_session_title_1),
                context.resources.getString(R.string.reminder_session_content_1)
            )
        } else if (todayActivityLevel == DailyActivityLevel.Started) {
            NVNotificationManager.showNotification(
                context,
                NVNotificationManager.NOTIFICATION_SESSION,
                context.resources.getString(R.string.reminder_session_completion_title_1),
                context.resources.getString(R.string.reminder_session_completion_content_1)
            )
        }
    }

    // -------------------------------------------------------------------------
    // Sleep Score Reminder
    // -------------------------------------------------------------------------

    private fun showSleepScoreNotification(context: Context) {
        if (!userIsLoggedIn()) {
            return
        }
        NVNotificationManager.showNotification(
            context,
            NVNotificationManager.NOTIFICATION_SLEEP_SCORE,
            context.resources.getString(R.string.reminder_sleep_score_title),
            context.resources.getString(R.string.reminder_sleep_score_content)
        )
    }

    // -------------------------------------------------------------------------
    // Stress Score Reminder
    // -------------------------------------------------------------------------

    private fun showStressScoreNotification(context: Context) {
        if (!userIsLoggedIn()) {
            return
        }
        NVNotificationManager.showNotification(
            context,
            NVNotificationManager.NOTIFICATION_STRESS_SCORE,
            context.resources.getString(R.string.reminder_stress_score_title),
            context.resources.getString(R.string.reminder_stress_score_content)
        )
    }
}

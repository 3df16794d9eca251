/*
 * Wraps the app's default SharedPreferences in one object, so callers read and write settings
 * through the string keys declared here. init must run once with a Context before any getter or
 * setter, because every accessor goes through the lateinit preferences handle and throws
 * UninitializedPropertyAccessException until it is set. Each setter edits one key and commits
 * synchronously. Each getter returns the caller's default when the key is absent.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

object NVPreferenceManager {
    const val SHOW_TUTORIAL = "show_tutorial"
    const val IS_DEVICE_CONNECTED = "is_device_connected"
    const val LAST_SESSION_SYNC= "last_session_sync"
    const val LAST_MEASUREMENT_SYNC = "last_bm_sync"
    const val WEIGHT_UNIT = "weight_unit"
    const val HEIGHT_UNIT = "height_unit"
    const val METRIC = "metric"
    const val IMPERIAL = "imperial"
    const val CURRENT_USER_ID = "current_user_id"

    const val LAST_STRESS_SCORE_SYNC = "last_stress_score_sync"
    const val LAST_SLEEP_SCORE_SYNC = "last_sleep_score_sync"
    const val PREVIOUSLY_RECORDED_STRESS_SCORE = "previously_recorded_stress_score"
    const val PREVIOUSLY_RECORDED_SLEEP_SCORE = "previously_recorded_sleep_score"
    const val DONT_ASK_AGAIN_STRESS_SCORE = "dont_ask_again_stress_score"
    const val DONT_ASK_AGAIN_SLEEP_SCORE = "dont_ask_again_sleep_score"
    const val DONT_ASK_AGAIN_STRESS_SCORE_REMINDERS = "dont_ask_again_stress_score_reminders"
    const val DONT_ASK_AGAIN_SLEEP_SCORE_REMINDERS = "dont_ask_again_sleep_score_reminders"

    const val REMINDER_SESSION = "reminder_session"
    const val REMINDER_WEIGHT = "reminder_weight"
    const val REMINDER_STRESS_SCORE = "reminder_stress_score"
    const val REMINDER_SLEEP_SCORE = "reminder_sleep_score"

    const val REMINDER_SESSION_DAYS = "reminder_session_days"
    const val REMINDER_WEIGHT_DAYS = "reminder_weight_days"
    const val REMINDER_STRESS_SCORE_DAYS = "reminder_stress_score_days"
    const val REMINDER_SLEEP_SCORE_DAYS = "reminder_sleep_score_days"

    const val REMINDER_SESSION_TIME = "reminder_session_time"
    const val REMINDER_WEIGHT_TIME = "reminder_weight_time"
    const val REMINDER_STRESS_SCORE_TIME = "reminder_stress_score_time"
    const val REMINDER_SLEEP_SCORE_TIME = "reminder_sleep_score_time"

    const val SLEEP_SCORE_REMINDER_DISMISSED = "sleep_score_reminder_dismissed"
    const val STRESS_SCORE_REMINDER_DISMISSED = "stress_score_reminder_dismissed"
    const val SESSION_REMINDER_DISMISSED = "session_reminder_dismissed"
    const val WEIGHT_REMINDER_DISMISSED = "weight_reminder_dismissed"

    const val LOW_BATTERY = "low_battery"
    const val SHOW_SYNC_PROGRESS = "show_sync_progress"
    const val ASK_USER_FOR_NOTIFICATION_PERMISSION = "ask_user_for_notification_permission"

    const val DEV_OPTION_APP_INFO = "nav_to_app_info"
    const val DEV_OPTION_PLUGGED_IN_WARNING = "plugged_in_warning"

    const val DEV_OPTION_MODIUS_LOGO = "dev_option_modius_logo"
    const val DEV_OPTION_SLEEP_SCORE_PROMPT = "dev_option_sleep_score_prompt"
    const val DEV_OPTION_STRESS_SCORE_PROMPT = "dev_option_stress_score_prompt"

    const val ML_TEXT_SELECTION_DISABLED = "dev_ml_text_selection_disabled"

    const val AUTH_TOKEN = "auth_token"
    const val IS_SLIM_TO_SLEEP_DEV_OPTIONS = "is_slim_to_sleep_dev_options"
    const val PREF_DEV_ENABLED = "dev_enabled"

    /**
     * Assigned only by init and shared by every accessor below; calling init again replaces it
     * with the default preferences of the new context.
     */
    private lateinit var mPreferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Since defaultValue is non-null, a missing key yields the default and the !! does not throw;
     * a key stored under another type throws ClassCastException instead.
     */
    @JvmStatic
    fun getStringCompat(key: String, defaultValue: String): String {

        return mPreferences.getString(key, defaultValue)!!
    }

    fun getString(key: String, defaultValue: String): String {

        return mPreferences.getString(key, defaultValue)!!
    }

    @JvmStatic
    fun setString(key: String, value: String) {
        // commit writes on the calling thread before returning and yields a success flag, which
        // this method does not pass on.
        mPreferences.edit()
            .putString(key, value)
            .commit()
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {

        return mPreferences.getLong(key, defaultValue)
    }

    @JvmStatic
    fun setLong(key: String, value: Long) {
        mPreferences.edit()
            .putLong(key, value)
            .commit()
    }

    /**
     * Reads any Boolean key, not only feature switches, with defaultValue used when the key has
     * never been set.
     */
    @JvmStatic
    fun isEnabled(key: String, defaultValue: Boolean): Boolean {
        return mPreferences.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) {
        mPreferences.edit()
            .putBoolean(key, value)
            .commit()
    }

    @JvmStatic
    fun removePreference(key: String) {
        // Once removed, every getter returns the caller's default for this key until it is written
        // again.
        mPreferences.edit().remove(key).commit()
    }
}

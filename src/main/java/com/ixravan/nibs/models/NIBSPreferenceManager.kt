/*
 * Single process-wide wrapper around the app's default SharedPreferences for longs, booleans and
 * the last session start time. init must run before any other call, because the lateinit
 * preferences throw until they are assigned. Every write uses commit, which blocks until the value
 * is stored.
 */
package com.ixravan.nibs.models

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.joda.time.DateTime

object NIBSPreferenceManager {
    private const val DEVICE_ID_PREFIX = "device_id_"
    const val CURRENT_USER_ID = "current_user_id"
    const val SHOW_ACTIVE_SESSIONS = "show_active_sessions"
    private const val LAST_SESSION_START = "last_session_start"
    private lateinit var mPreferences: SharedPreferences

    //region PUBLIC API
    @JvmStatic
    fun init(context: Context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun setLong(key: String?, value: Long) {
        mPreferences.edit()?.putLong(key, value)?.commit()
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return mPreferences.getLong(key, defaultValue)
    }

    @JvmStatic fun isEnabled(key: String, defaultValue: Boolean): Boolean {
        return mPreferences.getBoolean(key, defaultValue)
    }

    @JvmStatic fun setBoolean(key: String, value: Boolean) {
        mPreferences.edit().putBoolean(key, value).commit()
    }

    /**
     * The time is saved as DateTime.toString text and parsed back with the DateTime constructor;
     * null means it was never saved.
     */
    fun lastSessionStart(): DateTime? {
        val lastSessionStart = mPreferences.getString(LAST_SESSION_START, null)
        return lastSessionStart?.let { DateTime(it) }
    }

    fun setLastSessionStart(sessionStart: DateTime) {
        mPreferences.edit()?.putString(LAST_SESSION_START, sessionStart.toString())
            ?.commit()
    }
}

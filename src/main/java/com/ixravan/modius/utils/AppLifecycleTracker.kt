/*
 * Tracks whether any activity of the app is visible by counting started activities in static
 * companion state shared by every instance. The count going from 0 to 1 marks the foreground, and
 * going back to 0 marks the background. Each transition notifies registered listeners, then
 * updates the local flag and the one on NIBSAppLifecycleTracker. Only the start and stop callbacks
 * do any work.
 */
package com.ixravan.modius.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.ixravan.nibs.utils.NIBSAppLifecycleTracker
import java.util.LinkedList

@Suppress("unused")
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        if (mNumStarted == 0) {
            // App entered foreground
            for (l in mListeners)
                // Listeners run before the flag changes, so isInForeground() still returns false
                // inside onForeground, and likewise true inside onBackground.
                l.onForeground()

            Log.d(TAG, "App entered foreground")
            isInForeground = true

            NIBSAppLifecycleTracker.isInForeground = true
        }
        mNumStarted++
    }

    override fun onActivityStopped(activity: Activity) {
        mNumStarted--
        if (mNumStarted == 0) {
            // App entered background
            for (l in mListeners)
                l.onBackground()
            Log.d(TAG, "App entered background")
            isInForeground = false

            NIBSAppLifecycleTracker.isInForeground = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val TAG = "AppLifecycleTracker"
        private var isInForeground = false
        private var mNumStarted = 0

        private val mListeners = LinkedList<AppLifecycleListener>()

        fun isInForeground() : Boolean { return isInForeground }

        @JvmStatic
        fun addListener(l: AppLifecycleListener?) {
            // Null and already-registered listeners are ignored, so each listener is called at
            // most once per transition.
            if (l != null && !mListeners.contains(l))
                mListeners.add(l)
        }

        fun removeAllListeners() {
            mListeners.clear()
        }

        fun removeListener(listener: AppLifecycleListener?) {
            if (mListeners.contains(listener))
                mListeners.remove(listener)
        }

        fun hasListener(listener: AppLifecycleListener?): Boolean {
            return mListeners.contains(listener)
        }
    }

    interface AppLifecycleListener {
        fun onBackground()

        fun onForeground()
    }
}

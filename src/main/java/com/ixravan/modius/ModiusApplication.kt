/*
 * Sets up process-wide services once when the app process starts. Realm, the two preference
 * managers and the connectivity checker come first. Firebase analytics and crash reporting follow
 * unless NVUtil.isChinaApp holds, then come the default font, scheduled notifications, activity
 * lifecycle tracking and a file-backed Timber log. The same tracker instance is registered here
 * and unregistered in onTerminate.
 */
package com.ixravan.modius

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixravan.modius.utils.AppLifecycleTracker
import com.ixravan.modius.utils.FileLoggerTree
import com.ixravan.modius.utils.NVNotificationManager
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ixravan.nibs.models.NIBSPreferenceManager
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import io.realm.Realm
import timber.log.Timber
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class ModiusApplication : Application() {
    private val mCallbacks = AppLifecycleTracker()

    override fun onCreate() {
        super.onCreate()
        // Realm.init must run before any Realm.getInstance call, such as the per-user realms
        // NVBaseDao opens after reading NVPreferenceManager, which is set up on the next line.
        Realm.init(this)
        NVPreferenceManager.init(this)
        NIBSPreferenceManager.init(this)
        InternetAvailabilityChecker.init(this)

        if (!NVUtil.isChinaApp) {
            // Firebase is set up by hand from the project ID, app ID and API key resources, so the
            // analytics and crash reporting calls below have a default app to attach to.
            val builder = FirebaseOptions.Builder().setProjectId(getString(R.string.project_id))
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))

            FirebaseApp.initializeApp(this, builder.build())
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        val config = CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/Avenir-Book-01.ttf")
            .setFontAttrId(R.attr.fontPath)
            .disableCustomViewInflation()
            .build()
        CalligraphyConfig.initDefault(config)

        NVNotificationManager(applicationContext).scheduleNotifications()

        registerActivityLifecycleCallbacks(mCallbacks)

        // Timber calls made before a tree is planted are dropped, so logging from the setup steps
        // above does not reach this file logger.
        Timber.plant(FileLoggerTree(applicationContext.filesDir.absolutePath, 1024 * 1024, 3))
    }


    override fun onTerminate() {
        super.onTerminate()
        // Removes the same tracker instance that onCreate registered.
        unregisterActivityLifecycleCallbacks(mCallbacks)
    }

    companion object {
        private const val TAG = "ModiusApplication"
    }
}

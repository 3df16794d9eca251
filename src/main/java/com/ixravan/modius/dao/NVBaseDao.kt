/*
 * Gives each DAO a Realm opened on a file named after the current user ID in preferences, so each
 * user gets a separate database that shares one schema version and migration.
 */
package com.ixravan.modius.dao

import android.util.Log
import com.ixravan.modius.utils.NVPreferenceManager
import io.realm.Realm
import io.realm.RealmConfiguration

abstract class NVBaseDao {
    val realm: Realm
        get() {
            val userID = NVPreferenceManager.getLong("current_user_id", -1)
            // A missing ID is only logged, and the file then becomes "user_-1.realm".
            if (userID == -1L) {
                Log.e(TAG, "No valid user ID was found in the preferences...")
            }

            val config = RealmConfiguration.Builder()
                .name("user_$userID.realm")
                .allowWritesOnUiThread(true)
                .schemaVersion(5)
                .migration(NVRealmMigration())
                .modules(Realm.getDefaultModule()!!)
                .build()

            // Every read of this property opens a new instance, so each caller must close what it
            // gets.
            return Realm.getInstance(config)
        }

    companion object {
        protected const val TAG = "NVBaseDao"
    }
}

/*
 * Opens a per-user Realm file, such as nibs_42.realm for user 42 or nibs_-1.realm with no stored
 * user, and callers must close it.
 */
package com.ixravan.nibs.dao

import com.ixravan.nibs.models.NIBSPreferenceManager
import io.realm.Realm
import io.realm.RealmConfiguration

abstract class NIBSBaseDao {
    fun getRealm(): Realm {
        val userId = NIBSPreferenceManager.getLong("current_user_id", -1L)

        // Schema version 3, with NIBSMigration upgrading older files.
        val config = RealmConfiguration.Builder()
            .name("nibs_$userId.realm")
            .schemaVersion(3L)
            .migration(NIBSMigration())
            .allowWritesOnUiThread(true)
            .modules(NIBSLibraryRealmModule())
            .build()

        return Realm.getInstance(config)
    }
}

/*
 * Saves users and looks up the current user, whose id is read from preferences with -1 as the
 * default when none is stored.
 */
package com.ixravan.modius.dao

import com.ixravan.modius.models.NVUser
import com.ixravan.modius.utils.NVPreferenceManager

class NVUserDao : NVBaseDao() {
    fun createOrUpdate(user: NVUser) {
        val realm = super.realm
        // Inserts the user or overwrites the stored one with the same primary key.
        realm.executeTransaction { r ->
            r.copyToRealmOrUpdate<NVUser>(user)
        }
        realm.close()
    }

    val currentUser: NVUser
        // convenience method for accessing current user object
        get() {
            val realm = super.realm
            val userID = NVPreferenceManager.getLong("current_user_id", -1)
            val foundUser = realm.where<NVUser?>(
                NVUser::class.java
            ).equalTo("id", userID).findFirst()

            // Copied before close so the returned user stays usable; when no user matches the
            // stored id this getter does not return normally, so check userIsLoggedIn first.
            val currentUser = realm.copyFromRealm<NVUser?>(foundUser)
            realm.close()

            return currentUser!!
        }

    // whether a user with the stored current user id exists
    val userIsLoggedIn: Boolean
        get() {
            val realm = super.realm
            val userID = NVPreferenceManager.getLong("current_user_id", -1)
            val foundUser = realm.where<NVUser?>(
                NVUser::class.java
            ).equalTo("id", userID).findFirst()

            val isLoggedIn = foundUser != null
            realm.close()

            return isLoggedIn
        }
}

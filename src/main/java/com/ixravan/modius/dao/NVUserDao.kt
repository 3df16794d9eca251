package com.ixravan.modius.dao

import com.ixravan.modius.models.NVUser
import com.ixravan.modius.utils.NVPreferenceManager

class NVUserDao : NVBaseDao() {
    fun createOrUpdate(user: NVUser) {
        getRealm().executeTransaction { realm ->
            realm.copyToRealmOrUpdate<NVUser>(user)
        }
        getRealm().close()
    }

    /**
     * Needs a stored current user id that matches a stored user. Otherwise it fails rather than
     * returning null, so check userIsLoggedIn first.
     */
    val currentUser: NVUser
        // convenience method for accessing current user object
        get() {
            val userID = NVPreferenceManager.getLong("current_user_id", -1)
            val foundUser = getRealm().where<NVUser?>(
                NVUser::class.java
            ).equalTo("id", userID).findFirst()

            // Copied out so the user stays readable after the realm is closed.
            val currentUser = getRealm().copyFromRealm<NVUser?>(foundUser)
            getRealm().close()

            return currentUser!!
        }

    // whether a user with the stored current user id exists
    val userIsLoggedIn: Boolean
        get() {
            // With no stored id, -1 is looked up instead.
            val userID = NVPreferenceManager.getLong("current_user_id", -1)
            val foundUser = getRealm().where<NVUser?>(
                NVUser::class.java
            ).equalTo("id", userID).findFirst()

            return foundUser != null
        }
}

/*
 * Serves as the entry screen of the auth flow. On creation it either sends an already logged-in
 * user onward through proceedToDashboardOrTutorial or shows WelcomeFragment. A fragment is added
 * only on first creation, so after recreation the fragment manager's restored fragment stays in
 * place. The base context is wrapped with CalligraphyContextWrapper.
 */
package com.ixravan.modius.ui.activities.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.ui.fragments.auth.WelcomeFragment
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class WelcomeActivity : WelcomeActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity)

        // This runs before the savedInstanceState check, so a logged-in user is redirected again
        // each time the activity is rebuilt.
        val fragmentToLoad = fragmentToLoad()
        if (savedInstanceState == null) {
            changeToFragment(fragmentToLoad)
        }

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    private fun changeToFragment(fragment: Fragment?) {
        // Nothing happens when the layout lacks fragment_container or when fragmentToLoad returned
        // null for a logged-in user.
        if (findViewById<View>(R.id.fragment_container) != null && fragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    private fun fragmentToLoad(): Fragment? {
        // For a logged-in user it returns null because proceedToDashboardOrTutorial has already
        // finished this activity, leaving no fragment to show.
        if (NVUserDao().userIsLoggedIn) {
            val curUser = NVUserDao().currentUser
            proceedToDashboardOrTutorial(curUser)
            return null
        }

        return WelcomeFragment()

    }

    companion object {
        private val TAG = WelcomeActivity::class.java.simpleName
    }

}

/*
 * Hosts the height-and-weight registration wizard, starting with either the add-height-and-weight
 * starter fragment or the height fragment depending on an intent flag. Two companion flags are
 * shared statically: isrunning is true from onCreate until onDestroy, and isAddingSlim records
 * which start was chosen. The first fragment is added with slide animations and onto the back
 * stack, and show_sync_progress is switched off.
 */
package com.ixravan.modius.ui.activities.registration

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.ixravan.modius.R
import com.ixravan.modius.ui.fragments.registration.AddHeightAndWeightStarterFragment
import com.ixravan.modius.ui.fragments.registration.WizardFragmentHeight
import com.ixravan.modius.utils.NVPreferenceManager
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class WizardActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wizard_activity)
        isrunning = true
        // Reset before the extra is read, so a launch without the extra takes the height path; on
        // recreation the early return below leaves it false.
        isAddingSlim = false
        if (findViewById<View?>(R.id.fragment_container) != null) {
            if (savedInstanceState != null) {
                return
            }
            if (intent.extras != null) {
                isAddingSlim = intent.extras!!.getBoolean(
                    "com.ixravan.modius.IS_ADDING_SLIM",
                    false
                )
            }
            val fragment: Fragment
            if (isAddingSlim) {
                fragment = AddHeightAndWeightStarterFragment()
            } else {
                fragment = WizardFragmentHeight()
            }
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // The order is enter, exit, popEnter, popExit: forward steps slide in from the right,
            // and popped steps slide in from the left.
            transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
            transaction.add(R.id.fragment_container, fragment)
            // The first fragment becomes a back-stack entry itself, so back can pop it as well.
            transaction.addToBackStack(null)
            transaction.commit()
        }
        NVPreferenceManager.setBoolean("show_sync_progress", false)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        isrunning = false
    }

    companion object {
        @JvmField
        var isAddingSlim: Boolean = false

        @JvmField
        var isrunning: Boolean = false
    }
}

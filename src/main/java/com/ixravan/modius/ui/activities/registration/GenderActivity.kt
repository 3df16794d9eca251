/*
 * Hosts the gender step of registration. It inflates the wizard layout and adds a
 * WizardFragmentGender to the fragment container, but only on first creation. It also switches off
 * the show_sync_progress preference and wraps its context with Calligraphy.
 */
package com.ixravan.modius.ui.activities.registration

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixravan.modius.R
import com.ixravan.modius.ui.fragments.registration.WizardFragmentGender
import com.ixravan.modius.utils.NVPreferenceManager
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class GenderActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wizard_activity)
        if (findViewById<View?>(R.id.fragment_container) != null) {
            if (savedInstanceState != null) {
                // On recreation the fragment manager restores the existing fragment, so adding
                // another would duplicate it; this early return also skips the preference write
                // below.
                return
            }
            val fragment: Fragment = WizardFragmentGender()
            this.supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
        NVPreferenceManager.setBoolean("show_sync_progress", false)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}

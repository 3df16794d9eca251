/*
 * Shows the developer options preference fragment inside a Bluetooth activity. onCreate inflates
 * the layout and then keeps the fragment that the layout declares in a field. The header click
 * listener and the back handler both use that field, so neither may run before onCreate. Tapping
 * the test data header scrolls the list back to its first preference.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import com.ixravan.modius.R
import com.ixravan.modius.ble.NVDeviceDriverNIBS
import com.ixravan.modius.databinding.ActivityDeveloperOptionsBinding
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.fragments.preferences.DeveloperOptionsFragment
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class DeveloperOptionsActivity : NVBluetoothActivity() {

    private lateinit var binding: ActivityDeveloperOptionsBinding
    private lateinit var preferenceFragment: DeveloperOptionsFragment
    lateinit var driver : NVDeviceDriverNIBS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeveloperOptionsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // This lookup must follow setContentView, because the fragment exists only once the layout
        // is inflated; if the fragment is absent or of another type, the cast throws.
        preferenceFragment = supportFragmentManager.findFragmentById(R.id.dev_options_fragment) as DeveloperOptionsFragment

        binding.testDataGenerationHeaderTxt.setOnClickListener(scrollToTop)
    }

    override fun showPermissionRationale() {
        showRationale()
    }

    private val scrollToTop = View.OnClickListener {
        // Index 0 is the top of the screen, so the screen must hold at least one preference.
        val desiredPreference: Preference = preferenceFragment.preferenceScreen.getPreference(0)
        preferenceFragment.scrollToPreference(desiredPreference)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        // The fragment handles back first, before super closes the screen.
        preferenceFragment.onBackPressed()
        super.onBackPressed()
    }
}

/*
 * Shows the real session generation layout in a Bluetooth activity, with fonts applied through the
 * Calligraphy context wrapper.
 */
package com.ixravan.modius.ui.activities.preferences

import android.content.Context
import android.os.Bundle
import com.ixravan.modius.R
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class GenerateRealSessionsActivity : NVBluetoothActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_real_sessions)
    }

    /**
     * Wrapping here, before onCreate, lets every view inflated later pick up the configured fonts.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun showPermissionRationale() {

    }
}

package com.ixravan.modius.ui.activities.ota

import android.content.Context
import android.os.Bundle
import com.ixravan.modius.databinding.ActivityOtaUpdateBinding
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.fragments.ota.OTAUpdateFragment
import com.ixravan.modius.ui.views.OTAScreenSelectDialog
import java.io.File
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Hosts the OTAUpdateFragment (named by the layout's fragment container), which reads the launch
 * extras from this activity.
 */
class OTAUpdateActivity : NVBluetoothActivity() {

    private lateinit var binding: ActivityOtaUpdateBinding

    var launchedFromPreferences = false
    var firmwareFile: File? = null
    var otaScreenType: OTAScreenSelectDialog.OTAScreenType? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActive = true

        // Read before setContentView, which creates the fragment that reads them.
        launchedFromPreferences = intent.getBooleanExtra("launched_from_preferences", false)
        firmwareFile = intent.getSerializableExtra(OTAUpdateFragment.FIRMWARE_FILE) as File?
        otaScreenType = intent.getSerializableExtra("com.ixravan.modius.DEV_SCREEN") as OTAScreenSelectDialog.OTAScreenType?

        binding = ActivityOtaUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        isActive = false
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun showPermissionRationale() {
        showRationale()
    }

    companion object {
        // While true, NVDeviceDriverNIBS.readDeviceState does not ask the service to read the device
        @JvmStatic
        var isActive = false
    }
}

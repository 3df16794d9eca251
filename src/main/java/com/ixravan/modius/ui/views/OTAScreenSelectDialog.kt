/*
 * Shows a title-less dialog of six buttons, each mapped to one OTAScreenType. A tap closes the
 * dialog and opens OTAUpdateActivity with the chosen type and a boolean flag attached as intent
 * extras.
 */
package com.ixravan.modius.ui.views

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import com.ixravan.modius.databinding.DialogOtaScreenSelectBinding
import com.ixravan.modius.ui.activities.ota.OTAUpdateActivity

class OTAScreenSelectDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this call comes before
        // inflating the layout and calling setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogOtaScreenSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.otaScreenSelectIntro.setOnClickListener { onScreenSelected(OTAScreenType.INTRO) }
        binding.otaScreenSelectRetry.setOnClickListener { onScreenSelected(OTAScreenType.RETRY_INTRO) }
        binding.otaScreenSelectGettingReady.setOnClickListener { onScreenSelected(OTAScreenType.GETTING_READY) }
        binding.otaScreenSelectUpdating.setOnClickListener { onScreenSelected(OTAScreenType.UPDATING) }
        binding.otaScreenSelectCleaningUp.setOnClickListener { onScreenSelected(OTAScreenType.CLEANING_UP) }
        binding.otaScreenSelectSuccess.setOnClickListener { onScreenSelected(OTAScreenType.SUCCESS) }
    }

    /**
     * Dismisses first, then starts the activity from the dialog's context. Both extras use plain
     * string keys, so whatever reads them must use the same strings.
     */
    private fun onScreenSelected(screenType: OTAScreenType) {
        dismiss()
        val intent = Intent(context, OTAUpdateActivity::class.java)
        intent.putExtra("launched_from_preferences", true)
        // The enum constant is stored as a Serializable extra.
        intent.putExtra("com.ixravan.modius.DEV_SCREEN", screenType)
        context.startActivity(intent)
    }

    /**
     * Enum serialization writes the constant name, so renaming a constant changes what the extra
     * carries.
     */
    enum class OTAScreenType {
        INTRO,
        RETRY_INTRO,
        GETTING_READY,
        UPDATING,
        CLEANING_UP,
        SUCCESS
    }
}

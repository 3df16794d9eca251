/*
 * A title-less dialog with three device buttons, where a tap passes the matching NIBSDeviceType to
 * the constructor's callback and then closes the dialog.
 */
package com.ixravan.modius.ui.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ixravan.modius.databinding.DialogSessionGenerationDeviceSelectionBinding
import com.ixravan.nibs.models.devices.NIBSDeviceType

class SessionGenerationDeviceSelectionDialog(
    context: Context,
    private val listener: (NIBSDeviceType) -> Unit
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView adds content, so
        // this must stay above the next two lines.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogSessionGenerationDeviceSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sessionGenerationSlimDevice.setOnClickListener { onDeviceSelected(NIBSDeviceType.SLIM) }
        binding.sessionGenerationSleepDevice.setOnClickListener{ onDeviceSelected(NIBSDeviceType.SLEEP) }
        binding.sessionGenerationStressDevice.setOnClickListener{ onDeviceSelected(NIBSDeviceType.STRESS) }
    }

    private fun onDeviceSelected(deviceType: NIBSDeviceType) {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        listener(deviceType)
        dismiss()
    }
}

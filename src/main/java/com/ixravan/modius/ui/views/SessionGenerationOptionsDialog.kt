/*
 * Shows a title-less dialog that lists the given strings through StringListAdapter. Tapping a row
 * passes the row's index to the listener and then closes the dialog.
 */
package com.ixravan.modius.ui.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ixravan.modius.R
import com.ixravan.modius.databinding.DialogSessionGenerationOptionsBinding
import com.ixravan.modius.ui.adapters.StringListAdapter

class SessionGenerationOptionsDialog(
    context: Context,
    private val options: List<String>,
    private val listener: SessionGenerationOptionsListener
) : Dialog(context) {

    private lateinit var binding: DialogSessionGenerationOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // binding must be assigned before setupListView reads it; reversing these calls would
        // throw, because binding is lateinit.
        binding = DialogSessionGenerationOptionsBinding.inflate(layoutInflater)
        setupListView()
        setContentView(binding.root)
    }

    private fun setupListView() {
        binding.sessionOptionsListView.adapter = StringListAdapter(
            context,
            options,
            R.layout.dialog_dev_session_options_list
        )

        binding.sessionOptionsListView.setOnItemClickListener { _, _, position, _ ->
            listener.onSelect(position)
            dismiss()
        }
    }

    interface SessionGenerationOptionsListener {
        /**
         * Receives the zero-based position of the chosen row.
         */
        fun onSelect(option: Int)
    }
}

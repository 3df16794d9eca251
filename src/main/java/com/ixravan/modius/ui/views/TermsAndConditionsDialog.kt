package com.ixravan.modius.ui.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.ixravan.modius.R

class TermsAndConditionsDialog(
    context: Context?,
    private val myListener: MyOnClickListener
) : Dialog(context!!) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to precede setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_terms_and_conditions)

        // Only the close button dismisses. The two links call the listener and leave the dialog
        // open.
        findViewById<Button>(R.id.btn_close)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.conditions_of_use)!!.setOnClickListener { myListener.onUseClick() }
        findViewById<TextView>(R.id.privacy_policy)!!.setOnClickListener { myListener.onPrivacyClick() }
    }

    interface MyOnClickListener {
        fun onUseClick()
        fun onPrivacyClick()
    }
}

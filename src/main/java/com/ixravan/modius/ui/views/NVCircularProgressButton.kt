package com.ixravan.modius.ui.views

import android.content.Context
import android.util.AttributeSet
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton

/**
 * The app's loading button: a CircularProgressButton whose text is set from a string resource.
 */
class NVCircularProgressButton(context: Context, attrs: AttributeSet?) : CircularProgressButton(context, attrs) {

    fun setButtonText(resId: Int) {
        setText(resId)
    }
}

/*
 * Binds android:text on EditText, then moves the cursor to the end when the old text was null or
 * equals the new one; binding "abc" first puts it at 3.
 */
package com.ixravan.modius.utils

import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter

class BindingAdapters {
    companion object {
        @BindingAdapter("android:text")
        @JvmStatic
        fun setText(view: EditText, oldText: String?, text: String?) {
            TextViewBindingAdapter.setText(view, text)

            if (text == null) {
                return
            }

            if (text == oldText || oldText == null) {
                (view as EditText).setSelection(text.length)
            }
        }
    }
}

/*
 * Loads the primary typeface from a bundled font asset and creates a new Typeface on every call.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.graphics.Typeface

object ThemeManager {
    @JvmStatic
    fun getPrimaryTypeface(context: Context?): Typeface {
        return Typeface.createFromAsset(context?.assets, "fonts/Avenir-Book-01.ttf")
    }
}

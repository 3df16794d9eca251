package com.ixravan.modius.utils

import com.ixravan.modius.BuildConfig
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun getAcceptLanguageHeaderValue(): String {
        val locale = Locale.getDefault()
        val language = locale.language.toLowerCase(Locale.ROOT)
        val array = BuildConfig.TRANSLATION_ARRAY
        var finalValue = language

        // Languages missing from the translation list fall back to English, so the result
        // is "en".
        if (array.indexOf(language) == -1) {
            finalValue = "en"
        }

        // English is always appended as a fallback unless it is already the language: "fr" gives
        // "fr,en", and "en" stays "en".
        if (finalValue != "en") {
            finalValue += ",en"
        }

        return finalValue
    }
}

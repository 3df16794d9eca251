package com.ixravan.modius.generators

import android.content.res.Resources
import com.google.gson.Gson

/**
 * Reads a raw JSON resource as UTF-8 text; constructUsingGson builds the given class from it.
 */
class JSONResourceReader(resources: Resources, id: Int) {

    private val jsonString: String =
        resources.openRawResource(id).bufferedReader(Charsets.UTF_8).use { it.readText() }

    fun <T> constructUsingGson(type: Class<T>): T = Gson().fromJson(jsonString, type)
}

package com.ixravan.modius.models.serialization

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson that skips the fields marked with either GsonExclude: the app's or the device library's.
 */
object GsonFactory {
    private val exclusionStrategy = object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) =
            f.getAnnotation(GsonExclude::class.java) != null ||
                f.getAnnotation(com.ixravan.nibs.models.serialization.GsonExclude::class.java) != null

        override fun shouldSkipClass(clazz: Class<*>) = false
    }

    @JvmStatic
    fun getGson(): Gson = GsonBuilder().setExclusionStrategies(exclusionStrategy).create()
}

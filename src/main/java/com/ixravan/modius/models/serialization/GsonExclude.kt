package com.ixravan.modius.models.serialization

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

// Marks fields to be skipped by Gson serialization
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class GsonExclude

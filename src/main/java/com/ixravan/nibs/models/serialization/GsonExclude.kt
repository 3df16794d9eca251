package com.ixravan.nibs.models.serialization

/**
 * Tag field to exclude from json serialization
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class GsonExclude

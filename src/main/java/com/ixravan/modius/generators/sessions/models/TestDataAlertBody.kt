/*
 * Holds an optional title and message for an alert.
 */
package com.ixravan.modius.generators.sessions.models

data class TestDataAlertBody(
    val title: String?,
    val message: String?
)

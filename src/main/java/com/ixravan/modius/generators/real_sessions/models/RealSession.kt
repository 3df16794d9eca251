/*
 * Holds a titled list of event names plus a repeat count.
 */
package com.ixravan.modius.generators.real_sessions.models

data class RealSession(
    val repeats: Int,
    val events: List<String>,
    val title: String
)

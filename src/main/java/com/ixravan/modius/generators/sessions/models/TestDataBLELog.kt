/*
 * Describes one log to generate: identifier, value, type name, optional time.
 */
package com.ixravan.modius.generators.sessions.models

data class TestDataBLELog(
    val uuid: String,
    val value: Int,
    val logType: String,
    val `when`: TestDataTime?
)

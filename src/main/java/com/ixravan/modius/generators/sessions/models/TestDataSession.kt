/*
 * Describes one test session: start, optional duration, device name, optional logs.
 */
package com.ixravan.modius.generators.sessions.models

data class TestDataSession(
    val startTime: TestDataTime,
    /**
     * Session duration in minutes
     */
    val duration: Int?,
    val device: String,
    val logs: List<TestDataBLELog>?
)

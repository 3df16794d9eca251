/*
 * A group of test sessions under one title.
 */
package com.ixravan.modius.generators.sessions.models

data class TestDataSessionGroup (
    val title: String,
    val sessionData: List<TestDataSession> )

/*
 * Three states, ordered from no activity to complete activity.
 */
package com.ixravan.nibs.dao

enum class DailyActivityLevel {
    None,
    Started,
    Complete
}

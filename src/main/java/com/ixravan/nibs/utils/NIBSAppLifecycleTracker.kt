/*
 * Holds one process-wide foreground flag, which starts true until code assigns it.
 */
package com.ixravan.nibs.utils

object NIBSAppLifecycleTracker {
    var isInForeground = true
        get() = field
        set(value) {
            field = value
        }
}

/*
 * A session list row: a date, optional start and end, a count, and durations per device type.
 */
package com.ixravan.modius.models

import com.ixravan.nibs.models.devices.NIBSDeviceType

import org.joda.time.DateTime

class ListViewNIBSSessionItem (
    var date: DateTime,
    var start: DateTime?,
    var end: DateTime?,
    var count: Int,
    var deviceTypesAndDurations : MutableMap<NIBSDeviceType, Long>) {

    /**
     * Recomputed on each read as the sum over all device types. An empty map gives 0.
     */
    val duration: Long get() = deviceTypesAndDurations.values.sum()
}

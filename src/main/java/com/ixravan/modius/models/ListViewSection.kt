/*
 * A titled list section that collects items and tests whether a date falls inside its start and
 * end window.
 */
package com.ixravan.modius.models

import org.joda.time.DateTime

class ListViewSection<T> (var headerTitle: String) {
    var startDate: DateTime? = null
    var endDate: DateTime? = null
    var itemsInSection: MutableList<T> = mutableListOf()

    fun containsItemWithDate(date: DateTime): Boolean {
        this.startDate?.let { startD ->
            this.endDate?.let { endD ->
                if ( (startD.minusMinutes(1).isBefore(date)) && (endD.isAfter(date))) {
                    return true
                } else {
                    return false
                }
            } ?: run {
                return false
            }
        } ?: run {
            return false
        }
    }
    fun addItemToSection(item: T) {
        itemsInSection.add(item)
    }
}

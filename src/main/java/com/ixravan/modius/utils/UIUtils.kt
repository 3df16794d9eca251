/*
 * Builds list-view sections from NIBSSession results. groupSessionsByDay merges adjacent sessions
 * that start on the same calendar day into one item, with a session count and total durations per
 * device type. groupByWeekForUI then splits those day items into sections whenever the week number
 * changes, and gives each section a title for its week's date range. Only neighbouring sessions
 * are merged, so input order decides the grouping. durationsByDevice sums durations per device
 * type over any list.
 */
package com.ixravan.modius.utils

import com.ixravan.modius.models.ListViewNIBSSessionItem
import com.ixravan.modius.models.ListViewSection
import com.ixravan.nibs.models.NIBSSession
import com.ixravan.nibs.models.devices.NIBSDeviceType
import io.realm.RealmResults
import org.joda.time.DateTime
import org.joda.time.Interval
import java.util.EnumMap

object UIUtils {
    @JvmStatic
    fun groupByWeekForUI(sessions: RealmResults<NIBSSession>?): MutableList<ListViewSection<ListViewNIBSSessionItem>> {
        if (sessions == null || sessions.size == 0) return ArrayList()
        val groupedSessions = groupSessionsByDay(sessions)
        val sections = ArrayList<ListViewSection<ListViewNIBSSessionItem>>()
        var currentSection: ListViewSection<ListViewNIBSSessionItem>? = null
        var currentWeek = -1
        for (sessionItem in groupedSessions) {
            // A new section starts whenever the item's week number differs from the previous
            // item's.
            if (sessionItem.date.weekOfWeekyear != currentWeek) {
                if (currentSection != null) {
                    // The finished section gets its title before a new one starts; the last
                    // section is titled after the loop.
                    setTitleForSectionHeader(currentSection)
                }
                currentWeek = sessionItem.date.weekOfWeekyear
                currentSection = ListViewSection("")
                // With Joda's ISO calendar, the minimum and maximum day of week are Monday and
                // Sunday of the item's week.
                currentSection.startDate = sessionItem.date.dayOfWeek().withMinimumValue()
                currentSection.endDate = sessionItem.date.dayOfWeek().withMaximumValue()
                currentSection.addItemToSection(sessionItem)
                sections.add(currentSection)
            } else {
                currentSection?.addItemToSection(sessionItem)
            }
        }
        if (currentSection != null) {
            setTitleForSectionHeader(currentSection)
        }
        return sections
    }

    @JvmStatic
    fun groupSessionsByDay(sessions: RealmResults<NIBSSession>): List<ListViewNIBSSessionItem> {
        val result = ArrayList<ListViewNIBSSessionItem>()
        var previousSession: NIBSSession? = null
        var currentItem: ListViewNIBSSessionItem? = null
        var currentCount = 1
        for (session in sessions) {
            if (previousSession == null) {
                currentItem = createNewSessionListItem(session)
                result.add(currentItem)
            } else {
                // The interval runs from midnight of the previous session's day up to, but not
                // including, the next midnight. A session starting at 00:30 after a previous one
                // at 23:00 therefore opens a new item.
                val previousDateInterval = Interval(DateTime(previousSession.start).withTimeAtStartOfDay(), DateTime(previousSession.start).withTimeAtStartOfDay().plusDays(1))
                if (previousDateInterval.contains(DateTime(session.start))) {
                    // Counts the sessions merged into the current day item; it goes back to 1
                    // whenever a new item starts.
                    currentCount++
                    currentItem!!.count = currentCount
                    val deviceType = session.deviceType()
                    var currentDuration = currentItem.deviceTypesAndDurations[deviceType]
                    // Adds this session's duration to the running total for its device type, or
                    // starts that total.
                    currentDuration =
                        if (currentDuration != null) {
                            session.getDuration() + currentDuration
                        } else {
                            session.getDuration()
                        }
                    currentDuration?.let { currentItem!!.deviceTypesAndDurations.put(deviceType, it) }
                } else {
                    currentCount = 1
                    currentItem = createNewSessionListItem(session)
                    result.add(currentItem)
                }
            }
            previousSession = session
        }
        return result
    }

    private fun createNewSessionListItem(session: NIBSSession): ListViewNIBSSessionItem {
        val sanitizedEnd = session.getSanitizedEnd()
        val durationDeviceTypes = EnumMap<NIBSDeviceType, Long>(NIBSDeviceType::class.java)
        durationDeviceTypes[session.deviceType()] = session.getDuration()
        // Items are dated at midnight of the session's day and begin with a count of 1 and this
        // session's duration.
        return ListViewNIBSSessionItem(DateTime(session.start).withTimeAtStartOfDay(), null, null,
            1, durationDeviceTypes
        ).apply {
            start = DateTime(session.start)
            // A missing sanitized end leaves the item's end null.
            end = if (sanitizedEnd == null) null else DateTime(sanitizedEnd)
        }
    }

    @JvmStatic
    fun durationsByDevice(sessionLogs: List<NIBSSession>): Map<NIBSDeviceType, Long> {
        val result = EnumMap<NIBSDeviceType, Long>(
            NIBSDeviceType::class.java
        )
        for (session in sessionLogs) {
            val deviceType = session.deviceType()
            // Sums per type; for example, two sessions of one type lasting 300 and 600 give 900.
            if (result.containsKey(deviceType)) {
                result[deviceType] = result[deviceType]!! + session.getDuration()
            } else {
                result[deviceType] = session.getDuration()
            }
        }
        return result
    }

    private fun setTitleForSectionHeader(currentSection: ListViewSection<ListViewNIBSSessionItem>) {
        var title: String
        val sectionStartItem = currentSection.itemsInSection
        if (sectionStartItem.size > 0) {
            // Reads the section's last item; empty sections keep their empty title.
            val listItem = sectionStartItem[sectionStartItem.size - 1]
            val itemWeekFirstDay = listItem.date.dayOfWeek().withMinimumValue()
            val itemWeekLastDay = listItem.date.dayOfWeek().withMaximumValue()
            // Each date is the day number plus the short month name, and the week's Monday and
            // Sunday are joined by " - ".
            title =
                itemWeekFirstDay.toString("d MMM") + " - " + itemWeekLastDay.toString("d MMM")

            // Replaces the startDate set when the section was created with the week's Monday at
            // midnight.
            currentSection.startDate = itemWeekFirstDay.withTimeAtStartOfDay()
            currentSection.headerTitle = title
        }
    }
}

/*
 * Persists NVSleepScore records per user. Most methods open and close one instance per call, and
 * reads return detached copies. Dummy scores are left out of the count and can be removed apart
 * from real ones. The companion turns a list of scores, expected newest first as getAll returns
 * them, into month sections for a list view. Each section is titled with the date range of its
 * month.
 */
package com.ixravan.modius.dao

import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.models.NVSleepScore
import io.realm.Sort

class NVSleepScoreDao : NVBaseDao() {
    fun createOrUpdate(record: NVSleepScore) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(record) }
        realm.close()
    }

    fun createOrUpdate(records: List<NVSleepScore>) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(records) }
        realm.close()
    }

    operator fun get(localID: String?): NVSleepScore? {
        val realm = super.realm
        val record = realm.where(NVSleepScore::class.java).equalTo(
            "localID",
            localID
        ).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        return record
    }

    fun getRecordWithServerID(serverID: Long): NVSleepScore? {
        val realm = super.realm
        val record = realm.where(NVSleepScore::class.java).equalTo("serverID", serverID)
            .findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        return record
    }

    fun getAll(): List<NVSleepScore> {
        val realm = super.realm
        val scores = realm.copyFromRealm(
            realm.where(NVSleepScore::class.java).sort(
                "when",
                Sort.DESCENDING
            ).findAll()
        )
        realm.close()
        return scores
    }

    fun countAll(): Long {
        val realm = super.realm
        // Counts only the non-dummy scores.
        val count = realm.where(NVSleepScore::class.java).notEqualTo("isDummy", true).count()
        realm.close()
        return count
    }

    fun delete(record: NVSleepScore) {
        val realm = super.realm
        val recordInRealm =
            realm.where(NVSleepScore::class.java).equalTo("localID", record.localID).findFirst()
        realm.executeTransaction { recordInRealm?.deleteFromRealm() }
        realm.close()
    }

    fun deleteAll() {
        val realm = super.realm
        val results = realm.where(NVSleepScore::class.java).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteAllExceptDummySleepScores() {
        val realm = super.realm
        val results = realm.where(NVSleepScore::class.java).equalTo("isDummy", false).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteDummyScores() {
        val realm = super.realm
        val results = realm.where(NVSleepScore::class.java).equalTo("isDummy", true).findAll()
        realm.executeTransaction { results.deleteAllFromRealm() }
        realm.close()
    }

    companion object {
        @JvmStatic
        fun groupByMonthForUI(records: List<NVSleepScore>): List<ListViewSection<NVSleepScore>> {
            // Each section is added when it is opened and filled afterwards, so sections follow
            // the record order.
            val sections = ArrayList<ListViewSection<NVSleepScore>>()
            // This placeholder is never added to sections, and titling it does nothing because it
            // holds no items.
            var currentSection = ListViewSection<NVSleepScore>("")
            var currentMonth = -1

            for (record in records) {
                // The key is year * 12 + month, with year 0 or later, so the initial -1 always
                // starts a new section on the first record.
                val month = record.getWhen()!!.year * 12 + record.getWhen()!!.monthOfYear
                // A month change titles the finished section before opening a new one. For
                // example, Mar 20, Mar 5 and Feb 10 of one year give keys Y*12+3, Y*12+3 and
                // Y*12+2, which yields two sections: [Mar 20, Mar 5] and [Feb 10].
                if (currentMonth != month) {
                    setTitleForSectionHeader(currentSection)
                    currentSection = ListViewSection("")
                    sections.add(currentSection)
                    currentMonth = month
                }
                currentSection.addItemToSection(record)
            }
            // The last section never reaches the change branch, so it is titled here; empty input
            // returns an empty list.
            setTitleForSectionHeader(currentSection)

            return sections
        }

        private fun setTitleForSectionHeader(currentSection: ListViewSection<NVSleepScore>) {
            val items = currentSection.itemsInSection
            if (items.size > 0) {
                // With newest-first input the last item is the earliest date. withMinimumValue and
                // withMaximumValue widen the range to the whole month, so Mar 20 and Mar 5 give
                // "Mar 1 - Mar 31".
                val firstRecord = items[items.size - 1]
                val lastRecord = items[0]

                currentSection.headerTitle = (firstRecord.getWhen()!!.dayOfMonth()
                    .withMinimumValue().toString("MMM d") + " - " + lastRecord.getWhen()!!
                    .dayOfMonth().withMaximumValue().toString("MMM d"))
            }
        }
    }
}

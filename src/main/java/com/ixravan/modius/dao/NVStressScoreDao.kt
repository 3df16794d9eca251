/*
 * Stores and reads stress score records in Realm and groups them into monthly list sections. Each
 * instance method takes the base class realm, runs one query or transaction and closes it, so
 * records leave as detached copies. The grouping in the companion expects date-sorted input, such
 * as getAll's newest-first list.
 */
package com.ixravan.modius.dao

import com.ixravan.modius.models.ListViewSection
import com.ixravan.modius.models.NVStressScore
import io.realm.Sort

class NVStressScoreDao : NVBaseDao() {
    fun createOrUpdate(record: NVStressScore) {
        val realm = super.realm
        // copyToRealmOrUpdate inserts the record or overwrites the stored one with the same
        // primary key.
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(record) }
        realm.close()
    }

    fun createOrUpdate(records: List<NVStressScore>) {
        val realm = super.realm
        realm.executeTransaction { r -> r.copyToRealmOrUpdate(records) }
        realm.close()
    }

    fun get(localID: String?): NVStressScore? {
        val realm = super.realm
        // With no match the realm is closed and null returned; a match is copied out first because
        // a managed object is unusable once its realm closes.
        val foundRecord = realm.where(
            NVStressScore::class.java
        ).equalTo("localID", localID).findFirst() ?: run { realm.close(); return null }
        val record = realm.copyFromRealm(foundRecord)
        realm.close()
        return record
    }

    fun getRecordWithServerID(serverID: Long): NVStressScore? {
        val realm = super.realm
        val foundStressScore = realm.where(
            NVStressScore::class.java
        ).equalTo("serverID", serverID).findFirst() ?: run { realm.close(); return null }
        val record = realm.copyFromRealm(foundStressScore)
        realm.close()
        return record
    }

    fun getAll(): List<NVStressScore> {
        val realm = super.realm
        // Newest first, the order groupByMonthForUI expects.
        val stressScores = realm.copyFromRealm(
            realm.where(
                NVStressScore::class.java
            ).sort("when", Sort.DESCENDING).findAll()
        )
        realm.close()
        return stressScores!!
    }

    fun countAll(): Long {
        val realm = super.realm
        // Leaves out dummy records, which getAll still returns.
        val stressScoreCount =
            realm.where(NVStressScore::class.java).notEqualTo("isDummy", true).count()
        realm.close()
        return stressScoreCount
    }

    fun delete(record: NVStressScore) {
        val realm = super.realm
        val stressScoreResult = realm.where(
            NVStressScore::class.java
        ).equalTo("localID", record.localID).findFirst()
        realm.executeTransaction { stressScoreResult?.deleteFromRealm() }
        realm.close()
    }

    fun deleteAll() {
        val realm = super.realm
        val records = realm.where(NVStressScore::class.java).findAll()
        realm.executeTransaction { records.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteAllExceptDummyStressScores() {
        val realm = super.realm
        val stressScores = realm.where(
            NVStressScore::class.java
        ).equalTo("isDummy", false).findAll()

        realm.executeTransaction { stressScores.deleteAllFromRealm() }
        realm.close()
    }

    fun deleteDummyScores() {
        val realm = super.realm

        val stressScores = realm.where(
            NVStressScore::class.java
        ).equalTo("isDummy", true).findAll()

        realm.executeTransaction { stressScores.deleteAllFromRealm() }
        realm.close()
    }

    companion object {
        fun groupByMonthForUI(records: List<NVStressScore>): MutableList<ListViewSection<NVStressScore>> {
            val sections: MutableList<ListViewSection<NVStressScore>> =
                ArrayList<ListViewSection<NVStressScore>>()
            // -1 never equals a year-and-month key (year * 12 + month, with year 0 or later), so
            // the first record always opens a section.
            var currentMonth: Int = -1

            // Empty placeholder that the first record replaces; it is never added to the result.
            var currentSection = ListViewSection<NVStressScore>("")
            for (stressScore in records) {
                // Year times 12 plus month gives one key per month, consecutive across a year end:
                // December of Y is Y*12+12 and January of Y+1 is Y*12+13.
                val month = stressScore.getWhen()!!.getYear() * 12 + stressScore.getWhen()!!.getMonthOfYear()

                // Unsorted input can split one month over several sections.
                if (currentMonth != month) {
                    currentMonth = month

                    setTitleForSectionHeader(currentSection)

                    currentSection = ListViewSection<NVStressScore>("")

                    sections.add(currentSection)
                }

                currentSection.addItemToSection(stressScore)
            }

            // The loop titles a section only when a later month starts, so the last section is
            // titled here; with no records this reaches the empty placeholder and does nothing.
            setTitleForSectionHeader(currentSection)

            return sections
        }

        private fun setTitleForSectionHeader(currentSection: ListViewSection<NVStressScore>) {
            val stressScoresInSection = currentSection.itemsInSection
            if (stressScoresInSection.size > 0) {
                // With newest-first input index 0 is the newest record, so a one-month section is
                // titled from that month's first day to its last, for example day 1 to day 30.
                val firstRecord = stressScoresInSection[stressScoresInSection.size - 1]
                val lastRecord = stressScoresInSection[0]

                val title =
                    firstRecord.getWhen()!!.dayOfMonth().withMinimumValue().toString("MMM d") +
                            " - " +
                            lastRecord.getWhen()!!.dayOfMonth().withMaximumValue()
                                .toString("MMM d")
                currentSection.headerTitle = title
            }
        }
    }
}

/*
 * Models one body measurement of weight, waist and body fat at a point in time, stored in Realm
 * and serialized with Gson. Public accessors forward to realmGet$/realmSet$ accessors on the
 * private fields. The value constructors fill in a random local key, the time and the device time
 * zone. A companion helper splits measurements into month sections for a list UI and titles each
 * section with the full span of its month. bmiForHeight derives BMI from the stored weight and a
 * height argument.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.com_ixravan_modius_models_NVBodyMeasurementRealmProxyInterface
import io.realm.internal.RealmObjectProxy
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.joda.time.DateTime

open class NVBodyMeasurement : RealmObject, com_ixravan_modius_models_NVBodyMeasurementRealmProxyInterface {

    @GsonExclude
    @PrimaryKey
    private var localID: String? = null
    @SerializedName("pk")
    private var serverID: Long = 0

    /**
     * Measurement values default to 0 when not set.
     */
    private var waist: Float = 0.toFloat()
    private var weight: Float = 0.toFloat()
    @SerializedName("body_fat")
    private var bodyFat: Float = 0.toFloat()
    private var `when`: Date? = null
    /**
     * Marked GsonExclude like localID and exposed as a plain field. It has no Ignore marker, and
     * it has realmGet$/realmSet$ accessors.
     */
    @GsonExclude
    @JvmField
    var isDummy: Boolean = false

    /**
     * Realm's Ignore keeps this out of storage. Only the value constructors set it, and it is sent
     * as "user_tz", so a measurement read back from Realm has it null.
     */
    @SerializedName("user_tz")
    @Ignore
    private var userTz: String? = null

    fun getLocalID(): String? {
        return `realmGet$localID`()
    }

    fun setLocalID(localID: String) {
        `realmSet$localID`(localID)
    }

    fun getServerID(): Long {
        return `realmGet$serverID`()
    }

    fun setServerID(serverID: Long) {
        `realmSet$serverID`(serverID)
    }

    fun getWaist(): Float {
        return `realmGet$waist`()
    }

    fun setWaist(waist: Float) {
        `realmSet$waist`(waist)
    }

    fun getWeight(): Float {
        return `realmGet$weight`()
    }

    fun setWeight(weight: Float) {
        `realmSet$weight`(weight)
    }

    fun getBodyFat(): Float {
        return `realmGet$bodyFat`()
    }

    fun setBodyFat(bodyFat: Float) {
        `realmSet$bodyFat`(bodyFat)
    }

    fun getWhen(): DateTime? {
        return if (`realmGet$when`() != null) {
            DateTime(`realmGet$when`())
        } else null
    }

    fun setWhen(`when`: DateTime) {
        `realmSet$when`(`when`.toDate())
    }

    constructor() {
        if (this is RealmObjectProxy) {
            this.`realm$injectObjectContext`()
        }
        `realmSet$localID`(UUID.randomUUID().toString())
    }

    /**
     * Records a weight taken now. The time is the current instant, and userTz is the device's
     * default time-zone id, such as "Europe/Paris".
     */
    constructor(weight: Float) : this() {
        `realmSet$localID`(UUID.randomUUID().toString())
        `realmSet$weight`(weight)
        `realmSet$when`(DateTime().toDate())
        userTz = TimeZone.getDefault().id
    }

    /**
     * Same as the weight-only constructor, but it also sets waist and body fat and uses the
     * caller's time instead of now.
     */
    constructor(weight: Float, waist: Float, bodyFat: Float, `when`: DateTime) : this() {
        `realmSet$localID`(UUID.randomUUID().toString())
        `realmSet$weight`(weight)
        `realmSet$waist`(waist)
        `realmSet$bodyFat`(bodyFat)
        `realmSet$when`(`when`.toDate())
        userTz = TimeZone.getDefault().id
    }

    override fun toString(): String {
        return "NVBodyMeasurement{" +
                "localID='" + `realmGet$localID`() + '\'' +
                ", serverID=" + `realmGet$serverID`() +
                ", waist=" + `realmGet$waist`() +
                ", weight=" + `realmGet$weight`() +
                ", bodyFat=" + `realmGet$bodyFat`() +
                ", when=" + `realmGet$when`() +
                ", isDummy=" + `realmGet$isDummy`() +
                ", userTz='" + userTz + '\'' +
                '}'
    }

    // BMI = weight in Kg / height in meters squared
    fun bmiForHeight(height: Float): Float {
        // Weight is treated as pounds and converted with the pounds-to-kilogram factor, and height
        // is taken in centimeters. For example, 176 lb and 180 cm give 79.83 kg / 1.8 / 1.8 ≈
        // 24.64.
        val weightInKg = `realmGet$weight`() * 0.45359236f
        val heightInMeters = height / 100f
        // Dividing twice is the same as dividing by height squared. This is Float arithmetic, so a
        // height of 0 gives Infinity (NaN if weight is also 0) and does not throw.
        return weightInKg / heightInMeters / heightInMeters
    }

    override fun `realmGet$bodyFat`(): Float {
        return bodyFat
    }

    override fun `realmGet$isDummy`(): Boolean {
        return isDummy
    }

    override fun `realmGet$localID`(): String? {
        return localID
    }

    override fun `realmGet$serverID`(): Long {
        return serverID
    }

    override fun `realmGet$waist`(): Float {
        return waist
    }

    override fun `realmGet$weight`(): Float {
        return weight
    }

    override fun `realmGet$when`(): Date? {
        return `when`
    }

    override fun `realmSet$bodyFat`(bodyFat: Float) {
        this.bodyFat = bodyFat
    }

    override fun `realmSet$isDummy`(isDummy: Boolean) {
        this.isDummy = isDummy
    }

    override fun `realmSet$localID`(localID: String?) {
        this.localID = localID
    }

    override fun `realmSet$serverID`(serverID: Long) {
        this.serverID = serverID
    }

    override fun `realmSet$waist`(waist: Float) {
        this.waist = waist
    }

    override fun `realmSet$weight`(weight: Float) {
        this.weight = weight
    }

    override fun `realmSet$when`(`when`: Date?) {
        this.`when` = `when`
    }

    companion object {

        /**
         * Walks the records in the given order and opens a new section whenever the month or year
         * differs from the previous dated record. Input therefore needs to be grouped by month
         * already: March, April, March yields three sections. Records without a time are skipped,
         * and an empty list gives an empty result.
         */
        @JvmStatic
        fun groupByMonthForUI(records: List<NVBodyMeasurement>): MutableList<ListViewSection<NVBodyMeasurement>> {
            val sections = mutableListOf<ListViewSection<NVBodyMeasurement>>()
            var lastMonth = -1
            var lastYear = -1
            // Placeholder that is never added to sections. Titling it before the first real
            // section does nothing because it is empty.
            var currentSection = ListViewSection<NVBodyMeasurement>("")

            for (item in records) {
                val `when` = item.getWhen()
                if (`when` != null) {
                    val month = `when`.monthOfYear
                    val year = `when`.year

                    if (lastMonth != month || lastYear != year) {
                        // Titles the section being closed before switching, because its items are
                        // complete only at this point.
                        setTitleForSectionHeader(currentSection)
                        currentSection = ListViewSection("")
                        sections.add(currentSection)
                        lastMonth = month
                        lastYear = year
                    }
                    currentSection.addItemToSection(item)
                }
            }
            // The loop titles a section only when a later month starts, so the final section is
            // titled here.
            setTitleForSectionHeader(currentSection)
            return sections
        }

        /**
         * Leaves empty sections untitled. It takes the last item for the start and the first for
         * the end, which fits newest-first input, then widens both to the whole month. Items on
         * Mar 20 and Mar 5 give "Mar 1 - Mar 31", and February 2024 gives "Feb 1 - Feb 29".
         */
        private fun setTitleForSectionHeader(currentSection: ListViewSection<NVBodyMeasurement>) {
            val currentItems = currentSection.itemsInSection
            if (currentItems.size > 0) {
                val firstDateInSection = currentItems[currentItems.size - 1]
                val lastDateInSection = currentItems[0]

                val firstDateStr = firstDateInSection
                    .getWhen()
                    ?.dayOfMonth()
                    ?.withMinimumValue()
                    ?.toString("MMM d")
                val lastDateStr = lastDateInSection
                    .getWhen()
                    ?.dayOfMonth()
                    ?.withMaximumValue()
                    ?.toString("MMM d")
                // The date text uses the "MMM d" pattern in the default locale.
                val headerTitle = "$firstDateStr - $lastDateStr"

                currentSection.headerTitle = headerTitle
            }
        }
    }
}

/*
 * Holds one Realm-stored device session with start and end dates, BLE log entries and device logs,
 * and maps it to and from JSON through Gson. getDuration, maxPowerLevel and averagePowerLevel each
 * choose device logs when usingDeviceLogs holds, and BLE logs otherwise. Durations are in whole
 * minutes and are capped at the device type's maximum session length. The power-level methods
 * query entries by localID through NIBSSessionLogDao, opening a Realm for each call and closing it
 * on every return path.
 */
package com.ixravan.nibs.models

import com.google.gson.annotations.SerializedName
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSDeviceLog.LogType
import com.ixravan.nibs.models.devices.NIBSDeviceInfo
import com.ixravan.nibs.models.devices.NIBSDeviceType
import com.ixravan.nibs.models.serialization.GsonExclude
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

open class NIBSSession(): RealmObject() {
    /**
     * Realm does not persist this field, so it resets to false whenever the session is loaded.
     */
    @Ignore
    var isActive = false

    @SerializedName("pk")
    var serverID: Long = 0

    /**
     * A fresh random UUID is generated on every construction and is not sent over JSON, so it
     * identifies the session only within local storage.
     */
    @GsonExclude
    @PrimaryKey
    var localID: String? = UUID.randomUUID().toString()

    var start: Date? = Date()

    var end: Date? = Date()

    /**
     * Realm does not store this field; the secondary constructors fill it with the device's
     * default time zone id.
     */
    @SerializedName("user_tz")
    @Ignore
    var userTimezone: String? = null

    @SerializedName("ble_logs")
    var bleLogs: RealmList<NIBSBleLogEntry>? = null

    @SerializedName("v2_device_logs")
    var deviceLogs: RealmList<NIBSDeviceLog>? = null

    @SerializedName("device_info")
    var deviceInfo: NIBSDeviceInfo? = null

    @SerializedName("device_id")
    var deviceID: String? = null

    @GsonExclude
    var isDummySession = false

    /**
     * An empty deviceID makes usingDeviceLogs false, so sessions built this way derive duration
     * and power from BLE logs.
     */
    constructor(serverID: Long, start: Date?, end: Date?): this() {
        this.serverID = serverID
        this.start = start
        this.end = end
        this.userTimezone = TimeZone.getDefault().id
        this.deviceID = ""
        this.deviceInfo = null
    }

    constructor(serverID: Long, start: Date?, end: Date?, deviceID: String): this() {
        this.serverID = serverID
        this.start = start
        this.end = end
        this.userTimezone = TimeZone.getDefault().id
        this.deviceID = deviceID
        this.deviceInfo = null
    }

    constructor(serverID: Long = 0, start: Date?, end: Date? = null, devId: String, info: NIBSDeviceInfo?): this() {
        this.serverID = serverID
        this.start = start
        this.end = end
        this.userTimezone = TimeZone.getDefault().id
        this.deviceID = devId
        this.deviceInfo = info
    }

    /**
     * Returns null whenever start is missing, even if end is set.
     */
    fun getSanitizedEnd(): Date? {
        return when {
            this.end == null || this.start == null -> null
            else -> this.end
        }
    }

    fun usingDeviceLogs(): Boolean {
        return when {
            // A null deviceID still passes this check, because null is not equal to the empty
            // string.
            !this.deviceLogs.isNullOrEmpty() && this.deviceID != "" -> true
            else -> false
        }
    }

    fun setBleLogsList(bleLogsList: List<NIBSBleLogEntry>?) {
        // Always copies into a new RealmList, so a null argument leaves an empty list rather than
        // null.
        val list = RealmList<NIBSBleLogEntry>()
        bleLogsList?.let { list.addAll(it) }
        this.bleLogs = list
    }

    fun deviceType(): NIBSDeviceType {
        // Falls back to SLIM only when no device info is attached.
        return when {
            this.deviceInfo != null -> NIBSDeviceType.Companion.typeFromName(this.deviceInfo?.getAdvertisingIdentifier())!!
            else -> NIBSDeviceType.SLIM
        }
    }

    fun isEmpty(): Boolean {
        return when {
            // A session counts as empty only while it is still open (no end) and no time has
            // accumulated.
            this.end == null && this.getDuration() == 0L -> true
            else -> false
        }
    }

    fun getDuration(): Long {
        return when {
            this.usingDeviceLogs() -> this.deviceLogDuration()
            else -> this.bleLogDuration()
        }
    }

    /**
     * SESSION_TIME_ELAPSED values act as a running counter; a drop marks a restart, so the peak
     * before the drop is banked. Example: 5, 10, 3, 7 gives 10 + 7 = 17. The result is treated as
     * minutes, matching the minute fallback and the minute cap. bleLogs must be non-null here.
     */
    private fun bleLogDuration(): Long {
        var duration = 0L
        var lastSecondsElapsed = 0L

        for (item in bleLogs!!) {
            when {
                (item.attribute != null) && (item.attribute == "SESSION_TIME_ELAPSED") -> {
                    val itemValue = item.value.toLong()
                    if (itemValue < lastSecondsElapsed) {
                        duration += lastSecondsElapsed
                    }
                    lastSecondsElapsed = itemValue
                }
            }
        }

        duration += lastSecondsElapsed

        // Without any elapsed-time entries, a closed session uses the whole minutes between start
        // and end.
        if ((duration == 0L) && (this.end != null)) {
            duration = Duration(DateTime(this.start), DateTime(this.end)).standardMinutes
        }

        val maximumSessionLength = this.deviceType().maximumSessionLength().toLong()

        return when {
            duration > maximumSessionLength -> maximumSessionLength
            else -> duration
        }
    }

    /**
     * Pairs each end state with the most recent start state and sums the seconds between them. A
     * repeated start without an end overwrites the earlier start time.
     */
    private fun deviceLogDuration(): Long {
        this.deviceLogs ?: return 0

        var duration = 0L
        var activeStartDate: Date? = null
        var timeStarted = false

        for (log in this.deviceLogs!!) {
            val logType = LogType.fromValue(log.logType)
            if (logType in LogType.START_STATES) {
                activeStartDate = log.timestamp
                timeStarted = true
            }
            if (logType in LogType.END_STATES) {
                timeStarted = false
                if (activeStartDate == null) {
                    // catch a strange condition where we get an end state prior to a start state
                    continue
                }
                duration += Duration(DateTime(activeStartDate), DateTime(log.timestamp)).standardSeconds
                activeStartDate = null
            }
        }

        // A still-running interval is measured up to end, or up to the current time when the
        // session has no end.
        if (timeStarted) {
            duration += when (this.end) {
                null -> Duration(DateTime(activeStartDate), DateTime.now()).standardSeconds
                else -> Duration(DateTime(activeStartDate), DateTime(this.end)).standardSeconds
            }
        }

        // Converts seconds to minutes, rounding down except that 59 extra seconds round up. For
        // example, 119 s gives 120 / 60 = 2, and 58 s gives 0.
        val minutes = (duration + 1) / 60
        val maximumSessionLength = this.deviceType().maximumSessionLength().toLong()

        return when {
            minutes > maximumSessionLength -> maximumSessionLength // maximum session length is in minutes
            else -> minutes
        }
    }

    fun timeOfLastComms(): DateTime? {
        return when {
            this.bleLogs != null && this.bleLogs!!.size > 0 -> this.bleLogs!!.get(this.bleLogs!!.size - 1)?.getWhen()
            else -> null
        }
    }

    /**
     * Example: start 10:00, last comms 10:30, currentDuration 20 at 10:40 gives an estimated start
     * of 10:20. That yields a positive times a negative comparison, so the result is false. If no
     * comms are logged or start is null, the result is also false.
     */
    fun shouldContinue(currentDuration: Int): Boolean {
        return when {
            this.start == null || this.timeOfLastComms() == null -> false
            else -> {
                val sessionEstimatedStart = DateTime.now().minusMinutes(currentDuration)

                // True unless the estimated start lies strictly between a minute before the recorded start and the last communication
                sessionEstimatedStart.compareTo(DateTime(this.start).minusMinutes(1)) *
                        sessionEstimatedStart.compareTo(this.timeOfLastComms()) >= 0
            }
        }
    }

    fun maxPowerLevel(): Float {
        return when {
            this.usingDeviceLogs() -> this.deviceLogMaxPowerLevel()
            else -> this.bleLogMaxPowerLevel()
        }
    }

    private fun deviceLogMaxPowerLevel(): Float {
        // Starting at zero means an empty result, or only non-positive levels, yields 0.
        var max = 0.0f
        val dao = NIBSSessionLogDao()
        val realm = dao.getRealm()
        val deviceLogs = dao.getPowerLevelDeviceLogEntriesForRecordWithLocalID(this.localID, realm)

        deviceLogs ?: run { realm.close(); return max }

        for (log in deviceLogs) {
            if (log.powerLevel > max) {
                max = log.powerLevel.toFloat()
            }
        }

        realm.close()

        return max
    }

    /**
     * Same scan as the device-log version, but reads each BLE entry's value as the power level.
     */
    private fun bleLogMaxPowerLevel(): Float {
        var max = 0.0f
        val dao = NIBSSessionLogDao()
        val realm = dao.getRealm()
        val logs = dao.getPowerLevelBleLogEntriesForRecordWithLocalID(this.localID, realm)

        logs ?: run { realm.close(); return max }

        for (log in logs) {
            if (log.value > max) {
                max = log.value.toFloat()
            }
        }

        realm.close()

        return max
    }

    fun averagePowerLevel(): Float {
        return when {
            this.usingDeviceLogs() -> this.deviceLogAveragePowerLevel()
            else -> this.bleLogAveragePowerLevel()
        }
    }

    /**
     * Time-weighted mean where each gap takes the level of the earlier log, so the last log's
     * level carries no weight. Example: 10 at 0 s, 20 at 30 s and 30 at 90 s give (10·30 + 20·60)
     * / 90 ≈ 16.7, which rounds to 17. abs makes the order of each pair irrelevant.
     */
    fun deviceLogAveragePowerLevel(): Float {
        val dao = NIBSSessionLogDao()
        val realm = dao.getRealm()
        val logs = dao.getPowerLevelDeviceLogEntriesForRecordWithLocalID(this.localID, realm)

        if ((logs.isNullOrEmpty()) || (this.start == null)) {
            realm.close()
            return 0.0f
        }

        // A single reading has no interval to weight, so its level is returned directly.
        if (logs.size == 1) {
            val level = logs.last()?.powerLevel?.toFloat() ?: 0.0f
            realm.close()
            return level
        }

        var totalSeconds = 0
        var average = 0.0f

        for (i in 1 until logs.size) {
            val beginningLog = logs[i - 1]
            val endingLog = logs[i]

            if ((beginningLog == null) || (endingLog == null)) {
                continue
            }

            val currentSeconds = abs(Seconds.secondsBetween(DateTime(beginningLog.timestamp), DateTime(endingLog.timestamp)).seconds)
            totalSeconds += currentSeconds


            // If the average of the power levels for the interval between the n-1th and n-th log time, is x, then the
            // average across the entire session can be calculated by taking the sum of (interval length * x) for those intervals
            // and dividing by the number of seconds.
            average += (beginningLog.powerLevel * currentSeconds)
        }

        realm.close()

        if (totalSeconds == 0) {
            return 0.0f
        }

        // maxPowerLevel opens and closes its own Realm, which is why the Realm above is closed
        // first.
        return minOf((average / totalSeconds).roundToInt().toFloat(), this.maxPowerLevel()) // safety feature where average power should be limited to max power.
    }

    /**
     * Weights each value by its gap to the next log, divided by getDuration converted to seconds.
     * The last log is weighted by its gap to end, or zero when end is null. Example: a 2-minute
     * session with 10 at 0 s, 20 at 60 s and end at 120 s gives 10·0.5 + 20·0.5 = 15. Unlike the
     * device-log version, the result is not rounded.
     */
    fun bleLogAveragePowerLevel(): Float {
        val dao = NIBSSessionLogDao()
        val realm = dao.getRealm()
        val logs = dao.getPowerLevelBleLogEntriesForRecordWithLocalID(this.localID, realm)!!

        if ((logs.isEmpty()) || (this.start == null)) {
            realm.close()
            return 0.0f
        }

        val lastLog = logs.last()

        if (logs.size > 1) {
            val durationInSeconds = 60 * this.getDuration()
            if (durationInSeconds == 0L) {
                realm.close()
                return 0.0f
            }

            var average = 0.0f
            var intervalSeconds = 0

            for ((i, log) in logs.withIndex()) {
                val value = log.value
                val logTime = log.getWhen()

                // An entry without a timestamp reuses the previous entry's interval, because
                // intervalSeconds is not reset.
                if (logTime != null) {
                    // Entries are matched to the last log by localID, so every other entry must
                    // have a following entry at i + 1.
                    if (log.localID != lastLog!!.localID) {
                        intervalSeconds = abs(Seconds.secondsBetween(logs[i + 1]!!.getWhen(), logTime).seconds)
                    }
                    else {
                        val sessionEndTime = when {
                            this.end != null -> DateTime(this.end)
                            else -> lastLog.getWhen()!!
                        }

                        intervalSeconds = abs(Seconds.secondsBetween(sessionEndTime, logTime).seconds)
                    }
                }


                average += value * (intervalSeconds.toFloat() / durationInSeconds)
            }

            realm.close()

            return minOf(average, this.maxPowerLevel())
        }
        else {
            val level = when {
                lastLog != null -> lastLog.value.toFloat()
                else -> 0.0f
            }
            realm.close()
            return level
        }
    }

    companion object {
        /**
         * Adds each session's capped duration in minutes; an empty list gives 0.
         */
        fun totalSessionDuration(sessions: List<NIBSSession>): Long {
            var duration = 0L

            for (session in sessions) {
                duration += session.getDuration()
            }

            return duration
        }
    }
}

package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import org.joda.time.DateTime

// Contains the questionnaire scores

open class NVStressScore(): RealmObject() {

    /**
     * A new UUID is made on every construction and kept out of JSON, so each score parsed from the
     * server gets a fresh local key.
     */
    @GsonExclude
    @PrimaryKey
    var localID: String

    @SerializedName("pk")
    var serverID: Long = 0 // corresponds to "pk" in JSON

    // stored as a Date, exposed as a DateTime through getWhen/setWhen
    private var `when`: Date? = null

    @SerializedName("total_score")
    var overallScore: Int = 0 // corresponds to "total_score" in JSON

    @SerializedName("user_tz")
    var userTz: String

    @GsonExclude var isDummy: Boolean = false

    @SerializedName("questions")
    var stressScoreQuestions: RealmList<NVStressScoreQuestion>? = null

    init {
        localID = UUID.randomUUID().toString()
        // Device's default zone ID at creation time, for example "Europe/London", sent as
        // "user_tz".
        userTz = TimeZone.getDefault().getID()
    }

    /**
     * Null until setWhen has been called.
     */
    fun getWhen(): DateTime? = if (`when` == null) null else DateTime(`when`)

    fun setWhen(`when`: DateTime) {
        this.`when` = `when`.toDate()
    }
}

/*
 * Holds one scored answer of the sleep questionnaire as a Realm object mapped by Gson, and
 * NVSleepScore keeps these in its "questions" list. Each instance draws a random UUID for its
 * localID primary key, while serverID takes JSON "pk" and stays 0 until set.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class NVSleepScoreQuestion() : RealmObject() {

    @GsonExclude
    @PrimaryKey
    var localID: String
    @SerializedName("pk")
    var serverID: Long = 0
    var name: String
    var score: Int = 0

    init {
        name = ""
        localID = UUID.randomUUID().toString()
    }

    /**
     * Runs the no-arg constructor first, so init has already set localID and an empty name before
     * these assignments.
     */
    constructor(name: String, score: Int) : this() {
        this.name = name
        this.score = score
    }

    companion object {
        const val INTERFERENCE_LEVEL : String = "INTERFERENCE_LEVEL"
        const val HOW_NOTICEABLE : String = "HOW_NOTICEABLE"
        const val HOW_WORRIED : String = "HOW_WORRIED"
        const val HOW_SATISFIED : String = "HOW_SATISFIED"
        const val FALLING_ASLEEP : String = "FALLING_ASLEEP"
        const val STAYING_ASLEEP : String = "STAYING_ASLEEP"
        const val WAKING_TOO_EARLY : String = "WAKING_TOO_EARLY"
    }
}

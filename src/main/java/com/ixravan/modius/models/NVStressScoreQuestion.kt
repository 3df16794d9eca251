/*
 * Holds one scored answer of the stress questionnaire as a Realm object mapped by Gson, and
 * NVStressScore keeps these in its "questions" list. Each instance gets a random UUID for its
 * localID primary key, while serverID takes JSON "pk" and stays 0 until set.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class NVStressScoreQuestion() : RealmObject() {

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

    constructor(name: String, score: Int) : this() {
        this.name = name
        this.score = score
    }

    /**
     * These are question names a caller can pass as name, but nothing here checks that name is one
     * of them.
     */
    companion object {
        const val TROUBLE_RELAXING = "TROUBLE_RELAXING"
        const val FEELING_NERVOUS = "FEELING_NERVOUS"
        const val WORRYING_TOO_MUCH = "WORRYING_TOO_MUCH"
        const val EASILY_IRRITABLE = "EASILY_IRRITABLE"
        const val RESTLESS = "RESTLESS"
        const val FEELING_AFRAID = "FEELING_AFRAID"
        const val CANT_STOP_WORRYING = "CANT_STOP_WORRYING"
    }
}

/*
 * Stores a user's profile and auth token as a Realm object that Gson maps and Java can serialize.
 * The date of birth is kept as a string and is read or written as a Joda LocalDate only through
 * its getter and setter. copyFromUser refreshes this object from another instance, and toString
 * prints the fields with the token masked.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.ixravan.modius.models.serialization.GsonExclude
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import org.joda.time.LocalDate

open class NVUser : RealmObject(), Serializable {

    // User ID: primary key, "pk" in JSON
    @SerializedName("pk")
    @PrimaryKey
    var id: Long = 0

    // user height
    var height: Float = 0.toFloat()

    // username
    var username: String? = null

    var name: String? = null

    // user email
    var email: String? = null

    // user gender
    var gender: String? = null

    // date of birth, represented in String
    @SerializedName("date_of_birth")
    private var dateOfBirth: String? = null

    // user motivation
    private var motivation: String? = null

    // Authentication Token
    @GsonExclude
    var authToken: String

    // user weight
    @GsonExclude var weight: Float = 0.toFloat()

    @Ignore @SerializedName("purchased_from") var purchaseOption: String? = null

    @Ignore @SerializedName("is_modius_life_user") var isModiusLifeUser: Boolean? = null

    private var modiusLifeDisplayName: String? = null

    @GsonExclude var hasCompletedSignUp : Boolean = false

    init {
        authToken = ""
    }

    /**
     * Parses the stored string, which setDateOfBirth writes in yyyy-MM-dd form; call hasEnteredDoB
     * first, since the field may be null or empty.
     */
    fun getDateOfBirth(): LocalDate = LocalDate(dateOfBirth)

    fun setDateOfBirth(dateOfBirth: LocalDate) {
        this.dateOfBirth = dateOfBirth.toString()
    }

    /**
     * Shows authToken as *** when it is non-empty and as an empty string otherwise; username,
     * weight and the purchase fields are left out.
     */
    override fun toString(): String {
        return "NVUser{" +
        "userID=" + id +
        ", name='" + name + '\'' +
        ", email='" + email + '\'' +
        ", height=" + height +
        ", gender='" + gender + '\'' +
        ", dateOfBirth='" + dateOfBirth + '\'' +
        ", motivation='" + motivation + '\'' +
        ", authToken='" + (if (authToken.isEmpty()) "" else "***") + '\'' +
        ", modiusLifeDisplayName='" + modiusLifeDisplayName + '\'' +
        '}'
    }

    /*
     * Copies the profile fields and the auth token from another user;
     * username, weight and sign-up state are left unchanged
     */
    fun copyFromUser(toCopy: NVUser) {
        this.id = toCopy.id
        this.name = toCopy.name
        this.email = toCopy.email
        this.height = toCopy.height
        this.gender = toCopy.gender
        this.dateOfBirth = toCopy.dateOfBirth
        this.motivation = toCopy.motivation
        this.authToken = toCopy.authToken
        this.modiusLifeDisplayName = toCopy.modiusLifeDisplayName
    }

    /**
     * True only for a non-null, non-empty string, so even a whitespace value counts as entered;
     * hasEnteredGender applies the same rule to gender.
     */
    fun hasEnteredDoB() : Boolean {
        return dateOfBirth != null && dateOfBirth!!.length > 0
    }

    fun hasEnteredGender() : Boolean {
        return gender != null && gender!!.length > 0
    }

    enum class Gender {
        MALE, FEMALE
    }
}

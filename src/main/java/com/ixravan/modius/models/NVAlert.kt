/*
 * An alert record read by Gson, with JSON keys such as created, read and notification_type mapped
 * to renamed fields, and pk as the Realm primary key.
 */
package com.ixravan.modius.models

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

import io.realm.annotations.PrimaryKey

class NVAlert {

    @PrimaryKey
    val pk: Int = 0

    @SerializedName("created")
    val dateCreated: String? = null

    @SerializedName("modified")
    private val dateModified: String? = null

    @SerializedName("read")
    var isRead: Boolean = false

    @SerializedName("notification_type")
    val notificationType: String? = null

    val message: String? = null

    /**
     * Nested comment, post and sender objects are kept as untyped Gson LinkedTreeMaps.
     */
    private val comment: LinkedTreeMap<Any, Any>? = null

    val post: LinkedTreeMap<Any, Any>? = null

    @SerializedName("sender")
    val senderDetails: LinkedTreeMap<Any, Any>? = null
}

package com.ixravan.modius.models.modiuslife

import java.io.File

/**
 * Model for capturing attachment. [toMap] is used to make sure key names match whats required on the server and are declared in the companion object
 */
class MLAttachment(
        var link: String,
        var mimeType: String,
        var imageUrl: String,
        var thumbnail: String,
        private var resourceLink: String,
        /**
         * Remote attachments came from the server, so their links are not prefixed in the toMap call
         */
        var isRemote: Boolean,
        var compressedFile: File?) {

    companion object {
        const val LINK = "link"
        const val MIME_TYPE = "mime_type"
        const val THUMBNAIL = "thumbnail"
        /**
         * S3_LINK is read into imageUrl and RESOURCE_LINK into resourceLink, but toMap sends
         * neither.
         */
        const val S3_LINK = "s3_link"
        const val RESOURCE_LINK = "resource_link"
        const val VIMEO_MIME_TYPE = "nv-custom/vimeo"
    }

    /**
     * Video is detected only by this custom mime type, so standard "video/..." types count as
     * non-video.
     */
    val isVideo: Boolean
        get() = mimeType == VIMEO_MIME_TYPE

    /**
     * Attachments parsed from a map are always marked remote, so toMap never prefixes their links.
     * A missing mime_type becomes the text "null", which makes isVideo false.
     */
    constructor(jsonMap: Map<kotlin.Any, Any?>) : this("", "", "", "", "", true, null) {
        this.link = if (jsonMap[LINK] != null) jsonMap[LINK].toString() else ""
        this.mimeType = jsonMap[MIME_TYPE].toString()
        this.imageUrl = if (jsonMap[S3_LINK] != null) jsonMap[S3_LINK].toString() else ""
        this.thumbnail = if (jsonMap[THUMBNAIL] != null) jsonMap[THUMBNAIL].toString() else ""
        this.resourceLink = if (jsonMap[RESOURCE_LINK] != null) jsonMap[RESOURCE_LINK].toString() else ""
    }

    /**
     * Creates a map that contains the parameters for the api call. The [linkPrefix] is prepended to the links of local attachments
     */
    fun toMap(linkPrefix: String): Map<String, Any> {
        // Local images get the prefix on the link, local videos get it on the thumbnail
        val link = if (!this.isVideo && !this.isRemote) "$linkPrefix${this.link}" else this.link
        // Example: with prefix "p/", a local image link "a.jpg" becomes "p/a.jpg", while a local
        // video keeps its link and gets "p/" on its thumbnail.
        val thumb = if (this.isVideo && !this.isRemote) "$linkPrefix${this.thumbnail}" else this.thumbnail

        // Only these three keys are sent. imageUrl, resourceLink and compressedFile are omitted.
        return mapOf(
                LINK to link,
                MIME_TYPE to mimeType,
                THUMBNAIL to thumb
        )
    }
}

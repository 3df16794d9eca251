package com.ixravan.modius.models.modiuslife

import java.io.File

/**
 * Used to capture the [compressedImage] and [filePath] of an image
 */
class MLFileCapture(
        var filePath: String,
        var mimeType: String,
        var compressedImage: File) {

    /**
     * Returns the suffix from the last dot, including the dot, so "dir/img.jpg" gives ".jpg".
     * filePath must contain a dot.
     */
    fun fileExtension(): String {
        val lastDotIndex = filePath.lastIndexOf(".")
        return filePath.substring(lastDotIndex)
    }

}

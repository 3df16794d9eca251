package com.ixravan.modius.utils

import com.bumptech.glide.load.model.GlideUrl

/**
 * Loads the full url, query included, but caches the image under the url without its query, so
 * a new signature of the same file finds the cached image.
 */
class GlideUrlWithQueryParameter(private val urlWithoutQuery: String, url: String) : GlideUrl(url) {
    override fun getCacheKey(): String = urlWithoutQuery
}

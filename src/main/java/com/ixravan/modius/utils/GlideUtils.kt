/*
 * Loads images into ImageViews through Glide, with a default drawable resource for missing input.
 * Each URL loader splits the URL at its first "?" and shows the default drawable directly when the
 * path or URL is empty. Otherwise it builds a GlideUrlWithQueryParameter from the path and the
 * full URL. The loaders differ mainly in what placeholder shows during loading.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.ixravan.modius.models.GlideApp

object GlideUtils {
    @JvmStatic
    fun loadImage(
        context: Context,
        url: String,
        view: ImageView,
        defaultResource: Int,
    ) {
        val urltokens =
            url.split(
                "\\?".toRegex(),
            ).toTypedArray()
        val updatedURL = urltokens[0]

        // A url like "?sig=1" leaves an empty path and lands here, setting the default drawable
        // without starting any Glide request.
        if (NVUtil.isNullOrEmpty(updatedURL) || NVUtil.isNullOrEmpty(url)) {
            val drawable = AppCompatResources.getDrawable(context, defaultResource)
            view.setImageDrawable(drawable)
            return
        } else {
            val headers = GlideUrlWithQueryParameter(updatedURL, url)
            // One resource serves as error, fallback and placeholder, so the default image shows
            // while loading and after a failure.
            GlideApp.with(context)
                .load(headers)
                .error(defaultResource)
                .fallback(defaultResource)
                .placeholder(defaultResource)
                .into(view)
        }
    }

    @JvmStatic
    fun loadImageWithListener(
        context: Context,
        url: String,
        view: ImageView,
        defaultResource: Int,
    ) {
        // Create a CircularProgressDrawable for the loading state
        val circularProgressDrawable =
            CircularProgressDrawable(context).apply {
                // Sizes are in pixels; start() keeps the spinner animating while it is shown.
                strokeWidth = 5f
                centerRadius = 30f
                start() // Start the progress animation
            }

        val urltokens =
            url.split(
                "\\?".toRegex(),
            ).toTypedArray()
        val updatedURL = urltokens[0]

        // Handle empty or invalid URLs
        if (NVUtil.isNullOrEmpty(updatedURL) || NVUtil.isNullOrEmpty(url)) {
            val drawable = AppCompatResources.getDrawable(context, defaultResource)
            view.setImageDrawable(drawable)
            return
        }

        // Load image using Glide
        val headers = GlideUrlWithQueryParameter(updatedURL, url)
        GlideApp.with(context)
            .load(headers)
            .error(defaultResource) // Show this if loading fails
            .fallback(defaultResource) // Fallback for null URLs
            .placeholder(circularProgressDrawable) // Show this while loading
            .into(view)
    }

    @JvmStatic
    fun loadImage(
        context: Context,
        url: String,
        view: ImageView,
        defaultResource: Int,
        loadingResource: Int,
    ) {
        // loadingResource only replaces the placeholder; defaultResource still covers errors, the
        // fallback and the empty-path case.
        val urltokens = url.split("\\?".toRegex()).toTypedArray()
        val updatedURL = urltokens[0]
        if (NVUtil.isNullOrEmpty(updatedURL) || NVUtil.isNullOrEmpty(url)) {
            val drawable = AppCompatResources.getDrawable(context, defaultResource)

            view.setImageDrawable(drawable)
        } else {
            val headers = GlideUrlWithQueryParameter(updatedURL, url)
            GlideApp.with(context)
                .load(headers)
                .error(defaultResource)
                .fallback(defaultResource)
                .placeholder(loadingResource)
                .into(view)
        }
    }

    @JvmStatic
    fun loadImageFromFile(
        context: Context,
        filePath: String?,
        view: ImageView,
        defaultResource: Int,
    ) {
        // The file path goes to Glide as is, without the "?" split used for URLs.
        if (NVUtil.isNullOrEmpty(filePath)) {
            val drawable = AppCompatResources.getDrawable(context, defaultResource)
            view.setImageDrawable(drawable)
        } else {
            GlideApp.with(context)
                .load(filePath)
                .error(defaultResource)
                .fallback(defaultResource)
                .placeholder(defaultResource)
                .into(view)
        }
    }
}

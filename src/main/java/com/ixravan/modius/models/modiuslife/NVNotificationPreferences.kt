package com.ixravan.modius.models.modiuslife

import com.google.gson.annotations.SerializedName

/**
 * A class that holds an individual setting for each notification linked to the user's account.
 */
data class NVNotificationPreferences(
        @SerializedName("follows_you") var prefFollowsYou: Boolean = false,
        @SerializedName("likes_your_post") var prefLikeOnPost: Boolean = false,
        @SerializedName("likes_your_comment") var prefLikeOnComment: Boolean = false,
        @SerializedName("comments_on_your_post") var prefCommentOnPost: Boolean = false,
        @SerializedName("comments_on_post_you_commented_on") var prefNewThreadComment: Boolean = false,
        @SerializedName("followed_user_posts") var prefNewPost: Boolean = false)

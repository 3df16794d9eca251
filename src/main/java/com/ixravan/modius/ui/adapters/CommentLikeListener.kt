/*
 * Handles the server's reply to liking or unliking one comment, and either outcome shows the like
 * button again and hides its spinner. On success it flips the comment's like state in the metadata
 * map it was given, so anything holding that same map sees the change. It then redraws the row's
 * icon and count and asks the activity to refresh the comment. On failure the metadata is left
 * alone and only an error is shown.
 */
package com.ixravan.modius.ui.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.internal.LinkedTreeMap
import com.ixravan.modius.R
import com.ixravan.modius.models.modiuslife.NVUserComment
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil

class CommentLikeListener(
    private val holder: CommentListRecyclerViewAdapter.CommentViewHolder,
    private val isLikedByMe: Boolean,
    private val metadata: LinkedTreeMap<Any, Any>,
    private val adapter: CommentListRecyclerViewAdapter,
    private val currentComment: NVUserComment

) : ApiResponseListener<Boolean> {
    override fun onSuccess(result: Boolean?) {
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility =
            View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility =
            View.GONE

        // isLikedByMe is the state before the request, so the icon shows the opposite: a comment
        // that was liked turns inactive.
        val imageResource = if (isLikedByMe) R.drawable.like_inactive else R.drawable.like_active
        // Gson keeps JSON numbers in a LinkedTreeMap as Double, hence the cast. For example, 5.0
        // already liked by me becomes 4.0, and 5.0 not yet liked becomes 6.0.
        val likeCount = (metadata["like_count"] as Double) + if (isLikedByMe) -1 else 1
        metadata["like_count"] = likeCount
        metadata["liked_by_you"] = !isLikedByMe
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton)
            .setImageResource(imageResource)
        holder.itemView.findViewById<TextView>(R.id.commentLikeText).text =
            NVUtil.formatLikesForUI(likeCount, holder.itemView.context)
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).isSelected =
            !isLikedByMe
        // The refresh comes after the local update and identifies the comment by its pk as a
        // string.
        adapter.activity.refreshComment(currentComment.pk.toString())
    }

    override fun onError(error: ApiErrorResponse) {
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility =
            View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility =
            View.GONE

        // The message names the action that failed, chosen from the state before the request.
        val resourceID =
            if (isLikedByMe) R.string.unable_to_unlike_comment else R.string.unable_to_like_comment
        val errorMessage = adapter.activity.resources.getString(resourceID)

        NVUtil.showError(
            holder.itemView.context,
            errorMessage,
            adapter.activity.resources.getString(R.string.connection_offline)
        )
    }
}

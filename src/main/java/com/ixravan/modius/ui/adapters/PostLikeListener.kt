/*
 * Handles the reply to liking or unliking the post at the top of the comment list, and either
 * outcome shows the like button again and hides its spinner. On success the new count is worked
 * out from the post's metadata and stored in both the adapter's likeCount field and the metadata.
 * The button and text are then redrawn, and a refresh event keyed by the post's pk is broadcast.
 * On failure nothing changes except that an error is shown.
 */
package com.ixravan.modius.ui.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class PostLikeListener(
    private val holder: CommentListRecyclerViewAdapter.PostViewHolder,
    private val isLikedByMe: Boolean,
    private val adapter: CommentListRecyclerViewAdapter
) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).visibility =
            View.VISIBLE
        // INVISIBLE keeps the spinner's layout space, unlike the GONE used for comment likes.
        holder.itemView.findViewById<ProgressBar>(R.id.likeSpinner).visibility =
            View.INVISIBLE
        val likedByYou = !isLikedByMe
        // The count is read again from metadata, not taken from the adapter's earlier value. For
        // example, 12.0 with isLikedByMe true gives 11.0, and 12.0 with it false gives 13.0.
        adapter.likeCount = adapter.activity.post.metadata["like_count"] as Double
        adapter.likeCount += if (isLikedByMe) -1 else 1
        val imageResource = if (likedByYou) R.drawable.like_active else R.drawable.like_inactive
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).isSelected = likedByYou
        adapter.activity.post.metadata["like_count"] = adapter.likeCount
        adapter.activity.post.metadata["liked_by_you"] = likedByYou
        holder.itemView.findViewById<ImageButton>(R.id.likeButton)
            .setImageResource(imageResource)
        holder.itemView.findViewById<TextView>(R.id.likeText).text =
            NVUtil.formatLikesForUI(adapter.likeCount, false, adapter.activity)
        EventBus.getDefault()
            .post(RefreshCommentAndLikeEvent(adapter.activity.post.pk.toString()))
    }

    override fun onError(error: ApiErrorResponse) {
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).visibility =
            View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.likeSpinner).visibility =
            View.INVISIBLE
        // The message is chosen from the state before the request, so a failed unlike reports the
        // unlike.
        val resourceID =
            if (isLikedByMe) R.string.unable_to_unlike_post else R.string.unable_to_like_post
        val errorMessage = adapter.activity.resources.getString(resourceID)

        NVUtil.showError(
            holder.itemView.context,
            errorMessage,
            adapter.activity.resources.getString(R.string.connection_offline)
        )
    }
}

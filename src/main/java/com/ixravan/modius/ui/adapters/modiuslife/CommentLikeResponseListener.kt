/*
 * Handles the reply to a like or unlike request on one comment row. Either outcome shows the like
 * button again and removes its spinner. isLikedByMe is the state before the request, so on success
 * the metadata values, icon, count text and selected flag are all set to the opposite state. The
 * activity is then asked to refresh that comment by its pk.
 */
package com.ixravan.modius.ui.adapters.modiuslife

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

class CommentLikeResponseListener(private val holder: CommentListRecyclerViewAdapter.CommentViewHolder,
                                  private val isLikedByMe: Boolean,
                                  private val metadata: LinkedTreeMap<Any, Any>,
                                  private val adapter: CommentListRecyclerViewAdapter,
                                  private val currentComment: NVUserComment) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility = View.GONE
        val imageResource = if (isLikedByMe) R.drawable.like_inactive else R.drawable.like_active
        // like_count is read as a Double, the type Gson's LinkedTreeMap uses for JSON numbers. For
        // example, 4.0 liked by me becomes 3.0 after an unlike, and 4.0 not liked becomes 5.0
        // after a like.
        val newCommentLikeCount = (metadata["like_count"] as Double) + (if (isLikedByMe) -1 else 1)
        // The new count and flag are written into the same metadata map passed in, so anyone else
        // holding that map sees the change.
        metadata["like_count"] = newCommentLikeCount
        metadata["liked_by_you"] = !isLikedByMe
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).setImageResource(imageResource)
        holder.itemView.findViewById<TextView>(R.id.commentLikeText).text = NVUtil.formatLikesForUI(newCommentLikeCount, holder.itemView.context)
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).isSelected = !isLikedByMe
        adapter.activity.refreshComment(currentComment.pk.toString())
    }

    override fun onError(error: ApiErrorResponse) {
        holder.itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility = View.GONE
        // On failure the icon, count and metadata stay as they were; the error title depends on
        // whether an unlike or a like was attempted.
        NVUtil.showError(holder.itemView.context, adapter.activity.resources.getString(if (isLikedByMe) R.string.unable_to_unlike_comment else R.string.unable_to_like_comment), adapter.activity.resources.getString(R.string.connection_offline))
    }
}

/*
 * Handles the reply to a like or unlike request on the post at the top of the comment list. Either
 * outcome shows the like button again and makes its spinner INVISIBLE, so it keeps its space. On
 * success the post metadata, the adapter's likeCount, the button icon, its selected state and the
 * count text all flip from isLikedByMe, which is the state before the request. A
 * RefreshCommentAndLikeEvent carrying the post pk is then posted.
 */
package com.ixravan.modius.ui.adapters.modiuslife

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

class PostLikeResponseListener(private val holder: CommentListRecyclerViewAdapter.PostViewHolder,
                               private val isLikedByMe: Boolean,
                               private val adapter: CommentListRecyclerViewAdapter) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.likeSpinner).visibility = View.INVISIBLE
        val isSelected = !isLikedByMe
        // The count is read fresh from the post metadata instead of using the adapter's earlier
        // likeCount, so the metadata decides the base value. For example, 10.0 with isLikedByMe
        // true gives 9.0.
        adapter.likeCount = adapter.activity.post.metadata["like_count"] as Double
        adapter.likeCount += if (isLikedByMe) -1.0 else 1.0
        adapter.likeCount = adapter.likeCount
        val imageResource = if (isSelected) R.drawable.like_active else R.drawable.like_inactive
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).isSelected = isSelected
        adapter.activity.post.metadata["like_count"] = adapter.likeCount
        adapter.activity.post.metadata["liked_by_you"] = isSelected
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).setImageResource(imageResource)
        holder.itemView.findViewById<TextView>(R.id.likeText).text = NVUtil.formatLikesForUI(adapter.likeCount, false, adapter.activity)
        EventBus.getDefault().post(RefreshCommentAndLikeEvent(adapter.activity.post.pk.toString()))
    }

    override fun onError(error: ApiErrorResponse) {
        holder.itemView.findViewById<ImageButton>(R.id.likeButton).visibility = View.VISIBLE
        holder.itemView.findViewById<ProgressBar>(R.id.likeSpinner).visibility = View.INVISIBLE
        NVUtil.showError(holder.itemView.context, adapter.activity.resources.getString(if (isLikedByMe) R.string.unable_to_unlike_post else R.string.unable_to_like_post), adapter.activity.resources.getString(R.string.connection_offline))
    }
}

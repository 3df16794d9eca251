/*
 * Applies a successful comment deletion. It removes the row's comment from the adapter's list,
 * lowers the post's comment count, redraws the whole list and broadcasts a refresh event keyed by
 * the post's pk. A failure only shows an error.
 */
package com.ixravan.modius.ui.adapters

import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class DeleteCommentListener(private val adapter: CommentListRecyclerViewAdapter, private val holder: CommentListRecyclerViewAdapter.CommentViewHolder) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        // Removal uses the holder's position at reply time, which must still point at this
        // comment's entry in comments.
        adapter.comments.removeAt(holder.adapterPosition)
        adapter.activity.post.decrementCommentCount()
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(RefreshCommentAndLikeEvent(adapter.activity.post.pk.toString()))
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(
            adapter.activity,
            adapter.activity.getString(R.string.comment_delete_error_title),
            adapter.activity.getString(R.string.connection_offline)
        )
    }
}

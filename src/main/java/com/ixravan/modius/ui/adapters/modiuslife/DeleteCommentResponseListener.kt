package com.ixravan.modius.ui.adapters.modiuslife

import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class DeleteCommentResponseListener(private val adapter: CommentListRecyclerViewAdapter,
                                    private val holder: CommentListRecyclerViewAdapter.CommentViewHolder) : ApiResponseListener<Boolean> {

    // The comment bound to the holder when the request was made; the holder may be rebound later.
    private val comment = adapter.comments.getOrNull(holder.adapterPosition)

    override fun onSuccess(result: Boolean?) {
        // Removes the comment captured when the request was made, so later rebinding of the holder
        // does not change which comment is removed.
        if (comment != null) adapter.comments.remove(comment)
        adapter.activity.post.decrementCommentCount()
        adapter.notifyDataSetChanged()
        // Sends the post's pk so subscribers can refresh its comment and like counts.
        EventBus.getDefault().post(RefreshCommentAndLikeEvent(adapter.activity.post.pk.toString()))
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity, adapter.activity.getString(R.string.comment_delete_error_title), adapter.activity.getString(R.string.connection_offline))
    }
}

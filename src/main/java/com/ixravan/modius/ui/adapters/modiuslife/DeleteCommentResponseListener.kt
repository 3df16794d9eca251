package com.ixravan.modius.ui.adapters.modiuslife

import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class DeleteCommentResponseListener(private val adapter: CommentListRecyclerViewAdapter,
                                    private val holder: CommentListRecyclerViewAdapter.CommentViewHolder) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        // Uses the holder's current position, so this must run before the data set is notified; an
        // unbound holder gives NO_POSITION (-1), and removeAt throws on that.
        adapter.comments.removeAt(holder.adapterPosition)
        adapter.activity.post.decrementCommentCount()
        adapter.notifyDataSetChanged()
        // Sends the post's pk so subscribers can refresh its comment and like counts.
        EventBus.getDefault().post(RefreshCommentAndLikeEvent(adapter.activity.post.pk.toString()))
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity, adapter.activity.getString(R.string.comment_delete_error_title), adapter.activity.getString(R.string.connection_offline))
    }
}

/*
 * Handles the server's reply to a pin or unpin request for the post at the top of a comment list;
 * shouldPin says which one was asked for. On success it stores the new pinned index on the
 * activity's post and rebuilds the holder's popup menu. It then posts a newsfeed refresh event and
 * rewrites the post layout's content description. On error it shows a pin or unpin failure message
 * and writes the description from the unchanged post.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshNewsfeedEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class TogglePinPostListener(private val adapter: CommentListRecyclerViewAdapter, private val shouldPin: Boolean, private val holder: CommentListRecyclerViewAdapter.PostViewHolder) : ApiResponseListener<Boolean?> {
    override fun onSuccess(result: Boolean?) {
        // A pinned index of 1 means pinned and 0 means unpinned. The same value is read back below
        // to choose "Pinned" or "Post".
        adapter.activity.post!!.setPinnedIndex(if (shouldPin) 1 else 0)
        // This runs after the index is set, so the menu is built from the updated post.
        holder.createPopupMenu()
        EventBus.getDefault().post(RefreshNewsfeedEvent())
        // Content description encodes the post's current state
        val postLayout = (holder.itemView.findViewById<View>(R.id.postLayout) as ConstraintLayout)
        postLayout.contentDescription = String.format(Locale.getDefault(), "%s_%s_%s",
                if (adapter.activity.post!!.getPinnedIndex() == 1) "Pinned" else "Post",
                if (adapter.activity.post!!.isReportedByYou) "Post_Reported" else "Post_Unreported",
                if (adapter.activity.post!!.isArchived) "Hidden" else "Present")
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity,
                if (shouldPin) adapter.activity.getString(R.string.unable_to_pin) else adapter.activity.getString(R.string.unable_to_unpin),
                adapter.activity.getString(R.string.connection_offline))
        val postLayout = (holder.itemView.findViewById<View>(R.id.postLayout) as ConstraintLayout)
        // The post is left as it was. A failed pin on an unpinned, unreported, visible post
        // therefore gives "Post_Post_Unreported_Present".
        postLayout.contentDescription = String.format(Locale.getDefault(), "%s_%s_%s",
                if (adapter.activity.post!!.getPinnedIndex() == 1) "Pinned" else "Post",
                if (adapter.activity.post!!.isReportedByYou) "Post_Reported" else "Post_Unreported",
                if (adapter.activity.post!!.isArchived) "Hidden" else "Present")
    }

}

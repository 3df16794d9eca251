/*
 * Handles the reply to pinning or unpinning the post. Success sets pinnedIndex to 1 or 0 from
 * shouldPin, rebuilds the popup menu and asks the newsfeed to refresh. Both outcomes rewrite the
 * layout's content description from the pinned, reported and archived flags, and a failure also
 * shows an error.
 */
package com.ixravan.modius.ui.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshNewsfeedEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class TogglePinPostListener (
    private val adapter: CommentListRecyclerViewAdapter,
    private val shouldPin: Boolean,
    private val holder: CommentListRecyclerViewAdapter.PostViewHolder
) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        // Unlike the hide toggle, the state is set directly from shouldPin, so a repeated success
        // leaves the same value.
        adapter.activity.post.pinnedIndex = if (shouldPin) 1 else 0
        holder.createPopupMenu()
        EventBus.getDefault().post(RefreshNewsfeedEvent())
        // A post that is pinned, reported and archived gets "Pinned_Post_Reported_Hidden". Any
        // pinnedIndex other than 1 starts the description with "Post".
        holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s_%s", if (adapter.activity.post.pinnedIndex == 1) "Pinned" else "Post", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(
            adapter.activity,
            adapter.activity.getString(if (shouldPin) R.string.unable_to_pin else R.string.unable_to_unpin),
            adapter.activity.getString(R.string.connection_offline)
        )
        holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s_%s", if (adapter.activity.post.pinnedIndex == 1) "Pinned" else "Post", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
    }
}

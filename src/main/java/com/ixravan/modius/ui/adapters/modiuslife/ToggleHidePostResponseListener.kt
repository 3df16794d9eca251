/*
 * Handles the reply to hiding or restoring the post shown in the comment list; shouldHide names
 * the requested state. On success it stores that state on the post and makes the post layout grey
 * or white. It then rebinds the list, rebuilds the holder's popup menu and posts a ReloadPostEvent
 * with the post pk. Either outcome rewrites the layout's content description from the post's
 * current reported and hidden flags.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixravan.modius.R
import com.ixravan.modius.models.events.ReloadPostEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class ToggleHidePostResponseListener(private val adapter: CommentListRecyclerViewAdapter,
                                     private val holder: CommentListRecyclerViewAdapter.PostViewHolder,
                                     private val shouldHide: Boolean) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        // Sets the flag from shouldHide, so repeated requests leave it in the requested state.
        adapter.activity.post.isArchived = shouldHide
        holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).setBackgroundColor(if (adapter.activity.post.isArchived) ContextCompat.getColor(adapter.activity, R.color.nvMidLightGrey) else Color.WHITE)
        // This runs after isArchived is set, so any row that reads isArchived while rebinding sees
        // the new value.
        adapter.notifyDataSetChanged()
        holder.createPopupMenu()
        EventBus.getDefault().post(ReloadPostEvent(adapter.activity.post.pk))
        // Content description reflects the reported and hidden state of the post
        holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity, adapter.activity.getString(if (shouldHide) R.string.unable_to_hide else R.string.unable_to_restore), adapter.activity.getString(R.string.connection_offline))
        // On failure isArchived is left unchanged. For example, a failed hide of a present,
        // unreported post still gives Post_Unreported_Present.
        holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
    }

}

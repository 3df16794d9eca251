/*
 * Handles the reply to hiding or restoring the post. On success it flips the post's isArchived
 * flag, tints the post background grey when archived and white otherwise, and redraws the list. It
 * then rebuilds the popup menu so its entries match the new state and broadcasts a reload event
 * with the post's pk. Both outcomes rewrite the layout's content description from the reported and
 * archived flags.
 */
package com.ixravan.modius.ui.adapters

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

 class ToggleHidePostListener(
    private val adapter: CommentListRecyclerViewAdapter,
    private val holder: CommentListRecyclerViewAdapter.PostViewHolder,
    private val shouldHide: Boolean
) : ApiResponseListener<Boolean> {

     override fun onSuccess(result: Boolean?) {
         // The toggle follows the current flag, not shouldHide, which only picks the error text.
         adapter.activity.post.isArchived = !adapter.activity.post.isArchived
         holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).setBackgroundColor(
             if (adapter.activity.post.isArchived) ContextCompat.getColor(adapter.activity, R.color.nvMidLightGrey) else Color.WHITE)
         adapter.notifyDataSetChanged()
         holder.createPopupMenu()

         EventBus.getDefault().post(ReloadPostEvent(adapter.activity.post.pk))
         // For example, a post that is not reported and is now archived gets
         // "Post_Unreported_Hidden".
         holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
     }

     override fun onError(error: ApiErrorResponse) {
         NVUtil.showError(
             adapter.activity,
             adapter.activity.getString(if (shouldHide) R.string.unable_to_hide else R.string.unable_to_restore),
             adapter.activity.getString(R.string.connection_offline)
         )
         // isArchived is unchanged on this path, so the description shows the state from before
         // the request.
         holder.itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(Locale.getDefault(), "%s_%s", if (adapter.activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported", if (adapter.activity.post.isArchived) "Hidden" else "Present")
     }
 }

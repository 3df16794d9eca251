/*
 * Handles the server's reply to a report or unreport request for the post in a comment list;
 * shouldReport picks the confirmation toast. On success it flips the post's reported flag and
 * shows or hides the reported icon and text to match. It then rebuilds the popup menu, posts a
 * reload event keyed by the post's pk and shows the toast. Last, it writes a two-part content
 * description. On error the post is not changed, and the description names the action that failed.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixravan.modius.R
import com.ixravan.modius.models.events.ReloadPostEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class ToggleReportPostListener(private val adapter: CommentListRecyclerViewAdapter, private val holder: CommentListRecyclerViewAdapter.PostViewHolder, private val shouldReport: Boolean) : ApiResponseListener<Boolean?> {
    override fun onSuccess(result: Boolean?) {
        // The flag is inverted rather than set from shouldReport. The views, menu and description
        // below all read this new value.
        adapter.activity.post!!.setIsReportedByYou(!adapter.activity.post!!.isReportedByYou)
        (holder.itemView.findViewById<View>(R.id.reportedFlag) as CircleImageView).visibility = if (adapter.activity.post!!.isReportedByYou) View.VISIBLE else View.GONE
        (holder.itemView.findViewById<View>(R.id.reportedText) as TextView).visibility = if (adapter.activity.post!!.isReportedByYou) View.VISIBLE else View.GONE
        holder.createPopupMenu()
        EventBus.getDefault().post(ReloadPostEvent(adapter.activity.post!!.pk))
        Toast.makeText(adapter.activity, if (shouldReport) R.string.report_confirmation else R.string.unreport_confirmation, Toast.LENGTH_LONG).show()
        // Content description encodes the post's current state
        val postLayout = (holder.itemView.findViewById<View>(R.id.postLayout) as ConstraintLayout)
        // For a post that was just reported and is not archived, this gives
        // "Post_Reported_Present".
        postLayout.contentDescription = String.format(Locale.getDefault(), "%s_%s",
                if (adapter.activity.post!!.isReportedByYou) "Post_Reported" else "Post_Unreported",
                if (adapter.activity.post!!.isArchived) "Hidden" else "Present")
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity, adapter.activity.getString(R.string.report_error_title), adapter.activity.getString(R.string.connection_offline))
        val postLayout = (holder.itemView.findViewById<View>(R.id.postLayout) as ConstraintLayout)
        postLayout.contentDescription = String.format(Locale.getDefault(), "%s_%s",
                if (adapter.activity.post!!.isReportedByYou) "Error_Unreporting_Post" else "Error_Reporting_Post",
                if (adapter.activity.post!!.isArchived) "Hidden" else "Present")
    }

}

/*
 * Handles the reply to saving an edited comment: success ends the row's editing mode, and failure
 * puts the comment's earlier text back and shows an error.
 */
package com.ixravan.modius.ui.adapters

import com.ixravan.modius.R
import com.ixravan.modius.models.modiuslife.NVUserComment
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.json.JSONObject

class EditCommentListener (
    private val holder: CommentListRecyclerViewAdapter.CommentEditViewHolder,
    private val comment: NVUserComment,
    private val oldContent: String,
    private val adapter: CommentListRecyclerViewAdapter
)
    : ApiResponseListener<JSONObject>
{
    override fun onSuccess(result: JSONObject) {
        holder.stopEditingMode()
    }

    override fun onError(error: ApiErrorResponse) {
        // This undoes the local change to content. Editing mode is not stopped on this path, so
        // the row stays editable.
        comment.content = oldContent
        NVUtil.showError(
            holder.itemView.context,
            adapter.activity.getString(R.string.comment_edit_error),
            adapter.activity.getString(R.string.connection_offline)
        )
    }
}

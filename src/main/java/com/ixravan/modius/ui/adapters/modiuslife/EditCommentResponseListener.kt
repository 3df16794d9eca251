/*
 * Handles the reply to a comment edit. Success only takes the edit holder out of editing mode.
 * Failure sets comment.content back to oldContent, which undoes any local change to that comment
 * object, and then shows an edit error.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import com.ixravan.modius.R
import com.ixravan.modius.models.modiuslife.NVUserComment
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.json.JSONObject

class EditCommentResponseListener(
    private val holder: CommentListRecyclerViewAdapter.CommentEditViewHolder,
    private val comment: NVUserComment,
    private val oldContent: String,
    private val adapter: CommentListRecyclerViewAdapter
) : ApiResponseListener<JSONObject> {

    override fun onSuccess(result: JSONObject) {
        holder.stopEditingMode()
    }

    override fun onError(error: ApiErrorResponse) {
        comment.content = oldContent
        NVUtil.showError(holder.itemView.context, adapter.activity.getString(R.string.comment_edit_error), adapter.activity.getString(R.string.connection_offline))
    }
}

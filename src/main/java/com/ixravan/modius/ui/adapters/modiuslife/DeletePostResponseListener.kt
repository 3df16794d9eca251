/*
 * Handles the reply to deleting the post shown in the comment list. On success it posts a
 * RefreshNewsfeedEvent to EventBus subscribers, shows a long toast and finishes the activity. On
 * failure it only shows an error and leaves the screen open.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.widget.Toast
import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshNewsfeedEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class DeletePostResponseListener(private val adapter: CommentListRecyclerViewAdapter) : ApiResponseListener<Boolean> {
    override fun onSuccess(result: Boolean?) {
        EventBus.getDefault().post(RefreshNewsfeedEvent())
        Toast.makeText(adapter.activity, R.string.post_deleted, Toast.LENGTH_LONG).show()
        adapter.activity.finish()
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(adapter.activity, adapter.activity.resources.getString(R.string.unable_to_delete), adapter.activity.resources.getString(R.string.connection_offline))
    }

}

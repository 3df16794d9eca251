/*
 * After the server deletes the post, it tells newsfeed subscribers to refresh, shows a toast and
 * closes the activity that displayed the post. On failure the activity stays open and an error is
 * shown.
 */
package com.ixravan.modius.ui.adapters

import android.widget.Toast
import com.ixravan.modius.R
import com.ixravan.modius.models.events.RefreshNewsfeedEvent
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus

class DeletePostListener(private val adapter: CommentListRecyclerViewAdapter) : ApiResponseListener<Boolean> {

    override fun onSuccess(result: Boolean?) {
        // The broadcast and the toast both come before finish(), which closes the screen the post
        // was shown on.
        EventBus.getDefault().post(RefreshNewsfeedEvent())
        Toast.makeText(adapter.activity, R.string.post_deleted, Toast.LENGTH_LONG).show()
        adapter.activity.finish()
    }

    override fun onError(error: ApiErrorResponse) {
        NVUtil.showError(
            adapter.activity,
            adapter.activity.resources.getString(R.string.unable_to_delete),
            adapter.activity.resources.getString(R.string.connection_offline)
        )
    }
}

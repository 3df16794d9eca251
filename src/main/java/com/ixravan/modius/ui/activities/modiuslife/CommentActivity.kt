/*
 * Shows one newsfeed post with its comment thread and lets the user add comments. onCreate reads
 * the post and author ids from the intent, then getPost fetches the post and, on first load,
 * getComments builds the adapter from the first page; loadNextPage and refreshComment later change
 * that adapter's list in place. Sending a comment appends the server's copy and posts a
 * RefreshCommentAndLikeEvent, which this activity also receives and answers by reloading the post.
 * The isUserAlerted flag is shared by all loaders, so only one error dialog appears until some
 * request succeeds again.
 */
package com.ixravan.modius.ui.activities.modiuslife

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonSyntaxException
import com.ixravan.modius.R
import com.ixravan.modius.dao.NVUserDao
import com.ixravan.modius.databinding.FragmentCommentsBinding
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.events.DeletePostEvent
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost
import com.ixravan.modius.models.modiuslife.NVUserComment
import com.ixravan.modius.models.serialization.GsonFactory
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.ModiusLifeApi
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.adapters.modiuslife.CommentListRecyclerViewAdapter
import com.ixravan.modius.utils.NVUtil
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommentActivity : BaseNVActivity() {

    /**
     * Post id as text, built from the POST_ID long extra, so a missing extra gives "0". It is
     * compared with the ids carried by incoming events.
     */
    private lateinit var postID: String
    private val userDao = NVUserDao()
    private var currentUser: NVUser? = null
    /**
     * Set from outside through setEditingFlag; while true, the back button asks for confirmation
     * even when the input is empty.
     */
    private var isEditing: Boolean = false
    private var adapter: CommentListRecyclerViewAdapter? = null
    /**
     * URL of the next older page, read from the "next" field. org.json's getString turns a JSON
     * null into the text "null", which is what isLastPage tests.
     */
    private var nextPageUrl: String? = null
    var isLastPage: Boolean = false
    private val modiusLifeApi: ModiusLifeApi
    /**
     * Shared by every request callback. It is set after the first error dialog and cleared by any
     * success, so a run of failures shows one dialog.
     */
    private var isUserAlerted: Boolean = false
    /**
     * Post author's id from the USER_ID extra, passed to the adapter; it is 0 when the extra is
     * absent.
     */
    private var userID = 0L
    private lateinit var manager: LinearLayoutManager

    /**
     * Replaced whole on each getPost success; if parsing fails, the previous value stays.
     */
    var post: NVNewsfeedPost = NVNewsfeedPost()
    /**
     * Holds the comment parsed by refreshComment; it is reset to an empty instance before each
     * request.
     */
    private var likedComment:NVUserComment = NVUserComment()

    // The views of fragment_comments, under the names the code uses for them.
    private lateinit var binding: FragmentCommentsBinding
    private val characterCount get() = binding.characterCount
    private val commentEntryContainer get() = binding.commentEntryContainer
    private val commentInput get() = binding.commentInput
    private val commentRecyclerView get() = binding.commentRecyclerView
    private val commentShareButton get() = binding.commentShareButton
    private val commentsLoadingSpinner get() = binding.commentsLoadingSpinner
    private val sendSpinner get() = binding.sendSpinner
    private val tick get() = binding.tick

    init {
        modiusLifeApi = ModiusLifeApi.getInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCommentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        commentsLoadingSpinner.visibility = View.VISIBLE

        currentUser = NVUserDao().currentUser
        postID = (intent.getLongExtra(POST_ID, 0)).toString()
        userID = (intent.getLongExtra(USER_ID, 0))
        this.commentRecyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        manager = LinearLayoutManager(this)
        commentRecyclerView.setLayoutManager(manager)
        // Caps the shared view pool at one held view for each of these two view types, which are
        // given as layout ids.
        commentRecyclerView.recycledViewPool.setMaxRecycledViews(R.layout.load_more_comments_item,1)
        commentRecyclerView.recycledViewPool.setMaxRecycledViews(R.layout.comments_post_item,1)
        // The post is loaded first, and its success starts the first comment page, so comments
        // never load before the post.
        getPost(true)
        // Both subscribers are sticky, so a matching RefreshCommentAndLikeEvent or DeletePostEvent
        // posted earlier is delivered on registration and can reload the post or close the screen
        // at once.
        EventBus.getDefault().register(this)

        commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any typing in the new-comment box ends inline editing in the list.
                adapter?.stopAllEditing()
            }

            override fun afterTextChanged(s: Editable) {
                // Shows the remaining allowance out of 700; for example, typing 12 characters
                // shows 688.
                characterCount.text = String.format(Locale.getDefault(), "%d", (700 - s.toString().length))
                // The share button is dimmed to half alpha while the box is empty; sendComment
                // also ignores empty text on its own.
                commentShareButton.alpha = if (commentInput.length() == 0) 0.5f else 1.0f
            }
        })

        commentShareButton.setOnClickListener { sendComment() }
        // Tapping the header scrolls the list back to its first row.
        headerView.setOnClickListener {
            this.commentRecyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels the requests issued under TAG, which getPost, getComments, refreshComment and
        // loadNextPage pass; the sendComment call passes no tag.
        modiusLifeApi.cancelCalls(TAG)
    }


    /**
     * Runs on the main thread. Only events for this postID reload the post, and this path does not
     * refetch the comments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLikesComments(event: RefreshCommentAndLikeEvent) {
        val id = event.getId()
        if (id == postID) {
            getPost(false)
        }
    }

    private fun sendComment() {
        // Checked before touching the UI, so an offline tap leaves the spinner hidden.
        if(!MainActivity.isConnected){
            NVUtil.showError(this, getString(R.string.comment_post_error_title), getString(R.string.connection_offline))
            return
        }
        val commentString = commentInput.text.toString()
        if (commentString.isEmpty()) {
            return
        }
        // The tick is swapped for a spinner until either callback restores them; the device's time
        // zone id is sent along with the text.
        tick.visibility = View.INVISIBLE
        sendSpinner.visibility = View.VISIBLE
        val timeZoneID = TimeZone.getDefault().id

        modiusLifeApi.sendComment(commentString, postID, timeZoneID, currentUser?.authToken, object : ApiResponseListener<NVUserComment> {

            override fun onSuccess(result: NVUserComment) {
                tick.visibility = View.VISIBLE
                sendSpinner.visibility = View.INVISIBLE
                // Bumps the local count so the post header matches before the post is reloaded.
                post.incrementCommentCount()
                // The server's copy is appended at the end, where the newest comments sit in this
                // list, and the view then scrolls there.
                adapter?.comments?.add(result)
                adapter?.notifyDataSetChanged()
                scrollToBottom()
                commentInput.setText("")
                hideSoftKeyboard()
                // This activity is itself subscribed, so besides notifying other screens, the
                // event also triggers getPost(false) here.
                EventBus.getDefault().post(RefreshCommentAndLikeEvent(postID))
            }

            override fun onError(error: ApiErrorResponse) {
                tick.visibility = View.VISIBLE
                sendSpinner.visibility = View.INVISIBLE
                NVUtil.showError(this@CommentActivity, getString(R.string.comment_post_error_title), getString(R.string.connection_offline))
                hideSoftKeyboard()
            }
        })
    }

    override fun onBackPressed() {
        // Leaves at once only when nothing is typed and no comment is being edited. Otherwise one
        // dialog callback finishes the activity and the other just dismisses the dialog.
        if (commentInput.text.toString().isEmpty() && !isEditing) {
            super.onBackPressed()
        } else {
            NVUtil.showWarning(
                this@CommentActivity,
                getString(R.string.cancel_editing),
                getString(R.string.cancel_message),
                getString(R.string.continue_editing),
                getString(R.string.comment_cancel),
                SweetAlertDialog.WARNING_TYPE,
                {finish()},
                {  it.dismiss()}
            )
        }
    }

    /**
     * shouldLoadComments is true only from onCreate; refreshes from events just redraw the
     * existing adapter.
     */
    private fun getPost(shouldLoadComments : Boolean) {
       modiusLifeApi.getPost(postID, currentUser?.authToken , object : ApiResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject) {

                isUserAlerted = false
                var gson = GsonFactory.getGson()
                try {
                    post = gson.fromJson<NVNewsfeedPost>(result.toString(), NVNewsfeedPost::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }

                if(shouldLoadComments){
                    getComments()
                }else{
                    adapter?.notifyDataSetChanged()
                }
                val postDrillThroughContainer : ConstraintLayout = findViewById(R.id.postDrillThroughContainer)
                // Tags the post container with the post's pk; for example, pk 42 gives
                // "42_post_drill_through_container".
                postDrillThroughContainer.contentDescription = String.format(Locale.getDefault(), "%d%s", post.getPk(), "_post_drill_through_container")
            }

            override fun onError(error: ApiErrorResponse) {
                if (!isUserAlerted) {
                    // The parse-failure message is shown as the post_unavailable text, and any
                    // other error as offline. Closing the dialog finishes the activity.
                    val errorSubtitle = if(error.message == "Failed to parse response from server"){
                        val hiddenString = getString(R.string.post_unavailable)
                        hiddenString
                    }else{
                        getString(R.string.connection_offline)
                    }
                    NVUtil.showError(this@CommentActivity, getString(R.string.return_post_error_title), errorSubtitle) { finish() }
                    isUserAlerted = true
                }
            }
        },TAG)
    }

    private fun getComments() {

        // A new list is made on each call, so the adapter built below holds this first page alone.
        var feedComments = ArrayList<NVUserComment>()
        modiusLifeApi.getComments(null, postID, currentUser?.authToken, true, object : ApiResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject) {
                commentsLoadingSpinner.visibility = View.GONE
                isUserAlerted = false

                var commentsObjectArray: JSONArray? = null
                try {
                    commentsObjectArray = result.getJSONArray("results")
                    nextPageUrl = result.getString("next")
                    isLastPage = nextPageUrl == "null"
                } catch (e: JSONException) {
                    e.printStackTrace()

                }

                // A missing "results" array returns early and leaves no adapter set.
                if (commentsObjectArray == null) {
                    return
                }

                // feedComments is still empty at this point, so this is always true, and scrolling
                // then depends only on the page having items.
                var shouldScroll = feedComments.size == 0

                val commentLength = commentsObjectArray.length()
                if (commentLength > 0) {
                    for (i in 0 until commentLength) {
                        var gson = GsonFactory.getGson()
                        try {
                            val comment = gson.fromJson<NVUserComment>(commentsObjectArray!!.get(i).toString(), NVUserComment::class.java)
                            // Inserting each item at index 0 reverses the page. Results [c1, c2,
                            // c3] become [c3, c2, c1], so the first comment returned ends up at
                            // the bottom.
                            feedComments.add(0, comment)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                    }
                }

                // A fresh adapter replaces any previous one; the other methods reach the list
                // through adapter.comments.
                adapter = CommentListRecyclerViewAdapter(feedComments, this@CommentActivity, userDao.currentUser, userID, TAG)
                commentRecyclerView.setAdapter(adapter)
                if (shouldScroll && commentsObjectArray.length() != 0) {
                    scrollToBottom()
                }
            }

            override fun onError(error: ApiErrorResponse) {
                if (!isUserAlerted) {
                    NVUtil.showError(this@CommentActivity, getString(R.string.unable_to_load_comments))
                    isUserAlerted = true
                }
            }
        },TAG)
    }

    fun refreshComment(commentID : String){
        // Captures the list reference now; the loop in the callback edits this same list.
        val feedComments = adapter?.comments
        likedComment = NVUserComment()

        modiusLifeApi.getComment(postID,commentID,currentUser?.authToken,object : ApiResponseListener<JSONObject>{
            override fun onSuccess(result: JSONObject) {
                isUserAlerted = false
                var gson = GsonFactory.getGson()

                try {
                    likedComment = gson.fromJson<NVUserComment>(result.toString(), NVUserComment::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }

                // Replace the cached copy of the refreshed comment in the adapter's list
                for (i in adapter!!.listOffset() until feedComments!!.size) {
                    // The search starts at listOffset() to skip leading entries. Only the first pk
                    // match is replaced, and the adapter is not notified here.
                    if (feedComments[i].getPk() == likedComment.getPk()) {
                        feedComments[i] = likedComment
                        break
                    }
                }
            }

            override fun onError(error: ApiErrorResponse) {
                if(!isUserAlerted){
                    NVUtil.showError(this@CommentActivity,getString(R.string.unable_to_load_comments))
                    isUserAlerted = true
                }
            }

        },TAG)
    }

    fun loadNextPage() {
        // Also stops repeat calls once the server has reported no older page.
        if(isLastPage){
            return
        }

        // The loading state is set before the request and cleared at the top of either callback.
        adapter?.setLoading(true)
        val url = nextPageUrl
        modiusLifeApi.getComments(url, postID, currentUser?.authToken, true, object : ApiResponseListener<JSONObject> {

            override fun onSuccess(result: JSONObject) {

                isUserAlerted = false
                val feedComments = adapter?.comments!!
                adapter?.setLoading(false)

                var commentsObjectArray: JSONArray? = null
                try {
                    commentsObjectArray = result.getJSONArray("results")
                    nextPageUrl = result.getString("next")
                    isLastPage = nextPageUrl == "null"
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if(isLastPage){
                    // Once the last page arrives, the entry at index 0 is dropped before the new
                    // comments are inserted.
                    feedComments.removeAt(0)
                }

                if (commentsObjectArray == null) {
                    return
                }

                val commentLength = commentsObjectArray.length()
                if (commentLength > 0) {
                    for (i in 0 until commentLength) {
                        var gson = GsonFactory.getGson()
                        try {
                            val comment = gson.fromJson<NVUserComment>(commentsObjectArray!!.get(i).toString(), NVUserComment::class.java)
                            // Each comment goes in at listOffset(). While that offset is
                            // unchanged, later items of the page land above earlier ones,
                            // reversing the page as getComments does and placing older comments
                            // above those already shown.
                            feedComments.add(adapter!!.listOffset(), comment)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onError(error: ApiErrorResponse) {
                adapter?.setLoading(false)
                // Redraws position 1 after the loading state is cleared.
                adapter?.notifyItemChanged(1)
                if (!isUserAlerted) {
                    NVUtil.showError(this@CommentActivity, getString(R.string.unable_to_load_comments), getString(R.string.connection_offline))
                    isUserAlerted = true
                }
            }
        },TAG)
    }

    fun scrollToBottom() {
        // Posted so the scroll runs after the pending adapter change is applied; it is skipped if
        // no adapter exists yet.
        commentRecyclerView.post {
            if(adapter!=null) {
                (commentRecyclerView.smoothScrollToPosition(adapter!!.itemCount - 1))
            }
        }
    }


    override fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window of the focused view; with nothing focused, the token passed is null.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    fun enableCommenting(isEnabled: Boolean) {
        commentInput.isClickable = isEnabled
        commentInput.isEnabled = isEnabled
    }

    fun setEditingFlag(isEditing: Boolean) {
        this.isEditing = isEditing
    }

    /**
     * Applies the enabled flags to both the entry container and the input, but alpha only to the
     * container.
     */
    fun disableComment(alpha: Float, isEnabled: Boolean) {
        commentEntryContainer.alpha = alpha
        commentEntryContainer.isClickable = isEnabled
        commentEntryContainer.isEnabled = isEnabled
        commentEntryContainer.isFocusableInTouchMode = isEnabled

        commentInput.isFocusable = isEnabled
        commentInput.isFocusableInTouchMode = isEnabled
        commentInput.isClickable = isEnabled
        commentInput.isEnabled = isEnabled

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun closeActivity(event: DeletePostEvent) {
        val postId = event.postId
        if (postId == postID) {
            finish()
        }
    }

    companion object {

        /**
         * Used as the request tag for cancellation and passed to the adapter.
         */
        val TAG: String = CommentActivity::class.java.simpleName
        const val POST_ID = "POST_ID"
        const val USER_ID = "USER_ID"
    }
}

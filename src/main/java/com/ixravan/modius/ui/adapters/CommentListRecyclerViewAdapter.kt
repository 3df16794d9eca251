/*
 * Shows one post and its comments in a single RecyclerView inside CommentActivity. The constructor
 * changes the caller's comments list in place, putting empty placeholder entries at the front so
 * that row 0 is the post header and, while more pages remain, row 1 is a load-more button.
 * getItemViewType returns layout ids, and onCreateViewHolder uses them both to inflate the row and
 * to choose its holder class. Each holder's bind reads live state from activity.post or from the
 * comments list at its adapter position. Editing one comment is shared adapter state:
 * currentEditingPosition and commentContent are set by a comment row, a rebind swaps that row to
 * the edit layout, and stopEditingMode or stopAllEditing reset the position to -1. Network actions
 * go through the ModiusLifeApi singleton with a listener object and this adapter's tag.
 */
package com.ixravan.modius.ui.adapters

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.internal.LinkedTreeMap
import com.ixravan.modius.R
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.modiuslife.NVUserComment
import com.ixravan.modius.models.modiuslife.NVUserProfile
import com.ixravan.modius.models.modiuslife.Role
import com.ixravan.modius.network.ModiusLifeApi
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.modiuslife.CommentActivity
import com.ixravan.modius.ui.activities.modiuslife.ModiusFullScreenImageActivity
import com.ixravan.modius.ui.activities.modiuslife.PostCreationActivity
import com.ixravan.modius.ui.activities.modiuslife.UserListActivity
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity
import com.ixravan.modius.ui.activities.modiuslife.VideoPlayerActivity
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment
import com.ixravan.modius.utils.GlideUtils
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.NVUtil
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

import org.joda.time.DateTime

/**
 * The comments list belongs to the caller and is changed in place by init, so its indexes line up
 * with adapter positions. userID decides which comments count as the viewer's own, and tag is
 * passed on every ModiusLifeApi request made from the rows.
 */
class CommentListRecyclerViewAdapter(
        val comments: MutableList<NVUserComment>,
        private val activity: CommentActivity,
        private val user: NVUser,
        private val userID: Long,
        private val tag: String
) : RecyclerView.Adapter<AbstractBaseViewHolder>() {
    /**
     * Text of the comment being edited. It is copied from the comment row's TextView when editing
     * starts and used to fill the edit field on each bind of the edit row; it stays null until the
     * first edit starts.
     */
    private var commentContent: String? = null

    /**
     * Set from outside through setLoading; the load-more row reads it so a click during a page
     * load does not start a second one.
     */
    private var isLoading: Boolean = false

    /**
     * Adapter position of the single row shown with the edit layout, or -1 when nothing is being
     * edited. Only one comment can be edited at a time because this one value decides it.
     */
    private var currentEditingPosition = -1
    private var modiusLifeApi: ModiusLifeApi = ModiusLifeApi.getInstance(activity)
    /**
     * Read once in init from the post's like_count; viewLikes uses it to skip opening the likes
     * list when it is 0.0.
     */
    var likeCount: Double

    init {
        // Placeholder entries for the post header and, if more pages remain, the load-more button
        val listOffset = listOffset()
        // Worked example: when more pages remain listOffset is 2, so two empty NVUserComment
        // objects go in at index 0 and the comment that was at index 0 moves to index 2. On the
        // last page only one goes in.
        for (i in 1..listOffset) {
            comments.add(0, NVUserComment())
        }

        // The metadata is a Gson-parsed map, where JSON numbers come back as Double; a missing key
        // makes this cast throw during construction.
        likeCount = activity.post.metadata["like_count"] as Double
    }

    /**
     * viewType is itself a layout resource id from getItemViewType, so it can be inflated
     * directly. Any layout not matched below, in practice comment_item, gets a CommentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val viewHolder: AbstractBaseViewHolder
        when (viewType) {
            R.layout.comment_item_edit -> viewHolder = CommentEditViewHolder(v)
            R.layout.comments_post_item -> viewHolder = PostViewHolder(v)
            R.layout.load_more_comments_item -> viewHolder = ButtonViewHolder(v)
            else -> viewHolder = CommentViewHolder(v)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: AbstractBaseViewHolder, position: Int) {
        // bind takes no position; each holder reads its own adapterPosition and looks up the data
        // it needs.
        holder.bind()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Position 0 is always the post header. Position 1 is the load-more button unless the activity
     * is on its last page, when it is an ordinary comment row. Example with more pages left and
     * currentEditingPosition 3: 0 is the post, 1 is load-more, 3 uses comment_item_edit and every
     * other row uses comment_item.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return R.layout.comments_post_item
        } else if (position == 1) {
            return if (activity.isLastPage) {
                if (position == currentEditingPosition) {
                    R.layout.comment_item_edit
                } else {
                    R.layout.comment_item
                }
            } else {
                R.layout.load_more_comments_item
            }
        } else {
            return if (position == currentEditingPosition) {
                R.layout.comment_item_edit
            } else {
                R.layout.comment_item
            }
        }
    }

    /**
     * Number of placeholder rows in front of the first real comment. It is worked out again from
     * activity.isLastPage on each call.
     */
    fun listOffset(): Int {
        return if (activity.isLastPage) 1 else 2
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Clears edit mode and rebinds every row so the edit row goes back to comment_item. Unlike
     * stopEditingMode, it does not touch the keyboard, the activity's comment input or its editing
     * flag.
     */
    fun stopAllEditing() {
        currentEditingPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Header row for activity.post. All of its data comes from the activity, not from the
     * placeholder entry in the comments list.
     */
    inner class PostViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        private var popup: PopupMenu? = null

        override fun bind() {
            // The popup is rebuilt on each bind so that its item visibility follows the post's
            // current report, archive and pin state.
            createPopupMenu()

            itemView.findViewById<TextView>(R.id.usernameText).setOnClickListener { ignored -> viewProfile() }
            itemView.findViewById<CircleImageView>(R.id.authorProfilePic).setOnClickListener { ignored -> viewProfile() }

            itemView.findViewById<ImageButton>(R.id.likeButton).setOnClickListener { view -> onLikeClicked() }

            itemView.findViewById<ImageButton>(R.id.moreButton).setOnClickListener { view -> onMoreClicked() }

            itemView.findViewById<ImageView>(R.id.postPicture).setOnClickListener { view -> onPictureClicked() }

            itemView.findViewById<TextView>(R.id.likeText).setOnClickListener { view -> viewLikes() }

            // Text can be selected unless the dev_ml_text_selection_disabled preference is on; the
            // preference defaults to false.
            itemView.findViewById<TextView>(R.id.contentText).setTextIsSelectable(!NVPreferenceManager.isEnabled("dev_ml_text_selection_disabled", false))

            setPostDetails()
        }

        private fun viewProfile() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(R.string.profile_load_error_title), activity.getString(R.string.connection_offline))
                return
            }

            // The author pk arrives as a Gson Double and is truncated to Int for the USER_ID
            // extra.
            val userId = (activity.post.authorDetails["pk"] as Double).toInt()

            val intent = Intent(activity, UserProfileActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("USER_ID", userId)
            intent.putExtras(bundle)

            activity.startActivity(intent)
        }

        /**
         * Replaces the like button with a spinner and asks the API for the opposite of the current
         * liked_by_you value. PostLikeListener receives this holder and the previous state.
         * setPostDetails does not reset the button or spinner visibility.
         */
        private fun onLikeClicked() {
            if (activity.post.metadata == null)
                return

            itemView.findViewById<ImageButton>(R.id.likeButton).setVisibility(View.INVISIBLE)
            itemView.findViewById<ProgressBar>(R.id.likeSpinner).setVisibility(View.VISIBLE)

            val previousLikeState = activity.post.metadata["liked_by_you"] as Boolean

            modiusLifeApi.toggleLikePost(
                    user.authToken,
                    activity.post,
                    !previousLikeState,
                    PostLikeListener(this, previousLikeState),
                    tag
            )
        }

        /**
         * popup stays null when createPopupMenu found no current user profile, so the button does
         * nothing then.
         */
        private fun onMoreClicked() {
            if (popup != null)
                popup!!.show()
        }

        /**
         * A video attachment takes precedence: its resource_link and the auth token go to
         * VideoPlayerActivity. Otherwise all image URLs go to the full-screen image viewer.
         */
        private fun onPictureClicked() {
            val videoAttachment = activity.post.videoAttachment
            val bundle = Bundle()
            lateinit var intent: Intent

            if (videoAttachment != null) {
                val videoUrl = videoAttachment["resource_link"] as String
                bundle.putString("com.ixravan.modius.ui.activities.VIDEO_URL", videoUrl)
                bundle.putString("com.ixravan.modius.ui.activities.AUTH_TOKEN", user.authToken)
                intent = Intent(activity, VideoPlayerActivity::class.java)
            } else {
                bundle.putStringArrayList("URLS", activity.post.imageUrls)
                intent = Intent(activity, ModiusFullScreenImageActivity::class.java)
            }

            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * Offline shows an error. A like count of exactly 0.0 returns silently, because there are
         * no users to list.
         */
        private fun viewLikes() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(R.string.unable_to_load_users), activity.getString(R.string.connection_offline))
                return
            }
            if (likeCount == 0.0)
                return

            val intent = Intent(activity, UserListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("VIEW_TYPE", "LIKES")
            bundle.putLong("PK", activity.post.getPk())
            intent.putExtras(bundle)

            activity.startActivity(intent)
        }

        /**
         * Every optional view is hidden first and shown again only when the post calls for it, so
         * a rebind after the post changes does not leave stale badges, pictures or flags on
         * screen.
         */
        private fun setPostDetails() {
            itemView.findViewById<LinearLayout>(R.id.multiIconContainer).setVisibility(View.GONE)
            itemView.findViewById<ImageView>(R.id.postPicture).setVisibility(View.GONE)
            itemView.findViewById<RelativeLayout>(R.id.postPictureContainer).setVisibility(View.GONE)
            itemView.findViewById<ImageView>(R.id.postPlayButton).setVisibility(View.GONE)
            itemView.findViewById<CircleImageView>(R.id.reportedFlag).setVisibility(if (activity.post.isReportedByYou) View.VISIBLE else View.GONE)
            itemView.findViewById<TextView>(R.id.reportedText).setVisibility(if (activity.post.isReportedByYou) View.VISIBLE else View.GONE)

            val archived = activity.post.isArchived
            itemView.findViewById<ConstraintLayout>(R.id.postLayout).setBackgroundColor(
                    if (archived) ContextCompat.getColor(activity, R.color.nvMidLightGrey) else Color.WHITE
            )

            // Example: pinnedIndex 1, reported by the viewer and not archived gives
            // Pinned_Post_Reported_Present. Only pinnedIndex 1 counts as Pinned here, so a
            // pinnedIndex of 2 yields a description starting with Post.
            val postLayoutDescription = String.format(
                    Locale.getDefault(),
                    "%s_%s_%s",
                    if (activity.post.pinnedIndex == 1) "Pinned" else "Post",
                    if (activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported",
                    if (activity.post.isArchived) "Hidden" else "Present"
            )
            itemView.findViewById<ConstraintLayout>(R.id.postLayout).setContentDescription(postLayoutDescription)

            // Only the first attachment's s3_link is loaded. The rest are shown as a count, for
            // example 3 attachments show +2. The play icon appears only if there are attachments
            // and a video attachment.
            val numAttached = activity.post.attachments.size
            if (numAttached > 0) {
                itemView.findViewById<ImageView>(R.id.postPicture).setVisibility(View.VISIBLE)
                itemView.findViewById<RelativeLayout>(R.id.postPictureContainer).setVisibility(View.VISIBLE)

                GlideUtils.loadImage(
                        activity,
                        (activity.post.attachments[0] as LinkedTreeMap<*, *>)["s3_link"].toString(),
                        itemView.findViewById(R.id.postPicture),
                        R.drawable.image_view_placeholder_large
                )

                if (numAttached > 1) {
                    itemView.findViewById<TextView>(R.id.multiIconText).setText("+" + (numAttached - 1))
                    itemView.findViewById<LinearLayout>(R.id.multiIconContainer).setVisibility(View.VISIBLE)
                }

                if (activity.post.videoAttachment != null) {
                    itemView.findViewById<ImageView>(R.id.postPlayButton).setVisibility(View.VISIBLE)
                }
            }
            GlideUtils.loadImage(
                    activity,
                    activity.post.authorDetails["s3_profile_image_url"].toString(),
                    itemView.findViewById(R.id.authorProfilePic),
                    R.drawable.profile_pic_placeholder,
                    R.drawable.image_view_placeholder
            )

            itemView.findViewById<TextView>(R.id.usernameText).setText(activity.post.authorDetails["display_name"].toString())

            // Links are added only after the text is set, because Linkify works on the text the
            // view holds at that moment.
            if (!NVUtil.isNullOrEmpty(activity.post.content)) {
                itemView.findViewById<TextView>(R.id.contentText).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.contentText).setText(activity.post.content)
                Linkify.addLinks(itemView.findViewById(R.id.contentText), Linkify.WEB_URLS)
            } else {
                itemView.findViewById<TextView>(R.id.contentText).setVisibility(View.GONE)
            }

            // The selected state is kept in step with the drawable, so a selector or state check
            // sees the same liked state that the icon shows.
            val likedYou = activity.post.metadata["liked_by_you"] as Boolean
            if (likedYou) {
                itemView.findViewById<ImageButton>(R.id.likeButton).setImageResource(R.drawable.like_active)
                itemView.findViewById<ImageButton>(R.id.likeButton).setSelected(true)
            } else {
                itemView.findViewById<ImageButton>(R.id.likeButton).setImageResource(R.drawable.like_inactive)
                itemView.findViewById<ImageButton>(R.id.likeButton).setSelected(false)
            }

            val postLikeCount = activity.post.metadata["like_count"] as Double
            val commentCount = activity.post.metadata["comment_count"] as Double

            itemView.findViewById<TextView>(R.id.likeText).setText(NVUtil.formatLikesForUI(postLikeCount, false, activity))
            itemView.findViewById<TextView>(R.id.commentText).setText(NVUtil.formatCommentsForUI(commentCount, activity))

            // dateCreated is parsed with Joda's default ISO parser, which throws on text it cannot
            // parse.
            val time = DateTime.parse(activity.post.dateCreated)

            itemView.findViewById<TextView>(R.id.timeStamp).setText(NVUtil.formatTimeForUI(time.toDate(), activity))

            // The badge is shown only for roles that resourceForRole maps to a drawable, meaning a
            // result other than -1.
            val role = activity.post.authorDetails["role"] as String
            val iconResId = NVUserProfile.resourceForRole(role)
            if (iconResId != -1) {
                itemView.findViewById<CircleImageView>(R.id.authorBadge).setContentDescription(role)
                itemView.findViewById<CircleImageView>(R.id.authorBadge).setVisibility(View.VISIBLE)
                itemView.findViewById<CircleImageView>(R.id.authorBadge).setImageResource(iconResId)
            } else {
                itemView.findViewById<CircleImageView>(R.id.authorBadge).setVisibility(View.GONE)
            }
            // Liking is switched off for archived posts, and the activity's comment input is
            // enabled or disabled to match on each bind.
            itemView.findViewById<ImageButton>(R.id.likeButton).setClickable(!activity.post.isArchived)
            itemView.findViewById<ImageButton>(R.id.likeButton).setEnabled(!activity.post.isArchived)

            activity.enableCommenting(!activity.post.isArchived)
        }

        /**
         * Visibility rules: the author sees edit and delete but not report, while others see only
         * report or unreport, whichever applies. Staff can hide or unhide unless the post is
         * pinned and they are not admin. Only admins get pin or unpin, chosen by pinnedIndex. If
         * there is no current profile the method returns before building anything.
         */
        fun createPopupMenu() {
            val currentProfile = ModiusLifeContainerFragment.getCurrentUserProfile() ?: return

            popup = PopupMenu(activity, itemView.findViewById(R.id.moreButton))
            popup!!.getMenuInflater().inflate(R.menu.post_popup_menu, popup!!.getMenu())

            val menu = popup!!.getMenu()
            val post = activity.post
            // The Gson Double author pk is converted to Long before it is compared with the
            // viewer's profile pk.
            val isAuthor = (activity.post.authorDetails["pk"] as Double).toLong() == ModiusLifeContainerFragment.getCurrentUserProfile()!!.pk

            if (isAuthor) {
                menu.findItem(R.id.post_report).setVisible(false)
                menu.findItem(R.id.post_unreport).setVisible(false)
            } else {
                menu.findItem(R.id.post_edit).setVisible(false)
                menu.findItem(R.id.post_delete).setVisible(false)
                menu.findItem(R.id.post_report).setVisible(!activity.post.isReportedByYou)
                menu.findItem(R.id.post_unreport).setVisible(activity.post.isReportedByYou)
            }

            val isStaffMember = currentProfile.isStaffMember
            if (isStaffMember) {
                // Example: a staff moderator viewing a post with pinnedIndex 2 gets neither hide
                // nor unhide, while an admin viewing the same post gets unhide if it is archived,
                // or hide otherwise, and also unpin.
                val isPostPinned = post.pinnedIndex > 0
                val isViewerAdmin = currentProfile.role == Role.ADMIN

                if (isPostPinned && !isViewerAdmin) {
                    menu.findItem(R.id.post_hide).setVisible(false)
                    menu.findItem(R.id.post_unhide).setVisible(false)
                } else {
                    menu.findItem(R.id.post_hide).setVisible(!post.isArchived)
                    menu.findItem(R.id.post_unhide).setVisible(post.isArchived)
                }

                if (currentProfile.role == Role.ADMIN) {
                    menu.findItem(R.id.post_pin).setVisible(post.pinnedIndex == 0)
                    menu.findItem(R.id.post_unpin).setVisible(post.pinnedIndex > 0)
                }
            } else {
                menu.findItem(R.id.post_hide).setVisible(false)
                menu.findItem(R.id.post_unhide).setVisible(false)
                menu.findItem(R.id.post_pin).setVisible(false)
                menu.findItem(R.id.post_unpin).setVisible(false)
            }

            // Every branch ends by returning true, so the menu treats each click as handled. The
            // offline edit case returns true early.
            popup!!.setOnMenuItemClickListener listener@{ item ->
                when (item.getItemId()) {
                    R.id.post_edit -> {
                        if (!MainActivity.isConnected) {
                            NVUtil.showError(activity, activity.getString(R.string.unable_to_edit_post), activity.getString(R.string.connection_offline))
                            return@listener true
                        }
                        val intent = Intent(activity, PostCreationActivity::class.java)
                        val bundle = Bundle()
                        bundle.putLong("POST_ID", activity.post.pk)
                        bundle.putBoolean("IS_EDIT", true)
                        // layoutPosition is the header row's position, which is 0 because the
                        // header is always first.
                        bundle.putInt("POST_POSITION", layoutPosition)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }

                    R.id.post_delete -> this@PostViewHolder.deletePost()
                    R.id.post_report -> this@PostViewHolder.toggleReportPost(true)
                    R.id.post_unreport -> this@PostViewHolder.toggleReportPost(false)
                    R.id.post_hide -> this@PostViewHolder.toggleHidePost(true)
                    R.id.post_unhide -> this@PostViewHolder.toggleHidePost(false)
                    R.id.post_pin -> this@PostViewHolder.togglePinPost(true)
                    R.id.post_unpin -> this@PostViewHolder.togglePinPost(false)
                }
                true
            }
        }

        /**
         * Deleting needs the user to confirm in a dialog; only the confirm callback closes the
         * dialog and sends the request, with a listener that receives the whole adapter.
         */
        private fun deletePost() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getResources().getString(R.string.unable_to_delete), activity.getResources().getString(R.string.connection_offline))
                return
            }
            NVUtil.showConfirmationDialog(
                    activity, activity.getString(R.string.delete), activity.getString(R.string.delete_post_confirm_message), activity.getString(R.string.delete),
                    SweetAlertDialog.OnSweetClickListener { sDialog ->
                        sDialog.dismiss()
                        modiusLifeApi.deletePost(
                                "" + activity.post.pk,
                                user.authToken,
                                PostDeleteListener(this@CommentListRecyclerViewAdapter),
                                tag
                        )
                    })
        }

        /**
         * After confirmation, the content description changes to Reporting_Post or
         * Unreporting_Post while the request is pending. The next setPostDetails writes the normal
         * description again.
         */
        private fun toggleReportPost(shouldReport: Boolean) {
            if (!MainActivity.isConnected) {
                NVUtil.showError(
                        activity,
                        activity.getString(if (shouldReport) R.string.report_error_title else R.string.unreport_error_title),
                        activity.getString(R.string.connection_offline)
                )
                return
            }
            NVUtil.showConfirmationDialog(
                    activity,
                    activity.getString(if (shouldReport) R.string.report else R.string.unreport),
                    activity.getString(if (shouldReport) R.string.report_post_confirm_message else R.string.unreport_post_confirm_message),
                    activity.getString(if (!shouldReport) R.string.unreport else R.string.report),
                    SweetAlertDialog.OnSweetClickListener { sDialog ->
                        sDialog.dismiss()

                        itemView.findViewById<ConstraintLayout>(R.id.postLayout).setContentDescription(
                                if (shouldReport) "Reporting_Post" else "Unreporting_Post"
                        )

                        modiusLifeApi.toggleReportPost(
                                "" + activity.post.pk,
                                user.authToken,
                                shouldReport,
                                PostReportListener(this@CommentListRecyclerViewAdapter, this@PostViewHolder, shouldReport),
                                tag
                        )
                    })
        }

        /**
         * Hiding and restoring go straight to the API with no confirmation dialog, unlike delete
         * and report.
         */
        private fun toggleHidePost(shouldHide: Boolean) {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(if (shouldHide) R.string.unable_to_hide else R.string.unable_to_restore),
                        activity.getString(R.string.connection_offline))
                return
            }
            modiusLifeApi.toggleHidePost(
                    "" + activity.post.pk,
                    user.authToken,
                    shouldHide,
                    PostHideListener(this@CommentListRecyclerViewAdapter, this, shouldHide),
                    tag
            )
        }

        /**
         * Pinning also goes straight to the API. PostPinListener receives the adapter, the
         * requested state and this holder.
         */
        private fun togglePinPost(shouldPin: Boolean) {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(if (shouldPin) R.string.unable_to_pin else R.string.unable_to_unpin),
                        activity.getString(R.string.connection_offline))
                return
            }
            modiusLifeApi.togglePinPost(
                    "" + activity.post.pk,
                    user.authToken,
                    shouldPin,
                    PostPinListener(this@CommentListRecyclerViewAdapter, shouldPin, this),
                    tag
            )
        }

    }

    /**
     * Load-more row. Each bind puts the button back and hides the spinner, so after a page loads
     * and the list rebinds, the row no longer shows the loading state.
     */
    inner class ButtonViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        override fun bind() {
            itemView.findViewById<Button>(R.id.moreCommentsButton).visibility = View.VISIBLE
            itemView.findViewById<ProgressBar>(R.id.moreCommentsLoadingSpinner).visibility = View.GONE

            itemView.findViewById<Button>(R.id.moreCommentsButton).setOnClickListener { view -> onMoreClicked() }
        }

        private fun onMoreClicked() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(R.string.unable_to_load_comments), activity.getString(R.string.connection_offline))
                return
            }
            // While a page is loading the click is ignored and the button stays visible. Otherwise
            // the button is swapped for the spinner before the activity starts the next page.
            if (!this@CommentListRecyclerViewAdapter.isLoading) {
                itemView.findViewById<Button>(R.id.moreCommentsButton).visibility = View.GONE
                itemView.findViewById<ProgressBar>(R.id.moreCommentsLoadingSpinner).visibility = View.VISIBLE

                activity.loadNextPage()
            }
        }
    }

    /**
     * Normal comment row. It reads the comment at its own adapter position, which is a real
     * comment because positions below listOffset map to other view types.
     */
    inner class CommentViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        private var comment = NVUserComment()

        override fun bind() {
            comment = this@CommentListRecyclerViewAdapter.comments[adapterPosition]
            val context = itemView.context
            val metadata = comment.getMetadata()
            val time = DateTime.parse(comment.dateCreated)
            // belongsToUser decides whether the more button, which leads to edit and delete, is
            // shown at all.
            val belongsToUser = comment.belongsToUser(userID)

            itemView.findViewById<CircleImageView>(R.id.authorPic).setOnClickListener { view -> viewProfile() }
            itemView.findViewById<TextView>(R.id.commentAuthor).setOnClickListener { view -> viewProfile() }

            itemView.findViewById<ImageButton>(R.id.commentLikeButton).setOnClickListener { onLikeClicked() }
            itemView.findViewById<ImageButton>(R.id.commentMoreButton).setOnClickListener { onMoreClicked() }

            // Resets the like button and spinner on every bind, which ends the spinner state that
            // onLikeClicked started once the row is bound again.
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).setVisibility(View.VISIBLE)
            itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).setVisibility(View.GONE)
            itemView.findViewById<ImageButton>(R.id.commentMoreButton).setVisibility(if (belongsToUser) View.VISIBLE else View.GONE)

            GlideUtils.loadImage(activity, comment.authorDetails["s3_profile_image_url"].toString(), itemView.findViewById(R.id.authorPic), R.drawable.profile_pic_placeholder)

            itemView.findViewById<TextView>(R.id.commentContent).setText(comment.content)
            Linkify.addLinks(itemView.findViewById(R.id.commentContent), Linkify.WEB_URLS)
            // The two-argument formatLikesForUI overload is used here, while the post header calls
            // the three-argument one with false.
            itemView.findViewById<TextView>(R.id.commentLikeText).setText(NVUtil.formatLikesForUI(metadata["like_count"] as Double, context))
            itemView.findViewById<TextView>(R.id.commentDate).setText(NVUtil.formatTimeForUI(time.toDate(), context))
            itemView.findViewById<TextView>(R.id.commentAuthor).setText(comment.authorDetails["display_name"].toString())

            val likedByUser = metadata["liked_by_you"] as Boolean
            if (likedByUser) {
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).setImageResource(R.drawable.like_active)
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).setSelected(true)
            } else {
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).setImageResource(R.drawable.like_inactive)
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).setSelected(false)
            }

            val role = comment.authorDetails["role"].toString()
            val iconResId = NVUserProfile.resourceForRole(role)
            // The badge is made visible first and hidden again when the role has no drawable
            // (resourceForRole returns -1).
            itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).setContentDescription(role)
            itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).setVisibility(View.VISIBLE)
            if (iconResId != -1) {
                itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).setImageResource(iconResId)
            } else {
                itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).setVisibility(View.GONE)
            }
            // When the post is archived, the like and more buttons are disabled and the row gets
            // the same grey background as an archived post header.
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).setEnabled(!activity.post.isArchived())
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).setClickable(!activity.post.isArchived())
            itemView.findViewById<ImageButton>(R.id.commentMoreButton).setEnabled(!activity.post.isArchived())
            val archived = activity.post.isArchived()
            itemView.findViewById<RelativeLayout>(R.id.commentContainer).setBackgroundColor(
                    if (archived) ContextCompat.getColor(activity, R.color.nvMidLightGrey) else Color.WHITE
            )

            // Built from the text already placed in the views. Example: author A with content hi
            // gives comment_item_container_A_hi.
            val commentContainerDescription = String.format(
                    Locale.getDefault(),
                    "%s_%s_%s",
                    "comment_item_container",
                    itemView.findViewById<TextView>(R.id.commentAuthor).getText().toString(),
                    itemView.findViewById<TextView>(R.id.commentContent).getText().toString()
            )
            itemView.findViewById<RelativeLayout>(R.id.commentContainer).setContentDescription(commentContainerDescription)
            itemView.findViewById<TextView>(R.id.commentContent).setContentDescription(if (archived) "Hidden" else "Not Hidden")

            itemView.findViewById<TextView>(R.id.commentContent).setTextIsSelectable(!NVPreferenceManager.isEnabled("dev_ml_text_selection_disabled", false))
        }

        private fun viewProfile() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(R.string.profile_load_error_title), activity.getString(R.string.connection_offline))
                return
            }
            val userId = (comments[adapterPosition].authorDetails["pk"] as Double).toInt()

            val intent = Intent(activity, UserProfileActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("USER_ID", userId)
            intent.putExtras(bundle)

            activity.startActivity(intent)
        }

        /**
         * The comment and its metadata map are read again from the list at click time. The
         * listener receives this holder, the previous like state, that metadata map, the adapter
         * and the comment, and the request asks for the opposite of the previous state.
         */
        private fun onLikeClicked() {
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).setVisibility(View.GONE)
            itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).setVisibility(View.VISIBLE)

            val clickedOn = this@CommentListRecyclerViewAdapter.comments[adapterPosition]
            val metadata = clickedOn.getMetadata()
            val previousLikeState = metadata["liked_by_you"] as Boolean
            modiusLifeApi.toggleLikeComment(
                    user.authToken,
                    activity.post.pk,
                    clickedOn,
                    !previousLikeState,
                    CommentLikeListener(
                            this, previousLikeState,
                            metadata, this@CommentListRecyclerViewAdapter, clickedOn
                    ),
                    tag
            )

        }

        /**
         * The comment is captured when the menu opens, so delete acts on that object even if
         * positions shift before an item is chosen.
         */
        private fun onMoreClicked() {
            val clickedOn = this@CommentListRecyclerViewAdapter.comments[adapterPosition]
            val popup = PopupMenu(itemView.context, itemView.findViewById(R.id.commentMoreButton))
            popup.menuInflater.inflate(R.menu.comment_more_menu, popup.menu)

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.comment_delete -> {
                        deleteComment(clickedOn)
                    }

                    R.id.comment_edit -> {
                        startEditingComment()
                    }
                }
                true
            }

            popup.show()
        }

        /**
         * Offline shows an error. Otherwise the user must confirm, and the post pk and comment pk
         * are both sent as strings together with a listener holding the adapter and this holder.
         */
        private fun deleteComment(clickedOn: NVUserComment) {
            val context = itemView.context

            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getString(R.string.comment_delete_error_title), activity.getString(R.string.connection_offline))
                return
            }
            NVUtil.showConfirmationDialog(context,
                    context.getString(R.string.delete), context.getString(R.string.delete_comment_confirm_message), context.getString(R.string.delete),
                    SweetAlertDialog.OnSweetClickListener { sDialog ->
                        sDialog.dismiss()

                        modiusLifeApi.deleteComment(
                                activity.post.pk.toString(),
                                "" + clickedOn.pk,
                                user.authToken,
                                CommentDeleteListener(this@CommentListRecyclerViewAdapter, this@CommentViewHolder),
                                tag
                        )
                    })
        }

        /**
         * Order matters: the activity's comment input is dimmed and disabled, the displayed text
         * is copied into commentContent, and only then is currentEditingPosition set. The full
         * rebind then makes getItemViewType give this row the edit layout, and the new edit holder
         * fills its field from commentContent.
         */
        private fun startEditingComment() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(itemView.context, activity.getResources().getString(R.string.unable_to_edit_comment), activity.getResources().getString(R.string.connection_offline))
                return
            }
            activity.disableComment(0.5f, false)

            this@CommentListRecyclerViewAdapter.commentContent = itemView.findViewById<TextView>(R.id.commentContent).getText().toString()
            this@CommentListRecyclerViewAdapter.currentEditingPosition = adapterPosition
            activity.setEditingFlag(true)
            notifyDataSetChanged()
        }
    }

    /**
     * Edit row for the comment at currentEditingPosition. It is created only through
     * getItemViewType, once startEditingComment has set that position.
     */
    inner class CommentEditViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        private var isEditingMode: Boolean = false

        /**
         * The watcher is stored so it can be removed before a new one is added, which keeps
         * rebinds of the same holder from stacking listeners on the EditText.
         */
        private var watcher: TextWatcher? = null

        private var comment = NVUserComment()

        override fun bind() {
            comment = this@CommentListRecyclerViewAdapter.comments[adapterPosition]

            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorPic).setOnClickListener { view -> viewProfile() }
            itemView.findViewById<TextView>(R.id.editCommentAuthor).setOnClickListener { view -> viewProfile() }

            itemView.findViewById<TextView>(R.id.editCommentCancel).setOnClickListener { view -> stopEditingComment() }
            itemView.findViewById<TextView>(R.id.editCommentSave).setOnClickListener { view -> saveNewComment() }

            GlideUtils.loadImage(activity, comment.authorDetails["s3_profile_image_url"].toString(), itemView.findViewById(R.id.editCommentAuthorPic), R.drawable.profile_pic_placeholder)

            // The remaining-character count is 700 minus the length of the text being edited. For
            // example, 120 characters show 580.
            itemView.findViewById<TextView>(R.id.editCommentCharacterCount).setText(String.format(Locale.getDefault(), "%d", 700 - this@CommentListRecyclerViewAdapter.commentContent.toString().length))

            watcher?.let { itemView.findViewById<EditText>(R.id.commentEditField).removeTextChangedListener(it) }
            watcher = CommentEditTextWatcher(this)

            itemView.findViewById<TextView>(R.id.editCommentAuthor).setText(comment.authorDetails["display_name"].toString())
            // The text is set before the watcher is attached, so filling the field does not
            // trigger CommentEditTextWatcher.
            itemView.findViewById<EditText>(R.id.commentEditField).setText(this@CommentListRecyclerViewAdapter.commentContent)
            itemView.findViewById<EditText>(R.id.commentEditField).addTextChangedListener(watcher)
            itemView.findViewById<EditText>(R.id.commentEditField).requestFocus()
            // Puts the cursor at the end of the existing text before the soft keyboard opens.
            itemView.findViewById<EditText>(R.id.commentEditField).setSelection(itemView.findViewById<EditText>(R.id.commentEditField).length())

            activity.showSoftKeyboard()

            // Asks the parent not to intercept touches so the EditText can scroll its own text
            // instead of the list scrolling. Returning false lets the EditText still handle the
            // event normally.
            itemView.findViewById<EditText>(R.id.commentEditField).setOnTouchListener({ v, event ->
                itemView.findViewById<EditText>(R.id.commentEditField).getParent().requestDisallowInterceptTouchEvent(true)
                false
            })
            val role = comment.authorDetails["role"].toString()
            val iconResId = NVUserProfile.resourceForRole(role)
            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).setContentDescription(role)
            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).setVisibility(View.VISIBLE)
            if (iconResId != -1)
                itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).setImageResource(iconResId)
            else
                itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).setVisibility(View.GONE)

            // True only while this holder's position is still the one being edited.
            isEditingMode = this@CommentListRecyclerViewAdapter.currentEditingPosition == adapterPosition

            // When the edited text is null or empty, the description uses NoCommentContent. in its
            // place.
            val commentContainerDesc = String.format(
                    Locale.getDefault(),
                    "%s_%s_%s",
                    "editCommentContainer",
                    itemView.findViewById<TextView>(R.id.editCommentAuthor).getText().toString(),
                    if (NVUtil.isNullOrEmpty(this@CommentListRecyclerViewAdapter.commentContent)) "NoCommentContent." else this@CommentListRecyclerViewAdapter.commentContent
            )
            itemView.findViewById<RelativeLayout>(R.id.editCommentContainer).setContentDescription(commentContainerDesc)
        }

        private fun viewProfile() {
            val userId = (comments[adapterPosition].authorDetails["pk"] as Double).toInt()

            val intent = Intent(activity, UserProfileActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("USER_ID", userId)
            intent.putExtras(bundle)

            activity.startActivity(intent)
        }

        /**
         * Asks the user to confirm leaving edit mode. The first callback runs stopEditingMode and
         * then cancels the dialog, while the second only dismisses it, so editing continues.
         */
        private fun stopEditingComment() {
            NVUtil.showWarning(activity,
                    itemView.getResources().getString(R.string.cancel_editing), itemView.getResources().getString(R.string.cancel_message),
                    itemView.getResources().getString(R.string.continue_editing), itemView.getResources().getString(R.string.comment_cancel),
                    3,
                    SweetAlertDialog.OnSweetClickListener {
                        stopEditingMode()
                        it.cancel()
                    },
                    SweetAlertDialog.OnSweetClickListener { sDialog -> sDialog.dismissWithAnimation() })
        }

        /**
         * Offline shows an error and keeps edit mode. Otherwise the field's current text is sent
         * as the new content.
         */
        private fun saveNewComment() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(itemView.context, activity.getString(R.string.comment_edit_error), activity.getString(R.string.connection_offline))
                return
            }
            editComment(itemView.findViewById<EditText>(R.id.commentEditField).getText().toString())
        }

        /**
         * The new text is written into the comment object before the request is sent.
         * CommentEditListener receives the previous text, the comment, this holder and the
         * adapter.
         */
        private fun editComment(newContent: String) {
            val clickedOn = comments[adapterPosition]
            val previousContent = clickedOn.content
            clickedOn.content = newContent

            modiusLifeApi.editComment(
                    activity.post.pk,
                    clickedOn,
                    user.authToken,
                    CommentEditListener(this, clickedOn, previousContent, this@CommentListRecyclerViewAdapter),
                    tag
            )
        }

        /**
         * The position is reset to -1 before notifyItemChanged, so the rebind makes
         * getItemViewType return comment_item for this row. The watcher is then detached, the
         * keyboard hidden, the activity's comment input restored to full opacity and enabled, and
         * its editing flag cleared.
         */
        fun stopEditingMode() {
            currentEditingPosition = -1
            watcher?.let { itemView.findViewById<EditText>(R.id.commentEditField).removeTextChangedListener(it) }
            watcher = null

            notifyItemChanged(adapterPosition)
            activity.hideSoftKeyboard()

            activity.disableComment(1f, true)
            activity.setEditingFlag(false)
        }
    }
}

/*
 * Shows the comment screen for one post in a RecyclerView. Position 0 is the post header, position
 * 1 is a "load more" button while more pages remain, and the remaining rows are comments. Any one
 * comment row can be swapped for an inline edit row. The shared comments list is padded with empty
 * entries at construction, so an adapter position can index it directly. Each holder's bind()
 * reads activity.post or comments[adapterPosition]. Each holder's actions call ModiusLifeApi with
 * a listener object that gets the holder and this adapter. Edit mode starts when
 * currentEditingPosition is set and all rows are rebound, and it ends through stopAllEditing or
 * stopEditingMode.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.content.Context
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

import cn.pedant.SweetAlert.SweetAlertDialog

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

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

import org.joda.time.DateTime

/**
 * The caller's comments list is changed in place, because init inserts placeholder entries at its
 * front. userID decides which comments show the owner-only more button. tag is passed unchanged to
 * every ModiusLifeApi request.
 */
class CommentListRecyclerViewAdapter(
    val comments: MutableList<NVUserComment>,
    val activity: CommentActivity,
    private val user: NVUser?,
    private val userID: Long,
    private val tag: String
) : RecyclerView.Adapter<AbstractBaseViewHolder>() {
    /**
     * The API client is fetched once from the activity and shared by every holder this adapter
     * creates.
     */
    private val modiusLifeApi: ModiusLifeApi = ModiusLifeApi.getInstance(activity)
    /**
     * -1 means no row is being edited. Any other value is the adapter position that
     * getItemViewType turns into comment_item_edit. startEditingComment sets it, and
     * stopAllEditing and stopEditingMode reset it.
     */
    private var currentEditingPosition = -1
    /**
     * Seeded once in init from the post's like_count. viewLikes checks it to skip opening the
     * likers list when there are no likes. The header displays its own value read from metadata,
     * not this field.
     */
    var likeCount: Double = 0.0
    /**
     * Guards the load-more button so a second page request is not started while one is flagged as
     * running. The adapter only changes it through setLoading, so whoever drives paging has to set
     * and clear it.
     */
    private var isLoading: Boolean = false
    /**
     * Snapshot of the text shown in a comment row at the moment editing starts.
     * CommentEditViewHolder.bind uses it to fill the edit field, the remaining-character count and
     * the accessibility description.
     */
    private var commentContent: String? = null

    init {
        // Placeholder entries for the post header and, if needed, the "load more" row
        val listOffset = listOffset()
        // Each entry is inserted at index 0, so existing comments shift right each time. Example:
        // when isLastPage is false, listOffset is 2 and two empty NVUserComment entries go in
        // front, so the first real comment sits at position 2.
        for (i in 1..listOffset) {
            comments.add(0, NVUserComment())
        }
        // The cast throws if like_count is missing or is not a Double, so construction needs post
        // metadata that includes a numeric like count.
        likeCount = activity.post.metadata["like_count"] as Double
    }

    /**
     * The view type is the layout resource id returned by getItemViewType, so it is inflated
     * directly. The else branch handles comment_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractBaseViewHolder {
        return when (viewType) {
            R.layout.load_more_comments_item -> ButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )

            R.layout.comments_post_item -> PostViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )

            R.layout.comment_item_edit -> CommentEditViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )

            else -> CommentViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
        }
    }

    /**
     * The holder pulls its own data by adapter position or from activity.post, so the position
     * argument is not needed here.
     */
    override fun onBindViewHolder(holder: AbstractBaseViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * The count includes the leading placeholder entries. Example: three real comments with more
     * pages left gives 5 rows (header, button, three comments).
     */
    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Checks run in order, so positions 0 and 1 keep their header and button layouts before the
     * editing position is considered. Example: with isLastPage true and currentEditingPosition 3,
     * position 0 is the header, 1 is a plain comment and 3 is the edit row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.comments_post_item
        } else if (position == 1 && !activity.isLastPage) {
            R.layout.load_more_comments_item
        } else if (position == currentEditingPosition) {
            R.layout.comment_item_edit
        } else {
            R.layout.comment_item
        }
    }

    /**
     * Counts the leading non-comment rows: only the header when the last page is loaded, or the
     * header plus the button otherwise. It reads isLastPage at call time, so the result follows
     * that flag even after init has inserted its placeholders.
     */
    fun listOffset(): Int {
        return if (activity.isLastPage) 1 else 2
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Clears the editing position and rebinds every row, so any edit row returns to comment_item.
     * Unlike stopEditingMode, it leaves the keyboard, comment input and activity editing flag
     * alone.
     */
    fun stopAllEditing() {
        currentEditingPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Header row for activity.post: the author, content, first attachment, likes, comment count,
     * badge, and a role-dependent popup menu.
     */
    inner class PostViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        /**
         * Stays null when there is no current user profile, in which case tapping the more button
         * does nothing.
         */
        private var popup: PopupMenu? = null
        override fun bind() {
            // The menu is rebuilt on each bind, so item visibility reflects the latest report,
            // hide and pin state after the header is rebound.
            createPopupMenu()
            itemView.findViewById<TextView>(R.id.usernameText)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<CircleImageView>(R.id.authorProfilePic)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<ImageButton>(R.id.likeButton)
                .setOnClickListener { onLikeClicked() }
            itemView.findViewById<ImageButton>(R.id.moreButton)
                .setOnClickListener { onMoreClicked() }
            itemView.findViewById<ImageView>(R.id.postPicture)
                .setOnClickListener { onPictureClicked() }
            itemView.findViewById<TextView>(R.id.likeText).setOnClickListener { viewLikes() }
            // Text is selectable unless the "dev_ml_text_selection_disabled" preference is on. The
            // preference defaults to off.
            itemView.findViewById<TextView>(R.id.contentText).setTextIsSelectable(
                !NVPreferenceManager.isEnabled(
                    "dev_ml_text_selection_disabled",
                    false
                )
            )
            setPostDetails()
        }

        /**
         * When offline, shows an error instead of navigating. Otherwise it reads the author's pk,
         * a Double in authorDetails, and passes it as an Int USER_ID extra.
         */
        private fun viewProfile() {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.profile_load_error_title)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val pk = (activity.post.authorDetails["pk"] as Double).toInt()
                val intent = Intent(activity, UserProfileActivity::class.java)
                val args = Bundle()
                args.putInt("USER_ID", pk)
                intent.putExtras(args)
                activity.startActivity(intent)
            }
        }

        /**
         * Does nothing when metadata is null. Otherwise it hides the button behind a spinner and
         * requests the opposite of liked_by_you. Example: liked_by_you true sends false, and the
         * listener receives the previous value true together with this holder and the adapter.
         */
        private fun onLikeClicked() {
            if (activity.post.metadata == null) return
            itemView.findViewById<ImageButton>(R.id.likeButton).visibility = View.INVISIBLE
            itemView.findViewById<ProgressBar>(R.id.likeSpinner).visibility = View.VISIBLE
            val likedByYou = activity.post.metadata["liked_by_you"] as Boolean
            modiusLifeApi.toggleLikePost(
                user?.authToken, activity.post, !likedByYou,
                PostLikeResponseListener(this, likedByYou, this@CommentListRecyclerViewAdapter),
                tag
            )
        }

        /**
         * Shows the menu built by createPopupMenu. When popup is null, the elvis return is reached
         * and nothing happens.
         */
        private fun onMoreClicked() {
            popup?.show() ?: return
        }

        /**
         * A video attachment takes precedence: its resource_link and the user's token go to the
         * video player. Without a video, the full imageUrls list is passed to the full-screen
         * image viewer.
         */
        private fun onPictureClicked() {
            val video = activity.post.videoAttachment
            val bundle = Bundle()
            val intent: Intent
            if (video != null) {
                val videoUrl = video["resource_link"] as String
                bundle.putString("com.ixravan.modius.ui.activities.VIDEO_URL", videoUrl)
                bundle.putString("com.ixravan.modius.ui.activities.AUTH_TOKEN", user?.authToken)
                intent = Intent(activity, VideoPlayerActivity::class.java)
            } else {
                bundle.putStringArrayList("URLS", activity.post.imageUrls)
                intent = Intent(activity, ModiusFullScreenImageActivity::class.java)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * The offline check comes first, so the error appears even for a post with no likes.
         * Online, zero likes returns silently.
         */
        private fun viewLikes() {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.unable_to_load_users)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                // Compares the adapter-level likeCount seeded in init, not the value shown in the
                // header.
                if (likeCount == 0.0) return
                val intent = Intent(activity, UserListActivity::class.java)
                val args = Bundle()
                args.putString(
                    "VIEW_TYPE",
                    "LIKES"
                )
                args.putLong("PK", activity.post.pk)
                intent.putExtras(args)
                activity.startActivity(intent)
            }
        }

        /**
         * Hides every optional view first so nothing is left over from an earlier bind, then shows
         * only what this post needs.
         */
        private fun setPostDetails() {
            itemView.findViewById<LinearLayout>(R.id.multiIconContainer).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.postPicture).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.postPictureContainer).visibility =
                View.GONE
            itemView.findViewById<ImageView>(R.id.postPlayButton).visibility = View.GONE
            // Both the flag icon and its label follow isReportedByYou together.
            itemView.findViewById<CircleImageView>(R.id.reportedFlag).visibility =
                if (activity.post.isReportedByYou) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.reportedText).visibility =
                if (activity.post.isReportedByYou) View.VISIBLE else View.GONE
            // Archived posts get the mid-light grey background, and all other posts get white.
            val isHiddenForUser = activity.post.isArchived
            itemView.findViewById<ConstraintLayout>(R.id.postLayout).setBackgroundColor(
                if (isHiddenForUser) ContextCompat.getColor(
                    activity,
                    R.color.nvMidLightGrey
                ) else Color.WHITE
            )
            // Encodes the post state for accessibility and tests. Example: pinnedIndex 1, reported
            // and not archived gives "Pinned_Post_Reported_Present". Only pinnedIndex exactly 1
            // yields "Pinned"; a value of 2 yields "Post".
            itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription = String.format(
                Locale.getDefault(),
                "%s_%s_%s",
                if (activity.post.pinnedIndex == 1) "Pinned" else "Post",
                if (activity.post.isReportedByYou) "Post_Reported" else "Post_Unreported",
                if (activity.post.isArchived) "Hidden" else "Present"
            )
            // Example: 3 attachments shows the first image with a "+2" badge. 1 attachment shows
            // the image without the badge, and 0 leaves the picture area hidden.
            val numImages = activity.post.attachments.size

            if (numImages > 0) {
                itemView.findViewById<ImageView>(R.id.postPicture).visibility =
                    View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.postPictureContainer).visibility =
                    View.VISIBLE
                // Only the first attachment is loaded. Its s3_link is turned into text with
                // toString before being handed to GlideUtils.
                val attachment = activity.post.attachments[0] as LinkedTreeMap<*, *>
                val image = attachment["s3_link"].toString()
                GlideUtils.loadImage(
                    activity,
                    image,
                    itemView.findViewById(R.id.postPicture),
                    R.drawable.image_view_placeholder_large
                )
                if (numImages > 1) {
                    itemView.findViewById<TextView>(R.id.multiIconText)
                        .text = "+" + (numImages - 1)
                    itemView.findViewById<LinearLayout>(R.id.multiIconContainer).visibility =
                        View.VISIBLE
                }
                // The play overlay only appears inside the attachment branch, so a video post also
                // needs at least one entry in attachments to show it.
                if (activity.post.videoAttachment != null) {
                    itemView.findViewById<ImageView>(R.id.postPlayButton).visibility =
                        View.VISIBLE
                }
            }
            // The author's picture is loaded with two placeholder drawables, unlike the
            // single-placeholder calls used for images elsewhere.
            val image = activity.post.authorDetails["s3_profile_image_url"].toString()
            GlideUtils.loadImage(
                activity, image, itemView.findViewById(R.id.authorProfilePic),
                R.drawable.profile_pic_placeholder,
                R.drawable.image_view_placeholder
            )
            itemView.findViewById<TextView>(R.id.usernameText).text =
                activity.post.authorDetails["display_name"].toString()
            // Empty or null content hides the text view. Non-empty content is shown with web URLs
            // turned into tappable links.
            if (!NVUtil.isNullOrEmpty(activity.post.content)) {
                itemView.findViewById<TextView>(R.id.contentText).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.contentText).text =
                    activity.post.content
                Linkify.addLinks(itemView.findViewById<TextView>(R.id.contentText), Linkify.WEB_URLS)
            } else {
                itemView.findViewById<TextView>(R.id.contentText).visibility =
                    View.GONE
            }
            // The cast throws if liked_by_you is missing. The icon and the selected state are set
            // together so they stay in step.
            val likedByYou = activity.post.metadata["liked_by_you"] as Boolean
            if (likedByYou) {
                itemView.findViewById<ImageButton>(R.id.likeButton)
                    .setImageResource(R.drawable.like_active)
                itemView.findViewById<ImageButton>(R.id.likeButton).isSelected = true
            } else {
                itemView.findViewById<ImageButton>(R.id.likeButton)
                    .setImageResource(R.drawable.like_inactive)
                itemView.findViewById<ImageButton>(R.id.likeButton).isSelected = false
            }
            // This local value is read fresh from metadata on every bind and is what the header
            // displays. comment_count has the same Double requirement.
            val likeCount = activity.post.metadata["like_count"] as Double
            val commentCount = activity.post.metadata["comment_count"] as Double
            itemView.findViewById<TextView>(R.id.likeText).text =
                NVUtil.formatLikesForUI(likeCount, false, activity)
            itemView.findViewById<TextView>(R.id.commentText).text =
                NVUtil.formatCommentsForUI(commentCount, activity)
            // Joda's DateTime.parse expects an ISO-8601 string and throws on a value it cannot
            // parse.
            val time = DateTime.parse(activity.post.dateCreated)
            itemView.findViewById<TextView>(R.id.timeStamp).text =
                NVUtil.formatTimeForUI(time.toDate(), activity)
            // resourceForRole returns -1 when there is no badge for the role, and the badge is
            // then hidden. The role value must be a String or the cast throws.
            val role = activity.post.authorDetails["role"] as String
            val resource = NVUserProfile.resourceForRole(role)
            if (resource != -1) {
                itemView.findViewById<CircleImageView>(R.id.authorBadge).contentDescription =
                    role
                itemView.findViewById<CircleImageView>(R.id.authorBadge).visibility =
                    View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.authorBadge).setImageResource(resource)
            } else {
                itemView.findViewById<CircleImageView>(R.id.authorBadge).visibility = View.GONE
            }
            // Likes are turned off for archived posts, both as enabled and as clickable.
            itemView.findViewById<ImageButton>(R.id.likeButton).isClickable =
                !activity.post.isArchived
            itemView.findViewById<ImageButton>(R.id.likeButton).isEnabled =
                !activity.post.isArchived
            // Every header bind tells the activity whether commenting is allowed, turning it off
            // for archived posts.
            activity.enableCommenting(!activity.post.isArchived)
        }

        /**
         * Returns without building a menu when there is no current user profile. Otherwise it
         * adjusts item visibility by authorship and staff role, attaches the click handling and
         * stores the menu in popup.
         */
        fun createPopupMenu() {
            val userProfile = ModiusLifeContainerFragment.getCurrentUserProfile()
            userProfile ?: return
            val popup = PopupMenu(activity, itemView.findViewById(R.id.moreButton))
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.post_popup_menu, popup.menu)
            val menu = popup.menu
            val post = activity.post
            val user = ModiusLifeContainerFragment.getCurrentUserProfile()
            val user_pk = (activity.post.authorDetails["pk"] as Double).toLong()
            val current_user_pk = ModiusLifeContainerFragment.getCurrentUserProfile().pk

            // Authorship is judged by comparing pk values. Non-authors lose edit and delete, and
            // see report or unreport depending on whether they already reported. Authors lose both
            // report items.
            if (user_pk != current_user_pk) {
                menu.findItem(R.id.post_edit).isVisible = false
                menu.findItem(R.id.post_delete).isVisible = false
                menu.findItem(R.id.post_report).isVisible = !activity.post.isReportedByYou
                menu.findItem(R.id.post_unreport).isVisible = activity.post.isReportedByYou
            } else {
                menu.findItem(R.id.post_report).isVisible = false
                menu.findItem(R.id.post_unreport).isVisible = false
            }

            // Staff who are not admins cannot hide or unhide a pinned post (pinnedIndex above 0).
            // Admins see pin only when pinnedIndex is 0 and unpin when it is above 0. For
            // non-admin staff, pin and unpin keep the visibility set in the menu resource.
            // Non-staff users lose all four items.
            if (user.isStaffMember) {
                if (post.pinnedIndex > 0 && user.role != Role.ADMIN) {
                    menu.findItem(R.id.post_hide).isVisible = false
                    menu.findItem(R.id.post_unhide).isVisible = false
                } else {
                    menu.findItem(R.id.post_hide).isVisible = !post.isArchived
                    menu.findItem(R.id.post_unhide).isVisible = post.isArchived
                }
                if (user.role == Role.ADMIN) {
                    menu.findItem(R.id.post_pin).isVisible = post.pinnedIndex == 0
                    if (post.pinnedIndex > 0) {
                        menu.findItem(R.id.post_unpin).isVisible = true
                    } else {
                        menu.findItem(R.id.post_unpin).isVisible = false
                    }
                }
            } else {
                menu.findItem(R.id.post_hide).isVisible = false
                menu.findItem(R.id.post_unhide).isVisible = false
                menu.findItem(R.id.post_pin).isVisible = false
                menu.findItem(R.id.post_unpin).isVisible = false
            }
            // The handler returns true for every item, including ones not matched below, so the
            // menu treats each click as consumed.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // The edit screen gets the post id, IS_EDIT true and this holder's
                    // layoutPosition, which is 0 for the header row.
                    R.id.post_edit -> {
                        if (!MainActivity.isConnected) {
                            val title = activity.getString(R.string.unable_to_edit_post)
                            val msg = activity.getString(R.string.connection_offline)
                            NVUtil.showError(activity, title, msg)
                            // Returns from the listener lambda only, and the offline error stays
                            // on screen.
                            return@setOnMenuItemClickListener true
                        } else {
                            val intent = Intent(activity, PostCreationActivity::class.java)
                            val bundle = Bundle()
                            bundle.putLong("POST_ID", activity.post.pk)
                            bundle.putBoolean("IS_EDIT", true)
                            bundle.putInt("POST_POSITION", this.layoutPosition)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }
                    }

                    R.id.post_delete -> deletePost()
                    R.id.post_report -> toggleReportPost(true)
                    R.id.post_unreport -> toggleReportPost(false)
                    R.id.post_hide -> toggleHidePost(true)
                    R.id.post_unhide -> toggleHidePost(false)
                    R.id.post_pin -> togglePinPost(true)
                    R.id.post_unpin -> togglePinPost(false)
                    else -> {}
                }
                true
            }
            // Stored only after the listener is attached, so onMoreClicked never shows a menu
            // without click handling.
            this.popup = popup
        }

        /* Show confirmation dialog before deleting post */
        private fun deletePost() {
            if (!MainActivity.isConnected) {
                val title = activity.resources.getString(R.string.unable_to_delete)
                val msg = activity.resources.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, msg)
            } else {
                val title: String = activity.getString(R.string.delete)
                val content = activity.getString(R.string.delete_post_confirm_message)
                val confirmText = activity.getString(R.string.delete)
                NVUtil.showConfirmationDialog(activity, title, content, confirmText, {
                    it.dismiss()
                    val post_pk = activity.post.pk.toString()
                    modiusLifeApi.deletePost(
                        post_pk,
                        user?.authToken,
                        DeletePostResponseListener(this@CommentListRecyclerViewAdapter),
                        tag
                    )
                })
            }
        }

        /**
         * When offline, shows an error. Otherwise it asks for confirmation with report or unreport
         * wording, then sends the request. The listener gets the adapter, this holder and the
         * requested state.
         */
        private fun toggleReportPost(shouldReport: Boolean) {
            if (!MainActivity.isConnected) {
                val title =
                    activity.getString(if (shouldReport) R.string.report_error_title else R.string.unreport_error_title)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val title =
                    activity.getString(if (shouldReport) R.string.report else R.string.unreport)
                val confirmMessage =
                    activity.getString(if (shouldReport) R.string.report_post_confirm_message else R.string.unreport_post_confirm_message)
                // The same mapping as the title, written with the condition inverted: false gives
                // unreport and true gives report.
                val confirmBtnText =
                    activity.getString(if (!shouldReport) R.string.unreport else R.string.report)
                NVUtil.showConfirmationDialog(activity, title, confirmMessage, confirmBtnText, {
                    it.dismiss()
                    // A temporary state shown while the request runs. The next header bind
                    // replaces it with the full state from setPostDetails.
                    itemView.findViewById<ConstraintLayout>(R.id.postLayout).contentDescription =
                        if (shouldReport) "Reporting_Post" else "Unreporting_Post"
                    val post_pk = activity.post.pk.toString()
                    modiusLifeApi.toggleReportPost(
                        post_pk,
                        user?.authToken,
                        shouldReport,
                        ToggleReportPostListener(
                            this@CommentListRecyclerViewAdapter,
                            this@PostViewHolder,
                            shouldReport
                        ), tag
                    )
                })
            }
        }

        /**
         * Unlike report and delete, hiding or restoring is sent right away with no confirmation
         * dialog.
         */
        private fun toggleHidePost(shouldHide: Boolean) {
            if (!MainActivity.isConnected) {
                val title =
                    activity.getString(if (shouldHide) R.string.unable_to_hide else R.string.unable_to_restore)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val post_pk = activity.post.pk.toString()
                modiusLifeApi.toggleHidePost(
                    post_pk,
                    user?.authToken,
                    shouldHide,
                    ToggleHidePostResponseListener(
                        this@CommentListRecyclerViewAdapter,
                        this@PostViewHolder,
                        shouldHide
                    ),
                    tag
                )
            }
        }

        /**
         * Pinning is sent right away as well. Note that this listener takes (adapter, shouldPin,
         * holder), while the hide listener takes (adapter, holder, shouldHide).
         */
        private fun togglePinPost(shouldPin: Boolean) {
            if (!MainActivity.isConnected) {
                val title =
                    activity.getString(if (shouldPin) R.string.unable_to_pin else R.string.unable_to_unpin)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val post_pk = activity.post.pk.toString()
                modiusLifeApi.togglePinPost(
                    post_pk,
                    user?.authToken,
                    shouldPin,
                    TogglePinPostListener(
                        this@CommentListRecyclerViewAdapter,
                        shouldPin,
                        this@PostViewHolder
                    ),
                    tag
                )
            }
        }
    }

    /**
     * The "load more" row. Each bind resets it to a visible button with the spinner hidden, so a
     * rebind after a page loads restores the button.
     */
    inner class ButtonViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        override fun bind() {
            itemView.findViewById<Button>(R.id.moreCommentsButton).visibility = View.VISIBLE
            itemView.findViewById<ProgressBar>(R.id.moreCommentsLoadingSpinner).visibility =
                View.GONE
            itemView.findViewById<Button>(R.id.moreCommentsButton)
                .setOnClickListener { onMoreClicked() }
        }

        private fun onMoreClicked() {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.unable_to_load_comments)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                // While isLoading is set, taps are ignored. Otherwise the button is swapped for a
                // spinner and the activity is asked for the next page.
                if (!isLoading) {
                    itemView.findViewById<Button>(R.id.moreCommentsButton).visibility = View.GONE
                    itemView.findViewById<ProgressBar>(R.id.moreCommentsLoadingSpinner).visibility =
                        View.VISIBLE
                    activity.loadNextPage()
                }
            }
        }
    }

    /**
     * A normal comment row: author, content, like state, role badge, and an owner-only more menu
     * for edit and delete.
     */
    inner class CommentViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        /**
         * Holds the comment from the latest bind. Click handlers below read
         * comments[adapterPosition] again rather than this field.
         */
        private var comment = NVUserComment()
        override fun bind() {
            // The placeholder padding makes adapterPosition line up with the comments index, so
            // this is the row's own comment.
            comment = comments[adapterPosition]
            val ctx = itemView.context
            val metadata = comment.metadata
            val time = DateTime.parse(comment.dateCreated)
            // Only comments where belongsToUser(userID) is true show the more button, which leads
            // to edit and delete.
            val belongsToUser = comment.belongsToUser(userID)
            itemView.findViewById<CircleImageView>(R.id.authorPic)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<TextView>(R.id.commentAuthor)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<ImageButton>(R.id.commentLikeButton)
                .setOnClickListener { onLikeClicked() }
            itemView.findViewById<ImageButton>(R.id.commentMoreButton)
                .setOnClickListener { onMoreClicked() }
            // Resets the like button and spinner on each bind, so a spinner started by
            // onLikeClicked clears when the row is rebound.
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility = View.VISIBLE
            itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.commentMoreButton).visibility =
                if (belongsToUser) View.VISIBLE else View.GONE
            val image = comment.authorDetails["s3_profile_image_url"].toString()
            GlideUtils.loadImage(
                activity,
                image,
                itemView.findViewById(R.id.authorPic),
                R.drawable.profile_pic_placeholder
            )
            itemView.findViewById<TextView>(R.id.commentContent).text = comment.content
            Linkify.addLinks(itemView.findViewById<TextView>(R.id.commentContent), Linkify.WEB_URLS)
            // Uses the two-argument formatLikesForUI, while the header uses the form with an extra
            // false argument.
            itemView.findViewById<TextView>(R.id.commentLikeText).text =
                NVUtil.formatLikesForUI(metadata["like_count"] as Double, ctx)
            itemView.findViewById<TextView>(R.id.commentDate).text =
                NVUtil.formatTimeForUI(time.toDate(), ctx)
            itemView.findViewById<TextView>(R.id.commentAuthor).text =
                comment.authorDetails["display_name"].toString()

            // Throws if liked_by_you is missing. The icon and the selected state are updated
            // together.
            if (metadata["liked_by_you"] as Boolean) {
                itemView.findViewById<ImageButton>(R.id.commentLikeButton)
                    .setImageResource(R.drawable.like_active)
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).isSelected = true
            } else {
                itemView.findViewById<ImageButton>(R.id.commentLikeButton)
                    .setImageResource(R.drawable.like_inactive)
                itemView.findViewById<ImageButton>(R.id.commentLikeButton).isSelected = false
            }

            val role: String = comment.authorDetails["role"].toString()
            val resource = NVUserProfile.resourceForRole(role)

            // The badge is shown first and then hidden only when resourceForRole returns -1, so a
            // recycled row does not keep a stale visibility.
            itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).contentDescription =
                role
            itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).visibility =
                View.VISIBLE
            if (resource != -1) {
                itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge)
                    .setImageResource(resource)
            } else {
                itemView.findViewById<CircleImageView>(R.id.commentAuthorBadge).visibility =
                    View.GONE
            }

            // On an archived post, liking is turned off and the more button is disabled.
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).isEnabled =
                !activity.post.isArchived
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).isClickable =
                !activity.post.isArchived
            itemView.findViewById<ImageButton>(R.id.commentMoreButton).isEnabled =
                !activity.post.isArchived
            val isHiddenForUser = activity.post.isArchived
            itemView.findViewById<RelativeLayout>(R.id.commentContainer).setBackgroundColor(
                if (isHiddenForUser) ContextCompat.getColor(
                    activity,
                    R.color.nvMidLightGrey
                ) else Color.WHITE
            )
            // Example: author "user1" with content "hi" gives "comment_item_container_user1_hi",
            // built from the text views just filled.
            itemView.findViewById<RelativeLayout>(R.id.commentContainer).contentDescription = String.format(
                Locale.getDefault(),
                "%s_%s_%s",
                "comment_item_container",
                itemView.findViewById<TextView>(R.id.commentAuthor).text.toString(),
                itemView.findViewById<TextView>(R.id.commentContent).text.toString()
            )
            // Marks whether the parent post is archived. It uses the same flag as the grey
            // background above.
            itemView.findViewById<TextView>(R.id.commentContent).contentDescription =
                if (isHiddenForUser) "Hidden" else "Not Hidden"

            itemView.findViewById<TextView>(R.id.commentContent).setTextIsSelectable(
                !NVPreferenceManager.isEnabled(
                    "dev_ml_text_selection_disabled",
                    false
                )
            )
        }

        /**
         * When offline, shows an error. Otherwise it opens the profile of the comment author at
         * the current adapter position, passing their pk as an Int.
         */
        private fun viewProfile() {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.profile_load_error_title)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val pk =
                    (comments[adapterPosition].authorDetails["pk"] as Double).toInt()
                val intent = Intent(activity, UserProfileActivity::class.java)
                val args = Bundle()
                args.putInt("USER_ID", pk)
                intent.putExtras(args)
                activity.startActivity(intent)
            }
        }

        /**
         * Replaces the button with the spinner and requests the opposite of liked_by_you. The
         * listener gets this holder, the previous state, the comment's metadata map, the adapter
         * and the comment.
         */
        private fun onLikeClicked() {
            itemView.findViewById<ImageButton>(R.id.commentLikeButton).visibility = View.GONE
            itemView.findViewById<ProgressBar>(R.id.commentLikeSpinner).visibility = View.VISIBLE
            val comment = comments[adapterPosition]
            val metadata = comment.metadata
            val likedByYou = metadata["liked_by_you"] as Boolean
            modiusLifeApi.toggleLikeComment(
                user?.authToken, activity.post.pk, comment, !likedByYou,
                CommentLikeResponseListener(
                    this,
                    likedByYou,
                    metadata,
                    this@CommentListRecyclerViewAdapter,
                    comment
                ),
                tag
            )
        }

        /**
         * A new menu is built on each tap. The comment is captured at tap time, so delete acts on
         * that object even if rows move before an item is picked.
         */
        private fun onMoreClicked() {
            val comment = comments[adapterPosition]
            val ctx = itemView.context
            val popup = PopupMenu(ctx, itemView.findViewById(R.id.commentMoreButton))
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.comment_more_menu, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.comment_delete -> deleteComment(comment)
                    R.id.comment_edit -> startEditingComment()
                    else -> {}
                }
                true
            }
            popup.show()
        }

        /**
         * When offline, shows an error. Otherwise it asks for confirmation, then sends the post
         * and comment pks as strings. The listener receives the adapter and this holder.
         */
        private fun deleteComment(comment: NVUserComment) {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.comment_delete_error_title)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(activity, title, content)
            } else {
                val ctx = itemView.context
                val title: String = ctx.getString(R.string.delete)
                val content = ctx.getString(R.string.delete_comment_confirm_message)
                val confirmBtnText = ctx.getString(R.string.delete)
                NVUtil.showConfirmationDialog(ctx, title, content, confirmBtnText, {
                    it.dismiss()
                    val post_pk = activity.post.pk.toString()
                    val comment_pk = comment.pk.toString()
                    modiusLifeApi.deleteComment(
                        post_pk, comment_pk, user?.authToken,
                        DeleteCommentResponseListener(this@CommentListRecyclerViewAdapter, this),
                        tag
                    )
                })
            }
        }

        /**
         * The order matters. The input is dimmed and disabled, the displayed text is saved into
         * commentContent, the editing position is set, and the activity is flagged. The full
         * rebind then makes getItemViewType return the edit layout for this row.
         */
        private fun startEditingComment() {
            if (!MainActivity.isConnected) {
                val title = activity.resources.getString(R.string.unable_to_edit_comment)
                val msg = activity.resources.getString(R.string.connection_offline)
                NVUtil.showError(itemView.context, title, msg)
            } else {
                activity.disableComment(0.5f, false)
                commentContent =
                    itemView.findViewById<TextView>(R.id.commentContent).text.toString()
                // Only one position can be edited at a time. Starting an edit on another row moves
                // the edit there and overwrites commentContent, and the earlier row returns to a
                // plain comment on the rebind.
                currentEditingPosition = adapterPosition
                activity.setEditingFlag(true)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The inline edit row. It fills an EditText with commentContent, keeps a character count
     * through a text watcher, and saves or cancels the edit.
     */
    inner class CommentEditViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        private var comment = NVUserComment()
        /**
         * Kept so the old watcher can be detached before a new one is attached on rebind, and in
         * stopEditingMode.
         */
        private var watcher: TextWatcher? = null
        private var isEditingMode = false
        override fun bind() {
            // Re-reads the comment at this position. editComment later reads it from the list
            // again.
            comment = comments[adapterPosition]
            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorPic)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<TextView>(R.id.editCommentAuthor)
                .setOnClickListener { viewProfile() }
            itemView.findViewById<TextView>(R.id.editCommentCancel)
                .setOnClickListener { stopEditingComment() }
            itemView.findViewById<TextView>(R.id.editCommentSave)
                .setOnClickListener { saveNewComment() }
            val image =
                comment.authorDetails["s3_profile_image_url"]
            GlideUtils.loadImage(
                activity, image.toString(),
                itemView.findViewById<CircleImageView>(R.id.editCommentAuthorPic),
                R.drawable.profile_pic_placeholder
            )
            // Remaining characters out of the 700 allowed
            itemView.findViewById<TextView>(R.id.editCommentCharacterCount).text =
                String.format(
                    Locale.getDefault(),
                    "%d",
                    700 - commentContent.toString().length
                )
            // Removing the previous watcher before setText means filling the field does not fire
            // it.
            itemView.findViewById<EditText>(R.id.commentEditField).removeTextChangedListener(watcher)
            watcher = CommentEditTextWatcher(this)
            itemView.findViewById<TextView>(R.id.editCommentAuthor).text =
                comment.authorDetails["display_name"].toString()
            // The text is set while no watcher is attached, so only user typing after this point
            // reaches the new watcher.
            itemView.findViewById<EditText>(R.id.commentEditField).setText(commentContent)
            // A new watcher is created and added on every bind, after the previous one is removed.
            itemView.findViewById<EditText>(R.id.commentEditField).addTextChangedListener(watcher)
            // Focuses the field, puts the cursor at the end of the existing text and raises the
            // keyboard, so editing can start right away.
            itemView.findViewById<EditText>(R.id.commentEditField).requestFocus()
            itemView.findViewById<EditText>(R.id.commentEditField).setSelection(itemView.findViewById<EditText>(R.id.commentEditField).length())
            activity.showSoftKeyboard()
            // Asks the parent not to intercept touches so the field can scroll its own text inside
            // the list. Returning false leaves normal EditText handling in place.
            itemView.findViewById<EditText>(R.id.commentEditField).setOnTouchListener { _, _ ->
                itemView.findViewById<EditText>(R.id.commentEditField).parent
                    .requestDisallowInterceptTouchEvent(true)
                false
            }

            val role: String = comment.authorDetails["role"].toString()
            val resource = NVUserProfile.resourceForRole(role)

            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).contentDescription =
                role
            itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).visibility =
                View.VISIBLE
            if (resource != -1) {
                itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge)
                    .setImageResource(resource)
            } else {
                itemView.findViewById<CircleImageView>(R.id.editCommentAuthorBadge).visibility =
                    View.GONE
            }

            isEditingMode = currentEditingPosition == adapterPosition

            // Example: author "user1" with empty or null content gives
            // "editCommentContainer_user1_NoCommentContent.".
            val desc = String.format(
                Locale.getDefault(), "%s_%s_%s",
                "editCommentContainer",
                itemView.findViewById<TextView>(R.id.editCommentAuthor).text.toString(),
                if (NVUtil.isNullOrEmpty(commentContent)) "NoCommentContent." else commentContent
            )
            itemView.findViewById<RelativeLayout>(R.id.editCommentContainer).contentDescription = desc
        }
        /**
         * Opens the author's profile from the comment at this position. Unlike the other profile
         * handlers, it has no offline check.
         */
        private fun viewProfile() {
            val pk =
                (comments[adapterPosition].authorDetails["pk"] as Double).toInt()
            val intent = Intent(activity, UserProfileActivity::class.java)
            val args = Bundle()
            args.putInt("USER_ID", pk)
            intent.putExtras(args)
            activity.startActivity(intent)
        }

        /**
         * Asks before discarding the edit. The first callback leaves edit mode and cancels the
         * dialog. The second only dismisses the dialog, so editing continues.
         */
        private fun stopEditingComment() {
            val title = itemView.resources.getString(R.string.cancel_editing)
            val confirmText = itemView.resources.getString(R.string.cancel_message)
            val positiveText =
                itemView.resources.getString(R.string.continue_editing)
            val negativeText =
                itemView.resources.getString(R.string.comment_cancel)
            NVUtil.showWarning(activity, title, confirmText, positiveText, negativeText, SweetAlertDialog.WARNING_TYPE, {
                stopEditingMode()
                it.cancel()
            }) { it.dismissWithAnimation() }
        }

        /**
         * When offline, shows an error and keeps edit mode. Otherwise it sends the field's current
         * text as is, with no length or empty check here.
         */
        private fun saveNewComment() {
            if (!MainActivity.isConnected) {
                val title = activity.getString(R.string.comment_edit_error)
                val content = activity.getString(R.string.connection_offline)
                NVUtil.showError(itemView.context, title, content)
            } else {
                val newContent =
                    itemView.findViewById<EditText>(R.id.commentEditField).text.toString()
                editComment(newContent)
            }
        }

        /**
         * The new text is written into the shared comment object before the request is sent. The
         * old text goes to the listener along with this holder, the comment and the adapter.
         */
        private fun editComment(newContent: String) {
            val comment = comments[adapterPosition]
            val oldContent = comment.content
            comment.content = newContent
            val post_pk = activity.post.pk
            modiusLifeApi.editComment(
                post_pk,
                comment,
                user?.authToken,
                EditCommentResponseListener(
                    this,
                    comment,
                    oldContent,
                    this@CommentListRecyclerViewAdapter
                ),
                tag
            )
        }

        /**
         * Clears the editing position, detaches and drops the watcher, and rebinds only this row,
         * which becomes a plain comment since its position no longer matches. It then hides the
         * keyboard, restores the comment input to full opacity and enabled, and clears the
         * activity's editing flag.
         */
        fun stopEditingMode() {
            currentEditingPosition = -1
            itemView.findViewById<EditText>(R.id.commentEditField).removeTextChangedListener(watcher)
            watcher = null
            notifyItemChanged(adapterPosition)
            activity.hideSoftKeyboard()
            activity.disableComment(1.0f, true)
            activity.setEditingFlag(false)
        }
    }
}

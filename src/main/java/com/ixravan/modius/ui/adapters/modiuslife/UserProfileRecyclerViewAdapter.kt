/*
 * Shows one user's profile as a header row above that user's feed posts. Position 0 is built from
 * the fragment's currentUserProfile, and every later position is handed to the parent adapter. The
 * header sets the inherited adapterOffset to 1 to match that one extra row. Binding the header
 * fills in text, counts, images and a role badge, then picks which edit, follow, block and contact
 * controls to show. That choice depends on whether the profile belongs to the signed-in user and
 * on the follow and block flags in its metadata. Clicks go to the fragment, and the adapter itself
 * only starts and reverts the button spinners.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixravan.modius.R
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost
import com.ixravan.modius.models.modiuslife.NVUserProfile
import com.ixravan.modius.models.modiuslife.Role
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment
import com.ixravan.modius.ui.fragments.modiuslife.UserProfileFragment
import com.ixravan.modius.ui.views.NVCircularProgressButton
import com.ixravan.modius.utils.GlideUtils
import com.ixravan.modius.utils.NVUtil

import de.hdodenhof.circleimageview.CircleImageView

/**
 * posts are the rows after the header; fragment supplies the displayed profile and handles every
 * header action.
 */
class UserProfileRecyclerViewAdapter (val posts: List<NVNewsfeedPost>,
                                      activity: Activity?,
                                      user: NVUser?,
                                      private val fragment: UserProfileFragment,
                                      val TAG: String)
    : ModiusLifeRecyclerViewAdapter(posts, activity, user, null, TAG) {

    init {
        // One header row sits before the posts, which is why getItemCount adds one.
        adapterOffset = 1
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): AbstractBaseViewHolder {

        // viewType is a layout resource id, so it is inflated directly; attachToRoot is false
        // because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        // Only the header layout gets ProfileViewHolder; every other type uses the parent's
        // ViewHolder.
        return when (viewType) {
            R.layout.user_profile_item -> ProfileViewHolder(view)
            else -> ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: AbstractBaseViewHolder, position: Int) {
        // The header takes no item from posts; any other position is passed to super unchanged.
        if (position == 0) {
            holder.bind()
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 posts give 4 rows, and an empty list still gives 1 row, the header.
        return posts.size+1
    }

    /**
     * Returning layout ids lets onCreateViewHolder inflate straight from the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.user_profile_item
            else -> R.layout.newsfeed_item_card
        }
    }


    private inner class ProfileViewHolder(itemView: View) : AbstractBaseViewHolder(itemView) {
        /**
         * Recomputed on every bind and read later by checkIfMyProfileOrFollowing.
         */
        var myProfile = false

        override fun bind() {
            // The profile is the user's own when its pk matches that of the signed-in profile held
            // by ModiusLifeContainerFragment.
            myProfile = ModiusLifeContainerFragment.getCurrentUserProfile().pk == fragment.currentUserProfile.pk
            setProfileDetails()

            // Listeners are reset on each bind. A click calls the fragment first and then starts
            // the spinner, which keeps running until a later bind reverts it.
            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).setOnClickListener {
                fragment.onFollowButtonClick()
                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).startAnimation()
            }

            itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).setOnClickListener {
                fragment.onBlockButtonClick()
                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).startAnimation()
            }

            itemView.findViewById<NVCircularProgressButton>(R.id.profileContactButton).setOnClickListener {
                fragment.onContactClicked()
            }

            itemView.findViewById<Button>(R.id.profileEditButton).setOnClickListener {
                fragment.editProfile()
            }

            itemView.findViewById<LinearLayout>(R.id.followerLayout).setOnClickListener {
                fragment.onFollowerClick()
            }

            itemView.findViewById<LinearLayout>(R.id.followingLayout).setOnClickListener {
                fragment.onFollowingClick()
            }

            itemView.findViewById<LinearLayout>(R.id.blockedLayout).setOnClickListener {
                fragment.onBlockedClick()
            }
        }

        private fun setProfileDetails() {
            // With no activity the method returns here, so the text, images and button states
            // below all keep whatever they showed before.
            activity ?: return
            val bio = fragment.currentUserProfile.bio
            val city = fragment.currentUserProfile.city
            val country = fragment.currentUserProfile.country

            itemView.findViewById<TextView>(R.id.profileDisplayName).text =
                fragment.currentUserProfile.displayName

            // An empty or null bio leaves the bio text view disabled.
            itemView.findViewById<TextView>(R.id.profileBioText).isEnabled =
                !NVUtil.isNullOrEmpty(bio)
            itemView.findViewById<TextView>(R.id.profileBioText).text = bio

            // Reset to visible first, because a previous bind may have hidden it in the
            // no-location case below.
            itemView.findViewById<TextView>(R.id.profileLocation).visibility = VISIBLE

            // City "A" with a country named "B" shows "A, B". With neither, the line is hidden.
            // With only one of them, that one alone is shown, and the country uses its "name"
            // entry.
            when {
                country != null && !NVUtil.isNullOrEmpty(city) -> {
                    itemView.findViewById<TextView>(R.id.profileLocation).text =
                        String.format("%s, %s", city, country["name"])
                }
                country == null && NVUtil.isNullOrEmpty(city) -> {
                    itemView.findViewById<TextView>(R.id.profileLocation).visibility = GONE
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.profileLocation).text =
                        String.format("%s", if (NVUtil.isNullOrEmpty(city)) country?.get("name") else city)
                }
            }

            val metadata = fragment.currentUserProfile.metadata
            // Counts come back as numbers whose text ends in ".0", so "12.0" becomes "12" once the
            // regex strips the trailing dot and zeros.
            var count = metadata["following_count"].toString()
            itemView.findViewById<TextView>(R.id.profileFollowingCount).text = count.replace("\\.0*$".toRegex(), "")

            // follower_count must be present as a Double, or this cast throws.
            val myMap = metadata["follower_count"] as Double
            count = myMap.toString()

            // Only exactly 1.0 picks the singular label.
            val followerText = if (myMap == 1.0) R.string.follower else R.string.followers
            itemView.findViewById<TextView>(R.id.profileFollowerTitle).setText(followerText)
            itemView.findViewById<TextView>(R.id.profileFollowerCount).text = count.replace("\\.0*$".toRegex(), "")

            count = metadata["blocked_count"].toString()
            itemView.findViewById<TextView>(R.id.profileBlockedCount).text = count.replace("\\.0*$".toRegex(), "")

            // The same image URL fills both the header picture and the avatar, with the same
            // placeholder resource passed to each.
            activity?.let { GlideUtils.loadImage(it, fragment.currentUserProfile.s3ProfileImageUrl,
                itemView.findViewById(R.id.profileHeaderPic), R.drawable.profile_pic_placeholder) }
            activity?.let { GlideUtils.loadImage(it, fragment.currentUserProfile.s3ProfileImageUrl,
                itemView.findViewById(R.id.profilePic), R.drawable.profile_pic_placeholder) }

            val role = fragment.currentUserProfile.role.toString()
            // resourceForRole returns -1 when the role has no badge, and the badge is then hidden.
            // Otherwise the role text also becomes the badge's content description.
            val r = NVUserProfile.resourceForRole(role)
            if (r != -1) {
                itemView.findViewById<CircleImageView>(R.id.profileBadge).visibility = VISIBLE
                itemView.findViewById<CircleImageView>(R.id.profileBadge).setImageResource(r)
                itemView.findViewById<CircleImageView>(R.id.profileBadge).contentDescription = role
            } else {
                itemView.findViewById<CircleImageView>(R.id.profileBadge).visibility = GONE
            }

            // Controls are made enabled and clickable again before the visibility rules run.
            setViewsClickability()
            checkIfMyProfileOrFollowing()
        }

        private fun setViewsClickability() {
            // Every bind re-enables all four buttons and makes the follow areas clickable again.
            itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).isEnabled = true
            itemView.findViewById<NVCircularProgressButton>(R.id.profileContactButton).isEnabled = true
            itemView.findViewById<Button>(R.id.profileEditButton).isEnabled = true
            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).isEnabled = true
            itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).isClickable = true
            itemView.findViewById<NVCircularProgressButton>(R.id.profileContactButton).isClickable = true
            itemView.findViewById<Button>(R.id.profileEditButton).isClickable = true
            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).isClickable = true
            itemView.findViewById<LinearLayout>(R.id.followContainer).isClickable = true
            itemView.findViewById<LinearLayout>(R.id.followingLayout).isClickable = true
        }

        /**
         * The stats container is shown up front because the blocked case below may hide it again.
         */
        private fun checkIfMyProfileOrFollowing() {
            itemView.findViewById<LinearLayout>(R.id.followContainer).visibility = VISIBLE
            // On the user's own profile, edit and the blocked count are shown and follow and block
            // are hidden. The contact button is left untouched here.
            if (myProfile) {
                itemView.findViewById<Button>(R.id.profileEditButton).visibility = VISIBLE
                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).visibility = GONE
                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).visibility = GONE
                itemView.findViewById<LinearLayout>(R.id.blockedLayout).visibility = VISIBLE
            } else {
                itemView.findViewById<Button>(R.id.profileEditButton).visibility = GONE
                itemView.findViewById<LinearLayout>(R.id.blockedLayout).visibility = GONE

                // Until the fragment reports the profile as loaded, the follow, block and contact
                // controls keep their previous state.
                if (fragment.isProfileLoaded()) {
                    // Contact is offered only when the profile has an email.
                    if (!NVUtil.isNullOrEmpty(fragment.currentUserProfile.email)) {
                        itemView.findViewById<NVCircularProgressButton>(R.id.profileContactButton).visibility = VISIBLE
                    } else {
                        itemView.findViewById<NVCircularProgressButton>(R.id.profileContactButton).visibility = GONE
                    }

                    activity?.let {
                        val metadata = fragment.currentUserProfile.metadata
                        // followed_by_you wins over blocked_by_you, so a followed profile shows
                        // only a green unfollow button. Both flags must be Booleans in the
                        // metadata, or the casts throw.
                        val isFollowing = metadata["followed_by_you"] as Boolean
                        if (isFollowing) {
                            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).setButtonText(
                                    R.string.unfollow)
                            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).background =
                                it.getDrawable(R.drawable.btn_capsule_green)
                            itemView.findViewById<NVCircularProgressButton>(R.id.followButton).visibility = VISIBLE
                            itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).visibility = GONE
                        } else {
                            val isBlocked = metadata["blocked_by_you"] as Boolean
                            // A blocked profile shows only a red unblock button with white text
                            // and spinner.
                            if (isBlocked) {
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).setButtonText(
                                        R.string.unblock)
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).background =
                                    it.getDrawable(R.drawable.btn_capsule_red)
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).spinningBarColor = Color.WHITE
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).setTextColor(Color.WHITE)
                                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).visibility = GONE
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).visibility = VISIBLE
                                // While blocked, the stats container is hidden when the signed-in
                                // user has Role.USER and shown for any other role.
                                itemView.findViewById<LinearLayout>(R.id.followContainer).visibility =
                                    if (ModiusLifeContainerFragment.getCurrentUserProfile().role == Role.USER) {
                                        GONE
                                    } else {
                                        VISIBLE
                                    }
                            } else {
                                // With no follow or block, both buttons show: a dark blue follow
                                // button and an outlined block button with dark blue text.
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).setButtonText(R.string.block)
                                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).setButtonText(R.string.follow)

                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).background =
                                    it.getDrawable(R.drawable.capsule_empty_blue)
                                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).background =
                                    it.getDrawable(R.drawable.btn_capsule_dark_blue)

                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton)
                                    .setTextColor(ContextCompat.getColor(it, R.color.nvDarkBlue))
                                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).visibility = VISIBLE
                                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).visibility = VISIBLE
                            }
                        }
                    }
                }
            }

            // Any spinner left running from a click is stopped on rebind, so the button shows its
            // newly set label.
            if (itemView.findViewById<NVCircularProgressButton>(R.id.followButton).isAnimating) {
                itemView.findViewById<NVCircularProgressButton>(R.id.followButton).revertAnimation()
            }

            // The block button gets the same treatment as the follow button.
            if (itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).isAnimating) {
                itemView.findViewById<NVCircularProgressButton>(R.id.blockButton).revertAnimation()
            }
        }
    }
}

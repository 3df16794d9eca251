/*
 * Shows a list of alerts and turns a tap on a row or a sender picture into a navigation. Each row
 * is filled in from its NVAlert: an accessibility description, the sender's image and role badge,
 * a read or unread colour, the message and a formatted time. A tap on an unread alert first marks
 * it read through ModiusLifeApi. When that succeeds, the row turns white, refresh and alert-count
 * events are posted on EventBus, and then CommentActivity or UserProfileActivity is started.
 * Tapping an alert that is already read skips the network call. The adapter and its holders share
 * the alert list and the canLaunchActivity flag.
 */
package com.ixravan.modius.ui.adapters.modiuslife

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixravan.modius.R
import com.ixravan.modius.databinding.AlertsItemBinding
import com.ixravan.modius.models.NVAlert
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.models.events.RefreshProfileEvent
import com.ixravan.modius.models.events.UpdateAlertCountEvent
import com.ixravan.modius.models.modiuslife.NVUserProfile
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.ModiusLifeApi
import com.ixravan.modius.ui.activities.MainActivity
import com.ixravan.modius.ui.activities.modiuslife.CommentActivity
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment
import com.ixravan.modius.utils.GlideUtils
import com.ixravan.modius.utils.NVUtil
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import java.util.Locale

class AlertListRecyclerViewAdapter(
        alerts: List<NVAlert>,
        private val activity: AppCompatActivity,
        private val user: NVUser,
        private val TAG: String )
    : RecyclerView.Adapter<AlertListRecyclerViewAdapter.ViewHolder>() {

    /**
     * Holders index this list by adapterPosition when a tap happens, so it must stay in step with
     * what RecyclerView has been notified of.
     */
    private var alerts: List<NVAlert> = alerts
    /**
     * Only goToAlert clears this flag, after it starts CommentActivity; after that, post alerts
     * open the sender profile until setCanLaunchActivity(true) is called.
     */
    private var canLaunchActivity = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AlertsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentAlert = alerts[position]

        val post = currentAlert.post
        if (post != null) {
            // The post map holds pk as a Double, so a value of 42.0 becomes 42 here.
            val postID = (post["pk"] as Double).toInt()
            // For example, post 42 with message "liked" gives "42_liked_alert_item_layout".
            holder.binding.alertItemLayout.contentDescription = String.format(
                Locale.getDefault(),
                "%d_%s%s", postID, currentAlert.message, "_alert_item_layout"
            )
        } else {
            holder.binding.alertItemLayout.contentDescription = String.format(
                Locale.getDefault(),
                "%s%s", currentAlert.message, "_alert_item_layout"
            )
        }

        val creationDate = DateTime.parse(currentAlert.dateCreated)

        val sender = currentAlert.senderDetails
        // Calling toString on a null value gives the text "null", so a missing senderDetails or
        // key passes "null" as the URL rather than null.
        val profileImageUrl = sender?.get("s3_profile_image_url").toString()
        GlideUtils.loadImage(activity, profileImageUrl, holder.binding.profilePicture, R.drawable.profile_pic_placeholder)

        val userRole = currentAlert.senderDetails?.get("role").toString()
        // A result of -1 means the role has no badge, and the badge is hidden.
        val resource = NVUserProfile.resourceForRole(userRole)
        if (resource != -1) {
            holder.binding.authorBadge.apply {
                contentDescription = userRole
                visibility = View.VISIBLE
                setImageResource(resource)
            }
        } else {
            holder.binding.authorBadge.visibility = View.GONE
        }

        // Holders are recycled, so both the colour and the selected state are set on every bind;
        // otherwise a row would keep its previous alert's look.
        if(currentAlert.isRead) {
            holder.binding.alertItemLayout.setBackgroundColor(Color.WHITE)
            holder.binding.alertItemLayout.isSelected = false
        } else {
            holder.binding.alertItemLayout.setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.nvUnreadAlertGreen)
            )
            holder.binding.alertItemLayout.isSelected = true
        }

        holder.binding.alertMessage.text = currentAlert.message
        holder.binding.alertTime.text = NVUtil.formatTimeForUI(
            creationDate.toDate(),
            holder.itemView.context
        )
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    /**
     * This only swaps the list reference and notifies nothing, so the caller must trigger a
     * RecyclerView notify afterwards.
     */
    fun updateAlerts(alerts: List<NVAlert>) {
        this.alerts = alerts
    }

    fun setCanLaunchActivity(canLaunchActivity:Boolean) {
        this.canLaunchActivity = canLaunchActivity
    }

    /**
     * The holder is inner so its handlers can reach the adapter's alerts, activity, user, TAG and
     * canLaunchActivity.
     */
    inner class ViewHolder(val binding: AlertsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val modiusLifeApi: ModiusLifeApi

        /**
         * Listeners are attached once for each holder; the handlers look up the alert at tap time,
         * so a rebound holder acts on its current item.
         */
        init {
            binding.profilePicture.setOnClickListener{ viewProfile() }
            binding.alertItemLayout.setOnClickListener{ onMessageClicked() }
            modiusLifeApi = ModiusLifeApi.getInstance(activity)
        }

        private fun viewProfile() {
            if (!MainActivity.isConnected) {
                NVUtil.showError(
                    activity,
                    activity.resources.getString(R.string.profile_load_error_title),
                    activity.resources.getString(R.string.connection_offline)
                )
                return
            }

            // NO_POSITION means the holder is no longer bound to an adapter item, and indexing
            // alerts with it would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // The alert is captured now so the async callback marks and opens this alert even if
            // the holder is rebound before the reply arrives.
            val currentAlert = alerts[adapterPosition]
            val callback = object: ApiResponseListener<Boolean> {
                override fun onSuccess(result: Boolean) {
                    updateItemLayout(currentAlert)

                    // This is checked again after the async reply because the holder may have been
                    // detached by then; updateItemLayout still runs first, so the alert is
                    // recorded as read either way.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }

                    goToProfile(currentAlert)
                }

                override fun onError(error: ApiErrorResponse) {
                    NVUtil.showError(
                        activity,
                        activity.resources.getString(R.string.error_occurred),
                        activity.resources.getString(R.string.unable_to_read_alert)
                    )
                }
            }

            if (!currentAlert.isRead) {
                readAlert(currentAlert, callback)
            } else {
                goToProfile(currentAlert)
            }
        }

        private fun onMessageClicked() {
            if (adapterPosition == RecyclerView.NO_POSITION) { return }
            val currentAlert = alerts[adapterPosition]

            // This only picks the error title shown when offline.
            val isPostAlert = currentAlert.post != null

            if (!MainActivity.isConnected) {
                NVUtil.showError(
                    activity,
                    if (isPostAlert) {
                        activity.resources.getString(R.string.return_post_error_title)
                    } else {
                        activity.resources.getString(R.string.profile_load_error_title)
                    },
                    activity.resources.getString(R.string.connection_offline)
                )
                return
            }

            val callback = object: ApiResponseListener<Boolean> {
                override fun onSuccess(result: Boolean) {
                    updateItemLayout(currentAlert)

                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return
                    }

                    goToAlert(currentAlert)
                }

                override fun onError(error: ApiErrorResponse) {
                    NVUtil.showError(
                        activity,
                        activity.resources.getString(R.string.error_occurred),
                        activity.resources.getString(R.string.unable_to_read_alert)
                    )
                }
            }

            if (!currentAlert.isRead) {
                readAlert(currentAlert, callback)
            } else {
                goToAlert(currentAlert)
            }
        }

        private fun readAlert(currentAlert: NVAlert, listener: ApiResponseListener<Boolean>) {
            // The alert's pk is sent as a string id together with the user's token, and TAG is
            // passed through unchanged.
            modiusLifeApi.markNotificationRead(
                user.authToken,
                currentAlert.pk.toString(),
                listener,
                TAG
            )
        }

        private fun updateItemLayout(currentAlert: NVAlert) {
            val position = adapterPosition
            // The identity check confirms this holder still shows the same alert object before it
            // is painted white; without it, a holder recycled to another alert could be
            // recoloured.
            if (position != RecyclerView.NO_POSITION && position < alerts.size && alerts[position] === currentAlert) {
                binding.alertItemLayout.setBackgroundColor(Color.WHITE)
            }

            // These events let other screens refresh the profile and adjust the unread-alert
            // count.
            EventBus.getDefault().post(RefreshProfileEvent())
            EventBus.getDefault().post(UpdateAlertCountEvent(true))

            // Setting the flag on the shared object makes later binds show the row as read and
            // makes later taps skip readAlert.
            currentAlert.isRead = true
        }

        private fun goToAlert(currentAlert: NVAlert) {
            val bundle = Bundle()
            // Alerts without a post, and post alerts while launching is blocked, both fall through
            // to the sender profile.
            if (currentAlert.post != null && canLaunchActivity) {
                binding.alertItemLayout.isSelected = false

                val intent = Intent(activity, CommentActivity::class.java)
                // The post id is read as a Double and narrowed through Int to Long, so 42.0 is
                // sent as POST_ID 42.
                val postId = currentAlert.post?.get("pk") as Double
                bundle.putLong("POST_ID", postId.toInt().toLong())
                bundle.putLong("USER_ID", ModiusLifeContainerFragment.getCurrentUserProfile().pk)
                intent.putExtras(bundle)

                // The flag is cleared before the launch so a second quick tap cannot start another
                // CommentActivity.
                canLaunchActivity = false
                activity.startActivity(intent)
            } else {
                binding.alertItemLayout.isSelected = false
                goToProfile(currentAlert)
            }
        }

        private fun goToProfile(currentAlert: NVAlert) {
            // The sender pk arrives as a Double and is narrowed to Int.
            val senderId = (currentAlert.senderDetails?.get("pk") as Double).toInt()
            //launch profile activity
            val bundle = Bundle()
            // UserProfileActivity gets USER_ID as an Int, whereas CommentActivity gets USER_ID as
            // a Long.
            bundle.putInt("USER_ID", senderId)
            val intent = Intent(activity, UserProfileActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

}

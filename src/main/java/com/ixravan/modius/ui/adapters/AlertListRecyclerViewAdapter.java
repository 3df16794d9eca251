/*
 * Shows a list of alerts, one row each with the sender's picture, a role badge, the message, a
 * relative time and an unread highlight. Tapping the picture or the row first marks an unread
 * alert as read through ModiusLifeApi; when that succeeds, the row is whitened, refresh and count
 * events are posted on EventBus and the user is taken on. A picture tap always opens the sender's
 * profile. A row tap opens the post's comments when the alert has a post and launching is allowed,
 * and otherwise opens the profile. Both click paths use the alerts list, the activity, the user's
 * token and the canLaunchActivity flag held by the adapter.
 */
package com.ixravan.modius.ui.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;
import com.ixravan.modius.models.NVAlert;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.events.RefreshProfileEvent;
import com.ixravan.modius.models.events.UpdateAlertCountEvent;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.activities.modiuslife.CommentActivity;
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity;
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class AlertListRecyclerViewAdapter extends RecyclerView.Adapter<AlertListRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is used as given. updateAlerts only swaps the reference, so the caller
     * must notify the adapter before rows reflect the new list.
     */
    private List<NVAlert> alerts;
    private final AppCompatActivity activity;
    private final NVUser user;
    /**
     * Opening the comments screen sets this to false. After that, alerts with a post fall back to
     * opening the profile until setCanLaunchActivity(true) is called.
     */
    private boolean canLaunchActivity = true;
    /**
     * Passed along with each mark-read request to ModiusLifeApi.
     */
    private final String TAG;

    public AlertListRecyclerViewAdapter(List<NVAlert> items, final AppCompatActivity activity, NVUser user, String tag) {
        alerts = items;
        this.activity = activity;
        this.user = user;
        TAG = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alerts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NVAlert alert = alerts.get(position);
        if (alert.getPost() != null) {
            // The post's pk is read from a map as a Double and cast; any other stored type throws
            // ClassCastException. For example, pk 42.0 with the message "liked" gives the
            // description "42_liked_alert_item_layout".
            int postId = ((Double) alert.getPost().get("pk")).intValue();
            holder.itemLayout.setContentDescription(String.format(Locale.getDefault(), "%d_%s%s", postId, alert.getMessage(), "_alert_item_layout"));
        } else {
            holder.itemLayout.setContentDescription(String.format(Locale.getDefault(), "%s%s", alert.getMessage(), "_alert_item_layout"));
        }
        // Joda's parse reads an ISO date-time string and throws on a malformed date, which would
        // abort binding this row.
        DateTime dateTime = DateTime.parse(alert.getDateCreated());

        GlideUtils.loadImage(activity, alert.getSenderDetails().get("s3_profile_image_url").toString(), holder.senderPicture, R.drawable.profile_pic_placeholder);
        String role = alert.getSenderDetails().get("role").toString();
        // A return value of -1 means the role has no badge image, so the badge is hidden rather
        // than left showing a recycled row's image.
        int roleId = NVUserProfile.resourceForRole(role);
        if(roleId != -1){
            holder.authorBadge.setContentDescription(role);
            holder.authorBadge.setVisibility(View.VISIBLE);
            holder.authorBadge.setImageResource(roleId);
        } else {
            holder.authorBadge.setVisibility(View.GONE);
        }

        // Both branches set the background and the selected state, because recycled holders keep
        // whatever a previous alert left on them.
        if (alert.isRead()) {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
            holder.itemLayout.setSelected(false);
        } else {
            holder.itemLayout.setBackgroundColor(holder.itemView.getResources().getColor(R.color.nvUnreadAlertGreen));
            holder.itemLayout.setSelected(true);
        }
        holder.message.setText(alert.getMessage());

        holder.alertTime.setText(NVUtil.formatTimeForUI(dateTime.toDate(), holder.itemView.getContext()));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    public void updateAlerts(List<NVAlert> alerts) {
        this.alerts = alerts;
    }

    public void setCanLaunchActivity (boolean canLaunch) {
        this.canLaunchActivity = canLaunch;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alert_message)
        TextView message;

        @BindView(R.id.alert_time)
        TextView alertTime;

        @BindView(R.id.profile_picture)
        ImageView senderPicture;

        @BindView(R.id.alert_item_layout)
        RelativeLayout itemLayout;

        @BindView(R.id.author_badge)
        ImageView authorBadge;

        /**
         * Each holder fetches the API instance once, using the adapter's activity as context.
         */
        private final ModiusLifeApi modiusLifeApi;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            modiusLifeApi = ModiusLifeApi.getInstance(activity);
        }

        @OnClick({R.id.profile_picture})
        void viewProfile() {
            // The offline check runs before the position check, so an offline tap shows an error
            // even on a row that is being removed.
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, activity.getResources().getString(R.string.profile_load_error_title), activity.getResources().getString(R.string.connection_offline));
                return;
            }
            // NO_POSITION means the holder is no longer tied to an adapter item, such as while it
            // is being removed, so there is no alert to act on.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // The alert is captured now, so the asynchronous callback acts on this alert even if
            // the holder is rebound meanwhile.
            final NVAlert currentAlert = alerts.get(getAdapterPosition());
            ApiResponseListener<Boolean> apiResponseListener = new ApiResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    updateItemLayout(currentAlert);
                    // The position is checked again after the network reply. Navigation is skipped
                    // if the row went away, but the read state has already been updated.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    goToProfile(currentAlert);
                }

                @Override
                public void onError(ApiErrorResponse error) {
                    NVUtil.showError(activity, activity.getResources().getString(R.string.error_occurred), activity.getResources().getString(R.string.unable_to_read_alert));
                }
            };
            // Alerts that are already read skip the network call and navigate at once.
            if (!currentAlert.isRead()) {
                readAlert(currentAlert, apiResponseListener);
            } else {
                goToProfile(currentAlert);
            }

        }

        @OnClick({R.id.alert_item_layout})
        public void onMessageClicked() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final NVAlert currentAlert = alerts.get(getAdapterPosition());
            // Decides only which offline error title is shown: the post-return title if the alert
            // has a post, the profile title if not.
            boolean isPost = currentAlert.getPost() != null;
            if (!MainActivity.isConnected) {
                NVUtil.showError(activity, (isPost) ? activity.getResources().getString(R.string.return_post_error_title) : activity.getResources().getString(R.string.profile_load_error_title), activity.getResources().getString(R.string.connection_offline));
                return;
            }
            ApiResponseListener<Boolean> apiResponseListener = new ApiResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    updateItemLayout(currentAlert);
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    goToAlert(currentAlert);
                }

                @Override
                public void onError(ApiErrorResponse error) {
                    NVUtil.showError(activity, activity.getResources().getString(R.string.error_occurred), activity.getResources().getString(R.string.unable_to_read_alert));
                }
            };

            if (!currentAlert.isRead()) {
                readAlert(currentAlert, apiResponseListener);
            } else {
                goToAlert(currentAlert);
            }

        }

        private void readAlert(NVAlert currentAlert, ApiResponseListener<Boolean> apiResponseListener) {
            // The alert's pk is sent as a string, together with the user's auth token and the
            // adapter's tag.
            modiusLifeApi.markNotificationRead(user.getAuthToken(), String.valueOf(currentAlert.getPk()), apiResponseListener, TAG);
        }

        private void updateItemLayout(NVAlert currentAlert) {
            int position = getAdapterPosition();
            // The identity check makes sure the holder still shows this same alert, because it may
            // have been recycled to another row while the request was in flight. Only then is its
            // background whitened.
            if (position != RecyclerView.NO_POSITION && position < alerts.size() && alerts.get(position) == currentAlert) {
                itemLayout.setBackgroundColor(Color.WHITE);
            }
            // The events and the read flag are applied whether or not the row was repainted, so
            // the counts and the model stay correct for off-screen rows.
            EventBus.getDefault().post(new RefreshProfileEvent());
            EventBus.getDefault().post(new UpdateAlertCountEvent(true));
            currentAlert.setRead(true);
        }

        private void goToAlert(NVAlert currentAlert) {
            Bundle bundle = new Bundle();
            // The comments screen opens only for alerts with a post and while the gate is open;
            // all other cases go to the sender's profile.
            if (currentAlert.getPost() != null && canLaunchActivity) {
                itemLayout.setSelected(false);
                Intent i = new Intent(activity, CommentActivity.class);

                // The Double pk is narrowed to int and then widened to long. USER_ID comes from
                // the profile held statically by ModiusLifeContainerFragment.
                bundle.putLong("POST_ID", ((Double) currentAlert.getPost().get("pk")).intValue());
                bundle.putLong("USER_ID", ModiusLifeContainerFragment.getCurrentUserProfile().getPk());

                i.putExtras(bundle);
                // The gate closes before launching, so a second row tap while the screen opens
                // goes to the profile path instead of opening another comments screen.
                canLaunchActivity = false;
                activity.startActivity(i);
            } else {
                itemLayout.setSelected(false);
                goToProfile(currentAlert);
            }
        }


        private void goToProfile(NVAlert currentAlert) {
            // The sender's pk is stored as a Double in the sender map, and the cast throws if it
            // is some other type.
            int pk = ((Double) currentAlert.getSenderDetails().get("pk")).intValue();
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", pk);
            Intent i = new Intent(activity, UserProfileActivity.class);
            i.putExtras(bundle);
            activity.startActivity(i);
        }
    }
}

/*
 * Lists users with a display name, a picture and a role badge, and opens a user's profile when one
 * of three views in the row is tapped. Binding reads the NVFollowingListItem at the bound
 * position. A tap first reads the holder's current adapter position and checks the activity's
 * connectivity flag. It then starts UserProfileActivity with the user's pk as the USER_ID extra.
 * The list and the activity are both held by reference.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;
import com.ixravan.modius.models.modiuslife.NVFollowingListItem;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.ui.activities.modiuslife.UserListActivity;
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class UserListRecyclerViewAdapter extends RecyclerView.Adapter<UserListRecyclerViewAdapter.ViewHolder> {
    private final List<NVFollowingListItem> users;
    /**
     * Serves as the connectivity source, the context for strings and error dialogs, and the
     * context that starts the profile screen.
     */
    private final UserListActivity activity;

    public UserListRecyclerViewAdapter(List<NVFollowingListItem> users, UserListActivity activity) {
        this.users = users;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.username)
        TextView username;

        @BindView(R.id.profile_picture)
        CircleImageView profilePicture;

        @BindView(R.id.user_list_badge)
        CircleImageView profileBadge;

        @BindView(R.id.user_list_tile)
        ConstraintLayout userListTile;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.username, R.id.profile_picture, R.id.user_list_view_profile_btn})
        void viewProfile() {
            // -1 is RecyclerView's NO_POSITION, returned when the holder is not tied to an item,
            // for example during a list update. Passing it to users.get would throw.
            if (getAdapterPosition() == -1) {
                return;
            }

            // When getIsConnected is false, no screen starts and only an error dialog is shown.
            if (!activity.getIsConnected()) {
                NVUtil.showError(
                        activity,
                        activity.getString(R.string.profile_load_error_title),
                        activity.getString(R.string.connection_offline));
                return;
            }

            int userId = users.get(getAdapterPosition()).getPk();

            Bundle bundle = new Bundle();
            // UserProfileActivity passes all its intent extras to UserProfileFragment as
            // arguments, which is how this id reaches the fragment.
            bundle.putInt("USER_ID", userId);

            Intent goToUserProfile = new Intent(activity, UserProfileActivity.class);
            goToUserProfile.putExtras(bundle);
            activity.startActivity(goToUserProfile);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.user_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        NVFollowingListItem user = users.get(position);
        // A null or empty display name falls back to the unknown name string.
        holder.username.setText(!NVUtil.isNullOrEmpty(user.getDisplayName()) ? user.getDisplayName() : context.getString(R.string.unknown_name));

        GlideUtils.loadImage(context, user.getS3ImageUrl(), holder.profilePicture, R.drawable.profile_pic_placeholder);

        String role = user.getRole();
        // The role is lowercased only for the lookup. A result of -1 means no badge, so the badge
        // is set to GONE and takes no space. Otherwise the unchanged role text becomes its content
        // description.
        int badge = NVUserProfile.resourceForRole(user.getRole().toLowerCase());
        if (badge != -1) {
            holder.profileBadge.setVisibility(View.VISIBLE);
            holder.profileBadge.setImageResource(badge);
            holder.profileBadge.setContentDescription(String.format(Locale.getDefault(), "%s", role));
        } else {
            holder.profileBadge.setVisibility(View.GONE);
        }

        // A display name D gives D_user_list_tile. A null name gives null_user_list_tile, because
        // %s formats null as the word null.
        holder.userListTile.setContentDescription(String.format(Locale.getDefault(), "%s_%s", user.getDisplayName(), "user_list_tile"));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}

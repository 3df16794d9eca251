package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.events.MessageEvent;
import com.ixravan.modius.models.events.RefreshProfileEvent;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.activities.modiuslife.AlertActivity;
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity;
import com.ixravan.modius.utils.AppLifecycleTracker;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;
import com.ixravan.nibs.dao.NIBSSessionLogDao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the newsfeed and shows the profile picture, the banned screen and the unread badge. The
 * last fetched profile is kept in a static field that AlertFragment also reads.
 */
public class ModiusLifeContainerFragment extends Fragment {
    public static final String TAG = ModiusLifeContainerFragment.class.getSimpleName();

    @BindView(R.id.no_recent_sessions_screen)
    View noSessionsScreen;

    @BindView(R.id.banned_screen)
    View bannedScreen;

    @BindView(R.id.notification_badge)
    TextView notificationBadge;

    @BindView(R.id.bell_button)
    ImageButton alertBell;

    @BindView(R.id.profile_picture)
    CircleImageView profilePicture;

    private NVUser user;
    private ModiusLifeApi modiusLifeApi;

    private final NIBSSessionLogDao sessionDao = new NIBSSessionLogDao();
    /**
     * Static, so one profile is shared across instances. It is null until a fetch succeeds or
     * setProfile is called.
     */
    private static NVUserProfile modiusLifeProfile;

    public ModiusLifeContainerFragment() {
        // Required empty public constructor
    }

    public static ModiusLifeContainerFragment newInstance() {
        return new ModiusLifeContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_modius_life_container, container,false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        modiusLifeApi = ModiusLifeApi.getInstance(getContext());
        user = new NVUserDao().getCurrentUser();

        // Offline, no fetch is made here and the picture keeps its clickable state.
        if (MainActivity.isConnected) {
            if (user != null) {
                getProfilePic();
            } else {
                profilePicture.setClickable(false);
            }
        }

        // The newsfeed is shown when there is no session in the last 30 days or the email is
        // whitelisted. Otherwise the no-sessions screen is shown.
        if (!sessionDao.hasSessionInLast30Days() || NVUtil.isWhitelistedEmail(user.getEmail())) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.modius_life_container, NewsfeedFragment.newInstance(), NewsfeedFragment.TAG);
            // Allowing state loss keeps the commit from throwing if the activity state has already
            // been saved.
            ft.commitAllowingStateLoss();
        } else {
            noSessionsScreen.setVisibility(View.VISIBLE);
        }

        AppLifecycleTracker.addListener(new AppLifecycleTracker.AppLifecycleListener() {
            @Override
            public void onForeground() {
                // Refetches on every return to the foreground, on top of the refetch in onResume.
                getProfilePic();
            }

            @Override
            public void onBackground() {

            }
        });

        // Registered last, because sticky events are delivered during register and their handlers
        // need modiusLifeApi and user.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the profile whenever this fragment is resumed.
        getProfilePic();
    }

    private void getProfilePic() {
        // The picture stays unclickable while the request runs and is re-enabled on both success
        // and error.
        profilePicture.setClickable(false);
        modiusLifeApi.getUserDetails(user.getAuthToken(), new ApiResponseListener<NVUserProfile>() {
            @Override
            public void onSuccess(NVUserProfile modiusLifeProfile) {
                updateProfile(modiusLifeProfile);
                profilePicture.setClickable(true);
            }

            @Override
            public void onError(ApiErrorResponse error) {
                Log.d("PROFILE_PIC_ERROR", error.message);
                profilePicture.setClickable(true);
            }
        }, TAG);
    }

    private void updateProfile(NVUserProfile profile) {
        modiusLifeProfile = profile;
        bannedScreen.setVisibility(profile.isBanned() ? View.VISIBLE : View.GONE);
        setNotificationBadge(profile.getUnreadNotificationCount());
        // The context is null once the fragment is detached. The image is then skipped, but the
        // banned screen and badge are already updated.
        if (getContext() != null) {
            GlideUtils.loadImage(getContext(), profile.getS3ProfileImageUrl(), profilePicture, R.drawable.profile_pic_placeholder);
        }
    }

    /**
     * Updates only the shared profile; no views change.
     */
    public static void setProfile(NVUserProfile profile) {
        modiusLifeProfile = profile;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateProfilePicture(MessageEvent profileEvent) {
        updateProfile(profileEvent.getUserProfile());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshProfile(RefreshProfileEvent event) {
        getProfilePic();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        modiusLifeApi.cancelCalls(TAG);
    }

    public void setNotificationBadge(int badgeTotal) {
        // Counts of 100 or more show "99+". For example, 42 shows "42" and 150 shows "99+". The
        // bell's content description mirrors the badge text.
        if (badgeTotal > 0) {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.format(Locale.getDefault(), "%s%s","",
                    badgeTotal < 100 ? badgeTotal : "99+"));
            alertBell.setContentDescription(notificationBadge.getText());
        } else {
            notificationBadge.setVisibility(View.GONE);
            alertBell.setContentDescription("No New Alerts");
        }
    }

    @OnClick(R.id.bell_button)
    public void onAlertClicked() {
        if (!MainActivity.isConnected) {
            NVUtil.showError(getActivity(), getString(R.string.alert_network_error_title), getString(R.string.connection_offline));
            return;
        }
        Intent i;
        i = new Intent(getActivity(), AlertActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.profile_picture)
    public void onProfileClicked() {
        if (!MainActivity.isConnected) {
            NVUtil.showError(getActivity(), getString(R.string.profile_load_error_title), getString(R.string.connection_offline));
            return;
        }
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        startActivity(intent);
    }

    public static NVUserProfile getCurrentUserProfile() {
        return modiusLifeProfile;
    }
}

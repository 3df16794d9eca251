/*
 * Shows the current user's alerts as a paged list fetched from the notifications API, with
 * pull-to-refresh, endless scrolling and a mark-all-read button. onCreateView binds views,
 * subscribes to EventBus, sets the title from the profile held by ModiusLifeContainerFragment and
 * loads the first page. getAlerts is the single loading path: it appends each page to the shared
 * alerts list, stores the response's next-page URL and either builds or updates the adapter. The
 * fields nextPageUrl, isLastPage, isFirstPageLoaded and isRefresh are shared by getAlerts,
 * loadNextPage and the refresh listener, and a refresh must reset them before reloading.
 * updateTitle keeps the unread count in the header in step with reads and read-all.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.NVAlert;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.events.RefreshProfileEvent;
import com.ixravan.modius.models.events.ScrollToTopEvent;
import com.ixravan.modius.models.events.UpdateAlertCountEvent;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.adapters.modiuslife.AlertListRecyclerViewAdapter;
import com.ixravan.modius.utils.NVUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertFragment extends NVBaseEndlessScrollingRecyclerFragment {

    /**
     * Passed as the request tag on every API call, so onDestroy can cancel this fragment's pending
     * calls with cancelCalls(TAG).
     */
    public static final String TAG = AlertFragment.class.getName();

    @BindView(R.id.newsfeed_recycler_view)
    RecyclerView alertView;

    @BindView(R.id.alert_loading_spinner)
    ProgressBar loadingSpinner;

    @BindView(R.id.alerts_container)
    LinearLayout alertContainer;

    @BindView(R.id.alert_feed_body)
    SwipeRefreshLayout alertfeedBody;

    @BindView(R.id.read_all_button)
    CircularProgressButton readAll;

    @BindView(R.id.alerts_title)
    TextView alertTitle;

    private AlertListRecyclerViewAdapter adapter;
    private String authToken;

    /**
     * Set when a response's "next" value reads as the string "null"; blocks further loads in
     * getAlerts unless a refresh is pending.
     */
    public boolean isLastPage;

    ModiusLifeApi modiusLifeApi;
    /**
     * Read once when the fragment is built; its auth token is used for every API call made here.
     */
    final NVUser user = new NVUserDao().getCurrentUser();
    /**
     * Accumulates every loaded page; replaced by a fresh list on a first load or a refresh, so the
     * adapter is always handed the whole list.
     */
    List<NVAlert> alerts = new ArrayList<>();
    /**
     * Makes sure the network-error dialog is shown at most once per fragment instance, shared by
     * alert loading and read-all failures.
     */
    private boolean isUserAlerted;

    /**
     * Holds the "next" value from the latest response and is used as the URL for every load after
     * the first.
     */
    String nextPageUrl;
    boolean isFirstPageLoaded;
    boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alerts, container, false);
        ButterKnife.bind(this, v);
        modiusLifeApi = ModiusLifeApi.getInstance(getContext());
        // Sticky events already posted can be delivered as soon as the fragment registers, so the
        // views they touch are bound first; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        alertContainer.setContentDescription("Read All Button Unpressed");
        // The spinner stays visible and the list hidden until the first page arrives or fails.
        loadingSpinner.setVisibility(View.VISIBLE);
        alertView.setVisibility(View.GONE);
        authToken = user.getAuthToken();

        alertView = alertfeedBody.findViewById(R.id.newsfeed_recycler_view);
        alertfeedBody.setColorSchemeColors(getResources().getColor(R.color.nvGreen));

        alertView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        setUpEndlessScrollListener(alertView, layoutManager);
        alertView.setLayoutManager(layoutManager);
        alertView.addOnScrollListener(endlessScrollListener);

        if (ModiusLifeContainerFragment.getCurrentUserProfile() != null) {
            int unreadNotificationCount = ModiusLifeContainerFragment.getCurrentUserProfile().getUnreadNotificationCount();
            String alertText;
            // Only a count of exactly 1 uses the singular string; 0 and 2 both use the plural one.
            if (unreadNotificationCount == 1) {
                alertText = getResources().getString(R.string.my_alerts_sing);
            } else {
                alertText = getResources().getString(R.string.my_alerts_plur);
            }
            alertTitle.setText(String.format(Locale.getDefault(), alertText, unreadNotificationCount));
        }

        // A first load asks for the first page by passing a null URL.
        getAlerts(true);
        EventBus.getDefault().post(new RefreshProfileEvent());

        // When online, the profile is reloaded first, and paging is reset and alerts reloaded only
        // if that succeeds; on any failure the spinner is stopped and an error is shown.
        alertfeedBody.setOnRefreshListener(() -> {
            if (MainActivity.isConnected) {
                modiusLifeApi.getUserDetails(user.getAuthToken(), new ApiResponseListener<NVUserProfile>() {
                    @Override
                    public void onSuccess(NVUserProfile modiusLifeProfile) {
                        ModiusLifeContainerFragment.setProfile(modiusLifeProfile);

                        // isRefresh lets getAlerts pass its isLastPage guard and clear the list,
                        // while isFirstLoad stays false so the existing adapter is updated in
                        // place.
                        isFirstPageLoaded = false;
                        nextPageUrl = "";
                        isRefresh = true;
                        endlessScrollListener.resetLoading();
                        // Drops requests still in flight before starting the reload.
                        modiusLifeApi.cancelAllRequests();
                        getAlerts(false);
                    }

                    @Override
                    public void onError(ApiErrorResponse error) {
                        alertfeedBody.setRefreshing(false);
                        NVUtil.showError(getActivity(), getString(R.string.unable_to_refresh),
                                getString(R.string.connection_offline));
                    }
                }, TAG);
            } else {
                alertfeedBody.setRefreshing(false);
                NVUtil.showError(getActivity(), getString(R.string.unable_to_refresh),
                        getString(R.string.connection_offline));
            }
        });

        return v;
    }

    @Override
    protected void loadNextPage() {
        // Once the first page has loaded, this check always passes and getAlerts applies its own
        // guard: with isLastPage true and no refresh pending, it only stops the refresh indicator.
        if (!isLastPage || isFirstPageLoaded) {
            getAlerts(false);
        }
    }

    /**
     * Loads one page of alerts and merges it into the list. isFirstLoad requests the first page
     * and rebuilds the adapter; otherwise the stored next-page URL is used and the adapter is
     * updated.
     */
    final void getAlerts(final boolean isFirstLoad) {
        if (!isLastPage || isRefresh) {
            // A first load or a refresh restarts paging: the flag is consumed and the list is
            // cleared before the request goes out.
            if (isFirstLoad || isRefresh) {
                isRefresh = false;
                isLastPage = false;
                alerts = new ArrayList<>();
            }

            // If it's the first load, pass null to the API call to get the first page. Otherwise,
            // pass the "next page" URL stored from the previous response.
            modiusLifeApi.getNotifications(isFirstLoad ? null : nextPageUrl, authToken, new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    final String RESULTS = "results";
                    JSONArray results = null;
                    try {
                        results = result.getJSONArray(RESULTS);
                        // org.json returns the string "null" for a JSON null, which is how the
                        // final page is detected.
                        nextPageUrl = result.getString("next");
                        isLastPage = nextPageUrl.equals("null");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // If "results" could not be read, a first load hides both spinner and list; in
                    // every such case the adapter and refresh indicator are left as they are.
                    if (results == null) {
                        if (isFirstLoad) {
                            resetLoading();
                        }
                        return;
                    }

                    // Each item is parsed on its own, so a malformed alert is skipped without
                    // losing the rest of the page.
                    for (int i = 0; i < results.length(); i++) {
                        Gson gson = GsonFactory.getGson();
                        try {
                            NVAlert currentAlert = gson.fromJson(results.get(i).toString(), NVAlert.class);
                            alerts.add(currentAlert);
                        } catch (JSONException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter is created on the first load, or if none exists yet; later pages
                    // pass the whole accumulated list to updateAlerts.
                    if (isFirstLoad || adapter == null) {
                        loadingSpinner.setVisibility(View.GONE);
                        alertView.setVisibility(View.VISIBLE);
                        adapter = new AlertListRecyclerViewAdapter(alerts, (AppCompatActivity) getActivity(), user, TAG);
                        alertView.setAdapter(adapter);
                        endlessScrollListener.resetLoading();
                        isFirstPageLoaded = true;
                    } else {
                        adapter.updateAlerts(alerts);
                        adapter.notifyDataSetChanged();
                    }

                    // Passing false for both flags redraws the title from the profile's count
                    // without changing it.
                    updateTitle(false, false);
                    alertfeedBody.setRefreshing(false);
                }

                @Override
                public void onError(ApiErrorResponse error) {
                    if (!isUserAlerted) {
                        NVUtil.showError(getActivity(), getString(R.string.alert_network_error_title),
                                getString(R.string.connection_offline));
                        isUserAlerted = true;
                    }
                    // A failed first load hides the spinner, leaving an empty view rather than an
                    // endless spinner.
                    if (isFirstLoad) {
                        resetLoading();
                    }
                    if (alertfeedBody.isRefreshing()) {
                        alertfeedBody.setRefreshing(false);
                    }
                    // Clears the scroll listener's loading state so a later scroll can try again.
                    endlessScrollListener.resetLoading();
                }
            }, TAG);
        } else {
            // Nothing is requested once the last page is reached; only the pull-to-refresh spinner
            // is stopped.
            alertfeedBody.setRefreshing(false);
        }
    }

    /**
     * Hides both the spinner and the list; used when a first load yields nothing to show.
     */
    private void resetLoading() {
        loadingSpinner.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
    }

    @OnClick(R.id.read_all_button)
    public void readAll() {
        if (!MainActivity.isConnected) {
            NVUtil.showError(getContext(), getString(R.string.unable_to_read_alerts),
                    getString(R.string.connection_offline));
            return;
        }

        // The button animation is reverted on both success and error.
        readAll.startAnimation();

        modiusLifeApi.markAllNotificationsRead(authToken, new ApiResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Marks the loaded alerts read locally instead of fetching them again.
                for (NVAlert a : alerts) {
                    a.setRead(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                readAll.revertAnimation();

                // Forces the title to zero, whether or not a profile is loaded.
                updateTitle(true, false);
                EventBus.getDefault().post(new RefreshProfileEvent());
                // Content description records that read-all succeeded.
                alertContainer.setContentDescription("Read All Button Pressed");
            }

            @Override
            public void onError(ApiErrorResponse error) {
                readAll.revertAnimation();

                if (!isUserAlerted) {
                    NVUtil.showError(getContext(), getString(R.string.unable_to_read_alerts),
                            getString(R.string.connection_offline));
                    isUserAlerted = true;
                }
            }
        }, TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null){
            // Re-enables the adapter's ability to launch activities whenever the fragment starts
            // again.
            adapter.setCanLaunchActivity(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        modiusLifeApi.cancelCalls(TAG);
        super.onDestroy();
    }

    /**
     * Redraws the unread count from the shared profile. readAll shows 0; read subtracts one for
     * display only, never going below zero and never changing the profile. For example, a profile
     * count of 2 with read true shows 1 with the singular string, and a count of 0 stays 0.
     */
    private void updateTitle(boolean readAll, boolean read) {
        NVUserProfile profile = ModiusLifeContainerFragment.getCurrentUserProfile();
        // Without a profile there is no count to show, unless the title is being forced to zero.
        if (profile == null && !readAll) {
            return;
        }
        int currentAlertTotal = profile != null ? profile.getUnreadNotificationCount() : 0;

        if (readAll) {
            alertTitle.setText(String.format(Locale.getDefault(), getResources().getString(R.string.my_alerts_plur), 0));
        } else {
            if (read && currentAlertTotal != 0) {
                currentAlertTotal--;
            }
            Resources resources = getResources();
            String alertText;
            if (currentAlertTotal == 1) {
                alertText = resources.getString(R.string.my_alerts_sing);
            } else {
                alertText = resources.getString(R.string.my_alerts_plur);
            }
            alertTitle.setText(String.format(Locale.getDefault(), alertText, currentAlertTotal));
        }
    }

    /**
     * Sticky, so a scroll request posted before registration is still applied once the list
     * exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollToTopEvent event) {
        alertView.smoothScrollToPosition(0);
    }

    /**
     * Sticky, so a count change posted while this fragment was absent is applied when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshCount(UpdateAlertCountEvent event) {
        updateTitle(false, event.getShouldDecrement());
    }
}

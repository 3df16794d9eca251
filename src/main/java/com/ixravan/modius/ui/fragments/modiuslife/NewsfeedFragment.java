/*
 * Shows the Modius Life newsfeed as a paged list. onCreateView wires up the RecyclerView,
 * pull-to-refresh and EventBus, then getPosts loads the first page into newsfeedPosts behind a
 * fresh adapter. loadNextPage appends further pages by following the "next" URL that each response
 * stores in nextPageUrl, until isLastPage is set. reloadPage rebuilds the list from one 10-post
 * page onward. Sticky EventBus events trigger full refreshes, single-post updates, scrolling to
 * the top and page reloads after a delete. Every request is tagged with TAG so onDestroy can
 * cancel them, and list failures share sharedOnError, whose offline dialog is gated by
 * isUserAlerted.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent;
import com.ixravan.modius.models.events.RefreshNewsfeedEvent;
import com.ixravan.modius.models.events.ReloadPostEvent;
import com.ixravan.modius.models.events.ScrollToTopEvent;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.activities.modiuslife.PostCreationActivity;
import com.ixravan.modius.ui.adapters.modiuslife.NewsfeedListRecyclerViewAdapter;
import com.ixravan.modius.utils.NVUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsfeedFragment extends NVBaseEndlessScrollingRecyclerFragment {

    /**
     * Passed as the request tag to every API call and to the adapter, so
     * modiusLifeApi.cancelCalls(TAG) in onDestroy can drop this fragment's pending requests.
     */
    public static final String TAG = "com.ixravan.modius.ui.fragments.modiuslife.NewsfeedFragment";

    @BindView(R.id.newsfeed_recycler_view)
    RecyclerView newsfeedView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout newsfeedBody;

    @BindView(R.id.modius_life_newsfeed_container)
    LinearLayout newsfeedContainer;

    private String authToken;

    private NewsfeedListRecyclerViewAdapter adapter;

    /**
     * Set by showDialog and cleared by each successful response and by the onResume refresh, so a
     * run of failures raises the offline dialog only once.
     */
    private boolean isUserAlerted;

    private SweetAlertDialog dialog;
    private ModiusLifeApi modiusLifeApi;

    /**
     * True once a response's "next" is empty or the literal "null", after which loadNextPage stops
     * requesting; org.json's getString turns a JSON null into the string "null", hence the string
     * check.
     */
    private boolean isLastPage;

    /**
     * URL of the following page, taken from the "next" field of the latest response to any of the
     * three list requests.
     */
    private String nextPageUrl;

    final NVUserDao userDao = new NVUserDao();

    /**
     * The same list object the adapter displays. loadNextPage and reloadPage change it in place
     * and call notifyDataSetChanged, while getPosts swaps in a new list and so must also build a
     * new adapter.
     */
    private List<NVNewsfeedPost> newsfeedPosts = new ArrayList<>();

    /**
     * Cleared only after getPosts succeeds, so onResume does not start a second load while the
     * first has not finished.
     */
    private boolean isFirstLoad = true;

    public static NewsfeedFragment newInstance() {
        return new NewsfeedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ml_newsfeed_body, container, false);

        ButterKnife.bind(this, view);

        modiusLifeApi = ModiusLifeApi.getInstance(getContext());

        // The description switches between "refreshing_newsfeed" while a load runs and "" once the
        // error and empty-result paths finish.
        newsfeedContainer.setContentDescription("refreshing_newsfeed");

        authToken = userDao.getCurrentUser().getAuthToken();

        // Looks the RecyclerView up again inside the refresh layout, replacing the reference that
        // ButterKnife set from the same id.
        newsfeedView = newsfeedBody.findViewById(R.id.newsfeed_recycler_view);

        newsfeedBody.setColorSchemeColors(getResources().getColor(R.color.nvGreen));

        newsfeedView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        newsfeedView.setBackgroundColor(getResources().getColor(R.color.nvLightGrey));

        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getContext());

        setUpEndlessScrollListener(newsfeedView, linearLayoutManager);

        // Setup the RecyclerView with the LinearLayoutManager and listener
        newsfeedView.setLayoutManager(linearLayoutManager);
        newsfeedView.addOnScrollListener(endlessScrollListener);

        // The spinner starts before the connectivity check. When offline, nothing is requested
        // here, and a later swipe runs getPosts, whose offline branch stops the spinner.
        newsfeedBody.setRefreshing(true);
        if(MainActivity.isConnected) {
            getPosts();
        }

        newsfeedBody.setOnRefreshListener(
                this::getPosts
        );

        // Gives dialog a value before any failure, since sharedOnError calls dialog.isShowing()
        // even if showDialog has never run.
        dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);

        // Paired with the unregister in onDestroyView. Because the subscribers are sticky, the
        // latest event of each posted type is delivered as soon as this registers, so a pending
        // RefreshNewsfeedEvent, for example, starts another getPosts during view creation.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when MainActivity has set the flag and the first load has
        // finished; isUserAlerted is reset so a new failure can alert again.
        if(MainActivity.isConnected
                && MainActivity.shouldRefreshNewsfeed
                && !isFirstLoad) {

            isUserAlerted = false;
            getPosts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        modiusLifeApi.cancelCalls(TAG);
    }

    /**
     * Overrides the base class hook to append the page at nextPageUrl to newsfeedPosts; it does
     * nothing once isLastPage is set.
     */
    @Override
    protected void loadNextPage() {

        if(isLastPage) {
            return;
        }

        ApiResponseListener apiResponseListener = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                isUserAlerted = false;

                NVNewsfeedPost post = new NVNewsfeedPost();

                JSONArray jsonArray = null;

                try {
                    // "results" is read before "next", so if "next" is missing, this page's posts
                    // are still appended while nextPageUrl and isLastPage keep their previous
                    // values.
                    jsonArray = response.getJSONArray("results");
                    nextPageUrl = response.getString("next");
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonArray == null) {
                    return;
                }

                for(int i=0; i < jsonArray.length(); i++) {
                    Gson gson = GsonFactory.getGson();

                    try {
                        post = gson.fromJson(jsonArray.get(i).toString(), NVNewsfeedPost.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    newsfeedPosts.add(post);
                }

                adapter.notifyDataSetChanged();
                newsfeedBody.setRefreshing(false);
            }

            @Override
            public void onError(ApiErrorResponse error) {
                sharedOnError(error);
            }
        };

        modiusLifeApi.getPosts(nextPageUrl, authToken, apiResponseListener, TAG);
    }

    /**
     * Re-fetches page pageNumber (1-based, 10 posts each) and replaces every post from index
     * (pageNumber - 1) * 10 to the end with that page's results; for page 3, indices 20 onward are
     * cleared and the new page is appended. Later pages can then come back through loadNextPage
     * using the refreshed nextPageUrl.
     */
    protected void reloadPage(int pageNumber) {

        newsfeedContainer.setContentDescription("refreshing_newsfeed");

        ApiResponseListener apiResponseListener = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                isUserAlerted = false;

                NVNewsfeedPost post = new NVNewsfeedPost();

                JSONArray jsonArray = null;

                try {
                    jsonArray = response.getJSONArray("results");
                    nextPageUrl = response.getString("next");
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonArray == null || jsonArray.length() == 0) {
                    newsfeedContainer.setContentDescription("");

                    // With no results, posts from this page on are dropped and the adapter is
                    // replaced. Earlier pages stay.
                    newsfeedPosts.subList((pageNumber - 1) * 10, newsfeedPosts.size()).clear();

                    adapter = new NewsfeedListRecyclerViewAdapter(newsfeedPosts, getActivity(),
                            userDao.getCurrentUser(), newsfeedContainer, TAG);

                    newsfeedView.setAdapter(adapter);

                    return;
                }

                // subList is a view, so clearing it removes those posts from newsfeedPosts itself,
                // which the current adapter still displays.
                List<NVNewsfeedPost> tempList =
                        newsfeedPosts.subList((pageNumber - 1) * 10, newsfeedPosts.size());
                tempList.clear();

                for(int i=0; i < jsonArray.length(); i++) {
                    Gson gson = GsonFactory.getGson();

                    try {
                        post = gson.fromJson(jsonArray.get(i).toString(), NVNewsfeedPost.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    newsfeedPosts.add(post);
                }

                adapter.notifyDataSetChanged();
                newsfeedBody.setRefreshing(false);
            }

            @Override
            public void onError(ApiErrorResponse error) {
                sharedOnError(error);
            }
        };
        modiusLifeApi.getPostsByPage(pageNumber, authToken, apiResponseListener, TAG);
    }

    /**
     * Full refresh from the first page. The list is replaced when a successful response arrives,
     * so the old posts stay if the call fails.
     */
    private void getPosts() {
        newsfeedContainer.setContentDescription("refreshing_newsfeed");

        // When offline, this ends the spinner and clears the busy marker without making a request;
        // the dialog appears only if the user has not been alerted and this fragment's view is
        // visible.
        if(!MainActivity.isConnected) {
            newsfeedBody.setRefreshing(false);
            newsfeedContainer.setContentDescription("");
            if(!isUserAlerted && getView() != null && getView().getVisibility() == View.VISIBLE) {
                showDialog();
            }
            return;
        }

        ApiResponseListener apiResponseListener = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                isUserAlerted = false;

                // A new list rather than a cleared one, which is why both branches below build a
                // new adapter around it.
                newsfeedPosts = new ArrayList<>();

                NVNewsfeedPost post = new NVNewsfeedPost();

                JSONArray jsonArray = null;

                try {
                    jsonArray = response.getJSONArray("results");
                    nextPageUrl = response.getString("next");
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonArray == null || jsonArray.length() == 0) {
                    newsfeedContainer.setContentDescription("");

                    adapter = new NewsfeedListRecyclerViewAdapter(newsfeedPosts, getActivity(),
                            userDao.getCurrentUser(), newsfeedContainer, TAG);

                    newsfeedView.setAdapter(adapter);

                    newsfeedBody.setRefreshing(false);

                    // Clears MainActivity's refresh and no-network flags so onResume does not
                    // reload again, and ends the first load so later onResume checks apply.
                    MainActivity.shouldRefreshNewsfeed = false;
                    MainActivity.shouldShowNoNetworkScreen = false;
                    MainActivity.shouldRefreshNewsfeed = false;
                    isFirstLoad = false;
                    return;
                }

                for(int i=0; i < jsonArray.length(); i++) {
                    Gson gson = GsonFactory.getGson();
                    try {
                        post = gson.fromJson(jsonArray.get(i).toString(), NVNewsfeedPost.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newsfeedPosts.add(post);
                }

                adapter = new NewsfeedListRecyclerViewAdapter(newsfeedPosts, getActivity(),
                        userDao.getCurrentUser(), newsfeedContainer, TAG);

                newsfeedView.setAdapter(adapter);

                newsfeedBody.setRefreshing(false);

                MainActivity.shouldRefreshNewsfeed = false;
                MainActivity.shouldShowNoNetworkScreen = false;
                MainActivity.shouldRefreshNewsfeed = false;
                isFirstLoad = false;
            }

            @Override
            public void onError(ApiErrorResponse error) {
                sharedOnError(error);
            }
        };
        modiusLifeApi.getPosts(null, authToken, apiResponseListener, TAG);
    }

    /**
     * Shared by the three list requests. It stops the spinner, clears the busy marker and calls
     * endlessScrollListener.resetLoading() on every failure. The dialog appears only for errorCode
     * "network_error", and only when no dialog is showing and the user has not been alerted.
     */
    private void sharedOnError(ApiErrorResponse error) {

        newsfeedContainer.setContentDescription("");

        if(newsfeedBody.isRefreshing()) {
            newsfeedBody.setRefreshing(false);
        }

        if(error.errorCode.equals("network_error") && !dialog.isShowing() && !isUserAlerted) {
            showDialog();
        }

        endlessScrollListener.resetLoading();
    }

    /**
     * Fetches one post by primary key and swaps it into newsfeedPosts at its current index, then
     * refreshes the adapter. If the post is no longer listed, the list is left as is, and errors
     * are ignored.
     */
    private void updatePost(final long stickyPostID) {

        ApiResponseListener apiResponseListener = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                isUserAlerted = false;

                NVNewsfeedPost post = new NVNewsfeedPost();

                Gson gson = GsonFactory.getGson();

                // convert the json to a post
                try {
                    post = gson.fromJson(response.toString(), NVNewsfeedPost.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if(post == null) {
                    return;
                }
                // A result of -1 means no post in newsfeedPosts has that key.
                int index = NVNewsfeedPost.getPostByPk(newsfeedPosts, stickyPostID);

                if(index != -1 && index < newsfeedPosts.size()) {

                    // replace it in newsfeedPosts
                    newsfeedPosts.set(index, post);

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiErrorResponse error) {

            }
        };

        modiusLifeApi.getPost(String.valueOf(stickyPostID), authToken, apiResponseListener, TAG);
    }

    /**
     * Marks the user as alerted before showing, and replaces the dialog field so that
     * sharedOnError's isShowing check sees this error dialog; the decor view's "Sweet Alert"
     * description lets the dialog be found by that text.
     */
    private void showDialog() {
        isUserAlerted = true;

        dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
        dialog.getWindow().getDecorView().setContentDescription("Sweet Alert");
        dialog.setTitleText(getString(R.string.unable_to_load_posts));
        dialog.setContentText(getString(R.string.connection_offline));
        dialog.setConfirmText(getString(R.string.dialog_ok));
        dialog.show();
    }

    // Opens post creation when the post input is clicked
    @OnClick(R.id.post_input)
    public void onInputClicked() {
        if(!MainActivity.isConnected) {
            NVUtil.showError(getContext(), getString(R.string.unable_to_create_post), getString(R.string.connection_offline));
            return;
        }

        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing PostCreationActivity on the
        // back stack, and IS_EDIT is false because no existing post is passed along.
        Intent postCreationIntent = new Intent(getActivity(), PostCreationActivity.class);
        postCreationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();

        bundle.putBoolean("IS_EDIT", false);

        postCreationIntent.putExtras(bundle);
        startActivity(postCreationIntent);
    }

    /**
     * Sticky main-thread subscriber, so any RefreshNewsfeedEvent, including one posted before this
     * view registered, triggers a full reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshNewsfeed(RefreshNewsfeedEvent refreshEvent) {
        getPosts();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLikesComments(RefreshCommentAndLikeEvent refreshEvent) {

        // The event carries the post id as a string; a non-numeric id throws NumberFormatException
        // here.
        updatePost(Long.parseLong(refreshEvent.getId()));

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollToTopEvent scrollToTopEvent) {
        newsfeedView.scrollToPosition(0);
    }

    /**
     * Reloads the page holding the deleted post, found by its 0-based index in newsfeedPosts;
     * nothing happens if no post has that key.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reloadAfterPostDelete(ReloadPostEvent reloadPostEvent) {
        newsfeedContainer.setContentDescription("refreshing_newsfeed");

        int postIndex = NVNewsfeedPost.getPostByPk(newsfeedPosts, reloadPostEvent.getPostId());
        if (postIndex != -1) {
            // Index 25 gives ceil(2.5) = 3, the page holding indices 20–29. Index 20 gives
            // ceil(2.0) = 2, which is bumped to 3 below, and index 0 gives 0, which becomes 1. The
            // net result is postIndex / 10 + 1.
            int page = (int) Math.ceil(postIndex / 10.0f);

            // exact multiples of 10 are not rounded up by ceil()
            if (postIndex % 10 == 0) {
                page++;
            }
            reloadPage(page);
        }
    }
}

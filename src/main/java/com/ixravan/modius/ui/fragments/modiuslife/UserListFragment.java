/*
 * Shows a pageable, searchable list of users in a RecyclerView: followers, following, post likes
 * or blocked users, chosen by the VIEW_TYPE argument. onCreateView binds the views, reads the PK,
 * USER_NAME and VIEW_TYPE arguments and starts the first load. loadUsers picks the ModiusLifeApi
 * call for the view type, and its callback parses each page into the shared users list that the
 * adapter displays. Text edits, the keyboard search action and the search icon all go through
 * performSearch, which resets paging and asks for a fresh first page. A request counter lets the
 * callback drop responses from requests that a newer refresh has superseded, and onDestroy cancels
 * pending calls by TAG.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.modiuslife.NVFollowerListItem;
import com.ixravan.modius.models.modiuslife.NVFollowingListItem;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.modiuslife.UserListActivity;
import com.ixravan.modius.ui.adapters.modiuslife.UserListRecyclerViewAdapter;
import com.ixravan.modius.utils.NVUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListFragment extends NVBaseEndlessScrollingRecyclerFragment {

    public static final String TAG = UserListFragment.class.getName();

    /**
     * These are the argument keys and VIEW_TYPE values. Any VIEW_TYPE other than likes or blocked
     * goes through the followers/following call, which asks for followers only when the value
     * equals VIEW_TYPE_FOLLOWERS.
     */
    public static final String VIEW_TYPE = "VIEW_TYPE";
    public static final String VIEW_TYPE_FOLLOWERS = "FOLLOWERS";
    public static final String VIEW_TYPE_FOLLOWING = "FOLLOWING";
    public static final String VIEW_TYPE_LIKES = "LIKES";
    public static final String VIEW_TYPE_BLOCKED = "BLOCKED";
    public static final String PK = "PK";
    public static final String USER_NAME = "USER_NAME";

    @BindView(R.id.follower_title)
    TextView listTitle;

    @BindView(R.id.user_recycler_view)
    RecyclerView userListView;

    @BindView(R.id.user_list_search)
    EditText searchBox;

    @BindView(R.id.no_results_text)
    TextView noResultsText;

    @BindView(R.id.modius_life_user_list_container)
    LinearLayout userListContainer;

    /**
     * Holds the rows for the adapter. It is final so that the one instance handed to the adapter
     * is cleared and refilled in place on each refresh.
     */
    private final List<NVFollowingListItem> users = new ArrayList<>();
    private UserListRecyclerViewAdapter adapter;
    private ModiusLifeApi modiusLifeApi;
    private String authToken;
    private String viewType;
    private long pk;
    private String username;
    /**
     * Holds the last response's next field and is handed to every API call; refresh and search
     * reset it before requesting again.
     */
    private String nextPageUrl;
    /**
     * The current query text is sent with every request, including later pages, so paging stays
     * within the search results.
     */
    private String search;
    /**
     * Set by performSearch and cleared only when a response has no results, which is the one case
     * where the no-results text is shown.
     */
    private boolean isSearch;
    /**
     * Once true, loadUsers returns without making a request until refreshUserList or performSearch
     * clears it.
     */
    private boolean isLastPage;
    /**
     * Limits the error dialog to the first failure in this fragment's lifetime; nothing resets it.
     */
    private boolean hasUserReceivedError;
    /**
     * Bumped on every refresh; each callback captures the value that was current when its request
     * was made.
     */
    private int requestGeneration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_list, container, false);
        ButterKnife.bind(this, rootView);

        modiusLifeApi = ModiusLifeApi.getInstance(this.getContext());

        // The divider and layout manager need a Context. The base class's endless scroll listener
        // is set up with the same layout manager that the RecyclerView uses.
        if (getContext() != null) {
            userListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            setUpEndlessScrollListener(userListView, layoutManager);
            userListView.addOnScrollListener(endlessScrollListener);
            userListView.setLayoutManager(layoutManager);
        }

        // The token is read once here and reused for every request.
        authToken = new NVUserDao().getCurrentUser().getAuthToken();

        Bundle arguments = getArguments();
        if (arguments != null) {
            viewType = arguments.getString(VIEW_TYPE);
            pk = arguments.getLong(PK);
            username = arguments.getString(USER_NAME);
        }

        // The first page is requested before the TextWatcher is attached, so this load is not
        // treated as a search.
        loadUsers(true);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting back to empty, starts a new first-page search.
                // Responses to the requests it supersedes are dropped by the generation check.
                search = s.toString();
                performSearch(search);
            }
        });

        return rootView;
    }

    /**
     * Reloads from the first page with the current search text. Clearing isLastPage is needed
     * because loadUsers otherwise returns early once the end of the list was reached.
     */
    public void refreshUserList() {
        isLastPage = false;
        nextPageUrl = "";
        loadUsers(true);
    }

    private void loadUsers(final boolean refresh) {
        // Visibility is reset before each load so an earlier no-results state does not persist;
        // this also happens when isLastPage makes the method return.
        noResultsText.setVisibility(View.GONE);
        userListView.setVisibility(View.VISIBLE);

        if (isLastPage) {
            return;
        }
        // A refresh starts a new generation, while next-page loads reuse the current one. For
        // example, a refresh moves the counter from 1 to 2: a response still in flight from
        // generation 1 is ignored, while a later next-page request also carries 2 and is accepted.
        final int generation = refresh ? ++requestGeneration : requestGeneration;
        final ApiResponseListener<JSONObject> callback = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // A response to a request made before a newer refresh is ignored.
                if (generation != requestGeneration) {
                    return;
                }
                Gson gson = GsonFactory.getGson();
                JSONArray results = null;
                try {
                    // results is read before next, so a missing next field keeps this page's
                    // results usable while leaving the previous nextPageUrl and isLastPage in
                    // place.
                    results = response.getJSONArray("results");
                    nextPageUrl = response.getString("next");
                    // A JSON null "next" comes back from getString as the text "null"
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (results == null) {
                    return;
                }
                // The empty-state view appears only for searches; an empty plain load just leaves
                // an empty list.
                if (results.length() == 0 && isSearch) {
                    isSearch = false;
                    noResultsText.setVisibility(View.VISIBLE);
                    userListView.setVisibility(View.GONE);
                }

                // Clearing here, not at request time, keeps the old rows on screen until the
                // replacement page arrives. resetState resets the base scroll listener's state for
                // the new list.
                if (refresh) {
                    users.clear();
                    endlessScrollListener.resetState();
                }
                for (int i = 0; i < results.length(); i++) {
                    // Starts from an empty item, so an element that cannot be read from the array
                    // still adds a row.
                    NVFollowingListItem user = new NVFollowerListItem();
                    try {
                        user = gson.fromJson(results.get(i).toString(), NVFollowerListItem.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    users.add(user);
                }

                setListTitle();

                // The adapter is created on the first successful response with this fragment's
                // users list, and later responses only notify it. The host activity must be a
                // UserListActivity, or the cast fails.
                if (adapter == null) {
                    adapter = new UserListRecyclerViewAdapter(users, (UserListActivity) getActivity());
                    userListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                Context context = getContext();
                // The context check skips the dialog when the fragment is no longer attached.
                if (context != null && !hasUserReceivedError) {
                    SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.getWindow().getDecorView().setContentDescription("Sweet Alert");
                    errorDialog.setTitleText(getString(R.string.unable_to_load_users));
                    errorDialog.setContentText(getString(R.string.connection_offline));
                    errorDialog.setConfirmText(getString(R.string.dialog_ok));
                    errorDialog.show();
                    hasUserReceivedError = true;
                }
                // Clears the scroll listener's loading state after a failure, on both the dialog
                // path and the silent path.
                endlessScrollListener.resetLoading();
            }
        };

        switch (viewType) {
            case VIEW_TYPE_LIKES:
                modiusLifeApi.getPostLikes(authToken, pk, search, nextPageUrl, callback, TAG);
                break;
            case VIEW_TYPE_BLOCKED:
                modiusLifeApi.getBlockedUsers(authToken, pk, search, nextPageUrl, callback, TAG);
                break;
            default:
                // The boolean selects followers when true and following otherwise.
                modiusLifeApi.getFollowersOrFollowing(authToken, pk, search, nextPageUrl, callback, viewType.equals(VIEW_TYPE_FOLLOWERS), TAG);
                break;
        }
    }

    private void setListTitle() {
        // Responses can arrive after the fragment is detached, when getResources would throw.
        if (!isAdded()) {
            return;
        }

        Resources resources = getResources();
        String title = resources.getString(R.string.following);
        // An unmatched view type keeps the following title set above.
        switch (viewType) {
            case VIEW_TYPE_FOLLOWERS: {
                title = resources.getString(R.string.followers);
                break;
            }
            case VIEW_TYPE_FOLLOWING: {
                title = resources.getString(R.string.following);
                break;
            }
            case VIEW_TYPE_LIKES: {
                title = resources.getString(R.string.likes);
                break;
            }
            case VIEW_TYPE_BLOCKED: {
                title = resources.getString(R.string.blocked);
                break;
            }
        }
        listTitle.setText(title);

        // The accessibility description is prefixed with the post id for likes and with the user
        // name otherwise. For example, pk 42 with the likes title gives "42_" followed by that
        // title and "List".
        String description = title.equals(resources.getString(R.string.likes)) ? "" + pk : username;
        userListContainer.setContentDescription(String.format(Locale.getDefault(), "%s_%s%s", description, title, "List"));
    }

    /**
     * Resets paging to the first page and marks the request as a search, so an empty result shows
     * the no-results text.
     */
    private void performSearch(String query) {
        search = query;
        isLastPage = false;
        nextPageUrl = null;
        isSearch = true;
        loadUsers(true);
    }

    @OnEditorAction(R.id.user_list_search)
    protected boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(v.getText().toString());
            hideSoftKeyboard();
            return true;
        }
        return false;
    }

    @OnClick(R.id.search_icon)
    protected void onSearchClick() {
        performSearch(searchBox.getText().toString());
        hideSoftKeyboard();
    }

    @Override
    protected void loadNextPage() {
        loadUsers(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request was tagged with TAG, so this cancels any still pending when the fragment
        // is destroyed.
        modiusLifeApi.cancelCalls(TAG);
    }
}

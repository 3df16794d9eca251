/*
 * Shows one user's profile header above an endlessly scrolled list of that user's posts. The
 * fragment resolves the profile's primary key when its view is created, then calls setProfileInfo,
 * and a successful profile fetch calls loadNextPage, which appends one page of posts per call by
 * following the server's next link. EventBus subscriptions reset, patch or partly reload the
 * shared post list. Follow and block toggles share a single in-progress flag. The container's
 * content description reports each loading state as text, starting with Loading_, Loading_Complete
 * or Error_ and followed by the display name.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.events.MessageEvent;
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent;
import com.ixravan.modius.models.events.RefreshNewsfeedEvent;
import com.ixravan.modius.models.events.RefreshProfileEvent;
import com.ixravan.modius.models.events.ReloadPostEvent;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.activities.modiuslife.EditModiusLifeProfileActivity;
import com.ixravan.modius.ui.activities.modiuslife.UserListActivity;
import com.ixravan.modius.ui.adapters.modiuslife.UserProfileRecyclerViewAdapter;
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

/**
 * The adapter it builds treats position 0 as the profile header, so every profile or metadata
 * change is pushed with notifyItemChanged(0) rather than a full rebind.
 */
public class UserProfileFragment extends NVBaseEndlessScrollingRecyclerFragment{
    /**
     * Also used as the request tag for every API call, which lets onDestroy cancel them all in one
     * call.
     */
    public static final String TAG = "UserProfileFragment";
    /**
     * Argument key for the target user's primary key; the keys below are extras handed to the
     * edit-profile screen.
     */
    public static final String USER_ID = "USER_ID";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String CITY = "userCity";
    public static final String BIO = "userBio";
    public static final String COUNTRY = "country";
    public static final String USER_NAME = "userName";
    @BindView(R.id.user_post_recycler_view)
    RecyclerView userPostsView;

    @BindView(R.id.modius_life_profile_container)
    RelativeLayout container;

    @BindView(R.id.posts_empty)
    TextView emptyState;

    @BindView(R.id.profileLoadingSpinner)
    ProgressBar profileLoadingSpinner;

    /**
     * Backing list shared with the adapter; refresh handlers replace it with a new list, and the
     * adapter only sees that list when it is rebuilt on the next loaded page.
     */
    private List<NVNewsfeedPost> myPosts = new ArrayList<>();
    private NVUser user;
    /**
     * Primary key of the profile shown; -1 only while onCreateView resolves it.
     */
    private long userProfilePk;
    private NVUserProfile currentUserProfile;
    private UserProfileRecyclerViewAdapter adapter;
    private ModiusLifeApi modiusLifeApi;
    /**
     * True when the shown profile is the signed-in user's own, which picks the getUserDetails
     * overload without a key.
     */
    private boolean myProfile = true;
    /**
     * Guards follow and block so that only one toggle request is in flight at a time.
     */
    private boolean operationInProgress;
    private String authToken;
    /**
     * Set on every pause so that onResume knows to re-fetch the profile.
     */
    private boolean shouldRefreshOnResume = false;
    private boolean isLastPage;
    /**
     * Server-provided URL of the following page; the empty string means start from the first page.
     */
    private String nextPageUrl;
    private boolean isUserAlerted;
    /**
     * Forces the next non-empty page to build a fresh adapter around the new myPosts list instead
     * of notifying the old one.
     */
    private boolean isUpdate;
    /**
     * Stops the profile from being re-fetched when returning from the mail chooser.
     */
    private boolean isContactClicked = false;
    /**
     * Both loaded flags are exposed through getters; postsLoaded is set after the first posts
     * response, even when that response is empty.
     */
    private boolean profileLoaded;
    private boolean postsLoaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_profile_header, container, false);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, view);
        modiusLifeApi = ModiusLifeApi.getInstance(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        userPostsView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        userPostsView.setBackgroundColor(getResources().getColor(R.color.nvLightGrey));
        // The scroll listener is created by the base class and only exists after this call, so it
        // has to come before addOnScrollListener.
        setUpEndlessScrollListener(userPostsView, linearLayoutManager);
        userPostsView.setLayoutManager(linearLayoutManager);
        userPostsView.addOnScrollListener(endlessScrollListener);
        userPostsView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        NVUserDao nvUserDao = new NVUserDao();
        // The signed-in user supplies the auth token used by every request in this fragment.
        user = nvUserDao.getCurrentUser();
        authToken = user.getAuthToken();
        myPosts = new ArrayList<>();
        Bundle arguments = getArguments();
        userProfilePk = -1;
        if (arguments != null) {
            // getInt stores into a long; when the argument is absent, the -1 default triggers the
            // fallback to the container's own profile below.
            userProfilePk = arguments.getInt(USER_ID, -1);
        }
        if (userProfilePk == -1) {
            userProfilePk = ModiusLifeContainerFragment.getCurrentUserProfile().getPk();
        }
        // Comparing against the container's profile makes a key that was passed in explicitly
        // still count as "my profile" when it matches.
        myProfile = ModiusLifeContainerFragment.getCurrentUserProfile().getPk() == userProfilePk;
        setProfileInfo();
        // Registration comes last because sticky events are delivered immediately on register, so
        // their handlers can run here and need the views and fields set above.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels in-flight requests tagged with TAG so their listeners do not touch this fragment
        // after it is destroyed.
        modiusLifeApi.cancelCalls(TAG);
    }

    /**
     * Sticky MainThread subscriber: replaces the shown profile, redraws the header, then restarts
     * pagination from page one with a fresh list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUI(MessageEvent messageEvent) {
        currentUserProfile = messageEvent.getUserProfile();
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
        isUpdate = true;
        isLastPage = false;
        nextPageUrl = "";
        myPosts = new ArrayList<>();
        loadNextPage();
    }

    private void setProfileInfo() {
        // Before the first successful fetch there is no profile, so the description reads
        // Loading_Loading_modius_life_profile_container.
        String name = currentUserProfile == null ? "Loading" : currentUserProfile.getDisplayName();
        container.setContentDescription(String.format("%s%s%s", "Loading_", name, "_modius_life_profile_container"));
        ApiResponseListener<NVUserProfile> modiusLifeResponseListener = new ApiResponseListener<NVUserProfile>() {
            @Override
            public void onSuccess(NVUserProfile response) {
                // A detached fragment has no context, so a late response is dropped instead of
                // updating views.
                if (getContext() == null) {
                    return;
                }
                currentUserProfile = response;
                // Announces to other subscribers that the profile has changed.
                EventBus.getDefault().post(new RefreshProfileEvent());
                profileLoaded = true;
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
                // Posts are requested only after the profile arrives, which is why profileLoaded
                // is already true when the first page is handled.
                loadNextPage();
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                NVUtil.showError(getActivity(), getString(R.string.profile_load_error_title),
                        getString(R.string.connection_offline));
                // On failure the description drops the Loading_ prefix, leaving the name captured
                // when the request started.
                container.setContentDescription(String.format("%s%s", name, "_modius_life_profile_container"));
            }
        };

        if (myProfile) {
            modiusLifeApi.getUserDetails(authToken, modiusLifeResponseListener, TAG);
        } else {
            modiusLifeApi.getUserDetails(authToken, userProfilePk, modiusLifeResponseListener, TAG);
        }
    }

    /**
     * Called by the endless-scroll base class and by the profile and refresh handlers; it stops at
     * the last page and otherwise requests the page at nextPageUrl.
     */
    @Override
    protected void loadNextPage() {
        // The name is captured at call time, so descriptions set inside the callbacks use the name
        // from when the request was made.
        String name = currentUserProfile == null ? "Loading" : currentUserProfile.getDisplayName();
        if (isLastPage) {
            // With a profile named N this yields Loading_Complete_N_modius_life_profile_container,
            // and no request is sent.
            container.setContentDescription(String.format(Locale.getDefault(), "%s_%s_%s",
                    "Loading_Complete", name, "modius_life_profile_container"));
            return;
        }
        container.setContentDescription(String.format("%s%s%s", "Loading_", name,
                "_modius_life_profile_container"));
        emptyState.setVisibility(View.GONE);
        ApiResponseListener<JSONObject> postHistoryParser = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject userPosts) {
                isUserAlerted = false;
                NVNewsfeedPost tempPost = new NVNewsfeedPost();
                profileLoadingSpinner.setVisibility(View.GONE);
                JSONArray posts = null;
                try {
                    posts = userPosts.getJSONArray("results");
                    // A JSON null next link becomes the text null, so both an empty value and that
                    // literal mark the last page.
                    nextPageUrl = userPosts.getString("next");
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    // If results is missing, posts stays null and the response is handled like an
                    // empty page, with nextPageUrl and isLastPage left as they were.
                    e.printStackTrace();
                }
                UserProfileFragment fragment = UserProfileFragment.this;
                if (posts != null && posts.length() != 0) {
                    for (int i = 0; i < posts.length(); i++) {
                        Gson gson = GsonFactory.getGson();
                        try {
                            tempPost = gson.fromJson(posts.get(i).toString(), NVNewsfeedPost.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        myPosts.add(tempPost);
                    }
                    // The first page, or the first page after a refresh (isUpdate), creates an
                    // adapter over the current myPosts; later pages only notify the existing one.
                    if (adapter != null && !isUpdate) {
                        adapter.notifyDataSetChanged();
                    } else {
                        isUpdate = false;
                        adapter = new UserProfileRecyclerViewAdapter(myPosts, getActivity(), user,
                                fragment,
                                TAG);
                        userPostsView.setAdapter(adapter);
                    }
                    postsLoaded = true;
                    if (profileLoaded) {
                        container.setContentDescription(String.format(Locale.getDefault(),
                                "%s_%s_%s", "Loading_Complete", name, "modius_life_profile_container"));
                    }
                } else {
                   // An empty page after the profile has loaded shows the empty state; an empty
                   // page before that is treated as a failed profile and closes the host activity
                   // once the dialog is confirmed.
                   if (profileLoaded) {
                       adapter = new UserProfileRecyclerViewAdapter(myPosts, getActivity(), user,
                               fragment,
                               TAG);
                       userPostsView.setAdapter(adapter);
                       container.setContentDescription(String.format(Locale.getDefault(),
                               "%s_%s_%s", "Loading_Complete", name, "modius_life_profile_container"));
                       emptyState.setVisibility(View.VISIBLE);
                   } else {
                       showDialog(getResources().getString(R.string.profile_load_failed),
                               sweetAlertDialog -> {
                                   if  (getActivity() != null) {
                                       getActivity().finish();
                                   }
                               });
                   }
                    postsLoaded = true;
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                // The empty-state text only appears when an adapter exists and holds no posts.
                if (adapter != null && adapter.getItemCount() == 0) {
                    emptyState.setVisibility(View.VISIBLE);
                }
                if (errorResponse.errorCode.equals("network_error") && !isUserAlerted) {
                    showDialog(getString(R.string.connection_offline), null);
                }
                // Hands the loading state back to the scroll listener so that a later scroll can
                // retry the same page.
                endlessScrollListener.resetLoading();
                container.setContentDescription(String.format("%s%s%s", "Error_", name,
                        "_modius_life_profile_container"));
            }
        };
        modiusLifeApi.getUserPosts(userProfilePk, nextPageUrl, authToken, postHistoryParser,
                TAG);
    }

    /**
     * Refetches one ten-post page by number and replaces everything from that page's first index
     * onward; it relies on an adapter already existing.
     */
    protected void reloadPage(int pageNumber) {
        final String name = currentUserProfile == null ? "Loading" : currentUserProfile.getDisplayName();
        container.setContentDescription("refreshing_user_profile");
        ApiResponseListener<JSONObject> postHistoryParser = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject userPosts) {
                isUserAlerted = false;
                NVNewsfeedPost tempPost = new NVNewsfeedPost();
                JSONArray posts = null;
                try {
                    posts = userPosts.getJSONArray("results");
                    nextPageUrl = userPosts.getString("next");
                    isLastPage = NVUtil.isNullOrEmpty(nextPageUrl) || nextPageUrl.equals("null");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (posts == null) {
                    posts = new JSONArray();
                }
                // Page 2 clears from index 10 to the end before appending the fresh results, so
                // posts from later pages are dropped until pagination continues from the new
                // nextPageUrl.
                myPosts.subList((pageNumber - 1) * 10, myPosts.size()).clear();
                for (int i = 0; i < posts.length(); i++) {
                    Gson gson = GsonFactory.getGson();
                    try {
                        tempPost = gson.fromJson(posts.get(i).toString(), NVNewsfeedPost.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myPosts.add(tempPost);
                }
                // Uses INVISIBLE rather than GONE, and judges emptiness only from this page's
                // results.
                emptyState.setVisibility((posts.length() == 0) ? View.VISIBLE : View.INVISIBLE);
                adapter.notifyDataSetChanged();
                // Resets the scroll listener's state after the list has shrunk, so that further
                // scrolling can fetch the pages that were cleared.
                endlessScrollListener.resetState();
                container.setContentDescription(String.format(Locale.getDefault(), "%s_%s_%s",
                        "Loading_Complete", name, "modius_life_profile_container"));
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                container.setContentDescription(String.format(Locale.getDefault(), "%s_%s_%s",
                        "Loading_Complete", name, "modius_life_profile_container"));
                if (errorResponse.errorCode.equals("network_error") && !isUserAlerted) {
                    showDialog(getString(R.string.connection_offline), null);
                }
            }
        };
        modiusLifeApi.getUserPostsByPage(userProfilePk, pageNumber, authToken, postHistoryParser, TAG);
    }

    /**
     * Fetches one post and swaps it in at the given index; the bounds check ignores any position
     * outside the current list, including negative ones.
     */
    private void updatePost(String postId, int position) {
        ApiResponseListener<JSONObject> postParser = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject post) {
                isUserAlerted = false;
                NVNewsfeedPost tempPost = new NVNewsfeedPost();
                Gson gson = GsonFactory.getGson();
                try {
                    tempPost = gson.fromJson(post.toString(), NVNewsfeedPost.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The list may have changed since the request was sent, so the index is checked
                // again against the current size.
                if (tempPost != null && position >= 0 && position <= myPosts.size() - 1) {
                    myPosts.set(position, tempPost);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
            }
        };
        modiusLifeApi.getPost(postId, authToken, postParser, TAG);
    }

    public void onFollowButtonClick() {
        if (!operationInProgress) {
            // The cast requires the metadata to hold a non-null Boolean under followed_by_you.
            boolean isFollowing = (boolean) currentUserProfile.getMetadata().get("followed_by_you");
            operationInProgress = true;
            // Sends the opposite of the current state: following when not followed, unfollowing
            // when followed.
            modiusLifeApi.toggleFollowUser(authToken, userProfilePk,
                    !isFollowing, new ApiResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // The local flag flips, the header redraws and the lock is released
                            // after a 500 ms delay; on another user's profile the profile is also
                            // fetched again.
                            new Handler().postDelayed(() -> {
                                currentUserProfile.getMetadata().put("followed_by_you", !isFollowing);
                                adapter.notifyItemChanged(0);
                                operationInProgress = false;
                                if (!myProfile) {
                                    setProfileInfo();
                                }
                            }, 500L);
                        }

                        @Override
                        public void onError(ApiErrorResponse errorResponse) {
                            // The metadata is unchanged here, so rebinding the header shows the
                            // button in its previous state.
                            adapter.notifyItemChanged(0);
                            NVUtil.showError(getContext(), isFollowing
                                            ? getString(R.string.unable_to_unfollow) : getString(R.string.unable_to_follow),
                                    getString(R.string.connection_offline));
                            operationInProgress = false;
                        }
                    }, TAG);
        }
    }

    public void onBlockButtonClick() {
        if (!operationInProgress) {
            // Blocking asks for confirmation first, while unblocking goes straight to the request.
            boolean isAlreadyBlocked = (boolean) currentUserProfile.getMetadata().get("blocked_by_you");
            if (!operationInProgress) {
                if (!isAlreadyBlocked) {
                    SweetAlertDialog sweetAlertDialog = NVUtil.showConfirmationDialog(getContext(),
                            getString(R.string.block_user),
                            getString(R.string.block_user_confirmation_message),
                            getString(R.string.block),
                            dialog -> {
                                dialog.dismiss();
                                toggleBlockUser(isAlreadyBlocked);
                            });
                    // Cancelling rebinds the header so that the button reflects the unchanged
                    // blocked state.
                    sweetAlertDialog.setCancelClickListener(dialog -> {
                        dialog.dismiss();
                        adapter.notifyItemChanged(0);
                    });
                } else {
                    toggleBlockUser(isAlreadyBlocked);
                }
            }
        }
    }

    /**
     * Public entry point that takes the lock itself, so callers must check operationInProgress
     * first, as onBlockButtonClick does.
     */
    public void toggleBlockUser(boolean isAlreadyBlocked) {
        operationInProgress = true;
        modiusLifeApi.toggleBlockUser(authToken, userProfilePk,
                !isAlreadyBlocked, new ApiResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        new Handler().postDelayed(() -> {
                            currentUserProfile.getMetadata().put("blocked_by_you", !isAlreadyBlocked);
                            adapter.notifyItemChanged(0);
                            // This fragment also subscribes to RefreshNewsfeedEvent, so a
                            // successful block or unblock reloads its own post list from page one
                            // as well.
                            EventBus.getDefault().post(new RefreshNewsfeedEvent());
                            operationInProgress = false;
                        }, 500L);
                    }

                    @Override
                    public void onError(ApiErrorResponse errorResponse) {
                        adapter.notifyItemChanged(0);
                        NVUtil.showError(getContext(), isAlreadyBlocked
                                        ? getString(R.string.unable_to_unblock)
                                        : getString(R.string.unable_to_block),
                                getString(R.string.connection_offline));
                        operationInProgress = false;
                    }
                }, TAG);
    }

    /**
     * Opens a mail chooser addressed to the shown user; with target A and sender B whose key is
     * 42, the subject reads FAO: A Message from: B#42.
     */
    public void onContactClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{currentUserProfile.getEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(Locale.getDefault(), "FAO: %s Message from: %s#%d",
                        currentUserProfile.getDisplayName(),
                        ModiusLifeContainerFragment.getCurrentUserProfile().getDisplayName(),
                        ModiusLifeContainerFragment.getCurrentUserProfile().getPk()));
        try {
            // Set before launching so that the pause and resume around the chooser do not re-fetch
            // the profile.
            isContactClicked = true;
            startActivity(Intent.createChooser(intent,
                    String.format("Contact %s", currentUserProfile.getDisplayName())));
        } catch (ActivityNotFoundException ex) {
            // No mail app could handle the intent, so the flag is cleared and no resume will
            // follow from a chooser.
            isContactClicked = false;
            Toast.makeText(getContext(), "Please install a mail client to contact this user.",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void editProfile() {
        // Relies on the static connectivity flag kept by MainActivity rather than checking the
        // network itself.
        if (MainActivity.isConnected) {
            Bundle profileData = new Bundle();
            profileData.putString(USER_NAME, currentUserProfile.getDisplayName());
            profileData.putString(BIO, currentUserProfile.getBio());
            profileData.putString(CITY, currentUserProfile.getCity());
            profileData.putString(COUNTRY,
                    currentUserProfile.getCountry() != null ? currentUserProfile.getCountry().get("name").toString() : "");
            profileData.putString(AUTH_TOKEN, authToken);
            Intent editProfileActivity = new Intent(getActivity(), EditModiusLifeProfileActivity.class);
            editProfileActivity.putExtras(profileData);
            startActivity(editProfileActivity);
        } else {
            NVUtil.showError(getActivity(),
                    getString(R.string.unable_to_edit_profile),
                    getString(R.string.connection_offline));
        }
    }

    public void onFollowerClick() {
        addUserListFragment("FOLLOWERS");
    }

    public void onFollowingClick() {
        addUserListFragment("FOLLOWING");
    }

    public void onBlockedClick() {
        addUserListFragment("BLOCKED");
    }

    /**
     * Opens the follower, following or blocked list for the shown profile; it does nothing until
     * the profile has loaded.
     */
    private void addUserListFragment(String viewType) {
        if (currentUserProfile == null) {
            return;
        }
        if (MainActivity.isConnected) {
            Bundle userParms = new Bundle();
            userParms.putString("VIEW_TYPE", viewType);
            userParms.putLong("PK", currentUserProfile.getPk());
            userParms.putString("USER_NAME", currentUserProfile.getDisplayName());
            Intent intent = new Intent(getActivity(), UserListActivity.class);
            intent.putExtras(userParms);
            startActivity(intent);
        }else {
            NVUtil.showError(getContext(), getString(R.string.unable_to_load_users),
                    getString(R.string.connection_offline));
        }
    }

    /**
     * Every error dialog from this fragment uses the same unable-to-load-profile title; the
     * listener may be null when no action is needed on confirm.
     */
    private void showDialog(String message, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        NVUtil.showError(getContext(), getString(R.string.unable_to_load_profile), message,
                onSweetClickListener);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLikesComments(RefreshCommentAndLikeEvent refreshCommentAndLikeEvent) {
        // The event id must be numeric, since Long.parseLong throws otherwise; the index returned
        // by getPostByPk goes through updatePost's bounds check.
        updatePost(refreshCommentAndLikeEvent.getId(), NVNewsfeedPost.getPostByPk(myPosts,
                Long.parseLong(refreshCommentAndLikeEvent.getId())));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reloadAfterPostDelete(ReloadPostEvent event) {
        int position = -1;
        for (int i = 0; i < myPosts.size(); i++) {
            if (myPosts.get(i).getPk() == event.getPostId()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Converts a zero-based index to a one-based page of ten: index 0 gives ceil(0)=0, and
            // the remainder rule makes it page 1; index 10 gives ceil(1.0)=1, bumped to page 2;
            // index 15 gives ceil(1.5)=2, which is already page 2.
            int pageNumber = (int) Math.ceil(position / (float) 10);
            reloadPage(position % 10 == 0 ? pageNumber + 1 : pageNumber);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshPosts(RefreshNewsfeedEvent refreshNewsfeedEvent) {
        // Clearing nextPageUrl and isLastPage makes loadNextPage start again from the first page,
        // and isUpdate makes it build a new adapter.
        isLastPage = false;
        nextPageUrl = "";
        isUpdate = true;
        myPosts = new ArrayList<>();
        loadNextPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldRefreshOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after any pause re-fetches the profile, which then loads the next page, unless
        // the pause came from the contact chooser.
        if (shouldRefreshOnResume && !isContactClicked) {
            setProfileInfo();
            shouldRefreshOnResume = false;
        }
        // Cleared on every resume, so it only suppresses the single refresh that follows the
        // chooser.
        isContactClicked = false;
    }

    /**
     * Returns null until the first profile fetch or MessageEvent supplies a profile.
     */
    public NVUserProfile getCurrentUserProfile() {
        return currentUserProfile;
    }

    public boolean isPostsLoaded() {
        return postsLoaded;
    }

    public boolean isProfileLoaded() {
        return profileLoaded;
    }
}

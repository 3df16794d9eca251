/*
 * Lets the user write a new newsfeed post or edit an existing one, with up to 700 characters of
 * text and a list of media attachments. onCreate binds the views and starts two asynchronous
 * loads: the user profile, which supplies the role and user id, and, in edit mode, the existing
 * post. The isProfileLoaded and isPostLoaded flags let whichever load finishes second mark loading
 * complete. Attachments are added by mediaCaptured and by sticky EventBus events, and removed by
 * another event. All of them live in postAttachments, which the adapter also shows. Sharing first
 * signs every local attachment, then creates or updates the post with the serialized list, posts a
 * refresh event and finishes.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.ixravan.modius.R;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.events.PictureRemoved;
import com.ixravan.modius.models.events.RefreshCommentAndLikeEvent;
import com.ixravan.modius.models.events.RefreshNewsfeedEvent;
import com.ixravan.modius.models.events.VideoAddedToPostEvent;
import com.ixravan.modius.models.modiuslife.MLAttachment;
import com.ixravan.modius.models.modiuslife.MLFileCapture;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.modiuslife.Role;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.adapters.modiuslife.PostMultiImageRecyclerViewAdapter;
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PostCreationActivity extends BaseImageUploadActivity {

    public static final String TAG = "PostCreationActivity";
    /**
     * Prefix of the keys built for new attachments: millis 123, index 0 and an extension ".jpg"
     * give "/posts/123_0.jpg" in mediaCaptured.
     */
    private static final String POSTS = "/posts/";
    /**
     * IS_EDIT and POST_ID are read from the launching intent's extras in onCreate; a true IS_EDIT
     * loads the post with that id.
     */
    public static final String IS_EDIT = "IS_EDIT";
    public static final String POST_ID = "POST_ID";
    public static final String POST_POSITION = "POST_POSITION";

    @BindView(R.id.modius_life_post_creation_container)
    LinearLayout postCreationContainer;

    @BindView(R.id.share_button_spinner)
    CircularProgressButton shareBtn;

    @BindView(R.id.multiImageRecyclerView)
    RecyclerView imageRecyclerView;

    @BindView(R.id.character_count)
    TextView characterCount;

    @BindView(R.id.user_name)
    TextView usernameTitle;

    @BindView(R.id.profile_picture_post)
    CircleImageView profilePicPost;

    @BindView(R.id.image_upload_label)
    TextView imageUploadLabel;

    @BindView(R.id.post_entry)
    EditText postEntry;

    @BindView(R.id.image_upload_button)
    ImageButton imageUploadButton;

    @BindView(R.id.post_image_view)
    ImageView postImage;

    /**
     * Holds remote attachments copied from a loaded post and local ones picked in this screen, in
     * display order. The adapter is built over this same list, so removals here show after
     * adapter.refresh().
     */
    private final List<MLAttachment> postAttachments = new ArrayList<>();
    @BindView(R.id.image_upload_count_container)
    RelativeLayout imageUploadContainer;
    private ModiusLifeApi modiusLifeApi;
    private PostMultiImageRecyclerViewAdapter adapter;
    /**
     * Runs as the object is constructed, before onCreate, so a current user must already be
     * stored.
     */
    private final String authToken = new NVUserDao().getCurrentUser().getAuthToken();
    private long userId;
    private SweetAlertDialog warningDialog;
    private boolean isPosting;
    /**
     * urlCount counts successful signUpload replies in the current share attempt. postAttempt
     * rises by one on each share tap, so a callback can tell whether it belongs to the latest
     * attempt.
     */
    private int urlCount;
    private int postAttempt;
    /**
     * True once a video is among the attachments; the upload buttons stay disabled while it is
     * set.
     */
    private boolean isVideoUpload;

    /**
     * The baseline from the loaded post, used by setShareButtonState to keep Share disabled until
     * something changes. In create mode it stays "" and 0.
     */
    private String originalContent = "";
    private boolean isHidden;
    private long originalAttachmentCount;
    private boolean isEditMode;
    private long postId;
    private NVNewsfeedPost post;
    private Role userRole;
    /**
     * Ensures that only one error dialog appears per share attempt when several uploads fail.
     */
    private boolean isUserAlerted = false;
    private SweetAlertDialog progressDialog;
    private boolean isProfileLoaded;
    private boolean isPostLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_creation);
        ButterKnife.bind(this);
        // Replaced with "Loading Complete" once the profile and, in edit mode, the post have both
        // arrived.
        postCreationContainer.setContentDescription("Loading");

        modiusLifeApi = ModiusLifeApi.getInstance(this);

        // callback for character changes
        postEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows the characters left, e.g. 12 typed characters show "688". Every edit also
                // re-evaluates whether Share is allowed.
                characterCount.setText(String.format(Locale.getDefault(), "%d", 700 - editable.toString().length()));
                setShareButtonState();
            }
        });
        postEntry.requestFocus();

        Bundle args = getIntent().getExtras();
        if (args != null) {

            // Missing extras read as false and 0, so a bare intent opens create mode.
            isEditMode = args.getBoolean(IS_EDIT);
            postId = args.getLong(POST_ID);
            if (isEditMode) {

                progressDialog = NVUtil.showProgress(this, getString(R.string.loading_post));
                getPost();
            }
        }

        // This cached profile only changes the label for admins. The role that chooseAttachment
        // uses comes from getUserDetails.
        NVUserProfile currentUserProfile = ModiusLifeContainerFragment.getCurrentUserProfile();
        if (currentUserProfile != null) {

            if (currentUserProfile.getRole().equals(Role.ADMIN)) {

                imageUploadLabel.setText(R.string.upload_media);
            }
        }

        getProfilePicAndUsername();
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.image_upload_label, R.id.image_upload_button})
    public void chooseAttachment() {

        // Until getUserDetails succeeds the role is unknown, so taps on the upload controls do
        // nothing.
        if (userRole == null) {

            return;
        }

        // The 5 matches the attachment count at which mediaCaptured disables the upload buttons,
        // and the current count is passed alongside it.
        selectOption(5, postAttachments.size(), userRole.equals(Role.ADMIN), false);
    }

    private void getProfilePicAndUsername() {

        modiusLifeApi.getUserDetails(authToken, new ApiResponseListener<NVUserProfile>() {
            @Override
            public void onSuccess(NVUserProfile response) {

                // userRole gates chooseAttachment and userId is written into each serialized
                // attachment, so both depend on this call. On error they stay null and 0.
                userRole = response.getRole();
                usernameTitle.setText(response.getDisplayName());
                userId = response.getPk();

                GlideUtils.loadImage(PostCreationActivity.this, response.getS3ProfileImageUrl(), profilePicPost, R.drawable.profile_pic_placeholder);
                imageUploadButton.setClickable(true);
                imageUploadLabel.setClickable(true);
                imageUploadContainer.setClickable(true);
                imageUploadButton.setFocusable(true);
                imageUploadLabel.setFocusable(true);
                imageUploadContainer.setFocusable(true);

                // In edit mode, if the post hasn't arrived yet, only the flag is set and
                // setPostDetails will mark completion. Otherwise this is the last load, and it
                // marks completion here.
                if (isEditMode && !isPostLoaded) {

                    isProfileLoaded = true;
                } else {

                    postCreationContainer.setContentDescription("Loading Complete");
                }
            }

            @Override
            public void onError(ApiErrorResponse response) {

            }
        }, TAG);
    }

    private void getPost() {

        modiusLifeApi.getPost(String.valueOf(postId), authToken, new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                Gson gson = GsonFactory.getGson();
                try {

                    // If parsing fails, post stays null and nothing below runs, so the progress
                    // dialog is not dismissed here.
                    post = gson.fromJson(response.toString(), NVNewsfeedPost.class);
                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                }

                if (post != null) {

                    setPostDetails();

                    if (progressDialog != null && progressDialog.isShowing()) {

                        // Dismissal is delayed by 500 ms, after the fields have been filled.
                        new Handler().postDelayed(() -> progressDialog.dismissWithAnimation(), 500);
                    }
                }
            }

            @Override
            public void onError(ApiErrorResponse response) {

                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }

                NVUtil.showError(PostCreationActivity.this, "There was a problem returning this post");
            }
        }, TAG);
    }

    /**
     * The position comes from a PictureRemoved event. Removing anything frees room and clears the
     * video flag, so the upload buttons are re-enabled.
     */
    private void removeAttachment(int position) {

        postAttachments.remove(position);
        adapter.refresh();
        isVideoUpload = false;
        toggleUploadButtons(true, 1.f);
        setShareButtonState();
    }

    /**
     * Besides dimming the upload controls, this can only disable Share, when there is neither text
     * nor an attachment. It never enables Share.
     */
    private void toggleUploadButtons(boolean enabled, float alpha) {

        imageUploadLabel.setAlpha(alpha);
        imageUploadButton.setAlpha(alpha);
        imageUploadLabel.setEnabled(enabled);
        imageUploadButton.setEnabled(enabled);

        if (NVUtil.isNullOrEmpty(postEntry.getText().toString()) && postAttachments.size() == 0) {

            shareBtn.setEnabled(false);
            shareBtn.setAlpha(0.5f);
        }
    }

    /**
     * Share is off when nothing differs from the loaded post (same text, no new local files, same
     * count) or when the post would be empty. Example: editing a post with 2 remote attachments
     * and removing one gives a size of 1, not 2, so Share turns on. In create mode, typing "hi"
     * enables it and clearing the text disables it again.
     */
    private void setShareButtonState() {

        if ((postEntry.getText().toString().equals(originalContent) && numLocalAttachments() <= 0 && originalAttachmentCount == postAttachments.size()) || (postAttachments.size() == 0 && NVUtil.isNullOrEmpty(postEntry.getText().toString()))) {

            shareBtn.setEnabled(false);
            shareBtn.setAlpha(0.5f);
        } else {

            shareBtn.setEnabled(true);
            shareBtn.setAlpha(1f);
        }
    }

    private void setPostDetails() {

        // The loaded post's attachment list and content must be non-null, since both are
        // dereferenced here.
        List<LinkedTreeMap<Object, Object>> attachments = post.getAttachments();
        originalAttachmentCount = attachments.size();
        originalContent = post.getContent();
        postEntry.setText(originalContent);
        postEntry.setSelection(originalContent.length());
        isHidden = post.isArchived();
        imageRecyclerView.setVisibility(View.VISIBLE);

        if (originalAttachmentCount > 0) {

            boolean foundVideo = false;
            // Every remote attachment is appended. Any video among them locks the upload buttons,
            // and the adapter then gets false as its third argument.
            for (LinkedTreeMap<Object, Object> map : attachments) {

                MLAttachment remoteAttachment = new MLAttachment(map);
                postAttachments.add(remoteAttachment);
                if (!foundVideo && remoteAttachment.isVideo()) {

                    foundVideo = true;
                }
            }

            if (foundVideo) {

                toggleUploadButtons(false, 0.5f);
                isVideoUpload = true;
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(PostCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
            imageRecyclerView.setLayoutManager(layoutManager);
            adapter = new PostMultiImageRecyclerViewAdapter(postAttachments, isEditMode, !isVideoUpload);
            imageRecyclerView.setAdapter(adapter);
        }

        setShareButtonState();
        // The same two-flag handshake as in getProfilePicAndUsername, seen from the post side.
        if (isProfileLoaded) {

            postCreationContainer.setContentDescription("Loading Complete");
        } else {

            isPostLoaded = true;
        }
    }

    @OnClick(R.id.share_button_spinner)
    public void onShareClicked() {

        // Blocks repeat taps until a failure resets the flag. A success finishes the activity.
        if (isPosting) {

            return;
        }

        isUserAlerted = false;
        if (!MainActivity.isConnected) {

            NVUtil.showError(PostCreationActivity.this, getString(R.string.post_upload_error_title), getString(R.string.connection_offline));
            return;
        }

        isPosting = true;
        urlCount = 0;
        // The attempt number is captured so that replies from an earlier attempt are ignored once
        // a newer one has started.
        final int attempt = ++postAttempt;
        shareBtn.startAnimation();
        shareBtn.setContentDescription("Share Button Spinning");

        int numLocalAttachments = numLocalAttachments();

        // Only local attachments are signed, and sendPost fires when the success count equals the
        // local count. Example: with 3 local and 2 remote attachments, three sign calls go out and
        // the third success sends the post.
        if (numLocalAttachments > 0) {
            for (MLAttachment attachment : postAttachments) {

                if (!attachment.isRemote()) {

                    // Uses the compressed file's path when there is one, otherwise the
                    // attachment's image URL.
                    String originalFile = attachment.getCompressedFile() != null ? attachment.getCompressedFile().getPath() : "";
                    if (NVUtil.isNullOrEmpty(originalFile)) {

                        originalFile = attachment.getImageUrl();
                    }

                    // A video sends its thumbnail as the link to sign, and any other attachment
                    // sends its own link.
                    String linkUrl = attachment.isVideo() ? attachment.getThumbnail() : attachment.getLink();
                    modiusLifeApi.signUpload(authToken, linkUrl, originalFile, new ApiResponseListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {

                            if (attempt != postAttempt) {

                                return;
                            }

                            urlCount++;
                            if (urlCount == numLocalAttachments) {

                                sendPost();
                            }
                        }

                        @Override
                        public void onError(ApiErrorResponse response) {

                            if (attempt != postAttempt) {

                                return;
                            }

                            // Later failures in the same attempt return here, after the first has
                            // already shown its dialog.
                            if (isUserAlerted) {

                                return;
                            }

                            boolean isNetworkError = response.message.equals("Network Error");
                            // The state reset and the dialog run on the UI thread, because this
                            // callback's thread is not shown to be the main one.
                            runOnUiThread(() -> {

                                urlCount = 0;
                                isPosting = false;
                                shareBtn.revertAnimation();
                                shareBtn.setContentDescription("");
                                // The plural message is chosen by the total number of attachments,
                                // not by the number that failed.
                                String error = getString(postAttachments.size() > 1 ? R.string.unable_to_post_images : R.string.unable_to_post_image);
                                NVUtil.showError(PostCreationActivity.this,
                                        error,
                                        isNetworkError ? getString(R.string.connection_offline) : getString(R.string.try_again));

                                isUserAlerted = true;
                            });
                        }
                    }, TAG);
                }
            }
        } else {

            sendPost();
        }
    }

    private void sendPost() {

        // One listener serves both update and create. An error leaves the screen open with the
        // text and attachments intact, so the user can tap Share again.
        ApiResponseListener<JSONObject> listener = new ApiResponseListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                hideSoftKeyboard();

                // An edit refreshes only this post's comment and like data by id, while a new post
                // asks for the whole newsfeed to be reloaded.
                if (isEditMode) {

                    EventBus.getDefault().post(new RefreshCommentAndLikeEvent(String.valueOf(postId)));
                } else {

                    EventBus.getDefault().post(new RefreshNewsfeedEvent());
                }
                finish();
            }

            @Override
            public void onError(ApiErrorResponse response) {

                isPosting = false;
                shareBtn.revertAnimation();
                shareBtn.setContentDescription("");
                NVUtil.showError(PostCreationActivity.this, getString(R.string.post_upload_error_title), getString(R.string.post_upload_error));
            }
        };

        if (isEditMode) {

            // isHidden is passed back as loaded, so editing keeps the post's archived state. The
            // device time zone id goes with both calls.
            modiusLifeApi.updatePost(postId, postEntry.getText().toString(), isHidden, TimeZone.getDefault().getID(), serializeAttachments(), authToken, listener);
        } else {

            modiusLifeApi.sendPost(postEntry.getText().toString(), TimeZone.getDefault().getID(), serializeAttachments(), authToken, listener);
        }
    }

    @Override
    protected void mediaCaptured(List<MLFileCapture> captures) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(PostCreationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        imageRecyclerView.setLayoutManager(layoutManager);

        for (int i = 0; i < captures.size(); i++) {

            MLFileCapture capture = captures.get(i);
            MLAttachment attachment = new MLAttachment(String.format(Locale.getDefault(), "%s%d_%d%s", POSTS, System.currentTimeMillis(), i, capture.fileExtension()),
                    capture.getMimeType(),
                    capture.getFilePath(),
                    "",
                    "",
                    false,
                    capture.getCompressedImage());
            postAttachments.add(attachment);
        }

        // A new adapter is set over the shared list on each call rather than notifying the old
        // one.
        adapter = new PostMultiImageRecyclerViewAdapter(postAttachments, isEditMode, true);
        imageRecyclerView.setAdapter(adapter);

        // Exactly five attachments disables further picking. Removing one re-enables it through
        // removeAttachment.
        if (postAttachments.size() == 5) {

            toggleUploadButtons(false, 0.5f);
        }

        setShareButtonState();
    }

    @OnClick(R.id.profile_picture_post)
    public void goToProfile() {

        startActivity(new Intent(this, UserProfileActivity.class));
    }

    @Override
    public void onDestroy() {

        // Requests made with TAG (profile, post and sign calls) are cancelled on destroy. The post
        // send itself is not given TAG.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        shareBtn.dispose();
        modiusLifeApi.cancelCalls(TAG);
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removeAttachmentReceived(PictureRemoved pictureRemoved) {

        removeAttachment(pictureRemoved.getPosition());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void videoAddedToPostReceived(VideoAddedToPostEvent event) {

        // The Vimeo URL goes in the first slot with the "nv-custom/vimeo" type, and the generated
        // key goes in the fourth slot, the reverse of mediaCaptured. A video locks further
        // uploads, and the adapter gets false as its third argument.
        isVideoUpload = true;
        postAttachments.add(new MLAttachment(event.getVimeoUrl(),
                "nv-custom/vimeo",
                event.getImageUpload().getFilePath(),
                String.format(Locale.getDefault(), "%s%d%s", POSTS, System.currentTimeMillis(), event.getImageUpload().fileExtension()),
                "",
                false,
                event.getImageUpload().getCompressedImage()));

        // redraw recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageRecyclerView.setLayoutManager(layoutManager);
        adapter = new PostMultiImageRecyclerViewAdapter(postAttachments, isEditMode, false);
        imageRecyclerView.setAdapter(adapter);

        toggleUploadButtons(false, 0.5f);
        setShareButtonState();
    }

    /**
     * Counts attachments not yet on the server. It decides both whether Share is allowed in edit
     * mode and how many sign replies sendPost waits for.
     */
    private int numLocalAttachments() {

        int numLocalAttachments = 0;
        for (MLAttachment attachment : postAttachments) {

            if (!attachment.isRemote()) {

                numLocalAttachments++;
            }
        }

        return numLocalAttachments;
    }

    /**
     * Copies each attachment's map into a Gson LinkedTreeMap, tagged with userId as a string. This
     * relies on getUserDetails having set userId, or "0" is used.
     */
    private List<LinkedTreeMap<Object, Object>> serializeAttachments() {

        List<LinkedTreeMap<Object, Object>> list = new ArrayList<>();
        for (MLAttachment attachment : postAttachments) {

            Map<String, Object> mapToAdd = attachment.toMap(Long.toString(userId));
            LinkedTreeMap<Object, Object> treeMap = new LinkedTreeMap<>();
            for (Map.Entry<String, Object> stringObjectEntry : mapToAdd.entrySet()) {

                treeMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }

            list.add(treeMap);
        }

        return list;
    }

    @Override
    public void onBackPressed() {

        // An empty screen closes at once. Otherwise a warning dialog asks first; one button
        // finishes the activity and the other only dismisses the dialog. In edit mode the text is
        // prefilled, so the warning almost always shows.
        if (NVUtil.isNullOrEmpty(postEntry.getText().toString()) && postAttachments.isEmpty()) {

            super.onBackPressed();
        } else if (isEditMode) {

            warningDialog = NVUtil.showWarning(PostCreationActivity.this,
                    getString(R.string.cancel_editing),
                    getString(R.string.cancel_post_edit_message),
                    getString(R.string.continue_editing),
                    getString(R.string.comment_cancel),
                    SweetAlertDialog.WARNING_TYPE,
                    sweetAlertDialog -> finish(),
                    sweetAlertDialog -> {

                        if (warningDialog != null) {

                            warningDialog.dismiss();
                        }
                    });
        } else {

            // Create mode uses the discard wording, but the two button actions are the same as in
            // edit mode.
            warningDialog = NVUtil.showWarning(PostCreationActivity.this,
                    getString(R.string.discard_post_warning_title),
                    getString(R.string.discard_post_warning_message),
                    getString(R.string.continue_posting),
                    getString(R.string.discard_post),
                    SweetAlertDialog.WARNING_TYPE,
                    sweetAlertDialog -> finish(),
                    sweetAlertDialog -> {

                        if (warningDialog != null) {

                            warningDialog.dismiss();
                        }
                    });
        }
    }
}

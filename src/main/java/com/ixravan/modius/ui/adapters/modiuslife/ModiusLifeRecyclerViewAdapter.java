/*
 * Supplies a RecyclerView with newsfeed post cards. getItemCount reports the size of the posts
 * list passed to the constructor, which is stored without copying, and every row inflates the same
 * card layout. onBindViewHolder hands off to the holder's bind, which reads the post at adapter
 * position minus adapterOffset and fills the card. The holder also handles taps: a popup of edit,
 * delete, hide, report and pin actions filtered by authorship and staff role, like toggling,
 * comments, profiles and media. Each networked action first stops with an error dialog when
 * MainActivity.isConnected is false. Otherwise it calls ModiusLifeApi with the user's auth token
 * and TAG, and on success updates the post in place and posts an EventBus event.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.ixravan.modius.R;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.models.events.DeletePostEvent;
import com.ixravan.modius.models.events.RefreshNewsfeedEvent;
import com.ixravan.modius.models.events.ReloadPostEvent;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.modiuslife.Role;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.ui.activities.modiuslife.CommentActivity;
import com.ixravan.modius.ui.activities.modiuslife.ModiusFullScreenImageActivity;
import com.ixravan.modius.ui.activities.modiuslife.PostCreationActivity;
import com.ixravan.modius.ui.activities.modiuslife.UserProfileActivity;
import com.ixravan.modius.ui.activities.modiuslife.VideoPlayerActivity;
import com.ixravan.modius.ui.fragments.modiuslife.ModiusLifeContainerFragment;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVPreferenceManager;
import com.ixravan.modius.utils.NVUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class ModiusLifeRecyclerViewAdapter extends RecyclerView.Adapter<AbstractBaseViewHolder> {
  /**
   * This value is subtracted from getAdapterPosition wherever a post is looked up. With 0,
   * position n reads posts.get(n); with 1, position 3 reads posts.get(2). It must equal the number
   * of adapter positions that come before the first post.
   */
  protected int adapterOffset = 0;
  /**
   * This tag is passed along with every ModiusLifeApi call the holders make.
   */
  private final String TAG;

  private final List<NVNewsfeedPost> posts;
  /**
   * This field may be null. bind clears its content description only when it is non-null.
   */
  private final LinearLayout newsfeedContainer;
  private final NVUser user;
  /**
   * The activity is used to start every screen, to look up strings and to get the ModiusLifeApi
   * instance.
   */
  final Activity activity;

  public ModiusLifeRecyclerViewAdapter(List<NVNewsfeedPost> newsfeedPosts, Activity mainActivity, NVUser user, LinearLayout newsfeedContainer, String tag) {
    this.posts = newsfeedPosts;
    this.activity = mainActivity;
    this.user = user;
    this.newsfeedContainer = newsfeedContainer;
    this.TAG = tag;
  }

  /**
   * viewType is ignored, so every row inflates newsfeed_item_card. Passing false for attachToRoot
   * leaves attaching the view to the RecyclerView.
   */
  @Override
  public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsfeed_item_card, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
    holder.bind();
  }

  @Override
  public int getItemCount() {
    return posts.size();
  }

  public class ViewHolder extends AbstractBaseViewHolder {
    @BindView(R.id.card_main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.more_button)
    ImageButton moreButton;

    @BindView(R.id.like_button)
    ImageButton likeButton;

    @BindView(R.id.post_username)
    TextView usernameText;

    @BindView(R.id.postContent)
    TextView contentText;

    @BindView(R.id.time_stamp)
    TextView timeText;

    @BindView(R.id.like_count)
    TextView likeText;

    @BindView(R.id.comment_count)
    TextView commentText;

    @BindView(R.id.like_comment_count_layout)
    LinearLayout likeCommentCountLayout;

    @BindView(R.id.author_profile_pic)
    CircleImageView authorProfilePic;

    @BindView(R.id.author_badge)
    CircleImageView authorBadge;

    @BindView(R.id.like_progress_spinner)
    ProgressBar likeSpinner;

    @BindView(R.id.reported_flag)
    ImageView reportedFlag;

    @BindView(R.id.reported_text)
    TextView reportedText;

    @BindView(R.id.newsfeed_card_post_container)
    LinearLayout container;

    @BindView(R.id.post_picture)
    ImageView postPicture;

    @BindView(R.id.post_picture_container)
    RelativeLayout postPictureContainer;

    @BindView(R.id.multi_icon_container)
    LinearLayout multiIconContainer;

    @BindView(R.id.multi_icon_text)
    TextView multiIconText;

    @BindView(R.id.post_play_button)
    ImageView postPlayButton;
    
    /**
     * Each holder gets its own ModiusLifeApi reference through getInstance, using the adapter's
     * activity.
     */
    private final ModiusLifeApi modiusLifeApi;

    public ViewHolder(View itemView) {
      super(itemView);
      // The binding must finish before any handler or bind reads the annotated fields.
      ButterKnife.bind(this, itemView);
      modiusLifeApi = ModiusLifeApi.getInstance(activity);
    }

    /**
     * Builds the post's popup menu from post_popup_menu and hides the items that do not apply.
     * Authors see edit and delete but not report; other users see report or unreport, depending on
     * isReportedByYou. Staff get hide or unhide, and admins also get pin or unpin. For staff who
     * are not admins, the pin items keep whatever visibility the menu resource sets.
     */
    @OnClick(R.id.more_button)
    void onMoreClicked() {
      final NVNewsfeedPost post = posts.get(getAdapterPosition() - adapterOffset);
      PopupMenu popupMenu = new PopupMenu(itemView.getContext(), moreButton);
      popupMenu.getMenuInflater().inflate(R.menu.post_popup_menu, popupMenu.getMenu());
      Menu menu = popupMenu.getMenu();

      long currentUserPk = ModiusLifeContainerFragment.getCurrentUserProfile().getPk();
      // Gson stores untyped JSON numbers as Double in a LinkedTreeMap, so the author pk is cast to
      // Double before being compared with the profile's long pk.
      long postAuthorPk = ((Double) post.getAuthorDetails().get("pk")).longValue();

      if (postAuthorPk != currentUserPk) {
        menu.findItem(R.id.post_edit).setVisible(false);
        menu.findItem(R.id.post_delete).setVisible(false);
        menu.findItem(R.id.post_report).setVisible(!post.isReportedByYou());
        menu.findItem(R.id.post_unreport).setVisible(post.isReportedByYou());
      } else {
        menu.findItem(R.id.post_report).setVisible(false);
        menu.findItem(R.id.post_unreport).setVisible(false);
      }

      NVUserProfile userProfile = ModiusLifeContainerFragment.getCurrentUserProfile();
      if (userProfile.isStaffMember()) {

        // Pinned posts can only be hidden or restored by admins
        if ((post.getPinnedIndex() <= 0 || userProfile.getRole().equals(Role.ADMIN))) {
          // A pinnedIndex of zero or below counts as unpinned here. Hide shows for live posts and
          // unhide for archived ones.
          menu.findItem(R.id.post_hide).setVisible(!post.isArchived());
          menu.findItem(R.id.post_unhide).setVisible(post.isArchived());
        } else {
          menu.findItem(R.id.post_hide).setVisible(false);
          menu.findItem(R.id.post_unhide).setVisible(false);
        }

        if (userProfile.getRole().equals(Role.ADMIN)) {
          // For admins, pinnedIndex 0 offers pin and any positive value offers unpin. A negative
          // value shows neither.
          menu.findItem(R.id.post_pin).setVisible(post.getPinnedIndex() == 0);
          menu.findItem(R.id.post_unpin).setVisible(post.getPinnedIndex() > 0);
        }

      } else {
        menu.findItem(R.id.post_hide).setVisible(false);
        menu.findItem(R.id.post_unhide).setVisible(false);
        menu.findItem(R.id.post_pin).setVisible(false);
        menu.findItem(R.id.post_unpin).setVisible(false);
      }

      // Each item acts on the post captured when the menu opened, not on a fresh lookup by
      // position.
      popupMenu.setOnMenuItemClickListener(item -> {
        switch (item.getItemId()) {
          case R.id.post_edit:
            editPost(post);
            break;
          case R.id.post_delete:
            deletePost(post);
            break;
          case R.id.post_hide:
            toggleHidePost(post, true);
            break;
          case R.id.post_unhide:
            toggleHidePost(post, false);
            break;
          case R.id.post_report:
            toggleReportPost(post, true);
            break;
          case R.id.post_unreport:
            toggleReportPost(post, false);
            break;
          case R.id.post_pin:
            togglePinPost(post, true);
            break;
          case R.id.post_unpin:
            togglePinPost(post, false);
            break;
        }
        // Returning true marks the click as handled, including for ids the switch does not list.
        return true;
      });
      popupMenu.show();
    }

    /**
     * Opens PostCreationActivity in edit mode. It sends both the post pk and the post's index in
     * posts, which is the adapter position minus adapterOffset.
     */
    private void editPost(NVNewsfeedPost post) {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getString(R.string.unable_to_edit_post),
            activity.getString(R.string.connection_offline));
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putBoolean("IS_EDIT", true);
      bundle.putLong("POST_ID", post.getPk());
      bundle.putInt("POST_POSITION", getAdapterPosition() - adapterOffset);

      Intent intent = new Intent(activity, PostCreationActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }

    /**
     * Shows a confirmation dialog first. Only the dialog's confirm callback dismisses it and sends
     * the report or unreport request.
     */
    private void toggleReportPost(final NVNewsfeedPost post, final boolean shouldReport) {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getString(shouldReport ? R.string.report_error_title : R.string.unreport_error_title),
                activity.getString(R.string.connection_offline));
        return;
      }

      final Context context = itemView.getContext();

      NVUtil.showConfirmationDialog(context,
              context.getString(shouldReport ? R.string.report : R.string.unreport),
              context.getString(shouldReport ? R.string.report_post_confirm_message : R.string.unreport_post_confirm_message),
              context.getString(shouldReport ? R.string.report : R.string.unreport),
              sweetAlertDialog -> {

                // An in-progress label is set before the request so that the success and error
                // callbacks can read it back and add their own label in front of it.
                mainLayout.setContentDescription(shouldReport ? "Reporting_Post" : "Unreporting_Post");

                sweetAlertDialog.dismiss();
                modiusLifeApi.toggleReportPost("" + post.getPk(),
                        user.getAuthToken(),
                        shouldReport,
                        new ApiResponseListener<Boolean>() {
                  @Override
                  public void onSuccess(Boolean response) {
                    // The local flag is inverted from its current value rather than set from
                    // shouldReport. The flag and text visibility then follow that new value.
                    post.setIsReportedByYou(!post.isReportedByYou());
                    reportedFlag.setVisibility(post.isReportedByYou() ? View.VISIBLE : View.GONE);
                    reportedText.setVisibility(post.isReportedByYou() ? View.VISIBLE : View.GONE);
                    EventBus.getDefault().post(new ReloadPostEvent(post.getPk()));

                    Toast.makeText(context, shouldReport ? R.string.report_confirmation : R.string.unreport_confirmation, Toast.LENGTH_LONG).show();

                    String compromisedContentDescription = mainLayout.getContentDescription().toString();

                    // With the description Reporting_Post and shouldReport true, this yields
                    // Post_Reported__Reporting_Post. The outer format adds one underscore and the
                    // inner format adds another. An empty description gives Post_Reported_.
                    mainLayout.setContentDescription(
                      String.format(Locale.getDefault(), "%s_%s",
                        shouldReport ? "Post_Reported" : "Post_Unreported",
                        NVUtil.isNullOrEmpty(compromisedContentDescription) ? "" : String.format(Locale.getDefault(), "_%s", compromisedContentDescription)
                      )
                    );
                  }

                  @Override
                  public void onError(ApiErrorResponse error) {
                    NVUtil.showError(context,
                            context.getString(shouldReport ? R.string.report_error_title : R.string.unreport_error_title),
                            context.getString(R.string.connection_offline));

                    String compromisedContentDescription = mainLayout.getContentDescription().toString();

                    mainLayout.setContentDescription(
                      String.format(Locale.getDefault(), "%s_%s",
                        shouldReport ? "Error_Reporting_Post" : "Error_Unreporting_Post",
                        NVUtil.isNullOrEmpty(compromisedContentDescription) ? "" : String.format(Locale.getDefault(), "_%s", compromisedContentDescription)
                      )
                    );
                  }
                },
                        TAG);
              });
    }

    /**
     * Unlike report and delete, this sends the request at once, with no confirmation dialog.
     */
    private void toggleHidePost(final NVNewsfeedPost post, final boolean shouldHide) {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getString((shouldHide ? R.string.unable_to_hide : R.string.unable_to_restore)),
            activity.getString(R.string.connection_offline));
        return;
      }

      final Context context = itemView.getContext();

      modiusLifeApi.toggleHidePost("" + post.getPk(),
          user.getAuthToken(),
          shouldHide,
          new ApiResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
              // Set from shouldHide, so repeated requests leave the requested state.
              post.setArchived(shouldHide);
              // Archived posts get the same grey background that bind uses, so the change shows
              // before the refresh event is handled.
              mainLayout.setBackgroundColor(post.isArchived() ? context.getResources().getColor(R.color.nvMidLightGrey) : Color.WHITE);
              EventBus.getDefault().post(new RefreshNewsfeedEvent());

              String compromisedContentDescription = mainLayout.getContentDescription().toString();

              // No in-progress label is set before the request, so the prefix goes in front of
              // whatever bind left. For example, Post_Post_Unreported_Present becomes
              // Hidden__Post_Post_Unreported_Present.
              mainLayout.setContentDescription(
                String.format(Locale.getDefault(), "%s_%s",
                shouldHide ? "Hidden" : "Present",
                NVUtil.isNullOrEmpty(compromisedContentDescription) ? "" : String.format(Locale.getDefault(), "_%s", compromisedContentDescription)
                )
              );
            }

            @Override
            public void onError(ApiErrorResponse error) {
              NVUtil.showError(context,
                  context.getString(shouldHide ? R.string.unable_to_hide : R.string.unable_to_restore),
                  context.getString(R.string.connection_offline));

              // On failure the post is left unchanged and only an error prefix such as
              // Error_Hiding is added to the description.
              String compromisedContentDescription = mainLayout.getContentDescription().toString();

              mainLayout.setContentDescription(
                String.format(Locale.getDefault(), "%s_%s",
                shouldHide ? "Error_Hiding" : "Error_Restoring",
                NVUtil.isNullOrEmpty(compromisedContentDescription) ? "" : String.format(Locale.getDefault(), "_%s", compromisedContentDescription)
                )
              );
            }
          },
          TAG);

    }

    /**
     * Sends the pin request straight away. On success the post stores pinnedIndex 1 for pinned or
     * 0 for unpinned, and bind labels only index 1 as Pinned.
     */
    private void togglePinPost(final NVNewsfeedPost post, final boolean shouldPin) {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getString((shouldPin ? R.string.unable_to_pin : R.string.unable_to_unpin)),
            activity.getString(R.string.connection_offline));
        return;
      }

      final Context context = itemView.getContext();

      modiusLifeApi.togglePinPost("" + post.getPk(),
          user.getAuthToken(),
          shouldPin,
          new ApiResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
              post.setPinnedIndex(shouldPin ? 1 : 0);
              // The post is updated locally first, so listeners reacting to RefreshNewsfeedEvent
              // see the new pinnedIndex.
              EventBus.getDefault().post(new RefreshNewsfeedEvent());
            }

            @Override
            public void onError(ApiErrorResponse error) {
              NVUtil.showError(context,
                  context.getString(shouldPin ? R.string.unable_to_pin : R.string.unable_to_unpin),
                  context.getString(R.string.connection_offline));
            }
          },
          TAG);

    }


    /**
     * Asks for confirmation, then deletes the post. On success it posts ReloadPostEvent and then
     * DeletePostEvent, which carries the pk as a String. This method does not remove the post from
     * posts itself.
     */
    public void deletePost(final NVNewsfeedPost post) {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getResources().getString(R.string.unable_to_delete),
                activity.getResources().getString(R.string.connection_offline));
        return;
      }

      final Context context = itemView.getContext();

      NVUtil.showConfirmationDialog(context,
              context.getString(R.string.delete),
              context.getString(R.string.delete_post_confirm_message),
              context.getString(R.string.delete),
              sweetAlertDialog -> {

                sweetAlertDialog.dismiss();
                modiusLifeApi.deletePost("" + post.getPk(),
                        user.getAuthToken(),
                        new ApiResponseListener<Boolean>() {
                          @Override
                          public void onSuccess(Boolean response) {
                            EventBus.getDefault().post(new ReloadPostEvent(post.getPk()));
                            EventBus.getDefault().post(new DeletePostEvent(String.valueOf(post.getPk())));
                          }

                          @Override
                          public void onError(ApiErrorResponse error) {
                            NVUtil.showError(context,
                                    context.getResources().getString(R.string.unable_to_delete),
                                    context.getResources().getString(R.string.connection_offline));
                          }
                        },
                        TAG);
              });
    }

    /**
     * Asks for the opposite of the current liked_by_you value. The button is hidden behind the
     * spinner until either callback restores it, so a second tap cannot reach the button while the
     * request is pending.
     */
    @OnClick(R.id.like_button)
    void onLikeClicked() {
      final NVNewsfeedPost post = posts.get(getAdapterPosition() - adapterOffset);
      // liked_by_you is unboxed directly, so the metadata map must hold a Boolean under that key.
      boolean likedByYou = (boolean) post.getMetadata().get("liked_by_you");

      if (!MainActivity.isConnected) {
        Context context = itemView.getContext();
        NVUtil.showError(context,
                activity.getResources().getString(likedByYou ? R.string.unable_to_unlike_post : R.string.unable_to_like_post),
                activity.getResources().getString(R.string.connection_offline));
        return;
      }
      
      likeButton.setVisibility(View.INVISIBLE);
      likeSpinner.setVisibility(View.VISIBLE);
      modiusLifeApi.toggleLikePost(user.getAuthToken(), post, !likedByYou, new ApiResponseListener<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {
          likeButton.setVisibility(View.VISIBLE);
          likeSpinner.setVisibility(View.INVISIBLE);
          
          // The counts are Doubles from the Gson map. With like_count 4.0 and liked_by_you false,
          // a success stores 5.0 with liked_by_you true; unliking from 5.0 stores 4.0.
          boolean isLiked = !likedByYou;
          double numLikes = (double) post.getMetadata().get("like_count");
          double numComments = (double) post.getMetadata().get("comment_count");
          if (likedByYou) {
            numLikes--;
          } else {
            numLikes++;
          }
          int likeDrawable = R.drawable.like_inactive;
          if (isLiked) {
            likeDrawable = R.drawable.like_active;
          }
          likeButton.setSelected(isLiked);
          likeButton.setImageResource(likeDrawable);
          post.getMetadata().put("like_count", numLikes);
          post.getMetadata().put("liked_by_you", isLiked);
          // The event is posted after the metadata has changed, so its subscribers read the
          // updated count and flag.
          EventBus.getDefault().post(new ReloadPostEvent(post.getPk()));

          // The row stays visible if either count is positive. Only likeText is refreshed, because
          // a like does not change the comment count.
          if (!(numComments > 0) && !(numLikes > 0)) {
            likeCommentCountLayout.setVisibility(View.GONE);
          } else {
            likeCommentCountLayout.setVisibility(View.VISIBLE);
            likeText.setText(NVUtil.formatLikesForUI(numLikes, itemView.getContext()));
          }

        }

        @Override
        public void onError(ApiErrorResponse error) {
          likeButton.setVisibility(View.VISIBLE);
          likeSpinner.setVisibility(View.INVISIBLE);

          Context context = itemView.getContext();
          NVUtil.showError(context,
                  activity.getResources().getString(likedByYou ? R.string.unable_to_unlike_post : R.string.unable_to_like_post),
                  activity.getResources().getString(R.string.connection_offline));
        }
      }, TAG);

    }

    /**
     * A video attachment takes priority: its resource_link and the auth token go to
     * VideoPlayerActivity. Otherwise every image URL of the post goes to
     * ModiusFullScreenImageActivity.
     */
    @OnClick({R.id.post_picture})
    void onPictureClicked() {
      NVNewsfeedPost post = posts.get(getAdapterPosition() - adapterOffset);
      LinkedTreeMap videoAttachment = post.getVideoAttachment();
      Bundle b = new Bundle();
      Intent videoIntent = null;

      if (videoAttachment != null) {
        b.putString("com.ixravan.modius.ui.activities.VIDEO_URL", (String) videoAttachment.get("resource_link"));
        b.putString("com.ixravan.modius.ui.activities.AUTH_TOKEN", user.getAuthToken());
        videoIntent = new Intent(activity, VideoPlayerActivity.class);
      } else {
        b.putStringArrayList("URLS", posts.get(getAdapterPosition() - adapterOffset).getImageUrls());
        videoIntent = new Intent(activity, ModiusFullScreenImageActivity.class);
      }
      videoIntent.putExtras(b);
      activity.startActivity(videoIntent);
    }

    /**
     * Opens CommentActivity with the post pk and the current user's profile pk. The comment button
     * and the count row both lead here.
     */
    @OnClick({R.id.comment_button,
              R.id.like_comment_count_layout})
    void onCommentClicked() {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getResources().getString(R.string.return_post_error_title),
                activity.getResources().getString(R.string.connection_offline));
        return;
      }
      NVNewsfeedPost post = posts.get(getAdapterPosition() - adapterOffset);
      Intent singlePostIntent = new Intent(activity, CommentActivity.class);
      Bundle bundle = new Bundle();


      bundle.putLong("POST_ID", post.getPk());
      bundle.putLong("USER_ID", ModiusLifeContainerFragment.getCurrentUserProfile().getPk());
      singlePostIntent.putExtras(bundle);
      activity.startActivity(singlePostIntent);
    }

    @OnClick({R.id.author_profile_pic, R.id.post_username})
    void viewProfile() {
      if (!MainActivity.isConnected) {
        NVUtil.showError(activity, activity.getString(R.string.profile_load_error_title),
            activity.getString(R.string.connection_offline));
        return;
      }
      // This narrows the author pk to int, while onMoreClicked reads it as a long. Only the two
      // adapter subclasses named in the test can open a profile; for any other adapter type, this
      // base class included, the tap does nothing.
      int userId = ((Double) (posts.get(getAdapterPosition() - adapterOffset)).getAuthorDetails().get("pk")).intValue();
      // On a user's own post list, tapping that user's posts doesn't open their profile again
      if ((ModiusLifeRecyclerViewAdapter.this instanceof NewsfeedListRecyclerViewAdapter) || (ModiusLifeRecyclerViewAdapter.this instanceof UserPostListRecyclerViewAdapter && ((UserPostListRecyclerViewAdapter)ModiusLifeRecyclerViewAdapter.this).getCurrentUserProfile().getPk() != userId)) {


        Bundle bundle = new Bundle();
        bundle.putInt("USER_ID", userId);
        Intent viewProfileIntent = new Intent(activity, UserProfileActivity.class);
        viewProfileIntent.putExtras(bundle);
        activity.startActivity(viewProfileIntent);
      }
    }

    @Override
    public void bind() {
      NVNewsfeedPost post = posts.get(getAdapterPosition() - adapterOffset);
      Context context = itemView.getContext();
      multiIconContainer.setVisibility(View.GONE);
      postPicture.setVisibility(View.GONE);
      postPictureContainer.setVisibility(View.GONE);
      postPlayButton.setVisibility(View.GONE);
      reportedFlag.setVisibility(post.isReportedByYou() ? View.VISIBLE : View.GONE);
      reportedText.setVisibility(post.isReportedByYou() ? View.VISIBLE : View.GONE);
      likeButton.setVisibility(View.VISIBLE);
      likeSpinner.setVisibility(View.INVISIBLE);

      int numAttachments = post.getAttachments().size();
      // The preview block needs at least one attachment. The first attachment's s3_link is loaded
      // into postPicture when it is non-empty or when the post has a video.
      boolean hasVideoAttachment = (post.getVideoAttachment() == null) ? false : true;

      if (numAttachments > 0) {

        if (!NVUtil.isNullOrEmpty((String) ((LinkedTreeMap) post.getAttachments().get(0)).get("s3_link")) || hasVideoAttachment) {
          postPicture.setVisibility(View.VISIBLE);
          postPictureContainer.setVisibility(View.VISIBLE);
          GlideUtils.loadImage(activity,
              ((LinkedTreeMap) post.getAttachments().get(0)).get("s3_link").toString(),
              postPicture,
              R.drawable.image_view_placeholder_large,
              R.drawable.image_view_placeholder);
        }

        if (numAttachments > 1) {
          // The badge counts the attachments beyond the first one, so three attachments read +2.
          multiIconText.setText(String.format(Locale.getDefault(), "%s%d", "+", numAttachments - 1));
          multiIconContainer.setVisibility(View.VISIBLE);
        }

        if (hasVideoAttachment) {
          postPlayButton.setVisibility(View.VISIBLE);
        }
      }

      GlideUtils.loadImage(activity,
          post.getAuthorDetails().get("s3_profile_image_url").toString(),
          authorProfilePic,
          R.drawable.profile_pic_placeholder);

      usernameText.setText(post.getAuthorDetails().get("display_name").toString());

      if (!NVUtil.isNullOrEmpty(post.getContent())) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(post.getContent());
        Linkify.addLinks(contentText, Linkify.WEB_URLS);
      } else {
        contentText.setVisibility(View.GONE);
      }

      String userRole = (String) post.getAuthorDetails().get("role");
      // resourceForRole returns -1 for roles that have no badge, and the badge is then hidden.
      int res = NVUserProfile.resourceForRole(userRole);
      if (res != -1) {
        authorBadge.setContentDescription(userRole);
        authorBadge.setVisibility(View.VISIBLE);
        authorBadge.setImageResource(res);
      } else {
        authorBadge.setVisibility(View.GONE);
      }

      boolean isLiked = (boolean) post.getMetadata().get("liked_by_you");
      if (isLiked) {
        likeButton.setImageResource(R.drawable.like_active);
        likeButton.setSelected(true);
      } else {
        likeButton.setImageResource(R.drawable.like_inactive);
        likeButton.setSelected(false);
      }

      // These Doubles are unboxed in the comparison below, so both counts must be present in the
      // metadata.
      Double likeCount = (Double) post.getMetadata().get("like_count");
      Double commentCount = (Double) post.getMetadata().get("comment_count");

      likeText.setText(NVUtil.formatLikesForUI(likeCount,context));
      commentText.setText(NVUtil.formatCommentsForUI(commentCount,context));

      likeCommentCountLayout.setVisibility((commentCount > 0 || likeCount > 0) ? View.VISIBLE : View.GONE);

      // dateCreated is parsed with Joda's default ISO parser, and the result is converted to a
      // Date for formatting.
      DateTime dt = DateTime.parse(post.getDateCreated());
      timeText.setText(NVUtil.formatTimeForUI(dt.toDate(),context));
      mainLayout.setBackgroundColor(post.isArchived() ? context.getResources().getColor(R.color.nvMidLightGrey) : Color.WHITE);

      // For pk 42, display name D, 2 attachments and no content, this gives
      // 42_post_container_D_2_NoContent. Note that the pk is cast to int.
      String myAccessibilityLabel = String.format(
        Locale.getDefault(), 
        "%d%s%s%s%s%d%s%s", 
        (int) post.getPk(), 
        "_", 
        "post_container_", 
        post.getAuthorDetails().get("display_name"), 
        "_",
        numAttachments,
        "_",
        NVUtil.isNullOrEmpty(post.getContent()) ? "NoContent." : post.getContent());

      container.setContentDescription(myAccessibilityLabel);

      // Only pinnedIndex 1 produces Pinned. The report and hide handlers later add their labels in
      // front of this string.
      mainLayout.setContentDescription(
        String.format(Locale.getDefault(), "%s_%s_%s",
        post.getPinnedIndex() == 1 ? "Pinned" : "Post",
        post.isReportedByYou() ? "Post_Reported" : "Post_Unreported", 
        post.isArchived() ? "Hidden" : "Present")
      );

      if (newsfeedContainer != null) {
        newsfeedContainer.setContentDescription("");
      }

      // Text selection is on unless the dev_ml_text_selection_disabled preference is enabled; the
      // preference defaults to false.
      boolean textSelectionEnabled = !NVPreferenceManager.isEnabled("dev_ml_text_selection_disabled", false);

      contentText.setTextIsSelectable(textSelectionEnabled);
    }
  }
}

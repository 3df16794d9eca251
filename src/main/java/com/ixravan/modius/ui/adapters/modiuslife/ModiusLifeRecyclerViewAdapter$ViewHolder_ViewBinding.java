/*
 * Connects a ModiusLifeRecyclerViewAdapter.ViewHolder to the views of its card. The constructor
 * finds each required child of the source view by id, casts it to the widget type its field
 * expects and stores it on the holder. For each clickable view it also installs a
 * DebouncingOnClickListener that forwards the tap to one of the holder's handler methods. Each
 * clickable view is kept in a private field of this binding so that unbind can detach its listener
 * later. unbind works only once after construction: it nulls the holder's view fields, removes the
 * listeners and then drops the references. If a view is missing or has the wrong type,
 * ButterKnife's Utils helpers throw from the constructor.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModiusLifeRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. unbind sets this field to null, which is how it detects a second
   * call.
   */
  private ModiusLifeRecyclerViewAdapter.ViewHolder target;

  /**
   * The view fields in this group hold only the views that got a click listener. Their one use is
   * letting unbind remove those listeners.
   */
  private View view2131231354;

  private View view2131231256;

  private View view2131231495;

  private View view2131230854;

  private View view2131231486;

  private View view2131230987;

  private View view2131231258;

  /**
   * Plain fields are bound in one step with findRequiredViewAsType. A clickable view is found once
   * with findRequiredView, cast for its field, remembered and then given a listener, so one View
   * object serves as both the field and the click source.
   */
  public ModiusLifeRecyclerViewAdapter$ViewHolder_ViewBinding(final ModiusLifeRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.card_main_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_button, "field 'moreButton' and method 'onMoreClicked'");
    target.moreButton = Utils.castView(view, R.id.more_button, "field 'moreButton'", ImageButton.class);
    view2131231354 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap
    // does not open two popup menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_button, "field 'likeButton' and method 'onLikeClicked'");
    target.likeButton = Utils.castView(view, R.id.like_button, "field 'likeButton'", ImageButton.class);
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    // The username and the avatar below both route to the same viewProfile handler.
    view = Utils.findRequiredView(source, R.id.post_username, "field 'usernameText' and method 'viewProfile'");
    target.usernameText = Utils.castView(view, R.id.post_username, "field 'usernameText'", TextView.class);
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    target.contentText = Utils.findRequiredViewAsType(source, R.id.postContent, "field 'contentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_stamp, "field 'timeText'", TextView.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentText'", TextView.class);
    // This count row shares the onCommentClicked handler with the comment button that is bound
    // last.
    view = Utils.findRequiredView(source, R.id.like_comment_count_layout, "field 'likeCommentCountLayout' and method 'onCommentClicked'");
    target.likeCommentCountLayout = Utils.castView(view, R.id.like_comment_count_layout, "field 'likeCommentCountLayout'", LinearLayout.class);
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_profile_pic, "field 'authorProfilePic' and method 'viewProfile'");
    target.authorProfilePic = Utils.castView(view, R.id.author_profile_pic, "field 'authorProfilePic'", CircleImageView.class);
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    target.authorBadge = Utils.findRequiredViewAsType(source, R.id.author_badge, "field 'authorBadge'", CircleImageView.class);
    target.likeSpinner = Utils.findRequiredViewAsType(source, R.id.like_progress_spinner, "field 'likeSpinner'", ProgressBar.class);
    target.reportedFlag = Utils.findRequiredViewAsType(source, R.id.reported_flag, "field 'reportedFlag'", ImageView.class);
    target.reportedText = Utils.findRequiredViewAsType(source, R.id.reported_text, "field 'reportedText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.newsfeed_card_post_container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.post_picture, "field 'postPicture' and method 'onPictureClicked'");
    target.postPicture = Utils.castView(view, R.id.post_picture, "field 'postPicture'", ImageView.class);
    view2131231486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureClicked();
      }
    });
    target.postPictureContainer = Utils.findRequiredViewAsType(source, R.id.post_picture_container, "field 'postPictureContainer'", RelativeLayout.class);
    target.multiIconContainer = Utils.findRequiredViewAsType(source, R.id.multi_icon_container, "field 'multiIconContainer'", LinearLayout.class);
    target.multiIconText = Utils.findRequiredViewAsType(source, R.id.multi_icon_text, "field 'multiIconText'", TextView.class);
    target.postPlayButton = Utils.findRequiredViewAsType(source, R.id.post_play_button, "field 'postPlayButton'", ImageView.class);
    // The comment button has no holder field. It is looked up only to attach a listener, which is
    // why its description string names only the method.
    view = Utils.findRequiredView(source, R.id.comment_button, "method 'onCommentClicked'");
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the method mark the binding as released and still clear
    // the holder's fields. A second call sees null and throws IllegalStateException.
    ModiusLifeRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.moreButton = null;
    target.likeButton = null;
    target.usernameText = null;
    target.contentText = null;
    target.timeText = null;
    target.likeText = null;
    target.commentText = null;
    target.likeCommentCountLayout = null;
    target.authorProfilePic = null;
    target.authorBadge = null;
    target.likeSpinner = null;
    target.reportedFlag = null;
    target.reportedText = null;
    target.container = null;
    target.postPicture = null;
    target.postPictureContainer = null;
    target.multiIconContainer = null;
    target.multiIconText = null;
    target.postPlayButton = null;

    // Listeners are removed before the references are dropped. This stops the views, which the
    // RecyclerView may still hold, from calling back into a holder whose fields are now null.
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
  }
}

/*
 * Gives typed access to the views of the newsfeed card layout. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes bind a tree it
 * inflated itself. bind looks up each required view by id and, only if all of them are present,
 * passes them to the private constructor. The resulting object holds final references into that
 * one view tree, with getRoot returning its outer LinearLayout, and keeps no other state. A
 * missing id makes bind throw a NullPointerException naming that id, so no partly filled binding
 * is returned.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding for the card that displays a single post in the newsfeed.
 */
public final class NewsfeedItemCardBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it, and it is the same object as
   * newsfeedCardPostContainer, so changes through either field affect both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field except newsfeedCardPostContainer is filled from a findViewById lookup
   * in bind. bind throws before construction if any lookup fails, so none of them is null on a
   * built binding.
   */
  @NonNull
  public final CircleImageView authorBadge;

  @NonNull
  public final RelativeLayout authorPictureContainer;

  @NonNull
  public final CircleImageView authorProfilePic;

  @NonNull
  public final LinearLayout cardMainLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton commentButton;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final RelativeLayout likeCommentContainer;

  @NonNull
  public final LinearLayout likeCommentCountLayout;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ProgressBar likeProgressSpinner;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageView multiIcon;

  @NonNull
  public final LinearLayout multiIconContainer;

  @NonNull
  public final TextView multiIconText;

  /**
   * Not looked up by id: bind stores the root itself here.
   */
  @NonNull
  public final LinearLayout newsfeedCardPostContainer;

  @NonNull
  public final TextView postContent;

  @NonNull
  public final LinearLayout postFooter;

  @NonNull
  public final RelativeLayout postHeader;

  @NonNull
  public final ImageView postPicture;

  @NonNull
  public final RelativeLayout postPictureContainer;

  @NonNull
  public final ImageView postPlayButton;

  @NonNull
  public final TextView postUsername;

  @NonNull
  public final CircleImageView reportedFlag;

  @NonNull
  public final TextView reportedText;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final ConstraintLayout usernameMoreBtnContainer;

  private NewsfeedItemCardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView authorBadge, @NonNull RelativeLayout authorPictureContainer,
      @NonNull CircleImageView authorProfilePic, @NonNull LinearLayout cardMainLayout,
      @NonNull CardView cardView, @NonNull ImageButton commentButton,
      @NonNull TextView commentCount, @NonNull ImageButton likeButton,
      @NonNull RelativeLayout likeCommentContainer, @NonNull LinearLayout likeCommentCountLayout,
      @NonNull TextView likeCount, @NonNull ProgressBar likeProgressSpinner,
      @NonNull ImageButton moreButton, @NonNull ImageView multiIcon,
      @NonNull LinearLayout multiIconContainer, @NonNull TextView multiIconText,
      @NonNull LinearLayout newsfeedCardPostContainer, @NonNull TextView postContent,
      @NonNull LinearLayout postFooter, @NonNull RelativeLayout postHeader,
      @NonNull ImageView postPicture, @NonNull RelativeLayout postPictureContainer,
      @NonNull ImageView postPlayButton, @NonNull TextView postUsername,
      @NonNull CircleImageView reportedFlag, @NonNull TextView reportedText,
      @NonNull TextView timeStamp, @NonNull ConstraintLayout usernameMoreBtnContainer) {
    this.rootView = rootView;
    this.authorBadge = authorBadge;
    this.authorPictureContainer = authorPictureContainer;
    this.authorProfilePic = authorProfilePic;
    this.cardMainLayout = cardMainLayout;
    this.cardView = cardView;
    this.commentButton = commentButton;
    this.commentCount = commentCount;
    this.likeButton = likeButton;
    this.likeCommentContainer = likeCommentContainer;
    this.likeCommentCountLayout = likeCommentCountLayout;
    this.likeCount = likeCount;
    this.likeProgressSpinner = likeProgressSpinner;
    this.moreButton = moreButton;
    this.multiIcon = multiIcon;
    this.multiIconContainer = multiIconContainer;
    this.multiIconText = multiIconText;
    this.newsfeedCardPostContainer = newsfeedCardPostContainer;
    this.postContent = postContent;
    this.postFooter = postFooter;
    this.postHeader = postHeader;
    this.postPicture = postPicture;
    this.postPictureContainer = postPictureContainer;
    this.postPlayButton = postPlayButton;
    this.postUsername = postUsername;
    this.reportedFlag = reportedFlag;
    this.reportedText = reportedText;
    this.timeStamp = timeStamp;
    this.usernameMoreBtnContainer = usernameMoreBtnContainer;
  }

  /**
   * Returns the outermost view of the card, which the caller adds to its container; it is the same
   * object as newsfeedCardPostContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflater has no container from which to build
   * layout params for the root; the root's own layout attributes take effect only once it is added
   * somewhere that supplies them.
   */
  @NonNull
  public static NewsfeedItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so it returns the card
    // root rather than the parent, while a non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.newsfeed_item_card, parent, false);
    // Precondition: attachToParent true with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here with the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, for example a recycled item view, not only one produced by
   * inflate, as long as every id below exists somewhere in it and its root is a LinearLayout.
   */
  @NonNull
  public static NewsfeedItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block and skips the return, landing at the throw below with id still
    // holding the lookup that failed. For example, if card_view is absent, the lookups stop right
    // after card_main_layout succeeds and the message names card_view.
    missingId: {
      id = R.id.author_badge;
      // findViewById searches rootView and its descendants; the result is assigned to the declared
      // type, so a view with this id but an incompatible class throws ClassCastException rather
      // than being reported as missing.
      CircleImageView authorBadge = rootView.findViewById(id);
      if (authorBadge == null) {
        break missingId;
      }

      id = R.id.author_picture_container;
      RelativeLayout authorPictureContainer = rootView.findViewById(id);
      if (authorPictureContainer == null) {
        break missingId;
      }

      id = R.id.author_profile_pic;
      CircleImageView authorProfilePic = rootView.findViewById(id);
      if (authorProfilePic == null) {
        break missingId;
      }

      id = R.id.card_main_layout;
      LinearLayout cardMainLayout = rootView.findViewById(id);
      if (cardMainLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.comment_button;
      ImageButton commentButton = rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageButton likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_comment_container;
      RelativeLayout likeCommentContainer = rootView.findViewById(id);
      if (likeCommentContainer == null) {
        break missingId;
      }

      id = R.id.like_comment_count_layout;
      LinearLayout likeCommentCountLayout = rootView.findViewById(id);
      if (likeCommentCountLayout == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_progress_spinner;
      ProgressBar likeProgressSpinner = rootView.findViewById(id);
      if (likeProgressSpinner == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.multi_icon;
      ImageView multiIcon = rootView.findViewById(id);
      if (multiIcon == null) {
        break missingId;
      }

      id = R.id.multi_icon_container;
      LinearLayout multiIconContainer = rootView.findViewById(id);
      if (multiIconContainer == null) {
        break missingId;
      }

      id = R.id.multi_icon_text;
      TextView multiIconText = rootView.findViewById(id);
      if (multiIconText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout; id is not set
      // here, so the missing-id message never refers to this field.
      LinearLayout newsfeedCardPostContainer = (LinearLayout) rootView;

      // This id is spelled postContent in the layout, unlike the snake_case ids around it, so it
      // must be renamed in both places together.
      id = R.id.postContent;
      TextView postContent = rootView.findViewById(id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.post_footer;
      LinearLayout postFooter = rootView.findViewById(id);
      if (postFooter == null) {
        break missingId;
      }

      id = R.id.post_header;
      RelativeLayout postHeader = rootView.findViewById(id);
      if (postHeader == null) {
        break missingId;
      }

      id = R.id.post_picture;
      ImageView postPicture = rootView.findViewById(id);
      if (postPicture == null) {
        break missingId;
      }

      id = R.id.post_picture_container;
      RelativeLayout postPictureContainer = rootView.findViewById(id);
      if (postPictureContainer == null) {
        break missingId;
      }

      id = R.id.post_play_button;
      ImageView postPlayButton = rootView.findViewById(id);
      if (postPlayButton == null) {
        break missingId;
      }

      id = R.id.post_username;
      TextView postUsername = rootView.findViewById(id);
      if (postUsername == null) {
        break missingId;
      }

      id = R.id.reported_flag;
      CircleImageView reportedFlag = rootView.findViewById(id);
      if (reportedFlag == null) {
        break missingId;
      }

      id = R.id.reported_text;
      TextView reportedText = rootView.findViewById(id);
      if (reportedText == null) {
        break missingId;
      }

      id = R.id.time_stamp;
      TextView timeStamp = rootView.findViewById(id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.username_moreBtn_container;
      ConstraintLayout usernameMoreBtnContainer = rootView.findViewById(id);
      if (usernameMoreBtnContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast again for the rootView
      // field, the same object already held in newsfeedCardPostContainer.
      return new NewsfeedItemCardBinding((LinearLayout) rootView, authorBadge,
          authorPictureContainer, authorProfilePic, cardMainLayout, cardView, commentButton,
          commentCount, likeButton, likeCommentContainer, likeCommentCountLayout, likeCount,
          likeProgressSpinner, moreButton, multiIcon, multiIconContainer, multiIconText,
          newsfeedCardPostContainer, postContent, postFooter, postHeader, postPicture,
          postPictureContainer, postPlayButton, postUsername, reportedFlag, reportedText, timeStamp,
          usernameMoreBtnContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as NullPointerException, not a resource exception, so a caller that wants
    // to catch a bad layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the comments_post_item layout, whose root is a ConstraintLayout, to typed fields for its
 * header, picture, like and comment controls, and reported markers. inflate creates the tree and
 * passes the root to bind. bind runs twenty-three lookups by id in field order and assigns the
 * root itself to postLayout. If any lookup returns null, bind leaves the labeled block and throws
 * with that id's resource name. Otherwise bind builds the binding, so callers either receive every
 * view non-null or get an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentsPostItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView authorBadge;

  @NonNull
  public final CircleImageView authorProfilePic;

  @NonNull
  public final ImageButton commentButton;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ProgressBar likeSpinner;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageView multiIcon;

  @NonNull
  public final LinearLayout multiIconContainer;

  @NonNull
  public final TextView multiIconText;

  @NonNull
  public final RelativeLayout postAuthorPictureContainer;

  @NonNull
  public final RelativeLayout postDrillThroughLikeCommentContainer;

  @NonNull
  public final RelativeLayout postHeader;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final ConstraintLayout postLayout;

  @NonNull
  public final ImageView postPicture;

  @NonNull
  public final RelativeLayout postPictureContainer;

  @NonNull
  public final ImageView postPlayButton;

  @NonNull
  public final CircleImageView reportedFlag;

  @NonNull
  public final TextView reportedText;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final RelativeLayout usernameContainer;

  @NonNull
  public final TextView usernameText;

  /**
   * Private, so bind is the only way in, and it passes a found view for all twenty-four fields.
   */
  private CommentsPostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView authorBadge, @NonNull CircleImageView authorProfilePic,
      @NonNull ImageButton commentButton, @NonNull TextView commentText,
      @NonNull TextView contentText, @NonNull ImageButton likeButton,
      @NonNull ProgressBar likeSpinner, @NonNull TextView likeText, @NonNull ImageButton moreButton,
      @NonNull ImageView multiIcon, @NonNull LinearLayout multiIconContainer,
      @NonNull TextView multiIconText, @NonNull RelativeLayout postAuthorPictureContainer,
      @NonNull RelativeLayout postDrillThroughLikeCommentContainer,
      @NonNull RelativeLayout postHeader, @NonNull ConstraintLayout postLayout,
      @NonNull ImageView postPicture, @NonNull RelativeLayout postPictureContainer,
      @NonNull ImageView postPlayButton, @NonNull CircleImageView reportedFlag,
      @NonNull TextView reportedText, @NonNull TextView timeStamp,
      @NonNull RelativeLayout usernameContainer, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.authorBadge = authorBadge;
    this.authorProfilePic = authorProfilePic;
    this.commentButton = commentButton;
    this.commentText = commentText;
    this.contentText = contentText;
    this.likeButton = likeButton;
    this.likeSpinner = likeSpinner;
    this.likeText = likeText;
    this.moreButton = moreButton;
    this.multiIcon = multiIcon;
    this.multiIconContainer = multiIconContainer;
    this.multiIconText = multiIconText;
    this.postAuthorPictureContainer = postAuthorPictureContainer;
    this.postDrillThroughLikeCommentContainer = postDrillThroughLikeCommentContainer;
    this.postHeader = postHeader;
    this.postLayout = postLayout;
    this.postPicture = postPicture;
    this.postPictureContainer = postPictureContainer;
    this.postPlayButton = postPlayButton;
    this.reportedFlag = reportedFlag;
    this.reportedText = reportedText;
    this.timeStamp = timeStamp;
    this.usernameContainer = usernameContainer;
    this.usernameText = usernameText;
  }

  /**
   * Returns the same ConstraintLayout that postLayout holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater size layout params for that parent,
    // yet still return the post root. Attaching is done by addView only when asked, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.comments_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsPostItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so once a break leaves the block, id is exactly the
    // one that came back null.
    int id;
    missingId: {
      // Ids here come from both R and com.ixravan.modius.R. Each value must still match
      // a view inside comments_post_item, whichever class it is read from.
      id = com.ixravan.modius.R.id.authorBadge;
      // findViewById searches rootView and its descendants and returns the first match. If the
      // layout reused an id, the first view found in that search is bound. A match of another
      // class throws ClassCastException here.
      CircleImageView authorBadge = rootView.findViewById(id);
      if (authorBadge == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.authorProfilePic;
      CircleImageView authorProfilePic = rootView.findViewById(id);
      if (authorProfilePic == null) {
        break missingId;
      }

      id = R.id.commentButton;
      ImageButton commentButton = rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentText;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.likeButton;
      ImageButton likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.likeSpinner;
      ProgressBar likeSpinner = rootView.findViewById(id);
      if (likeSpinner == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.likeText;
      TextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.moreButton;
      ImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // Like the other lookups, a null here skips every later check; missing multiIcon and
      // timeStamp together report only multiIcon.
      id = R.id.multiIcon;
      ImageView multiIcon = rootView.findViewById(id);
      if (multiIcon == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.multiIconContainer;
      LinearLayout multiIconContainer = rootView.findViewById(id);
      if (multiIconContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.multiIconText;
      TextView multiIconText = rootView.findViewById(id);
      if (multiIconText == null) {
        break missingId;
      }

      id = R.id.postAuthorPictureContainer;
      RelativeLayout postAuthorPictureContainer = rootView.findViewById(id);
      if (postAuthorPictureContainer == null) {
        break missingId;
      }

      id = R.id.postDrillThroughLikeCommentContainer;
      RelativeLayout postDrillThroughLikeCommentContainer = rootView.findViewById(id);
      if (postDrillThroughLikeCommentContainer == null) {
        break missingId;
      }

      id = R.id.postHeader;
      RelativeLayout postHeader = rootView.findViewById(id);
      if (postHeader == null) {
        break missingId;
      }

      // No lookup: the root is the post layout. If rootView is not a ConstraintLayout, this cast
      // throws ClassCastException after the first fifteen lookups succeed.
      ConstraintLayout postLayout = (ConstraintLayout) rootView;

      // Eight lookups remain after the root cast, from postPicture through usernameText.
      id = com.ixravan.modius.R.id.postPicture;
      ImageView postPicture = rootView.findViewById(id);
      if (postPicture == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.postPictureContainer;
      RelativeLayout postPictureContainer = rootView.findViewById(id);
      if (postPictureContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.postPlayButton;
      ImageView postPlayButton = rootView.findViewById(id);
      if (postPlayButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.reportedFlag;
      CircleImageView reportedFlag = rootView.findViewById(id);
      if (reportedFlag == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.reportedText;
      TextView reportedText = rootView.findViewById(id);
      if (reportedText == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.timeStamp;
      TextView timeStamp = rootView.findViewById(id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.usernameContainer;
      RelativeLayout usernameContainer = rootView.findViewById(id);
      if (usernameContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.usernameText;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed. The cast here repeats the one made for
      // postLayout, so it cannot fail at this point.
      return new CommentsPostItemBinding((ConstraintLayout) rootView, authorBadge, authorProfilePic,
          commentButton, commentText, contentText, likeButton, likeSpinner, likeText, moreButton,
          multiIcon, multiIconContainer, multiIconText, postAuthorPictureContainer,
          postDrillThroughLikeCommentContainer, postHeader, postLayout, postPicture,
          postPictureContainer, postPlayButton, reportedFlag, reportedText, timeStamp,
          usernameContainer, usernameText);
    }
    // getResourceName gives the package:type/entry form; for example, a missing likeSpinner yields
    // a message ending in id/likeSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

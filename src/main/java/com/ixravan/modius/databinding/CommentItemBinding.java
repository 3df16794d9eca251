/*
 * Gives typed access to the views of the comment_item layout. inflate creates the tree and hands
 * its root to bind, which fetches each required child by id in field order. Any null lookup breaks
 * out of the labeled block to an exception naming that id. The root must be a RelativeLayout, and
 * it fills both rootView and commentContainer, so getRoot and that field return the same object.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView authorPic;

  @NonNull
  public final RelativeLayout authorPictureContainer;

  @NonNull
  public final TextView commentAuthor;

  @NonNull
  public final CircleImageView commentAuthorBadge;

  /**
   * Same instance as rootView; bind takes the root itself instead of searching for it, so this
   * field can never be the missing one.
   */
  @NonNull
  public final RelativeLayout commentContainer;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final LinearLayout commentFooter;

  @NonNull
  public final ImageButton commentLikeButton;

  @NonNull
  public final ProgressBar commentLikeSpinner;

  @NonNull
  public final TextView commentLikeText;

  @NonNull
  public final ImageButton commentMoreButton;

  @NonNull
  public final FrameLayout likeContainer;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private CommentItemBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView authorPic,
      @NonNull RelativeLayout authorPictureContainer, @NonNull TextView commentAuthor,
      @NonNull CircleImageView commentAuthorBadge, @NonNull RelativeLayout commentContainer,
      @NonNull TextView commentContent, @NonNull TextView commentDate,
      @NonNull LinearLayout commentFooter, @NonNull ImageButton commentLikeButton,
      @NonNull ProgressBar commentLikeSpinner, @NonNull TextView commentLikeText,
      @NonNull ImageButton commentMoreButton, @NonNull FrameLayout likeContainer) {
    this.rootView = rootView;
    this.authorPic = authorPic;
    this.authorPictureContainer = authorPictureContainer;
    this.commentAuthor = commentAuthor;
    this.commentAuthorBadge = commentAuthorBadge;
    this.commentContainer = commentContainer;
    this.commentContent = commentContent;
    this.commentDate = commentDate;
    this.commentFooter = commentFooter;
    this.commentLikeButton = commentLikeButton;
    this.commentLikeSpinner = commentLikeSpinner;
    this.commentLikeText = commentLikeText;
    this.commentMoreButton = commentMoreButton;
    this.likeContainer = likeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides layout params here. Attaching separately through addView
    // keeps the return value the item root rather than the parent. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first null, so if both commentDate and
    // likeContainer are absent, only commentDate is reported.
    missingId: {
      // Ids come from both R and com.ixravan.modius.R. Whichever class supplies an id,
      // its value must match a view inside this layout, or bind throws.
      id = com.ixravan.modius.R.id.authorPic;
      // findViewById returns the first matching view in the tree search, including rootView
      // itself. If a view of another class carries this id, the assignment throws
      // ClassCastException rather than reaching the missing-id path.
      CircleImageView authorPic = rootView.findViewById(id);
      if (authorPic == null) {
        break missingId;
      }

      id = R.id.authorPictureContainer;
      RelativeLayout authorPictureContainer = rootView.findViewById(id);
      if (authorPictureContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentAuthor;
      TextView commentAuthor = rootView.findViewById(id);
      if (commentAuthor == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentAuthorBadge;
      CircleImageView commentAuthorBadge = rootView.findViewById(id);
      if (commentAuthorBadge == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here. That happens only
      // after the first four lookups succeed.
      RelativeLayout commentContainer = (RelativeLayout) rootView;

      id = com.ixravan.modius.R.id.commentContent;
      TextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentDate;
      TextView commentDate = rootView.findViewById(id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.commentFooter;
      LinearLayout commentFooter = rootView.findViewById(id);
      if (commentFooter == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentLikeButton;
      ImageButton commentLikeButton = rootView.findViewById(id);
      if (commentLikeButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentLikeSpinner;
      ProgressBar commentLikeSpinner = rootView.findViewById(id);
      if (commentLikeSpinner == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentLikeText;
      TextView commentLikeText = rootView.findViewById(id);
      if (commentLikeText == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentMoreButton;
      ImageButton commentMoreButton = rootView.findViewById(id);
      if (commentMoreButton == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      FrameLayout likeContainer = rootView.findViewById(id);
      if (likeContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root is passed twice, as rootView and as
      // commentContainer.
      return new CommentItemBinding((RelativeLayout) rootView, authorPic, authorPictureContainer,
          commentAuthor, commentAuthorBadge, commentContainer, commentContent, commentDate,
          commentFooter, commentLikeButton, commentLikeSpinner, commentLikeText, commentMoreButton,
          likeContainer);
    }
    // getResourceName gives the package:type/entry form, so a missing commentDate yields a message
    // ending in id/commentDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the comment_item_edit layout in typed view fields. inflate builds the tree, and bind
 * resolves each required child by id in declaration order. On the first lookup that returns null,
 * bind leaves the labeled block and throws with that id's resource name. editCommentContainer is
 * not looked up but taken as the root itself, so it always equals getRoot(), and the root must be
 * a RelativeLayout.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CommentItemEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout authorPictureContainer;

  @NonNull
  public final EditText commentEditField;

  @NonNull
  public final TextView editCommentAuthor;

  @NonNull
  public final CircleImageView editCommentAuthorBadge;

  @NonNull
  public final LinearLayout editCommentAuthorContainer;

  @NonNull
  public final CircleImageView editCommentAuthorPic;

  @NonNull
  public final LinearLayout editCommentButtons;

  @NonNull
  public final TextView editCommentCancel;

  @NonNull
  public final TextView editCommentCharacterCount;

  /**
   * Shares its instance with rootView, because bind assigns the root here.
   */
  @NonNull
  public final RelativeLayout editCommentContainer;

  @NonNull
  public final TextView editCommentSave;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private CommentItemEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout authorPictureContainer, @NonNull EditText commentEditField,
      @NonNull TextView editCommentAuthor, @NonNull CircleImageView editCommentAuthorBadge,
      @NonNull LinearLayout editCommentAuthorContainer,
      @NonNull CircleImageView editCommentAuthorPic, @NonNull LinearLayout editCommentButtons,
      @NonNull TextView editCommentCancel, @NonNull TextView editCommentCharacterCount,
      @NonNull RelativeLayout editCommentContainer, @NonNull TextView editCommentSave) {
    this.rootView = rootView;
    this.authorPictureContainer = authorPictureContainer;
    this.commentEditField = commentEditField;
    this.editCommentAuthor = editCommentAuthor;
    this.editCommentAuthorBadge = editCommentAuthorBadge;
    this.editCommentAuthorContainer = editCommentAuthorContainer;
    this.editCommentAuthorPic = editCommentAuthorPic;
    this.editCommentButtons = editCommentButtons;
    this.editCommentCancel = editCommentCancel;
    this.editCommentCharacterCount = editCommentCharacterCount;
    this.editCommentContainer = editCommentContainer;
    this.editCommentSave = editCommentSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here plus the manual addView below means the inflated root, not the parent, reaches
    // bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.comment_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemEditBinding bind(@NonNull View rootView) {
    // Each step overwrites id just before its lookup. This is why the throw after the block
    // reports the failing id rather than an earlier, successful one.
    int id;
    missingId: {
      id = R.id.authorPictureContainer;
      RelativeLayout authorPictureContainer = rootView.findViewById(id);
      if (authorPictureContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentEditField;
      // A view with this id but of a different class throws ClassCastException at this assignment
      // instead of the missing-id exception.
      EditText commentEditField = rootView.findViewById(id);
      if (commentEditField == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.editCommentAuthor;
      TextView editCommentAuthor = rootView.findViewById(id);
      if (editCommentAuthor == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.editCommentAuthorBadge;
      CircleImageView editCommentAuthorBadge = rootView.findViewById(id);
      if (editCommentAuthorBadge == null) {
        break missingId;
      }

      id = R.id.editCommentAuthorContainer;
      LinearLayout editCommentAuthorContainer = rootView.findViewById(id);
      if (editCommentAuthorContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.editCommentAuthorPic;
      CircleImageView editCommentAuthorPic = rootView.findViewById(id);
      if (editCommentAuthorPic == null) {
        break missingId;
      }

      id = R.id.editCommentButtons;
      LinearLayout editCommentButtons = rootView.findViewById(id);
      if (editCommentButtons == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.editCommentCancel;
      TextView editCommentCancel = rootView.findViewById(id);
      if (editCommentCancel == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.editCommentCharacterCount;
      TextView editCommentCharacterCount = rootView.findViewById(id);
      if (editCommentCharacterCount == null) {
        break missingId;
      }

      // The root is cast mid-sequence. A non-RelativeLayout root therefore throws
      // ClassCastException here, after the first nine lookups succeed but before editCommentSave
      // is checked.
      RelativeLayout editCommentContainer = (RelativeLayout) rootView;

      id = com.ixravan.modius.R.id.editCommentSave;
      TextView editCommentSave = rootView.findViewById(id);
      if (editCommentSave == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root fills both rootView and
      // editCommentContainer.
      return new CommentItemEditBinding((RelativeLayout) rootView, authorPictureContainer,
          commentEditField, editCommentAuthor, editCommentAuthorBadge, editCommentAuthorContainer,
          editCommentAuthorPic, editCommentButtons, editCommentCancel, editCommentCharacterCount,
          editCommentContainer, editCommentSave);
    }
    // For example, a layout lacking editCommentSave produces a message ending in
    // id/editCommentSave. Views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the user list item layout: two circular images, a button and
 * a text view, plus the ConstraintLayout root. Both inflate methods end in bind, which looks up
 * the four children by id in field order, reuses the root as the tile, and either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A binding for a list item that shows a summary of information about a user.
 */
public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView profilePicture;

  @NonNull
  public final CircleImageView userListBadge;

  /**
   * The same object as rootView and getRoot(); bind takes it from the root instead of looking it
   * up by id.
   */
  @NonNull
  public final ConstraintLayout userListTile;

  @NonNull
  public final Button userListViewProfileBtn;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the fields is null.
   */
  private UserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView profilePicture, @NonNull CircleImageView userListBadge,
      @NonNull ConstraintLayout userListTile, @NonNull Button userListViewProfileBtn,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.profilePicture = profilePicture;
    this.userListBadge = userListBadge;
    this.userListTile = userListTile;
    this.userListViewProfileBtn = userListViewProfileBtn;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item, parent, false);
    // Attaching is done here rather than by the inflater, so the returned root is the item itself;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips construction and reaches the throw with id still set to the failing lookup;
    // for example, a layout without username gets past the first three lookups and reports
    // username.
    missingId: {
      id = R.id.profile_picture;
      CircleImageView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.user_list_badge;
      CircleImageView userListBadge = rootView.findViewById(id);
      if (userListBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a ConstraintLayout; id is left
      // unchanged.
      ConstraintLayout userListTile = (ConstraintLayout) rootView;

      id = R.id.user_list_view_profile_btn;
      Button userListViewProfileBtn = rootView.findViewById(id);
      if (userListViewProfileBtn == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new UserItemBinding((ConstraintLayout) rootView, profilePicture, userListBadge,
          userListTile, userListViewProfileBtn, username);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

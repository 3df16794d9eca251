/*
 * Binds one user row. The username text and the profile picture are found, stored in the holder
 * and made clickable. The view profile button is found only to attach a listener, so it has no
 * holder field. All three clicks call viewProfile. unbind clears the four holder fields and the
 * three listeners, and throws if called twice.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListRecyclerViewAdapter.ViewHolder target;

  private View usernameView;

  private View profilePictureView;

  private View viewProfileBtnView;

  public UserListRecyclerViewAdapter$ViewHolder_ViewBinding(final UserListRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // missing, so each of these views must be present in the row layout.
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'viewProfile'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_picture, "field 'profilePicture' and method 'viewProfile'");
    target.profilePicture = Utils.castView(view, R.id.profile_picture, "field 'profilePicture'", CircleImageView.class);
    profilePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    target.profileBadge = Utils.findRequiredViewAsType(source, R.id.user_list_badge, "field 'profileBadge'", CircleImageView.class);
    target.userListTile = Utils.findRequiredViewAsType(source, R.id.user_list_tile, "field 'userListTile'", ConstraintLayout.class);
    // The description names only the method because this view is not stored in the holder. It is
    // still kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.user_list_view_profile_btn, "method 'viewProfile'");
    viewProfileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
  }

  @Override
  public void unbind() {
    UserListRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.profilePicture = null;
    target.profileBadge = null;
    target.userListTile = null;

    usernameView.setOnClickListener(null);
    usernameView = null;
    profilePictureView.setOnClickListener(null);
    profilePictureView = null;
    viewProfileBtnView.setOnClickListener(null);
    viewProfileBtnView = null;
  }
}

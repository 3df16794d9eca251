/*
 * Holds typed references to the views of the user_profile_item layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds every child by id once and hands them all to the private constructor; bind can also
 * be called directly on a view inflated elsewhere. The result never changes after creation: every
 * field is final and set only in the constructor. getRoot returns the LinearLayout at the top of
 * the tree, which is also stored as profileCardContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.NVCircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserProfileItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and bind requires it to be a LinearLayout, because the casts there throw
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NVCircularProgressButton blockButton;

  @NonNull
  public final LinearLayout blockedLayout;

  @NonNull
  public final TextView blockedTitle;

  @NonNull
  public final NVCircularProgressButton followButton;

  @NonNull
  public final LinearLayout followContainer;

  @NonNull
  public final LinearLayout followerLayout;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final CircleImageView profileBadge;

  @NonNull
  public final TextView profileBioText;

  @NonNull
  public final TextView profileBlockedCount;

  /**
   * Not found by id: bind puts the root view itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout profileCardContainer;

  @NonNull
  public final NVCircularProgressButton profileContactButton;

  @NonNull
  public final TextView profileDisplayName;

  @NonNull
  public final Button profileEditButton;

  @NonNull
  public final TextView profileFollowerCount;

  @NonNull
  public final TextView profileFollowerTitle;

  @NonNull
  public final TextView profileFollowingCount;

  @NonNull
  public final TextView profileFollowingTitle;

  @NonNull
  public final ImageView profileHeaderPic;

  @NonNull
  public final LinearLayout profileInfoContainer;

  @NonNull
  public final TextView profileLocation;

  @NonNull
  public final CircleImageView profilePic;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so the NonNull
   * annotations hold for each instance built here.
   */
  private UserProfileItemBinding(@NonNull LinearLayout rootView,
      @NonNull NVCircularProgressButton blockButton, @NonNull LinearLayout blockedLayout,
      @NonNull TextView blockedTitle, @NonNull NVCircularProgressButton followButton,
      @NonNull LinearLayout followContainer, @NonNull LinearLayout followerLayout,
      @NonNull LinearLayout followingLayout, @NonNull CircleImageView profileBadge,
      @NonNull TextView profileBioText, @NonNull TextView profileBlockedCount,
      @NonNull LinearLayout profileCardContainer,
      @NonNull NVCircularProgressButton profileContactButton,
      @NonNull TextView profileDisplayName, @NonNull Button profileEditButton,
      @NonNull TextView profileFollowerCount, @NonNull TextView profileFollowerTitle,
      @NonNull TextView profileFollowingCount, @NonNull TextView profileFollowingTitle,
      @NonNull ImageView profileHeaderPic, @NonNull LinearLayout profileInfoContainer,
      @NonNull TextView profileLocation, @NonNull CircleImageView profilePic) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.blockedLayout = blockedLayout;
    this.blockedTitle = blockedTitle;
    this.followButton = followButton;
    this.followContainer = followContainer;
    this.followerLayout = followerLayout;
    this.followingLayout = followingLayout;
    this.profileBadge = profileBadge;
    this.profileBioText = profileBioText;
    this.profileBlockedCount = profileBlockedCount;
    this.profileCardContainer = profileCardContainer;
    this.profileContactButton = profileContactButton;
    this.profileDisplayName = profileDisplayName;
    this.profileEditButton = profileEditButton;
    this.profileFollowerCount = profileFollowerCount;
    this.profileFollowerTitle = profileFollowerTitle;
    this.profileFollowingCount = profileFollowingCount;
    this.profileFollowingTitle = profileFollowingTitle;
    this.profileHeaderPic = profileHeaderPic;
    this.profileInfoContainer = profileInfoContainer;
    this.profileLocation = profileLocation;
    this.profilePic = profilePic;
  }

  /**
   * Gives back the same view that was passed to bind, typed as LinearLayout instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * params for; use the three-argument form when the parent is known.
   */
  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params for that
    // container. Attaching stays false here, so the inflater returns the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.user_profile_item, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps root pointing at the layout itself, which bind needs
      // as its starting view.
      parent.addView(root);
    }
    // Any required child that the inflated layout lacks surfaces here as the exception thrown by
    // bind.
    return bind(root);
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing aborts with its id.
    int id;
    // The labeled block acts as an early exit: each failed lookup breaks out past the return
    // statement, leaving id set to the id that was not found.
    missingId: {
      id = R.id.blockButton;
      NVCircularProgressButton blockButton = rootView.findViewById(id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.blockedLayout;
      LinearLayout blockedLayout = rootView.findViewById(id);
      if (blockedLayout == null) {
        break missingId;
      }

      id = R.id.blocked_title;
      TextView blockedTitle = rootView.findViewById(id);
      if (blockedTitle == null) {
        break missingId;
      }

      id = R.id.followButton;
      NVCircularProgressButton followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.followContainer;
      LinearLayout followContainer = rootView.findViewById(id);
      if (followContainer == null) {
        break missingId;
      }

      id = R.id.followerLayout;
      LinearLayout followerLayout = rootView.findViewById(id);
      if (followerLayout == null) {
        break missingId;
      }

      id = R.id.followingLayout;
      LinearLayout followingLayout = rootView.findViewById(id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.profileBadge;
      CircleImageView profileBadge = rootView.findViewById(id);
      if (profileBadge == null) {
        break missingId;
      }

      id = R.id.profileBioText;
      TextView profileBioText = rootView.findViewById(id);
      if (profileBioText == null) {
        break missingId;
      }

      id = R.id.profileBlockedCount;
      TextView profileBlockedCount = rootView.findViewById(id);
      if (profileBlockedCount == null) {
        break missingId;
      }

      // The root fills this slot, so no lookup or null check is needed. A root that is not a
      // LinearLayout fails at this cast with ClassCastException instead of the missing-view error.
      LinearLayout profileCardContainer = (LinearLayout) rootView;

      id = R.id.profileContactButton;
      NVCircularProgressButton profileContactButton = rootView.findViewById(id);
      if (profileContactButton == null) {
        break missingId;
      }

      id = R.id.profileDisplayName;
      TextView profileDisplayName = rootView.findViewById(id);
      if (profileDisplayName == null) {
        break missingId;
      }

      id = R.id.profileEditButton;
      Button profileEditButton = rootView.findViewById(id);
      if (profileEditButton == null) {
        break missingId;
      }

      id = R.id.profileFollowerCount;
      TextView profileFollowerCount = rootView.findViewById(id);
      if (profileFollowerCount == null) {
        break missingId;
      }

      id = R.id.profileFollowerTitle;
      TextView profileFollowerTitle = rootView.findViewById(id);
      if (profileFollowerTitle == null) {
        break missingId;
      }

      id = R.id.profileFollowingCount;
      TextView profileFollowingCount = rootView.findViewById(id);
      if (profileFollowingCount == null) {
        break missingId;
      }

      id = R.id.profileFollowingTitle;
      TextView profileFollowingTitle = rootView.findViewById(id);
      if (profileFollowingTitle == null) {
        break missingId;
      }

      id = R.id.profileHeaderPic;
      ImageView profileHeaderPic = rootView.findViewById(id);
      if (profileHeaderPic == null) {
        break missingId;
      }

      id = R.id.profile_info_container;
      LinearLayout profileInfoContainer = rootView.findViewById(id);
      if (profileInfoContainer == null) {
        break missingId;
      }

      id = R.id.profileLocation;
      TextView profileLocation = rootView.findViewById(id);
      if (profileLocation == null) {
        break missingId;
      }

      id = R.id.profilePic;
      CircleImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      // Reached only when all the lookups succeeded. The root goes in twice: once as rootView and
      // once through profileCardContainer.
      return new UserProfileItemBinding((LinearLayout) rootView, blockButton, blockedLayout,
          blockedTitle, followButton, followContainer, followerLayout, followingLayout,
          profileBadge, profileBioText, profileBlockedCount, profileCardContainer,
          profileContactButton, profileDisplayName, profileEditButton, profileFollowerCount,
          profileFollowerTitle, profileFollowingCount, profileFollowingTitle, profileHeaderPic,
          profileInfoContainer, profileLocation, profilePic);
    }
    // Example: if blockButton and blockedLayout are found but blocked_title is not, id still holds
    // R.id.blocked_title. getResourceName then turns it into its full package:id/blocked_title
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

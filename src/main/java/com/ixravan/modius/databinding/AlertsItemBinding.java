/*
 * Binds a list-item layout whose RelativeLayout root holds two TextViews, two CircleImageViews and
 * an inner RelativeLayout. Both inflate forms load R.layout.alerts_item and end in bind. bind
 * finds five child views by ID and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * alertItemLayout and rootView refer to the same object, the item's root view.
 */
public final class AlertsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertItemLayout;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTime;

  @NonNull
  public final CircleImageView authorBadge;

  @NonNull
  public final CircleImageView profilePicture;

  @NonNull
  public final RelativeLayout profilePictureContainer;

  private AlertsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertItemLayout, @NonNull TextView alertMessage,
      @NonNull TextView alertTime, @NonNull CircleImageView authorBadge,
      @NonNull CircleImageView profilePicture, @NonNull RelativeLayout profilePictureContainer) {
    this.rootView = rootView;
    this.alertItemLayout = alertItemLayout;
    this.alertMessage = alertMessage;
    this.alertTime = alertTime;
    this.authorBadge = authorBadge;
    this.profilePicture = profilePicture;
    this.profilePictureContainer = profilePictureContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The three-argument form lets a caller pass a parent for layout parameters without attaching,
   * by giving attachToParent false. With true, the root is added to parent at once, parent must be
   * non-null, and bind runs afterwards.
   */
  @NonNull
  public static AlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alerts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root with no lookup, and cast before the first findViewById, so a root that
      // is not a RelativeLayout fails at once with ClassCastException.
      RelativeLayout alertItemLayout = (RelativeLayout) rootView;

      id = R.id.alert_message;
      TextView alertMessage = (TextView) rootView.findViewById(id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_time;
      TextView alertTime = (TextView) rootView.findViewById(id);
      if (alertTime == null) {
        break missingId;
      }

      id = R.id.author_badge;
      CircleImageView authorBadge = (CircleImageView) rootView.findViewById(id);
      if (authorBadge == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = (CircleImageView) rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_container;
      RelativeLayout profilePictureContainer = (RelativeLayout) rootView.findViewById(id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      return new AlertsItemBinding((RelativeLayout) rootView, alertItemLayout, alertMessage,
          alertTime, authorBadge, profilePicture, profilePictureContainer);
    }
    // For example, if author_badge is absent, id holds R.id.author_badge at the break, and the
    // thrown message ends with id/author_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

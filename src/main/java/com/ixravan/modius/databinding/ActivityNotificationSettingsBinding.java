/*
 * Gives typed, direct access to the views of the notification-settings layout, so callers do not
 * repeat findViewById lookups. Callers either use an inflate method, which inflates
 * R.layout.activity_notification_settings and passes the result to bind, or call bind on a root
 * view they already hold. bind looks up every required view by ID under that root in a fixed
 * order. On the first lookup that returns null it stops and throws a NullPointerException naming
 * that ID, and only when all lookups succeed does it build the binding. The fields are set once in
 * the private constructor and never change afterwards.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

/**
 * Holds one reference for each required view of the layout: six groups of label, row layout and
 * switch, plus the title texts, the save button and two LinearLayout containers. Instances come
 * only from bind, so every field is non-null once an instance exists.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  /**
   * The view that bind received, kept as the layout's top-level LinearLayout and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentNotificationLabel;

  @NonNull
  public final RelativeLayout commentNotificationLayout;

  @NonNull
  public final TextView likeCommentNotificationLabel;

  @NonNull
  public final RelativeLayout likeCommentNotificationLayout;

  @NonNull
  public final TextView likePostNotificationLabel;

  @NonNull
  public final RelativeLayout likePostNotificationLayout;

  @NonNull
  public final TextView newCommentNotificationLabel;

  @NonNull
  public final RelativeLayout newCommentNotificationLayout;

  @NonNull
  public final TextView newFollowerNotificationLabel;

  @NonNull
  public final RelativeLayout newFollowerNotificationLayout;

  @NonNull
  public final TextView newPostNotificationLabel;

  @NonNull
  public final RelativeLayout newPostNotificationLayout;

  @NonNull
  public final Button notificationSaveButton;

  @NonNull
  public final TextView notificationTopText;

  @NonNull
  public final TextView notificationsTitle;

  @NonNull
  public final LinearLayout preferenceSwitchContainer;

  @NonNull
  public final LinearLayout saveButtonContainer;

  @NonNull
  public final Switch switchCommentNotification;

  @NonNull
  public final Switch switchLikeCommentNotification;

  @NonNull
  public final Switch switchLikePostNotification;

  @NonNull
  public final Switch switchNewCommentNotification;

  @NonNull
  public final Switch switchNewFollowerNotification;

  @NonNull
  public final Switch switchNewPostNotification;

  /**
   * Private, so an instance is made only by bind after every lookup has succeeded; it stores each
   * argument unchanged and does no checks of its own.
   */
  private ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentNotificationLabel, @NonNull RelativeLayout commentNotificationLayout,
      @NonNull TextView likeCommentNotificationLabel,
      @NonNull RelativeLayout likeCommentNotificationLayout,
      @NonNull TextView likePostNotificationLabel, @NonNull RelativeLayout likePostNotificationLayout,
      @NonNull TextView newCommentNotificationLabel,
      @NonNull RelativeLayout newCommentNotificationLayout,
      @NonNull TextView newFollowerNotificationLabel,
      @NonNull RelativeLayout newFollowerNotificationLayout,
      @NonNull TextView newPostNotificationLabel, @NonNull RelativeLayout newPostNotificationLayout,
      @NonNull Button notificationSaveButton, @NonNull TextView notificationTopText,
      @NonNull TextView notificationsTitle, @NonNull LinearLayout preferenceSwitchContainer,
      @NonNull LinearLayout saveButtonContainer, @NonNull Switch switchCommentNotification,
      @NonNull Switch switchLikeCommentNotification, @NonNull Switch switchLikePostNotification,
      @NonNull Switch switchNewCommentNotification, @NonNull Switch switchNewFollowerNotification,
      @NonNull Switch switchNewPostNotification) {
    this.rootView = rootView;
    this.commentNotificationLabel = commentNotificationLabel;
    this.commentNotificationLayout = commentNotificationLayout;
    this.likeCommentNotificationLabel = likeCommentNotificationLabel;
    this.likeCommentNotificationLayout = likeCommentNotificationLayout;
    this.likePostNotificationLabel = likePostNotificationLabel;
    this.likePostNotificationLayout = likePostNotificationLayout;
    this.newCommentNotificationLabel = newCommentNotificationLabel;
    this.newCommentNotificationLayout = newCommentNotificationLayout;
    this.newFollowerNotificationLabel = newFollowerNotificationLabel;
    this.newFollowerNotificationLayout = newFollowerNotificationLayout;
    this.newPostNotificationLabel = newPostNotificationLabel;
    this.newPostNotificationLayout = newPostNotificationLayout;
    this.notificationSaveButton = notificationSaveButton;
    this.notificationTopText = notificationTopText;
    this.notificationsTitle = notificationsTitle;
    this.preferenceSwitchContainer = preferenceSwitchContainer;
    this.saveButtonContainer = saveButtonContainer;
    this.switchCommentNotification = switchCommentNotification;
    this.switchLikeCommentNotification = switchLikeCommentNotification;
    this.switchLikePostNotification = switchLikePostNotification;
    this.switchNewCommentNotification = switchNewCommentNotification;
    this.switchNewFollowerNotification = switchNewFollowerNotification;
    this.switchNewPostNotification = switchNewPostNotification;
  }

  /**
   * Returns the exact view that bind received, typed as LinearLayout, so callers can place the
   * whole layout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root's XML layout parameters are then not
   * resolved against any parent, and the caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false as attachToRoot to the inflater and adds the root to parent itself
   * afterwards. Passing parent still lets the inflater build layout parameters for the root from
   * that parent. The result then goes through bind, so a freshly inflated layout gets the same
   * missing-view check.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // if a required ID is missing, the exception is thrown after the root is already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Records the ID being looked up in id before each lookup, so the error path knows which view
   * failed. The labeled block missingId is left by break on the first null result. Success returns
   * from inside the block, so reaching the code after the block always means a view was missing.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be turned
    // into a resource name below.
    int id;
    missingId: {
      // Every step repeats one pattern: set id, find the view under rootView, cast it to the
      // expected widget type, and break out on null. A view that exists but has another type
      // throws ClassCastException at the cast instead of the missing-view exception.
      id = R.id.commentNotificationLabel;
      TextView commentNotificationLabel = (TextView) rootView.findViewById(id);
      if (commentNotificationLabel == null) {
        break missingId;
      }

      id = R.id.commentNotificationLayout;
      RelativeLayout commentNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (commentNotificationLayout == null) {
        break missingId;
      }

      id = R.id.likeCommentNotificationLabel;
      TextView likeCommentNotificationLabel = (TextView) rootView.findViewById(id);
      if (likeCommentNotificationLabel == null) {
        break missingId;
      }

      id = R.id.likeCommentNotificationLayout;
      RelativeLayout likeCommentNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (likeCommentNotificationLayout == null) {
        break missingId;
      }

      id = R.id.likePostNotificationLabel;
      TextView likePostNotificationLabel = (TextView) rootView.findViewById(id);
      if (likePostNotificationLabel == null) {
        break missingId;
      }

      id = R.id.likePostNotificationLayout;
      RelativeLayout likePostNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (likePostNotificationLayout == null) {
        break missingId;
      }

      id = R.id.newCommentNotificationLabel;
      TextView newCommentNotificationLabel = (TextView) rootView.findViewById(id);
      if (newCommentNotificationLabel == null) {
        break missingId;
      }

      id = R.id.newCommentNotificationLayout;
      RelativeLayout newCommentNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (newCommentNotificationLayout == null) {
        break missingId;
      }

      id = R.id.newFollowerNotificationLabel;
      TextView newFollowerNotificationLabel = (TextView) rootView.findViewById(id);
      if (newFollowerNotificationLabel == null) {
        break missingId;
      }

      id = R.id.newFollowerNotificationLayout;
      RelativeLayout newFollowerNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (newFollowerNotificationLayout == null) {
        break missingId;
      }

      id = R.id.newPostNotificationLabel;
      TextView newPostNotificationLabel = (TextView) rootView.findViewById(id);
      if (newPostNotificationLabel == null) {
        break missingId;
      }

      id = R.id.newPostNotificationLayout;
      RelativeLayout newPostNotificationLayout = (RelativeLayout) rootView.findViewById(id);
      if (newPostNotificationLayout == null) {
        break missingId;
      }

      // This ID and the switch IDs below come from com.ixravan.modius.R rather than R.
      // findViewById still searches only rootView's tree, so a view with that ID must exist in
      // this layout.
      id = com.ixravan.modius.R.id.notificationSaveButton;
      Button notificationSaveButton = (Button) rootView.findViewById(id);
      if (notificationSaveButton == null) {
        break missingId;
      }

      id = R.id.notificationTopText;
      TextView notificationTopText = (TextView) rootView.findViewById(id);
      if (notificationTopText == null) {
        break missingId;
      }

      id = R.id.notificationsTitle;
      TextView notificationsTitle = (TextView) rootView.findViewById(id);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.id.preferenceSwitchContainer;
      LinearLayout preferenceSwitchContainer = (LinearLayout) rootView.findViewById(id);
      if (preferenceSwitchContainer == null) {
        break missingId;
      }

      id = R.id.saveButtonContainer;
      LinearLayout saveButtonContainer = (LinearLayout) rootView.findViewById(id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      // The six switches are looked up last. A layout that lacks one of them fails only after all
      // earlier views were found, and the message names the first missing switch in this order.
      id = com.ixravan.modius.R.id.switchCommentNotification;
      Switch switchCommentNotification = (Switch) rootView.findViewById(id);
      if (switchCommentNotification == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.switchLikeCommentNotification;
      Switch switchLikeCommentNotification = (Switch) rootView.findViewById(id);
      if (switchLikeCommentNotification == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.switchLikePostNotification;
      Switch switchLikePostNotification = (Switch) rootView.findViewById(id);
      if (switchLikePostNotification == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.switchNewCommentNotification;
      Switch switchNewCommentNotification = (Switch) rootView.findViewById(id);
      if (switchNewCommentNotification == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.switchNewFollowerNotification;
      Switch switchNewFollowerNotification = (Switch) rootView.findViewById(id);
      if (switchNewFollowerNotification == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.switchNewPostNotification;
      Switch switchNewPostNotification = (Switch) rootView.findViewById(id);
      if (switchNewPostNotification == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. This cast also requires the root
      // itself to be a LinearLayout; any other root type throws ClassCastException here, after the
      // lookups.
      return new ActivityNotificationSettingsBinding((LinearLayout) rootView,
          commentNotificationLabel, commentNotificationLayout, likeCommentNotificationLabel,
          likeCommentNotificationLayout, likePostNotificationLabel, likePostNotificationLayout,
          newCommentNotificationLabel, newCommentNotificationLayout, newFollowerNotificationLabel,
          newFollowerNotificationLayout, newPostNotificationLabel, newPostNotificationLayout,
          notificationSaveButton, notificationTopText, notificationsTitle,
          preferenceSwitchContainer, saveButtonContainer, switchCommentNotification,
          switchLikeCommentNotification, switchLikePostNotification, switchNewCommentNotification,
          switchNewFollowerNotification, switchNewPostNotification);
    }
    // Turns the numeric ID of the failed lookup into its full resource name, of the form
    // package:id/entry. For example, if notificationTopText is absent, id still holds
    // R.id.notificationTopText from the break, and the message ends with id/notificationTopText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding and
    // need no null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

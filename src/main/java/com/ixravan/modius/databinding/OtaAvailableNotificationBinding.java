/*
 * Turns the ota_available_notification layout into a holder for its button, title text and
 * guideline plus the ConstraintLayout root. bind checks the three child ids in order and throws on
 * the first one absent; the notification container is not looked up but taken from the root
 * itself.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class OtaAvailableNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final TextView firmwareUpdateAvailableTitle;

  @NonNull
  public final Guideline firmwareUpdateGuideline;

  /**
   * Always the same object as rootView and getRoot(), so hiding or restyling it acts on the whole
   * inflated notification.
   */
  @NonNull
  public final ConstraintLayout otaUpdateNotification;

  private OtaAvailableNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView button, @NonNull TextView firmwareUpdateAvailableTitle,
      @NonNull Guideline firmwareUpdateGuideline,
      @NonNull ConstraintLayout otaUpdateNotification) {
    this.rootView = rootView;
    this.button = button;
    this.firmwareUpdateAvailableTitle = firmwareUpdateAvailableTitle;
    this.firmwareUpdateGuideline = firmwareUpdateGuideline;
    this.otaUpdateNotification = otaUpdateNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtaAvailableNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtaAvailableNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching off lets the inflater build the root's layout params for that
    // parent before addView attaches it; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ota_available_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtaAvailableNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: with both the title and guideline missing, the break after the
    // title lookup fires first and the message names firmware_update_available_title.
    missingId: {
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firmware_update_available_title;
      TextView firmwareUpdateAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateAvailableTitle == null) {
        break missingId;
      }

      id = R.id.firmware_update_guideline;
      Guideline firmwareUpdateGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateGuideline == null) {
        break missingId;
      }

      // No id check applies to the container because it is the root; a root that is not a
      // ConstraintLayout fails with ClassCastException here instead.
      ConstraintLayout otaUpdateNotification = (ConstraintLayout) rootView;

      return new OtaAvailableNotificationBinding((ConstraintLayout) rootView, button,
          firmwareUpdateAvailableTitle, firmwareUpdateGuideline, otaUpdateNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

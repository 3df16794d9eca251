/*
 * Holds typed references to the fourteen child views of the OTA update screen layout, whose root
 * must be a ConstraintLayout. Both inflate overloads lead into bind, which looks up each view by
 * ID in a fixed order and constructs the holder only when all are found. On the first absent view
 * the lookup jumps out of the labeled block and throws a NullPointerException naming that view's
 * resource. Because the constructor is private, callers get instances only through inflate or
 * bind, so every public field is non-null.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixravan.modius.R;

public final class FragmentOtaUpdateBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView batteryChargingReminder;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contactUsButtonLayout;

  @NonNull
  public final LinearLayout doneButtonLayout;

  @NonNull
  public final ImageView modiusLogo;

  @NonNull
  public final Button otaBackButton;

  @NonNull
  public final Button otaContactUsButton;

  @NonNull
  public final Button otaDoneButton;

  @NonNull
  public final Button otaStartButton;

  @NonNull
  public final TextView otaUpdateText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressPercentage;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so the NonNull
   * annotations on the parameters hold by construction.
   */
  private FragmentOtaUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull LottieAnimationView animationView,
      @NonNull TextView batteryChargingReminder, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout contactUsButtonLayout, @NonNull LinearLayout doneButtonLayout,
      @NonNull ImageView modiusLogo, @NonNull Button otaBackButton,
      @NonNull Button otaContactUsButton, @NonNull Button otaDoneButton,
      @NonNull Button otaStartButton, @NonNull TextView otaUpdateText,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressPercentage) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.animationView = animationView;
    this.batteryChargingReminder = batteryChargingReminder;
    this.buttonLayout = buttonLayout;
    this.contactUsButtonLayout = contactUsButtonLayout;
    this.doneButtonLayout = doneButtonLayout;
    this.modiusLogo = modiusLogo;
    this.otaBackButton = otaBackButton;
    this.otaContactUsButton = otaContactUsButton;
    this.otaDoneButton = otaDoneButton;
    this.otaStartButton = otaStartButton;
    this.otaUpdateText = otaUpdateText;
    this.progressIndicator = progressIndicator;
    this.progressPercentage = progressPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added explicitly
    // afterwards, which with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtaUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The id variable is set before each lookup so that, when a break leaves the block, it still
    // holds the ID that failed; for example, if progressIndicator is absent, id equals
    // R.id.progressIndicator and the message ends with that entry's full resource name in
    // package:id/name form.
    missingId: {
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.battery_charging_reminder;
      TextView batteryChargingReminder = ViewBindings.findChildViewById(rootView, id);
      if (batteryChargingReminder == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contact_us_button_layout;
      LinearLayout contactUsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButtonLayout == null) {
        break missingId;
      }

      id = R.id.done_button_layout;
      LinearLayout doneButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonLayout == null) {
        break missingId;
      }

      id = R.id.modiusLogo;
      ImageView modiusLogo = ViewBindings.findChildViewById(rootView, id);
      if (modiusLogo == null) {
        break missingId;
      }

      id = R.id.ota_back_button;
      Button otaBackButton = ViewBindings.findChildViewById(rootView, id);
      if (otaBackButton == null) {
        break missingId;
      }

      id = R.id.ota_contact_us_button;
      Button otaContactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (otaContactUsButton == null) {
        break missingId;
      }

      id = R.id.ota_done_button;
      Button otaDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (otaDoneButton == null) {
        break missingId;
      }

      id = R.id.ota_start_button;
      Button otaStartButton = ViewBindings.findChildViewById(rootView, id);
      if (otaStartButton == null) {
        break missingId;
      }

      id = R.id.ota_update_text;
      TextView otaUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      // The lookup helper is generic, so the declared variable type fixes the expected class; a
      // view with the right ID but the wrong class fails with a ClassCastException at assignment
      // instead of being reported as missing.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progressPercentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the bound root is not a ConstraintLayout,
      // even when every child was found.
      return new FragmentOtaUpdateBinding((ConstraintLayout) rootView, animationContainer,
          animationView, batteryChargingReminder, buttonLayout, contactUsButtonLayout,
          doneButtonLayout, modiusLogo, otaBackButton, otaContactUsButton, otaDoneButton,
          otaStartButton, otaUpdateText, progressIndicator, progressPercentage);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

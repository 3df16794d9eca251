/*
 * Binds the dialog_ota_screen_select layout to typed references for its LinearLayout root and six
 * TextViews. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing view to bind. Both paths end in bind, which looks up every child id in a fixed order
 * and builds an instance only once all six are found. Instances hold final fields, so a caller
 * keeps one per inflated view and reads the public fields instead of calling findViewById.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DialogOtaScreenSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otaScreenSelectCleaningUp;

  @NonNull
  public final TextView otaScreenSelectGettingReady;

  @NonNull
  public final TextView otaScreenSelectIntro;

  @NonNull
  public final TextView otaScreenSelectRetry;

  @NonNull
  public final TextView otaScreenSelectSuccess;

  @NonNull
  public final TextView otaScreenSelectUpdating;

  /**
   * Private, so bind is the only way to get an instance, and every field therefore refers to a
   * view that was actually found.
   */
  private DialogOtaScreenSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView otaScreenSelectCleaningUp, @NonNull TextView otaScreenSelectGettingReady,
      @NonNull TextView otaScreenSelectIntro, @NonNull TextView otaScreenSelectRetry,
      @NonNull TextView otaScreenSelectSuccess, @NonNull TextView otaScreenSelectUpdating) {
    this.rootView = rootView;
    this.otaScreenSelectCleaningUp = otaScreenSelectCleaningUp;
    this.otaScreenSelectGettingReady = otaScreenSelectGettingReady;
    this.otaScreenSelectIntro = otaScreenSelectIntro;
    this.otaScreenSelectRetry = otaScreenSelectRetry;
    this.otaScreenSelectSuccess = otaScreenSelectSuccess;
    this.otaScreenSelectUpdating = otaScreenSelectUpdating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtaScreenSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtaScreenSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps attachment under this method's
    // control, while a non-null parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.dialog_ota_screen_select, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so
    // callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtaScreenSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // first view that was not found, and the ids after it are never checked.
    missingId: {
      id = R.id.ota_screen_select_cleaning_up;
      TextView otaScreenSelectCleaningUp = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectCleaningUp == null) {
        break missingId;
      }

      id = R.id.ota_screen_select_getting_ready;
      TextView otaScreenSelectGettingReady = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectGettingReady == null) {
        break missingId;
      }

      id = R.id.ota_screen_select_intro;
      TextView otaScreenSelectIntro = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectIntro == null) {
        break missingId;
      }

      id = R.id.ota_screen_select_retry;
      TextView otaScreenSelectRetry = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectRetry == null) {
        break missingId;
      }

      id = R.id.ota_screen_select_success;
      TextView otaScreenSelectSuccess = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectSuccess == null) {
        break missingId;
      }

      id = R.id.ota_screen_select_updating;
      TextView otaScreenSelectUpdating = ViewBindings.findChildViewById(rootView, id);
      if (otaScreenSelectUpdating == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogOtaScreenSelectBinding((LinearLayout) rootView, otaScreenSelectCleaningUp,
          otaScreenSelectGettingReady, otaScreenSelectIntro, otaScreenSelectRetry,
          otaScreenSelectSuccess, otaScreenSelectUpdating);
    }
    // Reached only via break. For example, if ota_screen_select_retry is missing, id still holds
    // R.id.ota_screen_select_retry, and the message ends with its full resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

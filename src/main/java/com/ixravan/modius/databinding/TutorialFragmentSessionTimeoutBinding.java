/*
 * Gives typed access to the two logo images in the tutorial_fragment_session_timeout layout, whose
 * root must be a LinearLayout. inflate loads the layout and bind looks up both images by id. If
 * either is absent, bind throws a NullPointerException naming that id. Otherwise the references
 * are kept in final fields for the life of the binding.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class TutorialFragmentSessionTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImageCircle;

  @NonNull
  public final ImageView logoImageText;

  private TutorialFragmentSessionTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView logoImageCircle, @NonNull ImageView logoImageText) {
    this.rootView = rootView;
    this.logoImageCircle = logoImageCircle;
    this.logoImageText = logoImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentSessionTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentSessionTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done manually below. When attachToParent
    // is true the parent must be non-null.
    View root = inflater.inflate(R.layout.tutorial_fragment_session_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentSessionTimeoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // logo_image_circle is checked before logo_image_text. If both are absent, the error names
      // only logo_image_circle.
      id = R.id.logo_image_circle;
      ImageView logoImageCircle = ViewBindings.findChildViewById(rootView, id);
      if (logoImageCircle == null) {
        break missingId;
      }

      id = R.id.logo_image_text;
      ImageView logoImageText = ViewBindings.findChildViewById(rootView, id);
      if (logoImageText == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a LinearLayout
      // raises ClassCastException here.
      return new TutorialFragmentSessionTimeoutBinding((LinearLayout) rootView, logoImageCircle,
          logoImageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

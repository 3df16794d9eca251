/*
 * Binds the log-in and sign-up layout, whose only exposed view is its root FrameLayout. inflate
 * builds R.layout.activity_log_in_sign_up and bind wraps the root, so rootView and
 * logInSignUpContainer are the same object.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class ActivityLogInSignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout logInSignUpContainer;

  private ActivityLogInSignUpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout logInSignUpContainer) {
    this.rootView = rootView;
    this.logInSignUpContainer = logInSignUpContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogInSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogInSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_in_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogInSignUpBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null rootView is the only failure detected here. It is
    // reported with the message rootView instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout logInSignUpContainer = (FrameLayout) rootView;

    return new ActivityLogInSignUpBinding((FrameLayout) rootView, logInSignUpContainer);
  }
}

/*
 * Wraps the wizard_activity layout, whose root is a single FrameLayout that serves both as the
 * binding root and as fragmentContainer. inflate creates the view and bind wraps it without
 * looking up any child.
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

public final class WizardActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private WizardActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.wizard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardActivityBinding bind(@NonNull View rootView) {
    // Needed because nothing else touches rootView before the casts, and casting null succeeds, so
    // a null would otherwise be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself: getRoot() and fragmentContainer return the same object,
    // and a root that is not a FrameLayout throws ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new WizardActivityBinding((FrameLayout) rootView, fragmentContainer);
  }
}

/*
 * Wraps the full-screen image layout, whose root ConstraintLayout holds a ViewPager and a
 * TabLayout, and exposes both as final typed fields. inflate builds the layout and hands its root
 * to bind. bind looks up both views by id and either returns a complete instance or throws, naming
 * the first absent one.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixravan.modius.R;

public final class ActivityFullScreenImageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout multiImageTabDots;

  @NonNull
  public final ViewPager multiImageViewPager;

  private ActivityFullScreenImageContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout multiImageTabDots, @NonNull ViewPager multiImageViewPager) {
    this.rootView = rootView;
    this.multiImageTabDots = multiImageTabDots;
    this.multiImageViewPager = multiImageViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a given parent only supplies
    // layout params, and addView below attaches the view when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_full_screen_image_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only two lookups: if the tab view is absent, id stays at R.id.multiImageTabDots and the
    // pager is never looked up.
    missingId: {
      id = R.id.multiImageTabDots;
      TabLayout multiImageTabDots = (TabLayout) rootView.findViewById(id);
      if (multiImageTabDots == null) {
        break missingId;
      }

      id = R.id.multiImageViewPager;
      ViewPager multiImageViewPager = (ViewPager) rootView.findViewById(id);
      if (multiImageViewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after both children were found.
      return new ActivityFullScreenImageContainerBinding((ConstraintLayout) rootView,
          multiImageTabDots, multiImageViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout used for generating real sessions. inflate builds
 * R.layout.activity_generate_real_sessions, and bind checks for a FragmentContainerView and a
 * header TextView. It returns a binding whose tabFragmentContainer is the root LinearLayout.
 * Callers hand getRoot to the activity and reach the fragment container through
 * devOptionsFragment.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityGenerateRealSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView devOptionsFragment;

  @NonNull
  public final TextView generateRealSessionsHeaderTxt;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  private ActivityGenerateRealSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView devOptionsFragment,
      @NonNull TextView generateRealSessionsHeaderTxt,
      @NonNull LinearLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.devOptionsFragment = devOptionsFragment;
    this.generateRealSessionsHeaderTxt = generateRealSessionsHeaderTxt;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenerateRealSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateRealSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. It may be null for the single-argument
    // overload, which is why attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_generate_real_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateRealSessionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container is looked up first, so if both it and the header are absent the
      // exception names dev_options_fragment.
      id = R.id.dev_options_fragment;
      FragmentContainerView devOptionsFragment = ViewBindings.findChildViewById(rootView, id);
      if (devOptionsFragment == null) {
        break missingId;
      }

      id = R.id.generate_real_sessions_header_txt;
      TextView generateRealSessionsHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (generateRealSessionsHeaderTxt == null) {
        break missingId;
      }

      // This field needs no lookup because the root is reused. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      return new ActivityGenerateRealSessionsBinding((LinearLayout) rootView, devOptionsFragment,
          generateRealSessionsHeaderTxt, tabFragmentContainer);
    }
    // This is reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

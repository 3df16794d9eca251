/*
 * Provides typed views for the session generation screen built from
 * R.layout.activity_generate_sessions. inflate creates the tree and defers to bind. bind requires
 * a FragmentContainerView with id dev_options_fragment and a header TextView, and throws if either
 * is missing. The real-sessions screen binds the same dev_options_fragment id. Here too,
 * tabFragmentContainer is the root LinearLayout.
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

public final class ActivityGenerateSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView devOptionsFragment;

  @NonNull
  public final TextView generateSessionsHeaderTxt;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  private ActivityGenerateSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView devOptionsFragment,
      @NonNull TextView generateSessionsHeaderTxt, @NonNull LinearLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.devOptionsFragment = devOptionsFragment;
    this.generateSessionsHeaderTxt = generateSessionsHeaderTxt;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenerateSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout parameters and is left detached, so
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_generate_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateSessionsBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single exit for every failed lookup. Each break skips the
    // constructor and falls to the exception code, with id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.dev_options_fragment;
      FragmentContainerView devOptionsFragment = ViewBindings.findChildViewById(rootView, id);
      if (devOptionsFragment == null) {
        break missingId;
      }

      id = R.id.generate_sessions_header_txt;
      TextView generateSessionsHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (generateSessionsHeaderTxt == null) {
        break missingId;
      }

      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      return new ActivityGenerateSessionsBinding((LinearLayout) rootView, devOptionsFragment,
          generateSessionsHeaderTxt, tabFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the session_list_section layout into a holder for its count and title TextViews plus the
 * LinearLayout root, which is also exposed as sessionSectionDividerContainer. bind finds the two
 * text views by app id and throws with the resource name of the first one missing.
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

public final class SessionListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionListSectionCount;

  @NonNull
  public final TextView sessionListSectionTitle;

  /**
   * Bound to the root itself, not a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout sessionSectionDividerContainer;

  private SessionListSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionListSectionCount, @NonNull TextView sessionListSectionTitle,
      @NonNull LinearLayout sessionSectionDividerContainer) {
    this.rootView = rootView;
    this.sessionListSectionCount = sessionListSectionCount;
    this.sessionListSectionTitle = sessionListSectionTitle;
    this.sessionSectionDividerContainer = sessionSectionDividerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; addView below attaches it on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.session_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListSectionBinding bind(@NonNull View rootView) {
    int id;
    // Count is checked before title, so a section layout missing both reports
    // session_list_section_count.
    missingId: {
      id = R.id.session_list_section_count;
      TextView sessionListSectionCount = ViewBindings.findChildViewById(rootView, id);
      if (sessionListSectionCount == null) {
        break missingId;
      }

      id = R.id.session_list_section_title;
      TextView sessionListSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionListSectionTitle == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a LinearLayout throws ClassCastException here,
      // after both text views were found.
      LinearLayout sessionSectionDividerContainer = (LinearLayout) rootView;

      return new SessionListSectionBinding((LinearLayout) rootView, sessionListSectionCount,
          sessionListSectionTitle, sessionSectionDividerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

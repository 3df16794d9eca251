/*
 * Inflates the generate_test_sessions_fragment layout and holds its one required ListView, with a
 * LinearLayoutCompat root. The inflate overloads end in bind, which resolves the list by ID and
 * returns a binding only when the view exists; otherwise a NullPointerException names the missing
 * ID.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class GenerateTestSessionsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind guarantees it is a LinearLayoutCompat by
   * casting before construction.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView testSessionsListView;

  private GenerateTestSessionsFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView testSessionsListView) {
    this.rootView = rootView;
    this.testSessionsListView = testSessionsListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateTestSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateTestSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.generate_test_sessions_fragment, parent, false);
    // When attaching, parent.addView is called directly, so parent must be non-null if
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateTestSessionsFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.test_sessions_list_view;
      ListView testSessionsListView = ViewBindings.findChildViewById(rootView, id);
      if (testSessionsListView == null) {
        break missingId;
      }

      // Reached only if the list view was found; the cast throws ClassCastException for a root
      // that is not a LinearLayoutCompat.
      return new GenerateTestSessionsFragmentBinding((LinearLayoutCompat) rootView,
          testSessionsListView);
    }
    // Only one ID is ever checked, so a failure here always reports R.id.test_sessions_list_view
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

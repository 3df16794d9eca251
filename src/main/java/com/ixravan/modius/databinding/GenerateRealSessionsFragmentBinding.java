/*
 * Inflates the generate_real_sessions_fragment layout and binds its single required ListView under
 * a LinearLayoutCompat root. Both inflate overloads hand the inflated root to bind, which looks up
 * the list by ID and throws a NullPointerException naming that ID if it is absent.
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

public final class GenerateRealSessionsFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat because bind casts the root to that class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView realSessionsListView;

  private GenerateRealSessionsFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView realSessionsListView) {
    this.rootView = rootView;
    this.realSessionsListView = realSessionsListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateRealSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenerateRealSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; parent, if non-null, only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.generate_real_sessions_fragment, parent, false);
    // addView is called directly on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenerateRealSessionsFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.real_sessions_list_view;
      ListView realSessionsListView = ViewBindings.findChildViewById(rootView, id);
      if (realSessionsListView == null) {
        break missingId;
      }

      // The only success path; it requires the root to be a LinearLayoutCompat, otherwise the cast
      // throws ClassCastException.
      return new GenerateRealSessionsFragmentBinding((LinearLayoutCompat) rootView,
          realSessionsListView);
    }
    // With a single lookup, id here is always R.id.real_sessions_list_view, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

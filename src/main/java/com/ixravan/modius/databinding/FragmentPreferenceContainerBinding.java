/*
 * Binds the preference container layout, whose root must be a LinearLayout, to two typed fields, a
 * FrameLayout container and a TextView. Both inflate overloads inflate the layout and pass the
 * root to bind, which checks both IDs in order and throws a NullPointerException naming the first
 * missing one; otherwise it builds the holder through the private constructor.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class FragmentPreferenceContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout preferenceFragmentContainer;

  @NonNull
  public final TextView txtAccountDetails;

  private FragmentPreferenceContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout preferenceFragmentContainer, @NonNull TextView txtAccountDetails) {
    this.rootView = rootView;
    this.preferenceFragmentContainer = preferenceFragmentContainer;
    this.txtAccountDetails = txtAccountDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_preference_container, parent, false);
    // Attaching here rather than through inflate keeps bind working on the inflated layout itself,
    // since inflating with attach set would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceContainerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // If both views are missing, only preference_fragment_container is reported, since the block
    // exits at the first failed lookup.
    missingId: {
      id = R.id.preference_fragment_container;
      FrameLayout preferenceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferenceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.txt_account_details;
      TextView txtAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountDetails == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when bind is handed a view of
      // another class.
      return new FragmentPreferenceContainerBinding((LinearLayout) rootView,
          preferenceFragmentContainer, txtAccountDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

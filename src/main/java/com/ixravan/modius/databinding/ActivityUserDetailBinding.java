/*
 * Binds the user detail layout. Its root LinearLayout is exposed both through getRoot and as
 * tabFragmentContainer. bind looks up the toolbar and the header below that root, and either
 * throws with the first missing id's resource name or returns the finished binding.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout tabFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userDetailHeader;

  private ActivityUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabFragmentContainer, @NonNull Toolbar toolbar,
      @NonNull TextView userDetailHeader) {
    this.rootView = rootView;
    this.tabFragmentContainer = tabFragmentContainer;
    this.toolbar = toolbar;
    this.userDetailHeader = userDetailHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even when both children exist; no id is checked for this field.
      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      id = R.id.toolbar;
      // Checked before the header, so when both views are missing, only toolbar is named in the
      // exception.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_detail_header;
      TextView userDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeader == null) {
        break missingId;
      }

      // Reached only when both lookups found their views; rootView and tabFragmentContainer passed
      // here are the same object.
      return new ActivityUserDetailBinding((LinearLayout) rootView, tabFragmentContainer, toolbar,
          userDetailHeader);
    }
    // For example, a missing toolbar yields "Missing required view with ID:
    // com.ixravan.modius:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

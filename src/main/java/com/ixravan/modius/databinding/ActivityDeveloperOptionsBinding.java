/*
 * Binds the developer options screen to typed fields. inflate builds the view tree from
 * R.layout.activity_developer_options and hands it to bind, which looks up each required child by
 * id and throws on the first one missing. The result holds the root LinearLayout, a
 * CircularProgressIndicator and a header TextView. Its tabFragmentContainer field is the root
 * itself rather than a separate child. Callers install getRoot and reach the children through the
 * public final fields.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixravan.modius.R;

public final class ActivityDeveloperOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  @NonNull
  public final TextView testDataGenerationHeaderTxt;

  private ActivityDeveloperOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull LinearLayout tabFragmentContainer,
      @NonNull TextView testDataGenerationHeaderTxt) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.tabFragmentContainer = tabFragmentContainer;
    this.testDataGenerationHeaderTxt = testDataGenerationHeaderTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets parent supply layout parameters
    // while still returning the inflated root, so bind receives the layout's own top view.
    // Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_developer_options, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast and reused, so a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      id = R.id.test_data_generation_header_txt;
      TextView testDataGenerationHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (testDataGenerationHeaderTxt == null) {
        break missingId;
      }

      return new ActivityDeveloperOptionsBinding((LinearLayout) rootView, progressIndicator,
          tabFragmentContainer, testDataGenerationHeaderTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

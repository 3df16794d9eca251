/*
 * Binds the sleep score generation layout, which needs only one child lookup. inflate builds
 * R.layout.activity_generate_sleep_scores. bind finds the header TextView and pairs it with the
 * root LinearLayout, which is exposed both through getRoot and as tabFragmentContainer.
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

public final class ActivityGenerateSleepScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generateSleepScoresHeaderTxt;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  private ActivityGenerateSleepScoresBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generateSleepScoresHeaderTxt,
      @NonNull LinearLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.generateSleepScoresHeaderTxt = generateSleepScoresHeaderTxt;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenerateSleepScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateSleepScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater returns the layout's root
    // instead of parent, and bind gets the view it expects.
    View root = inflater.inflate(R.layout.activity_generate_sleep_scores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateSleepScoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.generate_sleep_scores_header_txt;
      TextView generateSleepScoresHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (generateSleepScoresHeaderTxt == null) {
        break missingId;
      }

      // rootView and tabFragmentContainer end up as the same LinearLayout instance.
      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      return new ActivityGenerateSleepScoresBinding((LinearLayout) rootView,
          generateSleepScoresHeaderTxt, tabFragmentContainer);
    }
    // For example, a missing header makes the message end with the resource name of
    // generate_sleep_scores_header_txt, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

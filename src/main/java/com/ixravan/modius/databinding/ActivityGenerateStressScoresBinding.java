/*
 * Gives typed access to the stress score generation screen. inflate builds
 * R.layout.activity_generate_stress_scores. bind looks up a header TextView and then a
 * FragmentContainerView for stress score options, throwing with the first missing id. The returned
 * binding exposes both views, plus tabFragmentContainer, which is the root LinearLayout returned
 * by getRoot.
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

public final class ActivityGenerateStressScoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generateStressScoresHeaderTxt;

  @NonNull
  public final FragmentContainerView stressScoreOptionsFragment;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  private ActivityGenerateStressScoresBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generateStressScoresHeaderTxt,
      @NonNull FragmentContainerView stressScoreOptionsFragment,
      @NonNull LinearLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.generateStressScoresHeaderTxt = generateStressScoresHeaderTxt;
    this.stressScoreOptionsFragment = stressScoreOptionsFragment;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenerateStressScoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateStressScoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment false gives the root layout parameters from parent
    // without adding it. addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.activity_generate_stress_scores, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateStressScoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is checked before the fragment container, so that order decides which id the
      // exception names when both are absent.
      id = R.id.generate_stress_scores_header_txt;
      TextView generateStressScoresHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (generateStressScoresHeaderTxt == null) {
        break missingId;
      }

      id = R.id.stress_score_options_fragment;
      FragmentContainerView stressScoreOptionsFragment = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreOptionsFragment == null) {
        break missingId;
      }

      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      return new ActivityGenerateStressScoresBinding((LinearLayout) rootView,
          generateStressScoresHeaderTxt, stressScoreOptionsFragment, tabFragmentContainer);
    }
    // Resources.getResourceName resolves the int id back to its name. It can itself throw
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

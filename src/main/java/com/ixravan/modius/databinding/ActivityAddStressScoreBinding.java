/*
 * Typed view lookup for the add-stress-score layout, holding its root ConstraintLayout and the
 * FrameLayout that contains the stress score questions. inflate always passes the new layout
 * through bind. bind fails with NullPointerException when the container id is absent.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityAddStressScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stressScoreQuestionsContainer;

  private ActivityAddStressScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stressScoreQuestionsContainer) {
    this.rootView = rootView;
    this.stressScoreQuestionsContainer = stressScoreQuestionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStressScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStressScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the layout's own root. It is then added to
    // the parent by hand, which fails with NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.activity_add_stress_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStressScoreBinding bind(@NonNull View rootView) {
    int id;
    // A missing container breaks out of this block. The code after it then reports that id.
    missingId: {
      id = R.id.stress_score_questions_container;
      FrameLayout stressScoreQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQuestionsContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException.
      return new ActivityAddStressScoreBinding((ConstraintLayout) rootView,
          stressScoreQuestionsContainer);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

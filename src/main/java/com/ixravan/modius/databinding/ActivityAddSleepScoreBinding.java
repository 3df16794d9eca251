/*
 * Typed view lookup for the add-sleep-score layout, which needs one view: a FrameLayout that holds
 * the sleep score questions. Both inflate methods end in bind. bind finds that view under the root
 * or throws with the missing id's name.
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

public final class ActivityAddSleepScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout sleepScoreQuestionsContainer;

  private ActivityAddSleepScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout sleepScoreQuestionsContainer) {
    this.rootView = rootView;
    this.sleepScoreQuestionsContainer = sleepScoreQuestionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSleepScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSleepScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind receives the inflated layout rather than the parent.
    // When attachToParent is true the layout is added afterwards, and a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_sleep_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSleepScoreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return. Control reaches the error path with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.sleep_score_questions_container;
      FrameLayout sleepScoreQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQuestionsContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddSleepScoreBinding((ConstraintLayout) rootView,
          sleepScoreQuestionsContainer);
    }
    // The message uses the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

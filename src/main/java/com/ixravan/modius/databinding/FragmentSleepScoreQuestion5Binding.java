/*
 * Gives typed references to the views of R.layout.fragment_sleep_score_question_5, among them an
 * IndicatorSeekBar, two Buttons and two TextViews. The inflate overloads build that tree and pass
 * its root to bind. bind finds every required child, casts the root to ConstraintLayout, and only
 * then constructs the object. Any missing child ends in a NullPointerException naming it.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Immutable after construction; the private constructor leaves bind as the only way to obtain an
 * instance, so every field is non-null.
 */
public final class FragmentSleepScoreQuestion5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The type comes from the com.warkiz.widget library, so the layout must declare that class or a
   * subclass for the cast in bind to hold.
   */
  @NonNull
  public final IndicatorSeekBar noticeableSeeker;

  @NonNull
  public final Button q5BackButton;

  @NonNull
  public final LinearLayout q5ButtonLayout;

  @NonNull
  public final Button q5NextButton;

  @NonNull
  public final TextView q5TitleText;

  @NonNull
  public final LinearLayout sleepScoreQ5QuestionContainer;

  @NonNull
  public final TextView sleepScoreQ5Text;

  private FragmentSleepScoreQuestion5Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar noticeableSeeker, @NonNull Button q5BackButton,
      @NonNull LinearLayout q5ButtonLayout, @NonNull Button q5NextButton,
      @NonNull TextView q5TitleText, @NonNull LinearLayout sleepScoreQ5QuestionContainer,
      @NonNull TextView sleepScoreQ5Text) {
    this.rootView = rootView;
    this.noticeableSeeker = noticeableSeeker;
    this.q5BackButton = q5BackButton;
    this.q5ButtonLayout = q5ButtonLayout;
    this.q5NextButton = q5NextButton;
    this.q5TitleText = q5TitleText;
    this.sleepScoreQ5QuestionContainer = sleepScoreQ5QuestionContainer;
    this.sleepScoreQ5Text = sleepScoreQ5Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreQuestion5Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreQuestion5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true; the explicit addView below does the
    // attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sleep_score_question_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; that cast happens only at the return, after all seven
   * lookups pass.
   */
  @NonNull
  public static FragmentSleepScoreQuestion5Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // Order matters for reporting: with q_5_next_button and sleep_score_q_5_text both missing,
      // the break happens at q_5_next_button, and only that name appears.
      id = R.id.noticeable_seeker;
      IndicatorSeekBar noticeableSeeker = ViewBindings.findChildViewById(rootView, id);
      if (noticeableSeeker == null) {
        break missingId;
      }

      id = R.id.q_5_back_button;
      Button q5BackButton = ViewBindings.findChildViewById(rootView, id);
      if (q5BackButton == null) {
        break missingId;
      }

      id = R.id.q_5_button_layout;
      LinearLayout q5ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (q5ButtonLayout == null) {
        break missingId;
      }

      id = R.id.q_5_next_button;
      Button q5NextButton = ViewBindings.findChildViewById(rootView, id);
      if (q5NextButton == null) {
        break missingId;
      }

      id = R.id.q_5_title_text;
      TextView q5TitleText = ViewBindings.findChildViewById(rootView, id);
      if (q5TitleText == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_5_question_container;
      LinearLayout sleepScoreQ5QuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ5QuestionContainer == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_5_text;
      TextView sleepScoreQ5Text = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ5Text == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; the two Buttons, two LinearLayouts and two
      // TextViews could be swapped without a compile error.
      return new FragmentSleepScoreQuestion5Binding((ConstraintLayout) rootView, noticeableSeeker,
          q5BackButton, q5ButtonLayout, q5NextButton, q5TitleText, sleepScoreQ5QuestionContainer,
          sleepScoreQ5Text);
    }
    // id holds the failed lookup. For example, it would yield
    // com.ixravan.modius:id/noticeable_seeker in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this, so it propagates out of bind and out of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

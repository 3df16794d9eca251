/*
 * Gives typed references to the views of R.layout.fragment_sleep_score_question_6, among them an
 * IndicatorSeekBar and back and next Buttons. The inflate overloads build that tree and hand its
 * root to bind. bind requires each child and casts the root to ConstraintLayout before
 * constructing the object. A missing child stops construction with a NullPointerException that
 * names it.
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
 * Immutable after construction; only bind can create an instance, so every field is non-null.
 */
public final class FragmentSleepScoreQuestion6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.q_1_To_4_title_text rather than a q_6 ID, so this layout must contain a view
   * with exactly that name.
   */
  @NonNull
  public final TextView q1To4TitleText;

  @NonNull
  public final Button q6BackButton;

  @NonNull
  public final Button q6NextButton;

  @NonNull
  public final LinearLayout sleepScoreQ6ButtonLayout;

  @NonNull
  public final LinearLayout sleepScoreQ6QuestionContainer;

  @NonNull
  public final TextView sleepScoreQ6Text;

  @NonNull
  public final IndicatorSeekBar worriedSeeker;

  private FragmentSleepScoreQuestion6Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView q1To4TitleText, @NonNull Button q6BackButton, @NonNull Button q6NextButton,
      @NonNull LinearLayout sleepScoreQ6ButtonLayout,
      @NonNull LinearLayout sleepScoreQ6QuestionContainer, @NonNull TextView sleepScoreQ6Text,
      @NonNull IndicatorSeekBar worriedSeeker) {
    this.rootView = rootView;
    this.q1To4TitleText = q1To4TitleText;
    this.q6BackButton = q6BackButton;
    this.q6NextButton = q6NextButton;
    this.sleepScoreQ6ButtonLayout = sleepScoreQ6ButtonLayout;
    this.sleepScoreQ6QuestionContainer = sleepScoreQ6QuestionContainer;
    this.sleepScoreQ6Text = sleepScoreQ6Text;
    this.worriedSeeker = worriedSeeker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreQuestion6Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreQuestion6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; attaching happens only through the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sleep_score_question_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; the cast comes only at the return, after all seven
   * children are found.
   */
  @NonNull
  public static FragmentSleepScoreQuestion6Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out to report its ID.
    int id;
    missingId: {
      // If sleep_score_q_6_text and worried_seeker are both absent, id is
      // R.id.sleep_score_q_6_text when the break happens, so only that name is reported.
      id = R.id.q_1_To_4_title_text;
      TextView q1To4TitleText = ViewBindings.findChildViewById(rootView, id);
      if (q1To4TitleText == null) {
        break missingId;
      }

      id = R.id.q_6_back_button;
      Button q6BackButton = ViewBindings.findChildViewById(rootView, id);
      if (q6BackButton == null) {
        break missingId;
      }

      id = R.id.q_6_next_button;
      Button q6NextButton = ViewBindings.findChildViewById(rootView, id);
      if (q6NextButton == null) {
        break missingId;
      }

      // The ID ends in a capital L; resource names are case-sensitive, so the layout entry must
      // use this exact spelling.
      id = R.id.sleep_score_q_6_button_Layout;
      LinearLayout sleepScoreQ6ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ6ButtonLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_6_question_container;
      LinearLayout sleepScoreQ6QuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ6QuestionContainer == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_6_text;
      TextView sleepScoreQ6Text = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ6Text == null) {
        break missingId;
      }

      id = R.id.worried_seeker;
      IndicatorSeekBar worriedSeeker = ViewBindings.findChildViewById(rootView, id);
      if (worriedSeeker == null) {
        break missingId;
      }

      // A wrong root type is detected only here, after every child lookup has succeeded, and
      // surfaces as ClassCastException rather than the missing-view message.
      return new FragmentSleepScoreQuestion6Binding((ConstraintLayout) rootView, q1To4TitleText,
          q6BackButton, q6NextButton, sleepScoreQ6ButtonLayout, sleepScoreQ6QuestionContainer,
          sleepScoreQ6Text, worriedSeeker);
    }
    // Converts the integer left in id to its package-qualified resource name, so the message names
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so it reaches the caller of bind or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

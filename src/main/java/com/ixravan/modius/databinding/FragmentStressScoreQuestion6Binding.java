/*
 * Binds the fragment_stress_score_question_6 layout, holding its IndicatorSeekBar, back and next
 * buttons, button layout, question container and two texts. Both inflate overloads end in bind.
 * Bind resolves each view by id in a fixed order and builds the binding only when all seven are
 * found. If one is missing, it throws a NullPointerException that names that view's resource, so
 * callers never receive a binding with null fields. The root is cast to ConstraintLayout, so the
 * layout must use that root type.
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

public final class FragmentStressScoreQuestion6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar easilyIrritableSeeker;

  /**
   * Looked up by q_1_To_4_title_text rather than by a q_6 id, so this layout must still define
   * that id or bind fails.
   */
  @NonNull
  public final TextView q1To4TitleText;

  @NonNull
  public final Button q6BackButton;

  @NonNull
  public final Button q6NextButton;

  @NonNull
  public final LinearLayout stressScoreQ6ButtonLayout;

  @NonNull
  public final LinearLayout stressScoreQ6QuestionContainer;

  @NonNull
  public final TextView stressScoreQ6Text;

  /**
   * Private, and called only by bind once every view has been found.
   */
  private FragmentStressScoreQuestion6Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar easilyIrritableSeeker, @NonNull TextView q1To4TitleText,
      @NonNull Button q6BackButton, @NonNull Button q6NextButton,
      @NonNull LinearLayout stressScoreQ6ButtonLayout,
      @NonNull LinearLayout stressScoreQ6QuestionContainer, @NonNull TextView stressScoreQ6Text) {
    this.rootView = rootView;
    this.easilyIrritableSeeker = easilyIrritableSeeker;
    this.q1To4TitleText = q1To4TitleText;
    this.q6BackButton = q6BackButton;
    this.q6NextButton = q6NextButton;
    this.stressScoreQ6ButtonLayout = stressScoreQ6ButtonLayout;
    this.stressScoreQ6QuestionContainer = stressScoreQ6QuestionContainer;
    this.stressScoreQ6Text = stressScoreQ6Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root keeps no container-based layout params and stays detached.
   */
  @NonNull
  public static FragmentStressScoreQuestion6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment never happens inside inflate; it is done with addView afterwards, which requires a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentStressScoreQuestion6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stress_score_question_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoreQuestion6Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return at the end of this block to the exception code, with id
    // naming the view just looked up.
    missingId: {
      // The order is alphabetical by field name; with several views missing, only the first in
      // this order is reported.
      id = R.id.easily_irritable_seeker;
      IndicatorSeekBar easilyIrritableSeeker = ViewBindings.findChildViewById(rootView, id);
      if (easilyIrritableSeeker == null) {
        break missingId;
      }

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

      // The id is spelled stress_score_q_6_button_Layout with a capital L, and it must match the
      // layout exactly for the lookup to succeed.
      id = R.id.stress_score_q_6_button_Layout;
      LinearLayout stressScoreQ6ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ6ButtonLayout == null) {
        break missingId;
      }

      id = R.id.stress_score_q_6_question_container;
      LinearLayout stressScoreQ6QuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ6QuestionContainer == null) {
        break missingId;
      }

      id = R.id.stress_score_q_6_text;
      TextView stressScoreQ6Text = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ6Text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even when
      // every child lookup has succeeded.
      return new FragmentStressScoreQuestion6Binding((ConstraintLayout) rootView,
          easilyIrritableSeeker, q1To4TitleText, q6BackButton, q6NextButton,
          stressScoreQ6ButtonLayout, stressScoreQ6QuestionContainer, stressScoreQ6Text);
    }
    // For example, if only q_6_next_button is missing, the first three lookups pass, the fourth
    // breaks, and the message names that id in the form package:id/q_6_next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

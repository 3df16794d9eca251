/*
 * Binds the fragment_stress_score_question_7 layout. It holds an IndicatorSeekBar, back and done
 * buttons, their button layout, a questions container and title and question texts. Inflate
 * creates the tree and calls bind, which looks up the seven children by id in order and constructs
 * the binding only when none is missing. The first missing view stops bind with a
 * NullPointerException naming its resource. The root is cast to ConstraintLayout, so the layout
 * root must be of that type.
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

public final class FragmentStressScoreQuestion7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar feelingAfraidSeeker;

  @NonNull
  public final Button q7BackButton;

  /**
   * This layout offers a done button under q_7_done_button in the place where the question 5 and 6
   * layouts have a next button; bind fails if it is absent.
   */
  @NonNull
  public final Button q7DoneButton;

  @NonNull
  public final TextView q7TitleText;

  @NonNull
  public final LinearLayout stressScoreQ7ButtonLayout;

  @NonNull
  public final LinearLayout stressScoreQ7QuestionsContainer;

  @NonNull
  public final TextView stressScoreQ7Text;

  /**
   * Only bind calls this, after all lookups have returned views, so every field is set.
   */
  private FragmentStressScoreQuestion7Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar feelingAfraidSeeker, @NonNull Button q7BackButton,
      @NonNull Button q7DoneButton, @NonNull TextView q7TitleText,
      @NonNull LinearLayout stressScoreQ7ButtonLayout,
      @NonNull LinearLayout stressScoreQ7QuestionsContainer, @NonNull TextView stressScoreQ7Text) {
    this.rootView = rootView;
    this.feelingAfraidSeeker = feelingAfraidSeeker;
    this.q7BackButton = q7BackButton;
    this.q7DoneButton = q7DoneButton;
    this.q7TitleText = q7TitleText;
    this.stressScoreQ7ButtonLayout = stressScoreQ7ButtonLayout;
    this.stressScoreQ7QuestionsContainer = stressScoreQ7QuestionsContainer;
    this.stressScoreQ7Text = stressScoreQ7Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is neither attached nor given container-based layout
   * params.
   */
  @NonNull
  public static FragmentStressScoreQuestion7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only, since attachToRoot is always false; when
   * attachToParent is true the root is added with addView, so parent must not be null.
   */
  @NonNull
  public static FragmentStressScoreQuestion7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stress_score_question_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoreQuestion7Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return at the end of this block and lands on the throw,
    // with id still set to the failed lookup.
    missingId: {
      // Lookups run alphabetically by field name, which fixes which id is reported if several
      // views are missing.
      id = R.id.feeling_afraid_seeker;
      IndicatorSeekBar feelingAfraidSeeker = ViewBindings.findChildViewById(rootView, id);
      if (feelingAfraidSeeker == null) {
        break missingId;
      }

      id = R.id.q_7_back_button;
      Button q7BackButton = ViewBindings.findChildViewById(rootView, id);
      if (q7BackButton == null) {
        break missingId;
      }

      id = R.id.q_7_done_button;
      Button q7DoneButton = ViewBindings.findChildViewById(rootView, id);
      if (q7DoneButton == null) {
        break missingId;
      }

      id = R.id.q_7_title_text;
      TextView q7TitleText = ViewBindings.findChildViewById(rootView, id);
      if (q7TitleText == null) {
        break missingId;
      }

      // The id uses a capital L in button_Layout; the lookup only matches that exact spelling.
      id = R.id.stress_score_q_7_button_Layout;
      LinearLayout stressScoreQ7ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ7ButtonLayout == null) {
        break missingId;
      }

      // The id is stress_score_q_7_questions_container, plural, unlike the question_container ids
      // of the question 5 and 6 layouts.
      id = R.id.stress_score_q_7_questions_container;
      LinearLayout stressScoreQ7QuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ7QuestionsContainer == null) {
        break missingId;
      }

      id = R.id.stress_score_q_7_text;
      TextView stressScoreQ7Text = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ7Text == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new FragmentStressScoreQuestion7Binding((ConstraintLayout) rootView,
          feelingAfraidSeeker, q7BackButton, q7DoneButton, q7TitleText, stressScoreQ7ButtonLayout,
          stressScoreQ7QuestionsContainer, stressScoreQ7Text);
    }
    // For example, if q_7_title_text is missing, the three lookups before it pass, the fourth
    // breaks, and the message names package:id/q_7_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

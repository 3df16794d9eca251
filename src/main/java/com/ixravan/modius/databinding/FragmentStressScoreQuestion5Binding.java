/*
 * Binds the fragment_stress_score_question_5 layout. Inflate creates the view tree and passes its
 * root to bind. Bind finds the back and next buttons, the layout that holds them, the title and
 * question texts, the container and the IndicatorSeekBar by id, then calls the private
 * constructor. A missing view aborts bind with a NullPointerException that names the first absent
 * id, so every returned binding has all its fields set. The root must be a ConstraintLayout,
 * because bind casts it.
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

public final class FragmentStressScoreQuestion5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button q5BackButton;

  @NonNull
  public final LinearLayout q5ButtonLayout;

  @NonNull
  public final Button q5NextButton;

  @NonNull
  public final TextView q5TitleText;

  /**
   * Seek bar from the com.warkiz.widget library, found and stored like the other views; this class
   * reads no value from it.
   */
  @NonNull
  public final IndicatorSeekBar restlessSeeker;

  @NonNull
  public final LinearLayout stressScoreQ5QuestionContainer;

  @NonNull
  public final TextView stressScoreQ5Text;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private FragmentStressScoreQuestion5Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button q5BackButton, @NonNull LinearLayout q5ButtonLayout,
      @NonNull Button q5NextButton, @NonNull TextView q5TitleText,
      @NonNull IndicatorSeekBar restlessSeeker,
      @NonNull LinearLayout stressScoreQ5QuestionContainer, @NonNull TextView stressScoreQ5Text) {
    this.rootView = rootView;
    this.q5BackButton = q5BackButton;
    this.q5ButtonLayout = q5ButtonLayout;
    this.q5NextButton = q5NextButton;
    this.q5TitleText = q5TitleText;
    this.restlessSeeker = restlessSeeker;
    this.stressScoreQ5QuestionContainer = stressScoreQ5QuestionContainer;
    this.stressScoreQ5Text = stressScoreQ5Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static FragmentStressScoreQuestion5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call always passes attachToRoot false, and attaching happens afterwards with
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentStressScoreQuestion5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stress_score_question_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoreQuestion5Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every break leaves this block with id set to the view that was not found. The block's last
    // statement returns, so the throw below runs only after a break.
    missingId: {
      // Lookups follow alphabetical field order, which decides which id is reported when more than
      // one view is missing.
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

      id = R.id.restless_seeker;
      IndicatorSeekBar restlessSeeker = ViewBindings.findChildViewById(rootView, id);
      if (restlessSeeker == null) {
        break missingId;
      }

      id = R.id.stress_score_q_5_question_container;
      LinearLayout stressScoreQ5QuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ5QuestionContainer == null) {
        break missingId;
      }

      id = R.id.stress_score_q_5_text;
      TextView stressScoreQ5Text = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ5Text == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if the layout root is
      // not a ConstraintLayout.
      return new FragmentStressScoreQuestion5Binding((ConstraintLayout) rootView, q5BackButton,
          q5ButtonLayout, q5NextButton, q5TitleText, restlessSeeker, stressScoreQ5QuestionContainer,
          stressScoreQ5Text);
    }
    // For example, if restless_seeker is absent while the four views checked before it exist, id
    // holds R.id.restless_seeker and the message ends in its full name, of the form
    // package:id/restless_seeker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

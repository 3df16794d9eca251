/*
 * Holds typed references to the views of the fragment_stress_score_questions_3_and_4 layout: a
 * title, two IndicatorSeekBar controls each paired with a TextView, and back and next buttons
 * inside LinearLayouts. Callers get an instance in one of two ways: inflate builds the layout and
 * hands its root to bind, or bind is called directly on a view that already contains this layout.
 * bind resolves every required child by ID before the private constructor runs, so a returned
 * binding never holds a null view. All fields are final and set once, so a binding stays tied to
 * the one view tree it was built from.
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

public final class FragmentStressScoreQuestions3And4Binding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the cast in bind fixes its type, so the layout's
   * top-level element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button q3And4BackButton;

  @NonNull
  public final LinearLayout q3And4Container;

  @NonNull
  public final Button q3And4NextButton;

  @NonNull
  public final TextView q3And4TitleText;

  @NonNull
  public final LinearLayout stressScoreQ3And4ButtonLayout;

  @NonNull
  public final IndicatorSeekBar troubleRelaxingSeeker;

  @NonNull
  public final TextView troubleRelaxingText;

  @NonNull
  public final IndicatorSeekBar worryingTooMuchSeeker;

  @NonNull
  public final TextView worryingTooMuchText;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded.
   */
  private FragmentStressScoreQuestions3And4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button q3And4BackButton, @NonNull LinearLayout q3And4Container,
      @NonNull Button q3And4NextButton, @NonNull TextView q3And4TitleText,
      @NonNull LinearLayout stressScoreQ3And4ButtonLayout,
      @NonNull IndicatorSeekBar troubleRelaxingSeeker, @NonNull TextView troubleRelaxingText,
      @NonNull IndicatorSeekBar worryingTooMuchSeeker, @NonNull TextView worryingTooMuchText) {
    this.rootView = rootView;
    this.q3And4BackButton = q3And4BackButton;
    this.q3And4Container = q3And4Container;
    this.q3And4NextButton = q3And4NextButton;
    this.q3And4TitleText = q3And4TitleText;
    this.stressScoreQ3And4ButtonLayout = stressScoreQ3And4ButtonLayout;
    this.troubleRelaxingSeeker = troubleRelaxingSeeker;
    this.troubleRelaxingText = troubleRelaxingText;
    this.worryingTooMuchSeeker = worryingTooMuchSeeker;
    this.worryingTooMuchText = worryingTooMuchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static FragmentStressScoreQuestions3And4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStressScoreQuestions3And4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a given parent still
    // supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_stress_score_questions_3_and_4, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine child views in a fixed order and stops at the first one that is not found.
   */
  @NonNull
  public static FragmentStressScoreQuestions3And4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's ID. For
    // example, if the back button is found but the container is not, id equals
    // R.id.q_3_and_4_container when control reaches the throw.
    missingId: {
      id = R.id.q_3_and_4_back_button;
      Button q3And4BackButton = ViewBindings.findChildViewById(rootView, id);
      if (q3And4BackButton == null) {
        break missingId;
      }

      id = R.id.q_3_and_4_container;
      LinearLayout q3And4Container = ViewBindings.findChildViewById(rootView, id);
      if (q3And4Container == null) {
        break missingId;
      }

      id = R.id.q_3_and_4_next_button;
      Button q3And4NextButton = ViewBindings.findChildViewById(rootView, id);
      if (q3And4NextButton == null) {
        break missingId;
      }

      id = R.id.q_3_and_4_title_text;
      TextView q3And4TitleText = ViewBindings.findChildViewById(rootView, id);
      if (q3And4TitleText == null) {
        break missingId;
      }

      id = R.id.stress_score_q_3_and_4_button_Layout;
      LinearLayout stressScoreQ3And4ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ3And4ButtonLayout == null) {
        break missingId;
      }

      id = R.id.trouble_relaxing_seeker;
      IndicatorSeekBar troubleRelaxingSeeker = ViewBindings.findChildViewById(rootView, id);
      if (troubleRelaxingSeeker == null) {
        break missingId;
      }

      id = R.id.trouble_relaxing_text;
      TextView troubleRelaxingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleRelaxingText == null) {
        break missingId;
      }

      id = R.id.worrying_too_much_seeker;
      IndicatorSeekBar worryingTooMuchSeeker = ViewBindings.findChildViewById(rootView, id);
      if (worryingTooMuchSeeker == null) {
        break missingId;
      }

      id = R.id.worrying_too_much_text;
      TextView worryingTooMuchText = ViewBindings.findChildViewById(rootView, id);
      if (worryingTooMuchText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new FragmentStressScoreQuestions3And4Binding((ConstraintLayout) rootView,
          q3And4BackButton, q3And4Container, q3And4NextButton, q3And4TitleText,
          stressScoreQ3And4ButtonLayout, troubleRelaxingSeeker, troubleRelaxingText,
          worryingTooMuchSeeker, worryingTooMuchText);
    }
    // Turns the failing ID into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_stress_score_questions_1_and_2 layout. It holds two IndicatorSeekBars, each
 * paired with a text, plus a container, a next button, a title and a button layout. Inflate
 * creates the view tree and passes the root to bind. Bind looks up all eight children by id and
 * only then builds the binding, so a returned instance never has a null field. The first view that
 * is missing makes bind throw a NullPointerException naming its resource id. The layout root must
 * be a ConstraintLayout, since bind casts it.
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

public final class FragmentStressScoreQuestions1And2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the two seek bars in this binding; feelingNervousSeeker is the other, and each is
   * paired with the text field that follows it.
   */
  @NonNull
  public final IndicatorSeekBar cantStopWorryingSeeker;

  @NonNull
  public final TextView cantStopWorryingText;

  @NonNull
  public final IndicatorSeekBar feelingNervousSeeker;

  @NonNull
  public final TextView feelingNervousText;

  @NonNull
  public final LinearLayout q1And2Container;

  @NonNull
  public final Button q1And2NextButton;

  @NonNull
  public final TextView q1And2TitleText;

  @NonNull
  public final LinearLayout stressScoreQ1And2ButtonLayout;

  /**
   * Private, so instances come only from bind, which passes it eight views that were all found.
   */
  private FragmentStressScoreQuestions1And2Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar cantStopWorryingSeeker, @NonNull TextView cantStopWorryingText,
      @NonNull IndicatorSeekBar feelingNervousSeeker, @NonNull TextView feelingNervousText,
      @NonNull LinearLayout q1And2Container, @NonNull Button q1And2NextButton,
      @NonNull TextView q1And2TitleText, @NonNull LinearLayout stressScoreQ1And2ButtonLayout) {
    this.rootView = rootView;
    this.cantStopWorryingSeeker = cantStopWorryingSeeker;
    this.cantStopWorryingText = cantStopWorryingText;
    this.feelingNervousSeeker = feelingNervousSeeker;
    this.feelingNervousText = feelingNervousText;
    this.q1And2Container = q1And2Container;
    this.q1And2NextButton = q1And2NextButton;
    this.q1And2TitleText = q1And2TitleText;
    this.stressScoreQ1And2ButtonLayout = stressScoreQ1And2ButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentStressScoreQuestions1And2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never left to the inflate call, which always passes false; the root is added with
   * addView afterwards, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentStressScoreQuestions1And2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stress_score_questions_1_and_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoreQuestions1And2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id still naming that view. The block itself
    // ends in a return, so the throw is reached only through a break.
    missingId: {
      // Views are checked in alphabetical field order; when several are missing, only the first in
      // this order appears in the exception.
      id = R.id.cant_stop_worrying_seeker;
      IndicatorSeekBar cantStopWorryingSeeker = ViewBindings.findChildViewById(rootView, id);
      if (cantStopWorryingSeeker == null) {
        break missingId;
      }

      id = R.id.cant_stop_worrying_text;
      TextView cantStopWorryingText = ViewBindings.findChildViewById(rootView, id);
      if (cantStopWorryingText == null) {
        break missingId;
      }

      id = R.id.feeling_nervous_seeker;
      IndicatorSeekBar feelingNervousSeeker = ViewBindings.findChildViewById(rootView, id);
      if (feelingNervousSeeker == null) {
        break missingId;
      }

      id = R.id.feeling_nervous_text;
      TextView feelingNervousText = ViewBindings.findChildViewById(rootView, id);
      if (feelingNervousText == null) {
        break missingId;
      }

      id = R.id.q_1_and_2_container;
      LinearLayout q1And2Container = ViewBindings.findChildViewById(rootView, id);
      if (q1And2Container == null) {
        break missingId;
      }

      id = R.id.q_1_and_2_next_button;
      Button q1And2NextButton = ViewBindings.findChildViewById(rootView, id);
      if (q1And2NextButton == null) {
        break missingId;
      }

      id = R.id.q_1_and_2_title_text;
      TextView q1And2TitleText = ViewBindings.findChildViewById(rootView, id);
      if (q1And2TitleText == null) {
        break missingId;
      }

      // The id has a capital L in button_Layout, and it must match the layout's spelling exactly.
      id = R.id.stress_score_q_1_and_2_button_Layout;
      LinearLayout stressScoreQ1And2ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreQ1And2ButtonLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and a different root type throws
      // ClassCastException after all eight lookups have passed.
      return new FragmentStressScoreQuestions1And2Binding((ConstraintLayout) rootView,
          cantStopWorryingSeeker, cantStopWorryingText, feelingNervousSeeker, feelingNervousText,
          q1And2Container, q1And2NextButton, q1And2TitleText, stressScoreQ1And2ButtonLayout);
    }
    // For example, with feeling_nervous_text missing, the first three lookups succeed, the fourth
    // breaks, and the message ends in its full name, of the form package:id/feeling_nervous_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the missing one are never run, so a single exception names at most one absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

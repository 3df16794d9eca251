/*
 * Wraps the fragment_sleep_score_questions_1_and_2 layout in a binding whose final fields hold two
 * seek bars, each with a text view, plus a container, a next button, a title text and a button
 * layout. inflate builds the layout and hands its root to bind. bind resolves every field by id in
 * a fixed order and either returns a fully populated binding or throws naming the first id it
 * could not find. The caller owns the returned object and shows its root through getRoot.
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

public final class FragmentSleepScoreQuestions1And2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar fallingAsleepSeeker;

  @NonNull
  public final TextView fallingAsleepText;

  @NonNull
  public final LinearLayout q1And2Container;

  @NonNull
  public final Button q1And2NextButton;

  @NonNull
  public final TextView q1And2TitleText;

  @NonNull
  public final LinearLayout sleepScoreQ1And2ButtonLayout;

  @NonNull
  public final IndicatorSeekBar stayingAsleepSeeker;

  @NonNull
  public final TextView stayingAsleepText;

  private FragmentSleepScoreQuestions1And2Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar fallingAsleepSeeker, @NonNull TextView fallingAsleepText,
      @NonNull LinearLayout q1And2Container, @NonNull Button q1And2NextButton,
      @NonNull TextView q1And2TitleText, @NonNull LinearLayout sleepScoreQ1And2ButtonLayout,
      @NonNull IndicatorSeekBar stayingAsleepSeeker, @NonNull TextView stayingAsleepText) {
    this.rootView = rootView;
    this.fallingAsleepSeeker = fallingAsleepSeeker;
    this.fallingAsleepText = fallingAsleepText;
    this.q1And2Container = q1And2Container;
    this.q1And2NextButton = q1And2NextButton;
    this.q1And2TitleText = q1And2TitleText;
    this.sleepScoreQ1And2ButtonLayout = sleepScoreQ1And2ButtonLayout;
    this.stayingAsleepSeeker = stayingAsleepSeeker;
    this.stayingAsleepText = stayingAsleepText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreQuestions1And2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, for when the caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreQuestions1And2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root that bind expects; the
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_score_questions_1_and_2, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps bind working on the layout root. A null parent
      // with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepScoreQuestions1And2Binding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the code after this block, where id still holds the value
    // assigned just before the failed lookup.
    missingId: {
      id = R.id.falling_asleep_seeker;
      IndicatorSeekBar fallingAsleepSeeker = ViewBindings.findChildViewById(rootView, id);
      if (fallingAsleepSeeker == null) {
        break missingId;
      }

      id = R.id.falling_asleep_text;
      TextView fallingAsleepText = ViewBindings.findChildViewById(rootView, id);
      if (fallingAsleepText == null) {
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

      id = R.id.sleep_score_q_1_and_2_button_Layout;
      LinearLayout sleepScoreQ1And2ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ1And2ButtonLayout == null) {
        break missingId;
      }

      id = R.id.staying_asleep_seeker;
      IndicatorSeekBar stayingAsleepSeeker = ViewBindings.findChildViewById(rootView, id);
      if (stayingAsleepSeeker == null) {
        break missingId;
      }

      id = R.id.staying_asleep_text;
      TextView stayingAsleepText = ViewBindings.findChildViewById(rootView, id);
      if (stayingAsleepText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      // It runs only after all eight lookups have succeeded.
      return new FragmentSleepScoreQuestions1And2Binding((ConstraintLayout) rootView,
          fallingAsleepSeeker, fallingAsleepText, q1And2Container, q1And2NextButton,
          q1And2TitleText, sleepScoreQ1And2ButtonLayout, stayingAsleepSeeker, stayingAsleepText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Example:
    // if staying_asleep_seeker is missing, the first six lookups succeed and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

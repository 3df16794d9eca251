/*
 * Binds the views of the fragment_sleep_score_question_7 layout into one object: a seek bar, back
 * and done buttons, two text views and two linear layouts. Both inflate overloads build that
 * layout and pass its root to bind. bind looks up each required view by id and throws if any is
 * absent, so a binding it returns never holds a null field. Callers use getRoot as the fragment's
 * view and the public fields to read the seek bar or attach click listeners.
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

public final class FragmentSleepScoreQuestion7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar interferenceSeeker;

  @NonNull
  public final Button q7BackButton;

  @NonNull
  public final Button q7DoneButton;

  @NonNull
  public final TextView q7TitleText;

  @NonNull
  public final LinearLayout sleepScoreQ7ButtonLayout;

  @NonNull
  public final LinearLayout sleepScoreQ7QuestionsContainer;

  @NonNull
  public final TextView sleepScoreQ7Text;

  private FragmentSleepScoreQuestion7Binding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar interferenceSeeker, @NonNull Button q7BackButton,
      @NonNull Button q7DoneButton, @NonNull TextView q7TitleText,
      @NonNull LinearLayout sleepScoreQ7ButtonLayout,
      @NonNull LinearLayout sleepScoreQ7QuestionsContainer, @NonNull TextView sleepScoreQ7Text) {
    this.rootView = rootView;
    this.interferenceSeeker = interferenceSeeker;
    this.q7BackButton = q7BackButton;
    this.q7DoneButton = q7DoneButton;
    this.q7TitleText = q7TitleText;
    this.sleepScoreQ7ButtonLayout = sleepScoreQ7ButtonLayout;
    this.sleepScoreQ7QuestionsContainer = sleepScoreQ7QuestionsContainer;
    this.sleepScoreQ7Text = sleepScoreQ7Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreQuestion7Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreQuestion7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always false here, so the call returns the layout's root rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_sleep_score_question_7, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepScoreQuestion7Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the first view that was not found. Lookups run in the order shown, and
    // views after a missing one are never searched.
    missingId: {
      id = R.id.interference_seeker;
      IndicatorSeekBar interferenceSeeker = ViewBindings.findChildViewById(rootView, id);
      if (interferenceSeeker == null) {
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

      id = R.id.sleep_score_q_7_button_Layout;
      LinearLayout sleepScoreQ7ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ7ButtonLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_7_questions_container;
      LinearLayout sleepScoreQ7QuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ7QuestionsContainer == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_7_text;
      TextView sleepScoreQ7Text = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ7Text == null) {
        break missingId;
      }

      return new FragmentSleepScoreQuestion7Binding((ConstraintLayout) rootView, interferenceSeeker,
          q7BackButton, q7DoneButton, q7TitleText, sleepScoreQ7ButtonLayout,
          sleepScoreQ7QuestionsContainer, sleepScoreQ7Text);
    }
    // Example: if q_7_done_button is absent, the seek bar and back button are found, id still
    // holds R.id.q_7_done_button, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

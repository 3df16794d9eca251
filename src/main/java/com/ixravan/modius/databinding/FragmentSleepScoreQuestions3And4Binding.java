/*
 * Holds typed references to the views of the fragment_sleep_score_questions_3_and_4 layout: back
 * and next buttons, a title text, a container, a button layout and two seek bars, each paired with
 * a text view. inflate builds the layout and passes its root to bind. bind looks up each view by
 * id in a fixed order and either returns a binding with every field set or throws naming the first
 * id it could not find. Once built, the binding keeps those same view references, and getRoot
 * returns the layout root for the fragment to display.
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

public final class FragmentSleepScoreQuestions3And4Binding implements ViewBinding {
  /**
   * Private; read through getRoot. bind requires the root to be a ConstraintLayout, because it
   * casts to that type before construction.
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
  public final IndicatorSeekBar satisfiedSeeker;

  @NonNull
  public final TextView satisfiedText;

  @NonNull
  public final LinearLayout sleepScoreQ3And4ButtonLayout;

  @NonNull
  public final IndicatorSeekBar wakingUpSeeker;

  @NonNull
  public final TextView wakingUpText;

  private FragmentSleepScoreQuestions3And4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button q3And4BackButton, @NonNull LinearLayout q3And4Container,
      @NonNull Button q3And4NextButton, @NonNull TextView q3And4TitleText,
      @NonNull IndicatorSeekBar satisfiedSeeker, @NonNull TextView satisfiedText,
      @NonNull LinearLayout sleepScoreQ3And4ButtonLayout, @NonNull IndicatorSeekBar wakingUpSeeker,
      @NonNull TextView wakingUpText) {
    this.rootView = rootView;
    this.q3And4BackButton = q3And4BackButton;
    this.q3And4Container = q3And4Container;
    this.q3And4NextButton = q3And4NextButton;
    this.q3And4TitleText = q3And4TitleText;
    this.satisfiedSeeker = satisfiedSeeker;
    this.satisfiedText = satisfiedText;
    this.sleepScoreQ3And4ButtonLayout = sleepScoreQ3And4ButtonLayout;
    this.wakingUpSeeker = wakingUpSeeker;
    this.wakingUpText = wakingUpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreQuestions3And4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the caller gets a detached root it must add
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreQuestions3And4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the inflated root, not the parent. The parent,
    // if non-null, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_score_questions_3_and_4, parent, false);
    if (attachToParent) {
      // This branch assumes a non-null parent; passing true with a null parent throws a
      // NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepScoreQuestions3And4Binding bind(@NonNull View rootView) {
    int id;
    // Each step first assigns id, then searches below the root; a null result breaks out with id
    // naming that view. Lookups follow the order shown, so only the first missing view is ever
    // reported.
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

      id = R.id.satisfied_seeker;
      IndicatorSeekBar satisfiedSeeker = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedSeeker == null) {
        break missingId;
      }

      id = R.id.satisfied_text;
      TextView satisfiedText = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedText == null) {
        break missingId;
      }

      id = R.id.sleep_score_q_3_and_4_button_Layout;
      LinearLayout sleepScoreQ3And4ButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreQ3And4ButtonLayout == null) {
        break missingId;
      }

      id = R.id.waking_up_seeker;
      IndicatorSeekBar wakingUpSeeker = ViewBindings.findChildViewById(rootView, id);
      if (wakingUpSeeker == null) {
        break missingId;
      }

      id = R.id.waking_up_text;
      TextView wakingUpText = ViewBindings.findChildViewById(rootView, id);
      if (wakingUpText == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned views. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new FragmentSleepScoreQuestions3And4Binding((ConstraintLayout) rootView,
          q3And4BackButton, q3And4Container, q3And4NextButton, q3And4TitleText, satisfiedSeeker,
          satisfiedText, sleepScoreQ3And4ButtonLayout, wakingUpSeeker, wakingUpText);
    }
    // Example: if satisfied_text is missing, the first five lookups succeed, id holds
    // R.id.satisfied_text, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

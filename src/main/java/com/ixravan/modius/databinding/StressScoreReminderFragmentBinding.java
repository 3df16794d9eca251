/*
 * Gives typed access to the views of the stress_score_reminder_fragment layout, so callers look
 * each view up by id only once. Either inflate overload loads the layout and passes its root to
 * bind. bind finds each required child by id, stops at the first one that is missing and reports
 * that id's resource name, and otherwise builds an instance whose fields are final. The root must
 * be a LinearLayout, and the container field holds that same root object, not a separate child
 * view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class StressScoreReminderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView calendarImageStressScore;

  @NonNull
  public final ImageView chevronImageStressScore;

  /**
   * Same object as getRoot returns: bind assigns the cast root here and does no child lookup for
   * it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView stressScoreReminderBody;

  @NonNull
  public final TextView stressScoreReminderTitle;

  @NonNull
  public final LinearLayout textLayoutStressScore;

  /**
   * Private, so instances come only from bind, which has already checked that each child view was
   * found.
   */
  private StressScoreReminderFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView calendarImageStressScore, @NonNull ImageView chevronImageStressScore,
      @NonNull LinearLayout container, @NonNull TextView stressScoreReminderBody,
      @NonNull TextView stressScoreReminderTitle, @NonNull LinearLayout textLayoutStressScore) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.calendarImageStressScore = calendarImageStressScore;
    this.chevronImageStressScore = chevronImageStressScore;
    this.container = container;
    this.stressScoreReminderBody = stressScoreReminderBody;
    this.stressScoreReminderTitle = stressScoreReminderTitle;
    this.textLayoutStressScore = textLayoutStressScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StressScoreReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StressScoreReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, so at this step it only supplies layout
    // parameters; attaching is done below. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.stress_score_reminder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StressScoreReminderFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_close;
      // The lookups run in this order, and the first null jumps to the error path. For example, if
      // btn_close is found but calendarImage_stressScore is not, id still holds
      // R.id.calendarImage_stressScore when the block exits.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.calendarImage_stressScore;
      ImageView calendarImageStressScore = ViewBindings.findChildViewById(rootView, id);
      if (calendarImageStressScore == null) {
        break missingId;
      }

      id = R.id.chevronImage_stressScore;
      ImageView chevronImageStressScore = ViewBindings.findChildViewById(rootView, id);
      if (chevronImageStressScore == null) {
        break missingId;
      }

      // This step has no lookup and no null check. The cast throws ClassCastException if the root
      // is not a LinearLayout, even when every child exists.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.stress_score_reminder_body;
      TextView stressScoreReminderBody = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreReminderBody == null) {
        break missingId;
      }

      id = R.id.stress_score_reminder_title;
      TextView stressScoreReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (stressScoreReminderTitle == null) {
        break missingId;
      }

      id = R.id.textLayout_stressScore;
      LinearLayout textLayoutStressScore = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutStressScore == null) {
        break missingId;
      }

      return new StressScoreReminderFragmentBinding((LinearLayout) rootView, btnClose,
          calendarImageStressScore, chevronImageStressScore, container, stressScoreReminderBody,
          stressScoreReminderTitle, textLayoutStressScore);
    }
    // Reached only through a break, so id is the id of the view that was not found.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

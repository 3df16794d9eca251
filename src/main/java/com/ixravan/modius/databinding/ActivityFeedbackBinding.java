/*
 * Gives typed access to the feedback screen. inflate creates the tree from
 * R.layout.activity_feedback, and bind resolves six required children by id before wrapping them
 * with the root RelativeLayout. The fields cover a button row, a frame holding the EditText for
 * feedback text, a title and subtitle, and the send button. tabFragmentContainer is the root cast
 * to RelativeLayout. bind is the single place where a missing id is detected, and both inflate
 * overloads end up there.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final FrameLayout feedbackBoxContainer;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final TextView feedbackSubtitle;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final Button sendFeedback;

  @NonNull
  public final RelativeLayout tabFragmentContainer;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull FrameLayout feedbackBoxContainer,
      @NonNull EditText feedbackContent, @NonNull TextView feedbackSubtitle,
      @NonNull TextView feedbackTitle, @NonNull Button sendFeedback,
      @NonNull RelativeLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.feedbackBoxContainer = feedbackBoxContainer;
    this.feedbackContent = feedbackContent;
    this.feedbackSubtitle = feedbackSubtitle;
    this.feedbackTitle = feedbackTitle;
    this.sendFeedback = sendFeedback;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed. The lookups run in the order written, so when several views are
    // missing only the first is reported.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.feedback_box_Container;
      FrameLayout feedbackBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBoxContainer == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_subtitle;
      TextView feedbackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubtitle == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      Button sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      // The root itself serves as tabFragmentContainer. This cast and the one in the constructor
      // call throw ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout tabFragmentContainer = (RelativeLayout) rootView;

      return new ActivityFeedbackBinding((RelativeLayout) rootView, buttonLayout,
          feedbackBoxContainer, feedbackContent, feedbackSubtitle, feedbackTitle, sendFeedback,
          tabFragmentContainer);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example
    // com.ixravan.modius:id/send_feedback when the Button is absent. That string is then appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

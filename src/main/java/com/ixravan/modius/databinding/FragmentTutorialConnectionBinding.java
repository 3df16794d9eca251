/*
 * Inflates the fragment_tutorial_connection layout and holds typed references to ten of its child
 * views, plus the RelativeLayout root returned by getRoot. Both inflate overloads end in bind,
 * which resolves every view by ID before the private constructor runs, so an instance exists only
 * when all ten were found. The first lookup that fails stops the sequence and raises a
 * NullPointerException naming the missing resource. The fields are assigned once and never change,
 * so callers can keep the object and read views from it without further lookups.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ixravan.modius.R;

/**
 * Implements ViewBinding so callers can use it through getRoot; instances come only from the
 * static factories because the constructor is private.
 */
public final class FragmentTutorialConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoConnectionSubText;

  @NonNull
  public final Button automationConnectionButton;

  @NonNull
  public final LinearLayout connectButtonContainer;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final FrameLayout tutorialFragmentContainer;

  @NonNull
  public final StateProgressBar tutorialVideoStateProgress;

  @NonNull
  public final StateProgressBar tutorialVideoStateProgressSkipped;

  @NonNull
  public final Button videoTutorialBack;

  @NonNull
  public final Button videoTutorialFinish;

  /**
   * Only called from bind, after every lookup has succeeded; it stores the references as given and
   * does no checks of its own.
   */
  private FragmentTutorialConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoConnectionSubText, @NonNull Button automationConnectionButton,
      @NonNull LinearLayout connectButtonContainer, @NonNull FrameLayout progressBarContainer,
      @NonNull TextSwitcher textSwitcher, @NonNull FrameLayout tutorialFragmentContainer,
      @NonNull StateProgressBar tutorialVideoStateProgress,
      @NonNull StateProgressBar tutorialVideoStateProgressSkipped,
      @NonNull Button videoTutorialBack, @NonNull Button videoTutorialFinish) {
    this.rootView = rootView;
    this.autoConnectionSubText = autoConnectionSubText;
    this.automationConnectionButton = automationConnectionButton;
    this.connectButtonContainer = connectButtonContainer;
    this.progressBarContainer = progressBarContainer;
    this.textSwitcher = textSwitcher;
    this.tutorialFragmentContainer = tutorialFragmentContainer;
    this.tutorialVideoStateProgress = tutorialVideoStateProgress;
    this.tutorialVideoStateProgressSkipped = tutorialVideoStateProgressSkipped;
    this.videoTutorialBack = videoTutorialBack;
    this.videoTutorialFinish = videoTutorialFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, not the parent; a
    // non-null parent here only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_tutorial_connection, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialConnectionBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, when a break happens, it still holds the ID
      // that failed.
      id = R.id.auto_connection_sub_text;
      // findChildViewById returns null when no view under rootView carries this ID, which is what
      // triggers the break.
      TextView autoConnectionSubText = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectionSubText == null) {
        break missingId;
      }

      id = R.id.automation_connection_button;
      Button automationConnectionButton = ViewBindings.findChildViewById(rootView, id);
      if (automationConnectionButton == null) {
        break missingId;
      }

      id = R.id.connect_button_container;
      LinearLayout connectButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectButtonContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.textSwitcher;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.tutorial_fragment_container;
      FrameLayout tutorialFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_video_state_progress;
      StateProgressBar tutorialVideoStateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tutorialVideoStateProgress == null) {
        break missingId;
      }

      id = R.id.tutorial_video_state_progress_skipped;
      StateProgressBar tutorialVideoStateProgressSkipped = ViewBindings.findChildViewById(rootView, id);
      if (tutorialVideoStateProgressSkipped == null) {
        break missingId;
      }

      id = R.id.video_tutorial_back;
      Button videoTutorialBack = ViewBindings.findChildViewById(rootView, id);
      if (videoTutorialBack == null) {
        break missingId;
      }

      id = R.id.video_tutorial_finish;
      Button videoTutorialFinish = ViewBindings.findChildViewById(rootView, id);
      if (videoTutorialFinish == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast requires the root passed to
      // bind to be a RelativeLayout, and any other view type throws ClassCastException here.
      return new FragmentTutorialConnectionBinding((RelativeLayout) rootView, autoConnectionSubText,
          automationConnectionButton, connectButtonContainer, progressBarContainer, textSwitcher,
          tutorialFragmentContainer, tutorialVideoStateProgress,
          tutorialVideoStateProgressSkipped, videoTutorialBack, videoTutorialFinish);
    }
    // Example: if connect_button_container is absent, the first two lookups succeed and the third
    // breaks with id still set to R.id.connect_button_container. getResourceName turns that into
    // the package:type/entry string shown in the message, and the remaining seven views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

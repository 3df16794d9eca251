/*
 * Holds typed references to the views of the fragment_tutorial_animation layout: a
 * LottieAnimationView in a FrameLayout, a StateProgressBar in another FrameLayout, title, main and
 * next TextViews, and back and next buttons in a LinearLayout. inflate builds the layout and hands
 * its root to bind; bind can also be called directly on a view that already holds the layout. bind
 * resolves all ten children before the private constructor runs, so a returned binding never
 * contains a null view. The root is a LinearLayout, and every field is final, tying the binding to
 * one view tree.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ixravan.modius.R;

public final class FragmentTutorialAnimationBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts it to LinearLayout, so the layout's
   * top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final Button animationTutorialBack;

  @NonNull
  public final Button animationTutorialNext;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final StateProgressBar tutorialAnimationStateProgress;

  @NonNull
  public final TextView txtTutorialAnimationMain;

  @NonNull
  public final TextView txtTutorialAnimationNext;

  @NonNull
  public final TextView txtTutorialAnimationTitle;

  /**
   * Only bind calls this constructor, after all ten lookups have returned a view.
   */
  private FragmentTutorialAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull Button animationTutorialBack,
      @NonNull Button animationTutorialNext, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout buttonContainer, @NonNull FrameLayout progressBarContainer,
      @NonNull StateProgressBar tutorialAnimationStateProgress,
      @NonNull TextView txtTutorialAnimationMain, @NonNull TextView txtTutorialAnimationNext,
      @NonNull TextView txtTutorialAnimationTitle) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.animationTutorialBack = animationTutorialBack;
    this.animationTutorialNext = animationTutorialNext;
    this.animationView = animationView;
    this.buttonContainer = buttonContainer;
    this.progressBarContainer = progressBarContainer;
    this.tutorialAnimationStateProgress = tutorialAnimationStateProgress;
    this.txtTutorialAnimationMain = txtTutorialAnimationMain;
    this.txtTutorialAnimationNext = txtTutorialAnimationNext;
    this.txtTutorialAnimationTitle = txtTutorialAnimationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no container layout params until it is added to
   * one.
   */
  @NonNull
  public static FragmentTutorialAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only supplies layout params, and
    // attaching happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_tutorial_animation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten child views in a fixed order and stops at the first missing one.
   */
  @NonNull
  public static FragmentTutorialAnimationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id set to that view's ID. For example, if the
    // three views before it are found but animation_view is missing, id equals R.id.animation_view
    // and the remaining six lookups are skipped.
    missingId: {
      // The IDs here mix camelCase (animationContainer, progressBarContainer) with snake_case, so
      // the resource names must match these spellings exactly.
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.animation_tutorial_back;
      Button animationTutorialBack = ViewBindings.findChildViewById(rootView, id);
      if (animationTutorialBack == null) {
        break missingId;
      }

      id = R.id.animation_tutorial_next;
      Button animationTutorialNext = ViewBindings.findChildViewById(rootView, id);
      if (animationTutorialNext == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_animation_state_progress;
      StateProgressBar tutorialAnimationStateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAnimationStateProgress == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_animation_main;
      TextView txtTutorialAnimationMain = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialAnimationMain == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_animation_next;
      TextView txtTutorialAnimationNext = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialAnimationNext == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_animation_title;
      TextView txtTutorialAnimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialAnimationTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentTutorialAnimationBinding((LinearLayout) rootView, animationContainer,
          animationTutorialBack, animationTutorialNext, animationView, buttonContainer,
          progressBarContainer, tutorialAnimationStateProgress, txtTutorialAnimationMain,
          txtTutorialAnimationNext, txtTutorialAnimationTitle);
    }
    // Converts the ID of the first missing view into its resource name, so the exception message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

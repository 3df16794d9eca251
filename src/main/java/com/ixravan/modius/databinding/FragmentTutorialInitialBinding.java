/*
 * Inflates the fragment_tutorial_initial layout and binds ten of its child views to final fields,
 * including a Lottie animation view, two buttons and three text views, with a LinearLayout as
 * root. The inflate overloads delegate to bind, which looks the views up one by one and builds the
 * object only if every one is present. If any is missing, the sequence stops at that view and a
 * NullPointerException carries its resource name. No state changes after construction.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixravan.modius.R;

/**
 * The constructor is private, so an instance is obtainable only through inflate or bind, and every
 * field is guaranteed non-null.
 */
public final class FragmentTutorialInitialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  /**
   * Holds a LottieAnimationView from the Lottie library; bind requires it like any other view, so
   * a layout without animation_view cannot be bound.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btnTutorialInitialExit;

  @NonNull
  public final Button btnTutorialInitialStart;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView modiusLogo;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView txtTutorialAnimationTitle;

  @NonNull
  public final TextView txtTutorialInitialFirstParagraph;

  @NonNull
  public final TextView txtTutorialInitialSubtitle;

  /**
   * Stores the ten references handed over by bind in the same order they were looked up; no
   * validation happens here.
   */
  private FragmentTutorialInitialBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull LottieAnimationView animationView,
      @NonNull Button btnTutorialInitialExit, @NonNull Button btnTutorialInitialStart,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView modiusLogo,
      @NonNull LinearLayout textContainer, @NonNull TextView txtTutorialAnimationTitle,
      @NonNull TextView txtTutorialInitialFirstParagraph,
      @NonNull TextView txtTutorialInitialSubtitle) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.animationView = animationView;
    this.btnTutorialInitialExit = btnTutorialInitialExit;
    this.btnTutorialInitialStart = btnTutorialInitialStart;
    this.buttonLayout = buttonLayout;
    this.modiusLogo = modiusLogo;
    this.textContainer = textContainer;
    this.txtTutorialAnimationTitle = txtTutorialAnimationTitle;
    this.txtTutorialInitialFirstParagraph = txtTutorialInitialFirstParagraph;
    this.txtTutorialInitialSubtitle = txtTutorialInitialSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialInitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the returned root is detached and has no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up the parent's layout parameters
    // while the inflater still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tutorial_initial, parent, false);
    // When attachToParent is true, addView is called on parent directly, so a null parent is only
    // valid with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialInitialBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // Each step first records the ID in id, so the shared error path below always reports the
      // view that was being looked up when the break happened.
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_tutorial_initial_exit;
      Button btnTutorialInitialExit = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialInitialExit == null) {
        break missingId;
      }

      id = R.id.btn_tutorial_initial_start;
      Button btnTutorialInitialStart = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialInitialStart == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.modiusLogo;
      ImageView modiusLogo = ViewBindings.findChildViewById(rootView, id);
      if (modiusLogo == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_animation_title;
      TextView txtTutorialAnimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialAnimationTitle == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_initial_first_paragraph;
      TextView txtTutorialInitialFirstParagraph = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialInitialFirstParagraph == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_initial_subtitle;
      TextView txtTutorialInitialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorialInitialSubtitle == null) {
        break missingId;
      }

      // All ten lookups succeeded at this point; the root is cast to LinearLayout, so bind throws
      // ClassCastException if handed a root of another type.
      return new FragmentTutorialInitialBinding((LinearLayout) rootView, animationContainer,
          animationView, btnTutorialInitialExit, btnTutorialInitialStart, buttonLayout, modiusLogo,
          textContainer, txtTutorialAnimationTitle, txtTutorialInitialFirstParagraph,
          txtTutorialInitialSubtitle);
    }
    // Example: a layout lacking modiusLogo passes the first five lookups, breaks on the sixth with
    // id equal to R.id.modiusLogo, and the message ends with that ID's full resource name;
    // textContainer and the three text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

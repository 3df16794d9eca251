/*
 * Gives typed access to the fragment_tutorial_video layout: a RelativeLayout root with thirteen
 * required children, among them a VideoView, a StateProgressBar, two buttons, four text views, two
 * image views and three containers. Both inflate overloads produce the tree and call bind. bind
 * looks up each child in the order the fields are declared, throws on the first one missing, and
 * otherwise builds the binding. Callers then show getRoot and drive the views through the fields.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.ixravan.modius.R;

public final class FragmentTutorialVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView greenUnderline1;

  @NonNull
  public final ImageView greenVideoUnderline;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final StateProgressBar tutorialVideoStateProgress;

  @NonNull
  public final TextView txtTutorialVideoMain;

  @NonNull
  public final TextView txtTutorialVideoNext;

  @NonNull
  public final TextView txtTutorialVideoSubtitle;

  @NonNull
  public final TextView txtTutorialVideoTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final Button videoTutorialBack;

  @NonNull
  public final VideoView videoTutorialInitial;

  @NonNull
  public final Button videoTutorialNext;

  /**
   * The constructor is private, so instances come only from bind after all thirteen lookups
   * succeed.
   */
  private FragmentTutorialVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView greenUnderline1,
      @NonNull ImageView greenVideoUnderline, @NonNull FrameLayout progressBarContainer,
      @NonNull StateProgressBar tutorialVideoStateProgress, @NonNull TextView txtTutorialVideoMain,
      @NonNull TextView txtTutorialVideoNext, @NonNull TextView txtTutorialVideoSubtitle,
      @NonNull TextView txtTutorialVideoTitle, @NonNull FrameLayout videoContainer,
      @NonNull Button videoTutorialBack, @NonNull VideoView videoTutorialInitial,
      @NonNull Button videoTutorialNext) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.greenUnderline1 = greenUnderline1;
    this.greenVideoUnderline = greenVideoUnderline;
    this.progressBarContainer = progressBarContainer;
    this.tutorialVideoStateProgress = tutorialVideoStateProgress;
    this.txtTutorialVideoMain = txtTutorialVideoMain;
    this.txtTutorialVideoNext = txtTutorialVideoNext;
    this.txtTutorialVideoSubtitle = txtTutorialVideoSubtitle;
    this.txtTutorialVideoTitle = txtTutorialVideoTitle;
    this.videoContainer = videoContainer;
    this.videoTutorialBack = videoTutorialBack;
    this.videoTutorialInitial = videoTutorialInitial;
    this.videoTutorialNext = videoTutorialNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflater. Attaching is done by
    // addView below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tutorial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each of the thirteen lookups, so the error path names the view that
    // broke the chain. For example, if only video_tutorial_back is absent, ten lookups pass and
    // the message names that ID, not a later one such as video_tutorial_next.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The R.id names mix camelCase (greenUnderline1, progressBarContainer, videoContainer) with
      // snake_case, and each must match the ID exactly as the layout declares it.
      id = R.id.greenUnderline1;
      ImageView greenUnderline1 = rootView.findViewById(id);
      if (greenUnderline1 == null) {
        break missingId;
      }

      id = R.id.green_video_underline;
      ImageView greenVideoUnderline = rootView.findViewById(id);
      if (greenVideoUnderline == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_video_state_progress;
      StateProgressBar tutorialVideoStateProgress = rootView.findViewById(id);
      if (tutorialVideoStateProgress == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_video_main;
      TextView txtTutorialVideoMain = rootView.findViewById(id);
      if (txtTutorialVideoMain == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_video_next;
      TextView txtTutorialVideoNext = rootView.findViewById(id);
      if (txtTutorialVideoNext == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_video_subtitle;
      TextView txtTutorialVideoSubtitle = rootView.findViewById(id);
      if (txtTutorialVideoSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_tutorial_video_title;
      TextView txtTutorialVideoTitle = rootView.findViewById(id);
      if (txtTutorialVideoTitle == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_tutorial_back;
      Button videoTutorialBack = rootView.findViewById(id);
      if (videoTutorialBack == null) {
        break missingId;
      }

      id = R.id.video_tutorial_initial;
      VideoView videoTutorialInitial = rootView.findViewById(id);
      if (videoTutorialInitial == null) {
        break missingId;
      }

      id = R.id.video_tutorial_next;
      Button videoTutorialNext = rootView.findViewById(id);
      if (videoTutorialNext == null) {
        break missingId;
      }

      // Reached only when every child was found, and the RelativeLayout cast is applied to the
      // root passed in.
      return new FragmentTutorialVideoBinding((RelativeLayout) rootView, buttonContainer,
          greenUnderline1, greenVideoUnderline, progressBarContainer, tutorialVideoStateProgress,
          txtTutorialVideoMain, txtTutorialVideoNext, txtTutorialVideoSubtitle, txtTutorialVideoTitle,
          videoContainer, videoTutorialBack, videoTutorialInitial, videoTutorialNext);
    }
    // Resolves the int ID left from the failed lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

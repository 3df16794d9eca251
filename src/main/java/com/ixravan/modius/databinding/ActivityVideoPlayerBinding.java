/*
 * Gives typed access to the video-player layout, whose FrameLayout root contains a WebView, a
 * ProgressBar, two ConstraintLayout containers, an ImageView and two further FrameLayouts. inflate
 * loads R.layout.activity_video_player and passes the root to bind. bind finds each of the seven
 * required views by ID and throws a NullPointerException naming the first one that is missing. The
 * fields are final and are set only by the private constructor.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

/**
 * The WebView and the other views are exposed as they come from the layout; any WebView settings
 * or clients are left to callers.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final ProgressBar pageLoadProgressBar;

  @NonNull
  public final ConstraintLayout videoErrorContainer;

  @NonNull
  public final ImageView videoErrorImage;

  @NonNull
  public final ConstraintLayout videoPlayerContainer;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewLoadingCover;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenContainer, @NonNull ProgressBar pageLoadProgressBar,
      @NonNull ConstraintLayout videoErrorContainer, @NonNull ImageView videoErrorImage,
      @NonNull ConstraintLayout videoPlayerContainer, @NonNull WebView webview,
      @NonNull FrameLayout webviewLoadingCover) {
    this.rootView = rootView;
    this.fullscreenContainer = fullscreenContainer;
    this.pageLoadProgressBar = pageLoadProgressBar;
    this.videoErrorContainer = videoErrorContainer;
    this.videoErrorImage = videoErrorImage;
    this.videoPlayerContainer = videoPlayerContainer;
    this.webview = webview;
    this.webviewLoadingCover = webviewLoadingCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, adds the root to parent only when attachToParent is true, and then
   * delegates to bind for the lookups.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the seven lookups in field order and breaks out on the first null result. The root is
   * cast to FrameLayout only after all of them pass, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Most IDs here come from com.ixravan.modius.R, while videoErrorImage uses R.
      // Either way, each lookup searches only rootView's tree.
      id = com.ixravan.modius.R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = (FrameLayout) rootView.findViewById(id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.pageLoadProgressBar;
      ProgressBar pageLoadProgressBar = (ProgressBar) rootView.findViewById(id);
      if (pageLoadProgressBar == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.videoErrorContainer;
      ConstraintLayout videoErrorContainer = (ConstraintLayout) rootView.findViewById(id);
      if (videoErrorContainer == null) {
        break missingId;
      }

      id = R.id.videoErrorImage;
      ImageView videoErrorImage = (ImageView) rootView.findViewById(id);
      if (videoErrorImage == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.videoPlayerContainer;
      ConstraintLayout videoPlayerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.webview;
      WebView webview = (WebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.webviewLoadingCover;
      FrameLayout webviewLoadingCover = (FrameLayout) rootView.findViewById(id);
      if (webviewLoadingCover == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, fullscreenContainer,
          pageLoadProgressBar, videoErrorContainer, videoErrorImage, videoPlayerContainer, webview,
          webviewLoadingCover);
    }
    // For example, if webview is absent, id holds the ID of webview at the break, and the message
    // ends with id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

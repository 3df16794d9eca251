/*
 * Holds typed references to the three image views of the video_post_preview_item layout, plus its
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind finds each image
 * view by id and throws with the resource name of the first one missing. The root also serves as
 * selectedVideoImageContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class VideoPostPreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView playOverlay;

  @NonNull
  public final ImageView selectedImageThumbnail;

  @NonNull
  public final ConstraintLayout selectedVideoImageContainer;

  private VideoPostPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView playOverlay,
      @NonNull ImageView selectedImageThumbnail,
      @NonNull ConstraintLayout selectedVideoImageContainer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.playOverlay = playOverlay;
    this.selectedImageThumbnail = selectedImageThumbnail;
    this.selectedVideoImageContainer = selectedVideoImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPostPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPostPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view rather than the parent, which bind
    // needs as its starting point; attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.video_post_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPostPreviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing aborts with its id.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.play_overlay;
      ImageView playOverlay = rootView.findViewById(id);
      if (playOverlay == null) {
        break missingId;
      }

      id = R.id.selected_image_thumbnail;
      ImageView selectedImageThumbnail = rootView.findViewById(id);
      if (selectedImageThumbnail == null) {
        break missingId;
      }

      // No lookup here: the root view is this container, so getRoot and
      // selectedVideoImageContainer return the same object. A root of any other type fails at this
      // cast.
      ConstraintLayout selectedVideoImageContainer = (ConstraintLayout) rootView;

      return new VideoPostPreviewItemBinding((ConstraintLayout) rootView, btnDelete, playOverlay,
          selectedImageThumbnail, selectedVideoImageContainer);
    }
    // If play_overlay is missing, id still holds R.id.play_overlay from the step that broke out,
    // so the message names that view and not the btnDelete found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

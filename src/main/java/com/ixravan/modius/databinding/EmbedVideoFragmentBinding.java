/*
 * Binds the views of the embed_video_fragment layout into one object, so callers reach its button,
 * link field, labels and image views through typed final fields instead of repeated lookups. Both
 * inflate methods build the view tree and pass its root to bind, and bind also accepts a root
 * inflated elsewhere. bind looks up each required child in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a constructed binding has every view
 * field set. The root must be a ConstraintLayout and also fills videoUploadContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ixravan.modius.R;

public final class EmbedVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressButton videoDoneButtonSpinner;

  @NonNull
  public final EditText videoLinkEditText;

  @NonNull
  public final TextView videoLinkLabel;

  @NonNull
  public final ImageView videoPlayButton;

  @NonNull
  public final ImageView videoThumbnailContainer;

  @NonNull
  public final TextView videoThumbnailLabel;

  @NonNull
  public final ImageView videoThumbnailPlaceholder;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * searching for a child id.
   */
  @NonNull
  public final ConstraintLayout videoUploadContainer;

  private EmbedVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressButton videoDoneButtonSpinner, @NonNull EditText videoLinkEditText,
      @NonNull TextView videoLinkLabel, @NonNull ImageView videoPlayButton,
      @NonNull ImageView videoThumbnailContainer, @NonNull TextView videoThumbnailLabel,
      @NonNull ImageView videoThumbnailPlaceholder,
      @NonNull ConstraintLayout videoUploadContainer) {
    this.rootView = rootView;
    this.videoDoneButtonSpinner = videoDoneButtonSpinner;
    this.videoLinkEditText = videoLinkEditText;
    this.videoLinkLabel = videoLinkLabel;
    this.videoPlayButton = videoPlayButton;
    this.videoThumbnailContainer = videoThumbnailContainer;
    this.videoThumbnailLabel = videoThumbnailLabel;
    this.videoThumbnailPlaceholder = videoThumbnailPlaceholder;
    this.videoUploadContainer = videoUploadContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent layout params to apply, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbedVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so its layout params apply to the root, and the addView call below does any
    // attaching.
    View root = inflater.inflate(R.layout.embed_video_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbedVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labelled block
    // leaves id pointing at the view that was not found, and the code after the block can name it.
    missingId: {
      id = R.id.videoDoneButtonSpinner;
      CircularProgressButton videoDoneButtonSpinner = rootView.findViewById(id);
      if (videoDoneButtonSpinner == null) {
        break missingId;
      }

      id = R.id.videoLinkEditText;
      EditText videoLinkEditText = rootView.findViewById(id);
      if (videoLinkEditText == null) {
        break missingId;
      }

      id = R.id.videoLinkLabel;
      TextView videoLinkLabel = rootView.findViewById(id);
      if (videoLinkLabel == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      ImageView videoPlayButton = rootView.findViewById(id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.videoThumbnailContainer;
      ImageView videoThumbnailContainer = rootView.findViewById(id);
      if (videoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.videoThumbnailLabel;
      TextView videoThumbnailLabel = rootView.findViewById(id);
      if (videoThumbnailLabel == null) {
        break missingId;
      }

      id = R.id.videoThumbnailPlaceholder;
      ImageView videoThumbnailPlaceholder = rootView.findViewById(id);
      if (videoThumbnailPlaceholder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, not the
      // missing-view exception.
      ConstraintLayout videoUploadContainer = (ConstraintLayout) rootView;

      return new EmbedVideoFragmentBinding((ConstraintLayout) rootView, videoDoneButtonSpinner,
          videoLinkEditText, videoLinkLabel, videoPlayButton, videoThumbnailContainer,
          videoThumbnailLabel, videoThumbnailPlaceholder, videoUploadContainer);
    }
    // Example: if the layout lacks videoLinkLabel, the first two lookups succeed and the third
    // breaks out with id set to R.id.videoLinkLabel. The message then ends with that id's resource
    // name, in the form package:id/videoLinkLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

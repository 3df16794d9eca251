/*
 * Gives typed access to the selected-image item layout: a delete button, a thumbnail and the
 * RelativeLayout root. Both inflate methods end in bind, which finds the two images by id, uses
 * the root itself as the container, and throws a NullPointerException naming the first id it could
 * not find.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

/**
 * A view binding for an item that displays a selected image thumbnail with a delete button.
 */
public final class PostMultiImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  /**
   * The same object as the root that getRoot returns; bind does not look it up.
   */
  @NonNull
  public final RelativeLayout selectedImageContainer;

  @NonNull
  public final ImageView selectedImageThumbnail;

  private PostMultiImageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull RelativeLayout selectedImageContainer,
      @NonNull ImageView selectedImageThumbnail) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.selectedImageContainer = selectedImageContainer;
    this.selectedImageThumbnail = selectedImageThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostMultiImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostMultiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.post_multi_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostMultiImageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps to the throw with id holding whichever of the two lookups failed, btnDelete
    // first.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      RelativeLayout selectedImageContainer = (RelativeLayout) rootView;

      id = R.id.selected_image_thumbnail;
      ImageView selectedImageThumbnail = rootView.findViewById(id);
      if (selectedImageThumbnail == null) {
        break missingId;
      }

      return new PostMultiImageItemBinding((RelativeLayout) rootView, btnDelete,
          selectedImageContainer, selectedImageThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

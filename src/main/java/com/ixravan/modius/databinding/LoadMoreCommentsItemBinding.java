/*
 * Binds the load_more_comments_item layout, a LinearLayout holding a more-comments button and a
 * loading spinner. inflate creates the layout and passes its root to bind, which requires both
 * children, button first, and throws naming whichever is absent first; the root itself is kept
 * only for getRoot.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class LoadMoreCommentsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button moreCommentsButton;

  @NonNull
  public final ProgressBar moreCommentsLoadingSpinner;

  private LoadMoreCommentsItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button moreCommentsButton, @NonNull ProgressBar moreCommentsLoadingSpinner) {
    this.rootView = rootView;
    this.moreCommentsButton = moreCommentsButton;
    this.moreCommentsLoadingSpinner = moreCommentsLoadingSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreCommentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreCommentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.load_more_comments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreCommentsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = com.ixravan.modius.R.id.moreCommentsButton;
      Button moreCommentsButton = rootView.findViewById(id);
      if (moreCommentsButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.moreCommentsLoadingSpinner;
      ProgressBar moreCommentsLoadingSpinner = rootView.findViewById(id);
      if (moreCommentsLoadingSpinner == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // the root's type is checked.
      return new LoadMoreCommentsItemBinding((LinearLayout) rootView, moreCommentsButton,
          moreCommentsLoadingSpinner);
    }
    // If both children are absent, the button is checked first, so the message names
    // moreCommentsButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

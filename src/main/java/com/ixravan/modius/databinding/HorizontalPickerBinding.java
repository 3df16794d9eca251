/*
 * Turns the horizontal_picker layout into a holder with typed references to its content, marker
 * and scroll view children under a FrameLayout root. Both inflate overloads end in bind, which
 * either builds the holder or throws, so a holder that is returned never carries a null field.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.HorizontalPickerContent;
import com.ixravan.modius.ui.views.HorizontalPickerMarker;

public final class HorizontalPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalPickerContent horizontalPickerContent;

  @NonNull
  public final HorizontalPickerMarker horizontalPickerMarker;

  @NonNull
  public final HorizontalScrollView horizontalPickerScrollView;

  private HorizontalPickerBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalPickerContent horizontalPickerContent,
      @NonNull HorizontalPickerMarker horizontalPickerMarker,
      @NonNull HorizontalScrollView horizontalPickerScrollView) {
    this.rootView = rootView;
    this.horizontalPickerContent = horizontalPickerContent;
    this.horizontalPickerMarker = horizontalPickerMarker;
    this.horizontalPickerScrollView = horizontalPickerScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater, with attaching off, so the root gets layout
    // params that fit it; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.horizontal_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below with id still set to the id just tried, so
    // the error names the first missing child in the order content, marker, scroll view.
    missingId: {
      id = R.id.horizontal_picker_content;
      HorizontalPickerContent horizontalPickerContent = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPickerContent == null) {
        break missingId;
      }

      id = R.id.horizontal_picker_marker;
      HorizontalPickerMarker horizontalPickerMarker = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPickerMarker == null) {
        break missingId;
      }

      id = R.id.horizontal_picker_scroll_view;
      HorizontalScrollView horizontalPickerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPickerScrollView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type fails here with ClassCastException
      // rather than with the missing-view error.
      return new HorizontalPickerBinding((FrameLayout) rootView, horizontalPickerContent,
          horizontalPickerMarker, horizontalPickerScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

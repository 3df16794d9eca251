/*
 * Gives typed access to the three parts of the vertical_picker layout: a ScrollView plus the
 * custom VerticalPickerContent and VerticalPickerMarker views, under a FrameLayout root. Either
 * inflate overload loads the layout and calls bind. bind finds each part by id, in the order
 * content, marker, scroll view, and throws on the first one missing. Callers read the three public
 * final fields and getRoot. The object keeps no other state and has no setters.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.VerticalPickerContent;
import com.ixravan.modius.ui.views.VerticalPickerMarker;

public final class VerticalPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalPickerContent verticalPickerContent;

  @NonNull
  public final VerticalPickerMarker verticalPickerMarker;

  @NonNull
  public final ScrollView verticalPickerScrollView;

  private VerticalPickerBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalPickerContent verticalPickerContent,
      @NonNull VerticalPickerMarker verticalPickerMarker,
      @NonNull ScrollView verticalPickerScrollView) {
    this.rootView = rootView;
    this.verticalPickerContent = verticalPickerContent;
    this.verticalPickerMarker = verticalPickerMarker;
    this.verticalPickerScrollView = verticalPickerScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only provides layout parameters. When
    // attachToParent is true it must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.vertical_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalPickerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.vertical_picker_content;
      // The lookup's generic result is cast to VerticalPickerContent at this assignment. A view
      // with this id but of another class raises ClassCastException instead of the missing-view
      // error.
      VerticalPickerContent verticalPickerContent = ViewBindings.findChildViewById(rootView, id);
      if (verticalPickerContent == null) {
        break missingId;
      }

      id = R.id.vertical_picker_marker;
      VerticalPickerMarker verticalPickerMarker = ViewBindings.findChildViewById(rootView, id);
      if (verticalPickerMarker == null) {
        break missingId;
      }

      id = R.id.vertical_picker_scroll_view;
      // The scroll view is checked last. If it is missing but content and marker exist, id ends as
      // R.id.vertical_picker_scroll_view, and that is the name the error reports.
      ScrollView verticalPickerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (verticalPickerScrollView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all three children are found.
      return new VerticalPickerBinding((FrameLayout) rootView, verticalPickerContent,
          verticalPickerMarker, verticalPickerScrollView);
    }
    // Only reached through a break, with id still holding the lookup that returned null; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

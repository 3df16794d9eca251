/*
 * Binds a measurement list section header, a LinearLayout root that also serves as the divider and
 * holds two text views. inflate builds the layout and calls bind. bind looks up the count view,
 * takes the divider from the root, then looks up the title. It returns a holder only when both
 * text views exist, and otherwise names the first missing one in a NullPointerException.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class BodyMeasurementsListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView measurementListSectionCount;

  /**
   * This field is the same object as the private root, not a separate child view.
   */
  @NonNull
  public final LinearLayout measurementListSectionDivider;

  @NonNull
  public final TextView measurementListSectionTitle;

  /**
   * Private, so only bind creates instances, always with both text views already found.
   */
  private BodyMeasurementsListSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView measurementListSectionCount,
      @NonNull LinearLayout measurementListSectionDivider,
      @NonNull TextView measurementListSectionTitle) {
    this.rootView = rootView;
    this.measurementListSectionCount = measurementListSectionCount;
    this.measurementListSectionDivider = measurementListSectionDivider;
    this.measurementListSectionTitle = measurementListSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyMeasurementsListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyMeasurementsListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching. A null parent is only valid when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.body_measurements_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyMeasurementsListSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The count is checked first, so a header missing both text views reports
      // measurement_list_section_count.
      id = R.id.measurement_list_section_count;
      TextView measurementListSectionCount = ViewBindings.findChildViewById(rootView, id);
      if (measurementListSectionCount == null) {
        break missingId;
      }

      // The divider comes from casting the root, between the two lookups. A missing count is
      // reported before a wrong root type, but a wrong root type is reported before a missing
      // title.
      LinearLayout measurementListSectionDivider = (LinearLayout) rootView;

      id = R.id.measurement_list_section_title;
      TextView measurementListSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (measurementListSectionTitle == null) {
        break missingId;
      }

      // The root is cast again for the private root field, making the divider and getRoot() the
      // same view.
      return new BodyMeasurementsListSectionBinding((LinearLayout) rootView,
          measurementListSectionCount, measurementListSectionDivider, measurementListSectionTitle);
    }
    // Only the count or title lookups can reach here, so the resource name in the message is one
    // of those two IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

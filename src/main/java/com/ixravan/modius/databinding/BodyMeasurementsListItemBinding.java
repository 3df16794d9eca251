/*
 * Binds a measurement list row whose LinearLayout root also serves as its item container, holding
 * three text views. inflate builds the layout and calls bind. bind takes the container from the
 * root, then finds the three labels in a fixed order. It returns a holder only when all three are
 * present, and otherwise reports the first missing ID in a NullPointerException.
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

public final class BodyMeasurementsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is the same object as the private root, so changes made through it and through
   * getRoot() affect one view.
   */
  @NonNull
  public final LinearLayout listItemContainer;

  @NonNull
  public final TextView measurementListItemBmi;

  @NonNull
  public final TextView measurementListItemTitle;

  @NonNull
  public final TextView measurementListItemWeight;

  /**
   * Private, so every instance comes from bind with all three labels already found.
   */
  private BodyMeasurementsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItemContainer, @NonNull TextView measurementListItemBmi,
      @NonNull TextView measurementListItemTitle, @NonNull TextView measurementListItemWeight) {
    this.rootView = rootView;
    this.listItemContainer = listItemContainer;
    this.measurementListItemBmi = measurementListItemBmi;
    this.measurementListItemTitle = measurementListItemTitle;
    this.measurementListItemWeight = measurementListItemWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyMeasurementsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyMeasurementsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row fitting layout params, while attachment is left to the caller's
    // flag. Adapters typically pass false and let the list attach the row.
    View root = inflater.inflate(R.layout.body_measurements_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyMeasurementsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast before any lookup. A root of the wrong type
      // therefore throws ClassCastException before any missing label could be reported.
      LinearLayout listItemContainer = (LinearLayout) rootView;

      // id is set before each search. For example, if the bmi label exists but the title does not,
      // the block breaks with id equal to R.id.measurement_list_item_title.
      id = R.id.measurement_list_item_bmi;
      TextView measurementListItemBmi = ViewBindings.findChildViewById(rootView, id);
      if (measurementListItemBmi == null) {
        break missingId;
      }

      id = R.id.measurement_list_item_title;
      TextView measurementListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (measurementListItemTitle == null) {
        break missingId;
      }

      id = R.id.measurement_list_item_weight;
      TextView measurementListItemWeight = ViewBindings.findChildViewById(rootView, id);
      if (measurementListItemWeight == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so listItemContainer and getRoot()
      // return the same view.
      return new BodyMeasurementsListItemBinding((LinearLayout) rootView, listItemContainer,
          measurementListItemBmi, measurementListItemTitle, measurementListItemWeight);
    }
    // The ID is turned into its resource name so the exception says which label the row layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

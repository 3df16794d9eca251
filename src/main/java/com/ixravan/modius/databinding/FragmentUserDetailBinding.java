/*
 * Inflates the fragment_user_detail layout and binds twenty of its child views: layouts, labels
 * and value text views for name, date of birth and height, two radio groups with two radio buttons
 * each, two unit layouts and a save button. The root is a LinearLayout. The two inflate overloads
 * feed into bind, which checks the twenty IDs in a fixed order and calls the private constructor
 * only after all resolve. The first ID that does not resolve ends the checks and is reported by
 * name in a NullPointerException. The object is immutable once built.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Implements ViewBinding; with a private constructor and twenty non-null final fields, every
 * instance is either fully populated or never created.
 */
public final class FragmentUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dobLayout;

  @NonNull
  public final RelativeLayout heightLayout;

  @NonNull
  public final TextView lblUnitsHeight;

  @NonNull
  public final TextView lblUnitsWeight;

  @NonNull
  public final TextView lblUserDob;

  @NonNull
  public final TextView lblUserFullName;

  @NonNull
  public final TextView lblUserHeight;

  @NonNull
  public final RelativeLayout nameLayout;

  /**
   * The radio groups and their radio buttons are separate fields, each resolved by its own ID, so
   * code can read or set a single button without going through its group.
   */
  @NonNull
  public final RadioGroup radioGroupHeight;

  @NonNull
  public final RadioGroup radioGroupWeight;

  /**
   * The four RadioButton fields are required individually; removing any one of these IDs from the
   * layout makes bind fail even if its RadioGroup is still present.
   */
  @NonNull
  public final RadioButton radioHeightImperial;

  @NonNull
  public final RadioButton radioHeightMetric;

  @NonNull
  public final RadioButton radioWeightImperial;

  @NonNull
  public final RadioButton radioWeightMetric;

  /**
   * The only Button bound here; like every other field it is resolved once in bind and never
   * replaced.
   */
  @NonNull
  public final Button saveChanges;

  @NonNull
  public final TextView userDob;

  @NonNull
  public final TextView userFullName;

  @NonNull
  public final TextView userHeight;

  @NonNull
  public final RelativeLayout userHeightUnitsLayout;

  @NonNull
  public final RelativeLayout userWeightUnitsLayout;

  /**
   * Twenty-one parameters, the root plus twenty views, stored as given; bind is the only caller
   * and passes them in lookup order.
   */
  private FragmentUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dobLayout, @NonNull RelativeLayout heightLayout,
      @NonNull TextView lblUnitsHeight, @NonNull TextView lblUnitsWeight,
      @NonNull TextView lblUserDob, @NonNull TextView lblUserFullName,
      @NonNull TextView lblUserHeight, @NonNull RelativeLayout nameLayout,
      @NonNull RadioGroup radioGroupHeight, @NonNull RadioGroup radioGroupWeight,
      @NonNull RadioButton radioHeightImperial, @NonNull RadioButton radioHeightMetric,
      @NonNull RadioButton radioWeightImperial, @NonNull RadioButton radioWeightMetric,
      @NonNull Button saveChanges, @NonNull TextView userDob, @NonNull TextView userFullName,
      @NonNull TextView userHeight, @NonNull RelativeLayout userHeightUnitsLayout,
      @NonNull RelativeLayout userWeightUnitsLayout) {
    this.rootView = rootView;
    this.dobLayout = dobLayout;
    this.heightLayout = heightLayout;
    this.lblUnitsHeight = lblUnitsHeight;
    this.lblUnitsWeight = lblUnitsWeight;
    this.lblUserDob = lblUserDob;
    this.lblUserFullName = lblUserFullName;
    this.lblUserHeight = lblUserHeight;
    this.nameLayout = nameLayout;
    this.radioGroupHeight = radioGroupHeight;
    this.radioGroupWeight = radioGroupWeight;
    this.radioHeightImperial = radioHeightImperial;
    this.radioHeightMetric = radioHeightMetric;
    this.radioWeightImperial = radioWeightImperial;
    this.radioWeightMetric = radioWeightMetric;
    this.saveChanges = saveChanges;
    this.userDob = userDob;
    this.userFullName = userFullName;
    this.userHeight = userHeight;
    this.userHeightUnitsLayout = userHeightUnitsLayout;
    this.userWeightUnitsLayout = userWeightUnitsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller is responsible for adding getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; any parent given only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_user_detail, parent, false);
    // Attachment happens here instead of in the inflater, and it calls parent.addView directly, so
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      // id is overwritten before every lookup and is read only after a break, so it always names
      // the failing view.
      id = R.id.dob_layout;
      RelativeLayout dobLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      id = R.id.height_layout;
      RelativeLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.lbl_units_height;
      TextView lblUnitsHeight = ViewBindings.findChildViewById(rootView, id);
      if (lblUnitsHeight == null) {
        break missingId;
      }

      id = R.id.lbl_units_weight;
      TextView lblUnitsWeight = ViewBindings.findChildViewById(rootView, id);
      if (lblUnitsWeight == null) {
        break missingId;
      }

      id = R.id.lbl_user_dob;
      TextView lblUserDob = ViewBindings.findChildViewById(rootView, id);
      if (lblUserDob == null) {
        break missingId;
      }

      id = R.id.lbl_user_full_name;
      TextView lblUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (lblUserFullName == null) {
        break missingId;
      }

      id = R.id.lbl_user_height;
      TextView lblUserHeight = ViewBindings.findChildViewById(rootView, id);
      if (lblUserHeight == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.radio_group_height;
      RadioGroup radioGroupHeight = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupHeight == null) {
        break missingId;
      }

      id = R.id.radio_group_weight;
      RadioGroup radioGroupWeight = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWeight == null) {
        break missingId;
      }

      // The radio buttons are looked up from the root, not from their RadioGroup, so they only
      // need to exist somewhere under rootView.
      id = R.id.radio_height_imperial;
      RadioButton radioHeightImperial = ViewBindings.findChildViewById(rootView, id);
      if (radioHeightImperial == null) {
        break missingId;
      }

      id = R.id.radio_height_metric;
      RadioButton radioHeightMetric = ViewBindings.findChildViewById(rootView, id);
      if (radioHeightMetric == null) {
        break missingId;
      }

      id = R.id.radio_weight_imperial;
      RadioButton radioWeightImperial = ViewBindings.findChildViewById(rootView, id);
      if (radioWeightImperial == null) {
        break missingId;
      }

      id = R.id.radio_weight_metric;
      RadioButton radioWeightMetric = ViewBindings.findChildViewById(rootView, id);
      if (radioWeightMetric == null) {
        break missingId;
      }

      id = R.id.save_changes;
      Button saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.user_dob;
      TextView userDob = ViewBindings.findChildViewById(rootView, id);
      if (userDob == null) {
        break missingId;
      }

      id = R.id.user_full_name;
      TextView userFullName = ViewBindings.findChildViewById(rootView, id);
      if (userFullName == null) {
        break missingId;
      }

      id = R.id.user_height;
      TextView userHeight = ViewBindings.findChildViewById(rootView, id);
      if (userHeight == null) {
        break missingId;
      }

      id = R.id.user_height_units_layout;
      RelativeLayout userHeightUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHeightUnitsLayout == null) {
        break missingId;
      }

      id = R.id.user_weight_units_layout;
      RelativeLayout userWeightUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userWeightUnitsLayout == null) {
        break missingId;
      }

      // Reached only after all twenty lookups produced views; the root must actually be a
      // LinearLayout or the cast throws ClassCastException.
      return new FragmentUserDetailBinding((LinearLayout) rootView, dobLayout, heightLayout,
          lblUnitsHeight, lblUnitsWeight, lblUserDob, lblUserFullName, lblUserHeight, nameLayout,
          radioGroupHeight, radioGroupWeight, radioHeightImperial, radioHeightMetric,
          radioWeightImperial, radioWeightMetric, saveChanges, userDob, userFullName, userHeight,
          userHeightUnitsLayout, userWeightUnitsLayout);
    }
    // Example: if radio_weight_metric is missing, thirteen lookups succeed, the fourteenth breaks
    // with id equal to R.id.radio_weight_metric, and the thrown message names it; save_changes and
    // the five views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

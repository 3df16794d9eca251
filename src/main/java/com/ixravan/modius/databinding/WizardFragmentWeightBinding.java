/*
 * Gives typed access to the weight-step layout, rooted in a FrameLayout, by holding fourteen of
 * its child views as final fields. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind; both routes end in the same chain of
 * id lookups. The constructor runs only when all fourteen lookups succeed; otherwise bind throws a
 * NullPointerException that carries the resource name of the first id it could not find.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.HorizontalPicker;

public final class WizardFragmentWeightBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnImperial;

  @NonNull
  public final Button btnMetric;

  @NonNull
  public final Button btnWeightNext;

  /**
   * The app's own HorizontalPicker class; a view of another class under this id makes bind fail at
   * the assignment with a ClassCastException.
   */
  @NonNull
  public final HorizontalPicker horizontalPicker;

  @NonNull
  public final ImageView imgGreenCircle;

  @NonNull
  public final ImageView leftGradient;

  /**
   * Each lookup is confined to the subtree under rootView, so the same nav dot and green circle
   * ids can also appear in other layouts without clashing.
   */
  @NonNull
  public final ImageView navDot1;

  @NonNull
  public final ImageView navDot2;

  @NonNull
  public final ImageView navDot3;

  @NonNull
  public final ImageView navDot4;

  @NonNull
  public final LinearLayout navigationDotsContainer;

  @NonNull
  public final ImageView rightGradient;

  @NonNull
  public final TextView txtSelectedWeight;

  @NonNull
  public final TextView txtWizardWeightText1;

  /**
   * Reachable only from bind, so every final field below is assigned exactly once and is never
   * null.
   */
  private WizardFragmentWeightBinding(@NonNull FrameLayout rootView, @NonNull Button btnImperial,
      @NonNull Button btnMetric, @NonNull Button btnWeightNext,
      @NonNull HorizontalPicker horizontalPicker, @NonNull ImageView imgGreenCircle,
      @NonNull ImageView leftGradient, @NonNull ImageView navDot1, @NonNull ImageView navDot2,
      @NonNull ImageView navDot3, @NonNull ImageView navDot4,
      @NonNull LinearLayout navigationDotsContainer, @NonNull ImageView rightGradient,
      @NonNull TextView txtSelectedWeight, @NonNull TextView txtWizardWeightText1) {
    this.rootView = rootView;
    this.btnImperial = btnImperial;
    this.btnMetric = btnMetric;
    this.btnWeightNext = btnWeightNext;
    this.horizontalPicker = horizontalPicker;
    this.imgGreenCircle = imgGreenCircle;
    this.leftGradient = leftGradient;
    this.navDot1 = navDot1;
    this.navDot2 = navDot2;
    this.navDot3 = navDot3;
    this.navDot4 = navDot4;
    this.navigationDotsContainer = navigationDotsContainer;
    this.rightGradient = rightGradient;
    this.txtSelectedWeight = txtSelectedWeight;
    this.txtWizardWeightText1 = txtWizardWeightText1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the inflated root unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardFragmentWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; the parent argument still shapes its layout parameters.
    View root = inflater.inflate(R.layout.wizard_fragment_weight, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because the view is added with a
    // direct addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardFragmentWeightBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup leaves the block before the constructor call; for example, a missing
    // horizontal_picker stops the chain after three buttons are found, and right_gradient and the
    // text views are never searched.
    missingId: {
      id = R.id.btn_imperial;
      Button btnImperial = ViewBindings.findChildViewById(rootView, id);
      if (btnImperial == null) {
        break missingId;
      }

      id = R.id.btn_metric;
      Button btnMetric = ViewBindings.findChildViewById(rootView, id);
      if (btnMetric == null) {
        break missingId;
      }

      id = R.id.btn_weight_next;
      Button btnWeightNext = ViewBindings.findChildViewById(rootView, id);
      if (btnWeightNext == null) {
        break missingId;
      }

      id = R.id.horizontal_picker;
      HorizontalPicker horizontalPicker = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPicker == null) {
        break missingId;
      }

      id = R.id.img_green_circle;
      ImageView imgGreenCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgGreenCircle == null) {
        break missingId;
      }

      id = R.id.left_gradient;
      ImageView leftGradient = ViewBindings.findChildViewById(rootView, id);
      if (leftGradient == null) {
        break missingId;
      }

      id = R.id.nav_dot_1;
      ImageView navDot1 = ViewBindings.findChildViewById(rootView, id);
      if (navDot1 == null) {
        break missingId;
      }

      id = R.id.nav_dot_2;
      ImageView navDot2 = ViewBindings.findChildViewById(rootView, id);
      if (navDot2 == null) {
        break missingId;
      }

      id = R.id.nav_dot_3;
      ImageView navDot3 = ViewBindings.findChildViewById(rootView, id);
      if (navDot3 == null) {
        break missingId;
      }

      id = R.id.nav_dot_4;
      ImageView navDot4 = ViewBindings.findChildViewById(rootView, id);
      if (navDot4 == null) {
        break missingId;
      }

      id = R.id.navigation_dots_container;
      LinearLayout navigationDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDotsContainer == null) {
        break missingId;
      }

      id = R.id.right_gradient;
      ImageView rightGradient = ViewBindings.findChildViewById(rootView, id);
      if (rightGradient == null) {
        break missingId;
      }

      id = R.id.txt_selected_weight;
      TextView txtSelectedWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedWeight == null) {
        break missingId;
      }

      id = R.id.txt_wizard_weight_text1;
      TextView txtWizardWeightText1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWizardWeightText1 == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root given to bind is not a FrameLayout, even after all
      // child lookups succeed.
      return new WizardFragmentWeightBinding((FrameLayout) rootView, btnImperial, btnMetric,
          btnWeightNext, horizontalPicker, imgGreenCircle, leftGradient, navDot1, navDot2, navDot3,
          navDot4, navigationDotsContainer, rightGradient, txtSelectedWeight, txtWizardWeightText1);
    }
    // Reached only through a break, so id is always the first missing view's id, and the message
    // shows its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated height-step layout, whose root is a RelativeLayout, in fifteen typed final
 * fields so callers reach its child views directly instead of looking up ids. Both inflate
 * overloads end in bind, which resolves every required id under the root in a fixed order and
 * hands the views to the private constructor. If any id is absent, bind throws a
 * NullPointerException naming the first missing resource, so a binding object exists only with
 * every field set.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.VerticalPicker;

public final class WizardFragmentHeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomGradient;

  @NonNull
  public final Button btnCm;

  @NonNull
  public final Button btnFeetAndInches;

  @NonNull
  public final Button btnHeightNext;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView imgGreenCircle;

  /**
   * The four dots are separate fields, each bound to its own id, so all four must exist in the
   * layout for bind to succeed.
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
  public final ImageView topGradient;

  @NonNull
  public final TextView txtSelectedHeight;

  @NonNull
  public final TextView txtWizardHeightText1;

  /**
   * The lookup result is assigned to the app's VerticalPicker type, so a view of another class
   * under this id fails in bind with a ClassCastException rather than a null.
   */
  @NonNull
  public final VerticalPicker verticalPicker;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has returned
   * non-null.
   */
  private WizardFragmentHeightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomGradient, @NonNull Button btnCm, @NonNull Button btnFeetAndInches,
      @NonNull Button btnHeightNext, @NonNull LinearLayout buttonContainer,
      @NonNull ImageView imgGreenCircle, @NonNull ImageView navDot1, @NonNull ImageView navDot2,
      @NonNull ImageView navDot3, @NonNull ImageView navDot4,
      @NonNull LinearLayout navigationDotsContainer, @NonNull ImageView topGradient,
      @NonNull TextView txtSelectedHeight, @NonNull TextView txtWizardHeightText1,
      @NonNull VerticalPicker verticalPicker) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.btnCm = btnCm;
    this.btnFeetAndInches = btnFeetAndInches;
    this.btnHeightNext = btnHeightNext;
    this.buttonContainer = buttonContainer;
    this.imgGreenCircle = imgGreenCircle;
    this.navDot1 = navDot1;
    this.navDot2 = navDot2;
    this.navDot3 = navDot3;
    this.navDot4 = navDot4;
    this.navigationDotsContainer = navigationDotsContainer;
    this.topGradient = topGradient;
    this.txtSelectedHeight = txtSelectedHeight;
    this.txtWizardHeightText1 = txtWizardHeightText1;
    this.verticalPicker = verticalPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardFragmentHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false because attaching through the inflater would make it return the parent instead
    // of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.wizard_fragment_height, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardFragmentHeightBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // For example, if btn_cm is absent, bottom_gradient has already been found, id holds
    // R.id.btn_cm at the break, and none of the later views are looked up.
    missingId: {
      id = R.id.bottom_gradient;
      ImageView bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.btn_cm;
      Button btnCm = ViewBindings.findChildViewById(rootView, id);
      if (btnCm == null) {
        break missingId;
      }

      id = R.id.btn_feet_and_inches;
      Button btnFeetAndInches = ViewBindings.findChildViewById(rootView, id);
      if (btnFeetAndInches == null) {
        break missingId;
      }

      id = R.id.btn_height_next;
      Button btnHeightNext = ViewBindings.findChildViewById(rootView, id);
      if (btnHeightNext == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.img_green_circle;
      ImageView imgGreenCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgGreenCircle == null) {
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

      id = R.id.top_gradient;
      ImageView topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.txt_selected_height;
      TextView txtSelectedHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedHeight == null) {
        break missingId;
      }

      id = R.id.txt_wizard_height_text1;
      TextView txtWizardHeightText1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWizardHeightText1 == null) {
        break missingId;
      }

      id = R.id.vertical_picker;
      VerticalPicker verticalPicker = ViewBindings.findChildViewById(rootView, id);
      if (verticalPicker == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view given to bind is not a RelativeLayout,
      // even when every child id was found.
      return new WizardFragmentHeightBinding((RelativeLayout) rootView, bottomGradient, btnCm,
          btnFeetAndInches, btnHeightNext, buttonContainer, imgGreenCircle, navDot1, navDot2,
          navDot3, navDot4, navigationDotsContainer, topGradient, txtSelectedHeight,
          txtWizardHeightText1, verticalPicker);
    }
    // getResourceName returns the full package:type/entry name, so the message states which id was
    // missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

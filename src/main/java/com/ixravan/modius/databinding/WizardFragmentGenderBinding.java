/*
 * Gives typed access to the views of the wizard_fragment_gender layout: female and male image
 * buttons, a next button, three text views and four separate dot images inside a dots container.
 * inflate builds the tree and passes its root to bind, or bind can be called on a tree inflated
 * elsewhere. bind looks up eleven child views in a fixed order and only builds the binding when
 * each one exists, so every field is non-null. The fields never change afterwards, and getRoot
 * returns the FrameLayout at the top of the tree.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Immutable: all references are final and assigned once by the private constructor.
 */
public final class WizardFragmentGenderBinding implements ViewBinding {
  /**
   * Outermost view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGenderNext;

  @NonNull
  public final ImageButton btnWizardGenderFemale;

  @NonNull
  public final ImageButton btnWizardGenderMale;

  @NonNull
  public final TextView customiseMessage;

  @NonNull
  public final TextView hiMessage;

  /**
   * The four dots are separate required fields rather than a collection, so each must have its own
   * id in the layout.
   */
  @NonNull
  public final ImageView navDot1;

  @NonNull
  public final ImageView navDot2;

  @NonNull
  public final ImageView navDot3;

  @NonNull
  public final ImageView navDot4;

  /**
   * Required alongside the dots themselves; a layout that has the dots but not this container
   * still fails in bind.
   */
  @NonNull
  public final LinearLayout navigationDotsContainer;

  @NonNull
  public final TextView txtQuestionGender;

  /**
   * Private, so bind is the sole creator and every argument it passes has already been checked.
   */
  private WizardFragmentGenderBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnGenderNext, @NonNull ImageButton btnWizardGenderFemale,
      @NonNull ImageButton btnWizardGenderMale, @NonNull TextView customiseMessage,
      @NonNull TextView hiMessage, @NonNull ImageView navDot1, @NonNull ImageView navDot2,
      @NonNull ImageView navDot3, @NonNull ImageView navDot4,
      @NonNull LinearLayout navigationDotsContainer, @NonNull TextView txtQuestionGender) {
    this.rootView = rootView;
    this.btnGenderNext = btnGenderNext;
    this.btnWizardGenderFemale = btnWizardGenderFemale;
    this.btnWizardGenderMale = btnWizardGenderMale;
    this.customiseMessage = customiseMessage;
    this.hiMessage = hiMessage;
    this.navDot1 = navDot1;
    this.navDot2 = navDot2;
    this.navDot3 = navDot3;
    this.navDot4 = navDot4;
    this.navigationDotsContainer = navigationDotsContainer;
    this.txtQuestionGender = txtQuestionGender;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardFragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind receives this layout's own root rather than the parent; a
    // non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.wizard_fragment_gender, parent, false);
    // Attaching by hand; true together with a null parent throws a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing id, or with ClassCastException when a
   * found view or the root has an unexpected type.
   */
  @NonNull
  public static WizardFragmentGenderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Order sets which id is reported: if nav_dot_2 and txtQuestionGender are both absent, the
      // nav_dot_2 step breaks first and txtQuestionGender is never checked.
      id = R.id.btn_gender_next;
      Button btnGenderNext = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderNext == null) {
        break missingId;
      }

      id = R.id.btn_wizard_gender_female;
      // Assigning the generic result to ImageButton casts it, so a plain Button with this id fails
      // here.
      ImageButton btnWizardGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnWizardGenderFemale == null) {
        break missingId;
      }

      id = R.id.btn_wizard_gender_male;
      ImageButton btnWizardGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (btnWizardGenderMale == null) {
        break missingId;
      }

      id = R.id.customise_message;
      TextView customiseMessage = ViewBindings.findChildViewById(rootView, id);
      if (customiseMessage == null) {
        break missingId;
      }

      id = R.id.hi_message;
      TextView hiMessage = ViewBindings.findChildViewById(rootView, id);
      if (hiMessage == null) {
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

      id = R.id.txtQuestionGender;
      TextView txtQuestionGender = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionGender == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new WizardFragmentGenderBinding((FrameLayout) rootView, btnGenderNext,
          btnWizardGenderFemale, btnWizardGenderMale, customiseMessage, hiMessage, navDot1,
          navDot2, navDot3, navDot4, navigationDotsContainer, txtQuestionGender);
    }
    // Only reached through a break; getResourceName makes the message name the view instead of
    // printing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

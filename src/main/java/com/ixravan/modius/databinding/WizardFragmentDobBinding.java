/*
 * Gives typed access to the views of the wizard_fragment_dob layout: the date input, its next
 * button, two text views and two images. inflate builds the tree and passes the root to bind,
 * which may also be called on an existing tree. bind checks six child views in order and throws,
 * naming the first missing one, before any binding exists; afterwards the fields stay fixed.
 * getRoot returns the FrameLayout at the top.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Every public field is final and non-null once the constructor has run.
 */
public final class WizardFragmentDobBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDobNext;

  @NonNull
  public final EditText editWizardDob;

  @NonNull
  public final ImageView imgCake;

  @NonNull
  public final TextView txtGenderMotivator;

  @NonNull
  public final TextView txtQuestionDOB;

  @NonNull
  public final ImageView underline;

  /**
   * Private; bind supplies the views only after each has been found.
   */
  private WizardFragmentDobBinding(@NonNull FrameLayout rootView, @NonNull Button btnDobNext,
      @NonNull EditText editWizardDob, @NonNull ImageView imgCake,
      @NonNull TextView txtGenderMotivator, @NonNull TextView txtQuestionDOB,
      @NonNull ImageView underline) {
    this.rootView = rootView;
    this.btnDobNext = btnDobNext;
    this.editWizardDob = editWizardDob;
    this.imgCake = imgCake;
    this.txtGenderMotivator = txtGenderMotivator;
    this.txtQuestionDOB = txtQuestionDOB;
    this.underline = underline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentDobBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardFragmentDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; a given parent still sets
    // its layout parameters.
    View root = inflater.inflate(R.layout.wizard_fragment_dob, parent, false);
    // Attaches afterwards; true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardFragmentDobBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Breaking out leaves id on the failing lookup: with btn_dob_next present but edit_wizard_dob
    // absent, the second step breaks and edit_wizard_dob is reported.
    missingId: {
      id = R.id.btn_dob_next;
      // The generic lookup casts to the declared type, so a matching id on a view of another class
      // throws ClassCastException.
      Button btnDobNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDobNext == null) {
        break missingId;
      }

      id = R.id.edit_wizard_dob;
      EditText editWizardDob = ViewBindings.findChildViewById(rootView, id);
      if (editWizardDob == null) {
        break missingId;
      }

      id = R.id.img_cake;
      ImageView imgCake = ViewBindings.findChildViewById(rootView, id);
      if (imgCake == null) {
        break missingId;
      }

      id = R.id.txt_gender_motivator;
      TextView txtGenderMotivator = ViewBindings.findChildViewById(rootView, id);
      if (txtGenderMotivator == null) {
        break missingId;
      }

      id = R.id.txtQuestionDOB;
      TextView txtQuestionDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionDOB == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Needs the root itself to be a FrameLayout, else ClassCastException.
      return new WizardFragmentDobBinding((FrameLayout) rootView, btnDobNext, editWizardDob,
          imgCake, txtGenderMotivator, txtQuestionDOB, underline);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

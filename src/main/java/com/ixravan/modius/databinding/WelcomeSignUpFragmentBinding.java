/*
 * Gives typed access to the views of the welcome_sign_up_fragment layout: name, email, password
 * and password-confirm inputs, their containers, the sign-up button and the terms check box with
 * its text. Create it through inflate, which builds the tree and hands the root to bind, or
 * through bind on a tree already inflated elsewhere. bind resolves twelve child views one after
 * another and builds the binding only when all are present; otherwise it throws before any object
 * exists. The fields then stay fixed for the life of the binding, and getRoot returns the
 * RelativeLayout that holds them.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * All fields are final and set only by the private constructor, so a binding never changes which
 * views it points to.
 */
public final class WelcomeSignUpFragmentBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed only via getRoot rather than as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final EditText editRegisterEmail;

  @NonNull
  public final EditText editRegisterName;

  @NonNull
  public final LinearLayout editRegisterNameContainer;

  @NonNull
  public final EditText editRegisterPassword;

  @NonNull
  public final EditText editRegisterPasswordConfirm;

  @NonNull
  public final LinearLayout editRegisterPasswordConfirmContainer;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Button signUpBtn;

  @NonNull
  public final LinearLayout signUpFieldContainer;

  @NonNull
  public final AppCompatCheckBox termsAndConditions;

  @NonNull
  public final TextView termsAndConditionsText;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private WelcomeSignUpFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull EditText editRegisterEmail, @NonNull EditText editRegisterName,
      @NonNull LinearLayout editRegisterNameContainer, @NonNull EditText editRegisterPassword,
      @NonNull EditText editRegisterPasswordConfirm,
      @NonNull LinearLayout editRegisterPasswordConfirmContainer,
      @NonNull ImageView logoImageView, @NonNull Button signUpBtn,
      @NonNull LinearLayout signUpFieldContainer, @NonNull AppCompatCheckBox termsAndConditions,
      @NonNull TextView termsAndConditionsText) {
    this.rootView = rootView;
    this.agree = agree;
    this.editRegisterEmail = editRegisterEmail;
    this.editRegisterName = editRegisterName;
    this.editRegisterNameContainer = editRegisterNameContainer;
    this.editRegisterPassword = editRegisterPassword;
    this.editRegisterPasswordConfirm = editRegisterPasswordConfirm;
    this.editRegisterPasswordConfirmContainer = editRegisterPasswordConfirmContainer;
    this.logoImageView = logoImageView;
    this.signUpBtn = signUpBtn;
    this.signUpFieldContainer = signUpFieldContainer;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsText = termsAndConditionsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the resulting root has no container layout
   * parameters and is not attached to any view.
   */
  @NonNull
  public static WelcomeSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is this layout's root and not
    // the parent; the parent, when given, still provides layout parameters.
    View root = inflater.inflate(R.layout.welcome_sign_up_fragment, parent, false);
    // Attaching separately keeps bind working on the layout's own root; attachToParent true with a
    // null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, or ClassCastException if a view
   * with a matching id has another type or the root is not a RelativeLayout.
   */
  @NonNull
  public static WelcomeSignUpFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first failure, so with edit_register_name and
      // sign_up_btn both missing only edit_register_name is reported.
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.edit_register_email;
      EditText editRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterEmail == null) {
        break missingId;
      }

      id = R.id.edit_register_name;
      EditText editRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterName == null) {
        break missingId;
      }

      id = R.id.edit_register_name_container;
      LinearLayout editRegisterNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterNameContainer == null) {
        break missingId;
      }

      id = R.id.edit_register_password;
      EditText editRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterPassword == null) {
        break missingId;
      }

      id = R.id.edit_register_password_confirm;
      EditText editRegisterPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.edit_register_password_confirm_container;
      // Same pattern as the others: the container and the EditText inside it are separate required
      // views, so a layout holding only one of them still fails here.
      LinearLayout editRegisterPasswordConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterPasswordConfirmContainer == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.sign_up_btn;
      Button signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.sign_up_field_container;
      LinearLayout signUpFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (signUpFieldContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      AppCompatCheckBox termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text;
      TextView termsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout.
      return new WelcomeSignUpFragmentBinding((RelativeLayout) rootView, agree, editRegisterEmail,
          editRegisterName, editRegisterNameContainer, editRegisterPassword,
          editRegisterPasswordConfirm, editRegisterPasswordConfirmContainer, logoImageView,
          signUpBtn, signUpFieldContainer, termsAndConditions, termsAndConditionsText);
    }
    // Only reached by a break, when id holds the first missing view; its resource name makes the
    // message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

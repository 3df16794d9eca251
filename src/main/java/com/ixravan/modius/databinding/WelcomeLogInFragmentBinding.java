/*
 * Gives typed access to the views of the welcome_log_in_fragment layout: the email and password
 * inputs, the log-in button, the terms check box, icons and containers. Use one of the inflate
 * methods, which pass the new root to bind, or call bind yourself on a view tree that already
 * holds this layout. bind looks up all twelve child views in a fixed order and creates the object
 * only after every lookup succeeds, so no instance ever holds a null view. getRoot hands back the
 * RelativeLayout at the top of the tree.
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
 * Immutable once built: each field is final and assigned exactly once in the private constructor.
 */
public final class WelcomeLogInFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final EditText editRegisterEmail;

  @NonNull
  public final EditText editRegisterPassword;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final Button logIn;

  @NonNull
  public final LinearLayout logInContainer;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final AppCompatCheckBox termsAndConditions;

  @NonNull
  public final LinearLayout termsConditionsContainer;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already checked for null.
   */
  private WelcomeLogInFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull EditText editRegisterEmail, @NonNull EditText editRegisterPassword,
      @NonNull ImageView emailIcon, @NonNull LinearLayout innerContainer,
      @NonNull ImageView lockIcon, @NonNull Button logIn, @NonNull LinearLayout logInContainer,
      @NonNull ImageView logoImageView, @NonNull TextView resetPassword,
      @NonNull AppCompatCheckBox termsAndConditions,
      @NonNull LinearLayout termsConditionsContainer) {
    this.rootView = rootView;
    this.agree = agree;
    this.editRegisterEmail = editRegisterEmail;
    this.editRegisterPassword = editRegisterPassword;
    this.emailIcon = emailIcon;
    this.innerContainer = innerContainer;
    this.lockIcon = lockIcon;
    this.logIn = logIn;
    this.logInContainer = logInContainer;
    this.logoImageView = logoImageView;
    this.resetPassword = resetPassword;
    this.termsAndConditions = termsAndConditions;
    this.termsConditionsContainer = termsConditionsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout parameters from a container and is attached to
   * nothing; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static WelcomeLogInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeLogInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which bind needs; a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.welcome_log_in_fragment, parent, false);
    // Attaches by hand after inflation; passing true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the declared field type, so a view that has the right
   * id but a different class throws ClassCastException instead of breaking out.
   */
  @NonNull
  public static WelcomeLogInFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the error reports: if both agree and log_in are absent,
      // id still holds R.id.agree when the block is left, so agree is the one named.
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

      id = R.id.edit_register_password;
      EditText editRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRegisterPassword == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.log_in;
      Button logIn = ViewBindings.findChildViewById(rootView, id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.log_in_container;
      LinearLayout logInContainer = ViewBindings.findChildViewById(rootView, id);
      if (logInContainer == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      AppCompatCheckBox termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.terms_conditions_container;
      LinearLayout termsConditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsContainer == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here, even after every child was found.
      return new WelcomeLogInFragmentBinding((RelativeLayout) rootView, agree, editRegisterEmail,
          editRegisterPassword, emailIcon, innerContainer, lockIcon, logIn, logInContainer,
          logoImageView, resetPassword, termsAndConditions, termsConditionsContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

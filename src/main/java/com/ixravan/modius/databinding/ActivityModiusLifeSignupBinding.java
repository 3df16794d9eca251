/*
 * Binds the sign-up layout and exposes its views as final typed fields: a logo, welcome and prompt
 * texts, a profile image with an edit icon, a display-name field with its icon and container, a
 * terms checkbox with its texts, and the next button. Instances come from inflate, which builds
 * the layout and calls bind, or from bind on an existing view tree. bind checks the thirteen views
 * it looks up in a fixed order and throws on the first absent one, so a returned binding has no
 * null fields. The root itself fills the container field, so that field needs no lookup.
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

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityModiusLifeSignupBinding implements ViewBinding {
  /**
   * The same object as modiusLifeSignUpContainer; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final Button btnSignUpNext;

  @NonNull
  public final TextView chooseTxt;

  @NonNull
  public final RelativeLayout displayNameContainer;

  @NonNull
  public final EditText displayNameEditText;

  @NonNull
  public final ImageView displayNameFieldIcon;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Filled by casting the root, not by an id lookup, so it is the object that getRoot returns.
   */
  @NonNull
  public final LinearLayout modiusLifeSignUpContainer;

  /**
   * Unlike the container above, this one is found by id among the root's views.
   */
  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ImageView profilePicEdit;

  /**
   * Typed as AppCompatCheckBox, so the view under this id must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox termsAndConditions;

  @NonNull
  public final TextView termsAndConditionsText;

  @NonNull
  public final TextView welcomeTxt;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ActivityModiusLifeSignupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agree, @NonNull Button btnSignUpNext, @NonNull TextView chooseTxt,
      @NonNull RelativeLayout displayNameContainer, @NonNull EditText displayNameEditText,
      @NonNull ImageView displayNameFieldIcon, @NonNull ImageView logoImageView,
      @NonNull LinearLayout modiusLifeSignUpContainer, @NonNull LinearLayout policyLayout,
      @NonNull CircleImageView profileImage, @NonNull ImageView profilePicEdit,
      @NonNull AppCompatCheckBox termsAndConditions, @NonNull TextView termsAndConditionsText,
      @NonNull TextView welcomeTxt) {
    this.rootView = rootView;
    this.agree = agree;
    this.btnSignUpNext = btnSignUpNext;
    this.chooseTxt = chooseTxt;
    this.displayNameContainer = displayNameContainer;
    this.displayNameEditText = displayNameEditText;
    this.displayNameFieldIcon = displayNameFieldIcon;
    this.logoImageView = logoImageView;
    this.modiusLifeSignUpContainer = modiusLifeSignUpContainer;
    this.policyLayout = policyLayout;
    this.profileImage = profileImage;
    this.profilePicEdit = profilePicEdit;
    this.termsAndConditions = termsAndConditions;
    this.termsAndConditionsText = termsAndConditionsText;
    this.welcomeTxt = welcomeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModiusLifeSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModiusLifeSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params; the view is
    // attached only through the addView call below.
    View root = inflater.inflate(R.layout.activity_modius_life_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModiusLifeSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if every view up to logoImageView is found but policy_layout is absent, the
    // break leaves id at R.id.policy_layout, so the message names that view and not any earlier
    // one.
    missingId: {
      id = R.id.agree;
      TextView agree = (TextView) rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.btn_sign_up_next;
      Button btnSignUpNext = (Button) rootView.findViewById(id);
      if (btnSignUpNext == null) {
        break missingId;
      }

      id = R.id.choose_txt;
      TextView chooseTxt = (TextView) rootView.findViewById(id);
      if (chooseTxt == null) {
        break missingId;
      }

      id = R.id.display_name_container;
      RelativeLayout displayNameContainer = (RelativeLayout) rootView.findViewById(id);
      if (displayNameContainer == null) {
        break missingId;
      }

      id = R.id.display_name_edit_text;
      EditText displayNameEditText = (EditText) rootView.findViewById(id);
      if (displayNameEditText == null) {
        break missingId;
      }

      id = R.id.display_name_field_icon;
      ImageView displayNameFieldIcon = (ImageView) rootView.findViewById(id);
      if (displayNameFieldIcon == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = (ImageView) rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      // This cast runs after the first seven lookups, so a root that is not a LinearLayout is only
      // detected, as ClassCastException, once those views are found.
      LinearLayout modiusLifeSignUpContainer = (LinearLayout) rootView;

      id = R.id.policy_layout;
      LinearLayout policyLayout = (LinearLayout) rootView.findViewById(id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = (CircleImageView) rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_pic_edit;
      ImageView profilePicEdit = (ImageView) rootView.findViewById(id);
      if (profilePicEdit == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      AppCompatCheckBox termsAndConditions = (AppCompatCheckBox) rootView.findViewById(id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text;
      TextView termsAndConditionsText = (TextView) rootView.findViewById(id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.welcome_txt;
      TextView welcomeTxt = (TextView) rootView.findViewById(id);
      if (welcomeTxt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityModiusLifeSignupBinding((LinearLayout) rootView, agree, btnSignUpNext,
          chooseTxt, displayNameContainer, displayNameEditText, displayNameFieldIcon, logoImageView,
          modiusLifeSignUpContainer, policyLayout, profileImage, profilePicEdit, termsAndConditions,
          termsAndConditionsText, welcomeTxt);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for an id
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view ends bind with this NullPointerException, and no partly built binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

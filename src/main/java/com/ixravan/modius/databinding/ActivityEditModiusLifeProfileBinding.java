/*
 * Holds typed references to the views of the edit-profile layout, so callers can reach each label,
 * value text, row container, the profile picture and the save button without looking them up
 * again. An instance comes from either inflate overload, which builds the layout and passes its
 * root to bind, or from calling bind directly on a view tree the caller already has. bind looks up
 * every required view by id in a fixed order. It either returns a fully populated instance or
 * throws on the first absent view, so a returned binding never holds a null field. All fields are
 * final and are set once by the private constructor.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditModiusLifeProfileBinding implements ViewBinding {
  /**
   * The same object as modiusLifeEditProfileContainer; it is kept private and handed out only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bioLabel;

  @NonNull
  public final RelativeLayout bioLayout;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final RelativeLayout countryLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView displayNameLabel;

  @NonNull
  public final RelativeLayout displayNameLayout;

  @NonNull
  public final TextView displayNameText;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it refers to the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout modiusLifeEditProfileContainer;

  @NonNull
  public final TextView profilePictureLabel;

  @NonNull
  public final RelativeLayout profilePictureLayout;

  @NonNull
  public final CircleImageView profilePictureView;

  @NonNull
  public final CircularProgressButton saveButton;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityEditModiusLifeProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bioLabel, @NonNull RelativeLayout bioLayout, @NonNull TextView bioText,
      @NonNull TextView cityLabel, @NonNull RelativeLayout cityLayout, @NonNull TextView cityText,
      @NonNull TextView countryLabel, @NonNull RelativeLayout countryLayout,
      @NonNull TextView countryText, @NonNull TextView displayNameLabel,
      @NonNull RelativeLayout displayNameLayout, @NonNull TextView displayNameText,
      @NonNull LinearLayout modiusLifeEditProfileContainer, @NonNull TextView profilePictureLabel,
      @NonNull RelativeLayout profilePictureLayout, @NonNull CircleImageView profilePictureView,
      @NonNull CircularProgressButton saveButton) {
    this.rootView = rootView;
    this.bioLabel = bioLabel;
    this.bioLayout = bioLayout;
    this.bioText = bioText;
    this.cityLabel = cityLabel;
    this.cityLayout = cityLayout;
    this.cityText = cityText;
    this.countryLabel = countryLabel;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
    this.displayNameLabel = displayNameLabel;
    this.displayNameLayout = displayNameLayout;
    this.displayNameText = displayNameText;
    this.modiusLifeEditProfileContainer = modiusLifeEditProfileContainer;
    this.profilePictureLabel = profilePictureLabel;
    this.profilePictureLayout = profilePictureLayout;
    this.profilePictureView = profilePictureView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout of the layout, the single view a caller needs to place on
    // screen.
    return rootView;
  }

  @NonNull
  public static ActivityEditModiusLifeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditModiusLifeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot lets the parent supply layout params without adding the view,
    // so the addView below is the only attach step; a true attachToParent with a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.activity_edit_modius_life_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditModiusLifeProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if bio_label is found but bio_layout is not, the block exits with id equal to
    // R.id.bio_layout, and the message names that view; no later view is looked up.
    missingId: {
      id = R.id.bio_label;
      // findViewById searches the root and all its descendants; if a view with this id has another
      // type, the cast throws ClassCastException instead of taking the null path.
      TextView bioLabel = (TextView) rootView.findViewById(id);
      if (bioLabel == null) {
        break missingId;
      }

      id = R.id.bio_layout;
      RelativeLayout bioLayout = (RelativeLayout) rootView.findViewById(id);
      if (bioLayout == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TextView bioText = (TextView) rootView.findViewById(id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.city_label;
      TextView cityLabel = (TextView) rootView.findViewById(id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.city_layout;
      RelativeLayout cityLayout = (RelativeLayout) rootView.findViewById(id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = (TextView) rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.country_label;
      TextView countryLabel = (TextView) rootView.findViewById(id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.country_layout;
      RelativeLayout countryLayout = (RelativeLayout) rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = (TextView) rootView.findViewById(id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.display_name_label;
      TextView displayNameLabel = (TextView) rootView.findViewById(id);
      if (displayNameLabel == null) {
        break missingId;
      }

      id = R.id.display_name_layout;
      RelativeLayout displayNameLayout = (RelativeLayout) rootView.findViewById(id);
      if (displayNameLayout == null) {
        break missingId;
      }

      id = R.id.display_name_text;
      TextView displayNameText = (TextView) rootView.findViewById(id);
      if (displayNameText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step can only fail with ClassCastException
      // when the root is not a LinearLayout, and only after the twelve lookups above have
      // succeeded.
      LinearLayout modiusLifeEditProfileContainer = (LinearLayout) rootView;

      id = R.id.profile_picture_label;
      TextView profilePictureLabel = (TextView) rootView.findViewById(id);
      if (profilePictureLabel == null) {
        break missingId;
      }

      id = R.id.profile_picture_layout;
      RelativeLayout profilePictureLayout = (RelativeLayout) rootView.findViewById(id);
      if (profilePictureLayout == null) {
        break missingId;
      }

      id = R.id.profile_picture_view;
      CircleImageView profilePictureView = (CircleImageView) rootView.findViewById(id);
      if (profilePictureView == null) {
        break missingId;
      }

      id = R.id.save_button;
      CircularProgressButton saveButton = (CircularProgressButton) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast here matches the one
      // already stored in the container field.
      return new ActivityEditModiusLifeProfileBinding((LinearLayout) rootView, bioLabel, bioLayout,
          bioText, cityLabel, cityLayout, cityText, countryLabel, countryLayout, countryText,
          displayNameLabel, displayNameLayout, displayNameText, modiusLifeEditProfileContainer,
          profilePictureLabel, profilePictureLayout, profilePictureView, saveButton);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the message
    // readable; for an id these resources do not know, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as NullPointerException, so callers see one exception type for
    // any layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

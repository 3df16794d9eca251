/*
 * Binds the height-and-weight starter screen, whose RelativeLayout root holds a continue button,
 * two LinearLayout containers, two images and two text views. inflate builds the layout and
 * delegates to bind, which resolves seven children in a fixed order and builds the holder only
 * when all are found. The first absent ID stops the search and is reported by name in a
 * NullPointerException, so a caller never receives a partly filled binding. Fields are final and
 * public, and the root stays private behind getRoot().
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

public final class AddHeightAndWeightStarterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView logoImageCircle;

  @NonNull
  public final ImageView logoImageText;

  @NonNull
  public final LinearLayout textViewContainer;

  @NonNull
  public final TextView welcomeInfoTitle;

  @NonNull
  public final TextView welcomeInfoTxt;

  private AddHeightAndWeightStarterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout buttonContainer,
      @NonNull ImageView logoImageCircle, @NonNull ImageView logoImageText,
      @NonNull LinearLayout textViewContainer, @NonNull TextView welcomeInfoTitle,
      @NonNull TextView welcomeInfoTxt) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.buttonContainer = buttonContainer;
    this.logoImageCircle = logoImageCircle;
    this.logoImageText = logoImageText;
    this.textViewContainer = textViewContainer;
    this.welcomeInfoTitle = welcomeInfoTitle;
    this.welcomeInfoTxt = welcomeInfoTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddHeightAndWeightStarterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params even when attachToParent is false, so the returned root can
   * be measured as if it were inside parent. Requesting attachment with a null parent throws at
   * addView.
   */
  @NonNull
  public static AddHeightAndWeightStarterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_height_and_weight_starter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddHeightAndWeightStarterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each sets id first. For example, if only logo_image_text
    // is missing, the first three lookups succeed, the fourth breaks out, and id still holds
    // R.id.logo_image_text for the message.
    missingId: {
      id = R.id.btn_continue;
      // The result is cast to the variable's type, so a view with this ID but a different class
      // throws ClassCastException rather than being reported as missing.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.logo_image_circle;
      ImageView logoImageCircle = ViewBindings.findChildViewById(rootView, id);
      if (logoImageCircle == null) {
        break missingId;
      }

      id = R.id.logo_image_text;
      ImageView logoImageText = ViewBindings.findChildViewById(rootView, id);
      if (logoImageText == null) {
        break missingId;
      }

      id = R.id.text_view_container;
      LinearLayout textViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (textViewContainer == null) {
        break missingId;
      }

      id = R.id.welcome_info_title;
      TextView welcomeInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeInfoTitle == null) {
        break missingId;
      }

      id = R.id.welcome_info_txt;
      TextView welcomeInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeInfoTxt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so binding a layout whose root is another type
      // fails even when all seven children exist.
      return new AddHeightAndWeightStarterFragmentBinding((RelativeLayout) rootView, btnContinue,
          buttonContainer, logoImageCircle, logoImageText, textViewContainer, welcomeInfoTitle,
          welcomeInfoTxt);
    }
    // getResourceName turns the numeric ID into a readable form such as
    // package:id/logo_image_text, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

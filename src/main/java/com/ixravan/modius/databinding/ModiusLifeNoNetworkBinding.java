/*
 * Binds the modius_life_no_network layout: a title, body text, warning image and try-again button
 * under a RelativeLayout root. inflate builds the layout and forwards its root to bind, which
 * looks up the button, image, body and title in that order and throws naming the first absent one.
 * The root doubles as modiusLifeNoNetworkContainer, so that field and getRoot return the same
 * view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class ModiusLifeNoNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final TextView modiusLifeNoNetworkBody;

  @NonNull
  public final RelativeLayout modiusLifeNoNetworkContainer;

  @NonNull
  public final TextView modiusLifeNoNetworkTitle;

  private ModiusLifeNoNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryAgain, @NonNull ImageView imgWarning,
      @NonNull TextView modiusLifeNoNetworkBody,
      @NonNull RelativeLayout modiusLifeNoNetworkContainer,
      @NonNull TextView modiusLifeNoNetworkTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.imgWarning = imgWarning;
    this.modiusLifeNoNetworkBody = modiusLifeNoNetworkBody;
    this.modiusLifeNoNetworkContainer = modiusLifeNoNetworkContainer;
    this.modiusLifeNoNetworkTitle = modiusLifeNoNetworkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModiusLifeNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModiusLifeNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind casts; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.modius_life_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModiusLifeNoNetworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // img_warning is the same id the banned and sessions-lock layouts bind; findViewById
      // searches only within this rootView, so the shared name does not mix them up.
      id = R.id.img_warning;
      ImageView imgWarning = rootView.findViewById(id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.modius_life_no_network_body;
      TextView modiusLifeNoNetworkBody = rootView.findViewById(id);
      if (modiusLifeNoNetworkBody == null) {
        break missingId;
      }

      // Cast between lookups: if the body is found but the root is not a RelativeLayout, this
      // throws ClassCastException before the title is checked.
      RelativeLayout modiusLifeNoNetworkContainer = (RelativeLayout) rootView;

      id = R.id.modius_life_no_network_title;
      TextView modiusLifeNoNetworkTitle = rootView.findViewById(id);
      if (modiusLifeNoNetworkTitle == null) {
        break missingId;
      }

      return new ModiusLifeNoNetworkBinding((RelativeLayout) rootView, btnTryAgain, imgWarning,
          modiusLifeNoNetworkBody, modiusLifeNoNetworkContainer, modiusLifeNoNetworkTitle);
    }
    // Only the first absent view is named; with both body and title missing, the message ends in
    // id/modius_life_no_network_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

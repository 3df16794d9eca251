/*
 * Gives typed access to the web_view_failure layout: a warning image and a try-again button under
 * a RelativeLayout root. bind looks up the image and the button by id. It throws on the first one
 * missing and otherwise wraps them in final fields. The root is stored twice: as rootView, and as
 * modiusLifeNoNetworkContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class WebViewFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgWarning;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout modiusLifeNoNetworkContainer;

  @NonNull
  public final Button tryAgainButton;

  private WebViewFailureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgWarning,
      @NonNull RelativeLayout modiusLifeNoNetworkContainer, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.imgWarning = imgWarning;
    this.modiusLifeNoNetworkContainer = modiusLifeNoNetworkContainer;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.web_view_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFailureBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // img_warning is checked before try_again_button. If both are missing, the error names
      // img_warning only.
      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      // This step has no lookup. The cast throws ClassCastException if the root is not a
      // RelativeLayout, even when the image was found.
      RelativeLayout modiusLifeNoNetworkContainer = (RelativeLayout) rootView;

      id = R.id.try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new WebViewFailureBinding((RelativeLayout) rootView, imgWarning,
          modiusLifeNoNetworkContainer, tryAgainButton);
    }
    // Reached only by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

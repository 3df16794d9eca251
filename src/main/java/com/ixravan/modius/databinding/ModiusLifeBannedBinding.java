/*
 * Binds the modius_life_banned layout: a message text and a warning image under a RelativeLayout
 * root. inflate creates the layout and forwards its root to bind, which finds the text, then the
 * image, and throws naming the first one absent. The root is exposed both through getRoot and as
 * modiusLifeBannedScreenContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class ModiusLifeBannedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bannedMessage;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final RelativeLayout modiusLifeBannedScreenContainer;

  private ModiusLifeBannedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannedMessage, @NonNull ImageView imgWarning,
      @NonNull RelativeLayout modiusLifeBannedScreenContainer) {
    this.rootView = rootView;
    this.bannedMessage = bannedMessage;
    this.imgWarning = imgWarning;
    this.modiusLifeBannedScreenContainer = modiusLifeBannedScreenContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModiusLifeBannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModiusLifeBannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.modius_life_banned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModiusLifeBannedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.banned_message;
      TextView bannedMessage = rootView.findViewById(id);
      if (bannedMessage == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = rootView.findViewById(id);
      if (imgWarning == null) {
        break missingId;
      }

      // The container is the root itself and is cast only after both lookups succeed, so a missing
      // child is reported before the root's type is checked.
      RelativeLayout modiusLifeBannedScreenContainer = (RelativeLayout) rootView;

      return new ModiusLifeBannedBinding((RelativeLayout) rootView, bannedMessage, imgWarning,
          modiusLifeBannedScreenContainer);
    }
    // id is set before each break, so it names the failing lookup, e.g. id/img_warning when only
    // the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_modius_life layout: a lock overlay with its message and
 * image, a logo, and a start-up screen with its button. Both inflate methods end in bind, which
 * can also be called on an existing view tree. bind looks up six child ids in order and throws a
 * NullPointerException naming the first one that is absent. The FrameLayout root is stored twice,
 * as rootView and as modiusLifeSplashScreenContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class FragmentModiusLifeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lockMessage;

  @NonNull
  public final RelativeLayout lockOverlay;

  @NonNull
  public final ImageView mlLock;

  @NonNull
  public final ImageView mlLogo;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final FrameLayout modiusLifeSplashScreenContainer;

  @NonNull
  public final LinearLayout modiusLifeStartUpScreen;

  @NonNull
  public final Button startUpBtn;

  private FragmentModiusLifeBinding(@NonNull FrameLayout rootView, @NonNull TextView lockMessage,
      @NonNull RelativeLayout lockOverlay, @NonNull ImageView mlLock, @NonNull ImageView mlLogo,
      @NonNull FrameLayout modiusLifeSplashScreenContainer,
      @NonNull LinearLayout modiusLifeStartUpScreen, @NonNull Button startUpBtn) {
    this.rootView = rootView;
    this.lockMessage = lockMessage;
    this.lockOverlay = lockOverlay;
    this.mlLock = mlLock;
    this.mlLogo = mlLogo;
    this.modiusLifeSplashScreenContainer = modiusLifeSplashScreenContainer;
    this.modiusLifeStartUpScreen = modiusLifeStartUpScreen;
    this.startUpBtn = startUpBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModiusLifeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModiusLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the addView call below is the only place the root gets
    // attached.
    View root = inflater.inflate(R.layout.fragment_modius_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModiusLifeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lock_message;
      TextView lockMessage = rootView.findViewById(id);
      if (lockMessage == null) {
        break missingId;
      }

      id = R.id.lock_overlay;
      RelativeLayout lockOverlay = rootView.findViewById(id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = R.id.ml_lock;
      ImageView mlLock = rootView.findViewById(id);
      if (mlLock == null) {
        break missingId;
      }

      id = R.id.ml_logo;
      ImageView mlLogo = rootView.findViewById(id);
      if (mlLogo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the four lookups
      // above have passed.
      FrameLayout modiusLifeSplashScreenContainer = (FrameLayout) rootView;

      id = R.id.modius_life_start_up_screen;
      LinearLayout modiusLifeStartUpScreen = rootView.findViewById(id);
      if (modiusLifeStartUpScreen == null) {
        break missingId;
      }

      id = R.id.start_up_btn;
      // findViewById returns a generic type, so a view with this id that is not a Button fails
      // with ClassCastException at this assignment, not with the missing-view message.
      Button startUpBtn = rootView.findViewById(id);
      if (startUpBtn == null) {
        break missingId;
      }

      return new FragmentModiusLifeBinding((FrameLayout) rootView, lockMessage, lockOverlay, mlLock,
          mlLogo, modiusLifeSplashScreenContainer, modiusLifeStartUpScreen, startUpBtn);
    }
    // Example: if ml_logo is absent, lock_message, lock_overlay and ml_lock are found first. The
    // break leaves id as R.id.ml_logo, and the message names ml_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

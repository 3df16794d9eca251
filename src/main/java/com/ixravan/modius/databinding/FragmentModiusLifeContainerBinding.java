/*
 * Binds the fragment_modius_life_container layout: a header bar with logo, bell button,
 * notification badge and profile picture, a content frame, and two included screens. The included
 * screens are not plain views. bind finds each one's root by id and passes it to its own binding
 * class, ModiusLifeBannedBinding or ModiusLifeSessionsLockBinding, so this object holds nested
 * bindings for them. inflate ends in bind, lookups run in a fixed order, and the first missing id
 * raises a NullPointerException. The LinearLayout root doubles as modiusLifeHeaderBarContainer.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentModiusLifeContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included layout found under banned_screen; that screen's views are
   * reached through this object's fields.
   */
  @NonNull
  public final ModiusLifeBannedBinding bannedScreen;

  @NonNull
  public final ImageButton bellButton;

  @NonNull
  public final ImageView logoMl;

  @NonNull
  public final FrameLayout modiusLifeContainer;

  @NonNull
  public final RelativeLayout modiusLifeHeaderBar;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout modiusLifeHeaderBarContainer;

  @NonNull
  public final ModiusLifeSessionsLockBinding noRecentSessionsScreen;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final CircleImageView profilePicture;

  private FragmentModiusLifeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ModiusLifeBannedBinding bannedScreen, @NonNull ImageButton bellButton,
      @NonNull ImageView logoMl, @NonNull FrameLayout modiusLifeContainer,
      @NonNull RelativeLayout modiusLifeHeaderBar,
      @NonNull LinearLayout modiusLifeHeaderBarContainer,
      @NonNull ModiusLifeSessionsLockBinding noRecentSessionsScreen,
      @NonNull TextView notificationBadge, @NonNull CircleImageView profilePicture) {
    this.rootView = rootView;
    this.bannedScreen = bannedScreen;
    this.bellButton = bellButton;
    this.logoMl = logoMl;
    this.modiusLifeContainer = modiusLifeContainer;
    this.modiusLifeHeaderBar = modiusLifeHeaderBar;
    this.modiusLifeHeaderBarContainer = modiusLifeHeaderBarContainer;
    this.noRecentSessionsScreen = noRecentSessionsScreen;
    this.notificationBadge = notificationBadge;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModiusLifeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModiusLifeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the addView call below does any attaching.
    View root = inflater.inflate(R.layout.fragment_modius_life_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModiusLifeContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banned_screen;
      View bannedScreen = rootView.findViewById(id);
      if (bannedScreen == null) {
        break missingId;
      }
      // The nested bind is called before bell_button and the later ids are checked, so it works on
      // the included layout first. An error raised inside it does not go through this method's
      // missing-id message.
      ModiusLifeBannedBinding binding_bannedScreen = ModiusLifeBannedBinding.bind(bannedScreen);

      id = R.id.bell_button;
      ImageButton bellButton = rootView.findViewById(id);
      if (bellButton == null) {
        break missingId;
      }

      id = R.id.logo_ml;
      ImageView logoMl = rootView.findViewById(id);
      if (logoMl == null) {
        break missingId;
      }

      id = R.id.modius_life_container;
      FrameLayout modiusLifeContainer = rootView.findViewById(id);
      if (modiusLifeContainer == null) {
        break missingId;
      }

      id = R.id.modius_life_header_bar;
      RelativeLayout modiusLifeHeaderBar = rootView.findViewById(id);
      if (modiusLifeHeaderBar == null) {
        break missingId;
      }

      // This cast of the root happens between lookups. A root of another type throws
      // ClassCastException after the five ids above have been found.
      LinearLayout modiusLifeHeaderBarContainer = (LinearLayout) rootView;

      id = R.id.no_recent_sessions_screen;
      View noRecentSessionsScreen = rootView.findViewById(id);
      if (noRecentSessionsScreen == null) {
        break missingId;
      }
      // Same pattern as banned_screen: the included root found by no_recent_sessions_screen is
      // bound by its own class before notification_badge is looked up.
      ModiusLifeSessionsLockBinding binding_noRecentSessionsScreen = ModiusLifeSessionsLockBinding.bind(noRecentSessionsScreen);

      id = R.id.notification_badge;
      TextView notificationBadge = rootView.findViewById(id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      return new FragmentModiusLifeContainerBinding((LinearLayout) rootView,
          binding_bannedScreen, bellButton, logoMl, modiusLifeContainer, modiusLifeHeaderBar,
          modiusLifeHeaderBarContainer, binding_noRecentSessionsScreen, notificationBadge,
          profilePicture);
    }
    // Example: if notification_badge is absent, the break leaves id as R.id.notification_badge and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

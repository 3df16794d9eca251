/*
 * Binds the modius_life_sessions_lock layout: two message texts and a warning image under a
 * RelativeLayout root. inflate creates the layout and forwards its root to bind, which requires
 * part 1, part 2 and the image in that order and throws naming the first absent one. The root is
 * also kept as modiusLife30DayLockContainer, so that field and getRoot return one view.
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

public final class ModiusLifeSessionsLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Part 1 and part 2 are separate views with distinct ids; bind checks part 1 first, so if both
   * are absent the message names banned_message_part_1.
   */
  @NonNull
  public final TextView bannedMessagePart1;

  @NonNull
  public final TextView bannedMessagePart2;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final RelativeLayout modiusLife30DayLockContainer;

  private ModiusLifeSessionsLockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannedMessagePart1, @NonNull TextView bannedMessagePart2,
      @NonNull ImageView imgWarning,
      @NonNull RelativeLayout modiusLife30DayLockContainer) {
    this.rootView = rootView;
    this.bannedMessagePart1 = bannedMessagePart1;
    this.bannedMessagePart2 = bannedMessagePart2;
    this.imgWarning = imgWarning;
    this.modiusLife30DayLockContainer = modiusLife30DayLockContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModiusLifeSessionsLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModiusLifeSessionsLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; a true attachToParent calls
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.modius_life_sessions_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModiusLifeSessionsLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.banned_message_part_1;
      TextView bannedMessagePart1 = rootView.findViewById(id);
      if (bannedMessagePart1 == null) {
        break missingId;
      }

      id = R.id.banned_message_part_2;
      TextView bannedMessagePart2 = rootView.findViewById(id);
      if (bannedMessagePart2 == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = rootView.findViewById(id);
      if (imgWarning == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before the root's type is checked.
      RelativeLayout modiusLife30DayLockContainer = (RelativeLayout) rootView;

      return new ModiusLifeSessionsLockBinding((RelativeLayout) rootView, bannedMessagePart1,
          bannedMessagePart2, imgWarning, modiusLife30DayLockContainer);
    }
    // id always holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

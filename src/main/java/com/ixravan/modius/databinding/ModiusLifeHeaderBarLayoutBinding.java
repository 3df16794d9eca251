/*
 * Binds the modius_life_header_bar_layout layout, a RelativeLayout bar holding a logo image.
 * inflate creates the layout and passes its root to bind, which casts the root into
 * actionBarContainer and requires only the logo to be found by id.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class ModiusLifeHeaderBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarContainer;

  @NonNull
  public final ImageView logoMl;

  private ModiusLifeHeaderBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarContainer, @NonNull ImageView logoMl) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.logoMl = logoMl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModiusLifeHeaderBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModiusLifeHeaderBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the bar itself; attachment then goes through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.modius_life_header_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModiusLifeHeaderBarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before
      // logo_ml is searched.
      RelativeLayout actionBarContainer = (RelativeLayout) rootView;

      id = R.id.logo_ml;
      ImageView logoMl = rootView.findViewById(id);
      if (logoMl == null) {
        break missingId;
      }

      return new ModiusLifeHeaderBarLayoutBinding((RelativeLayout) rootView, actionBarContainer,
          logoMl);
    }
    // Only the logo lookup can break out, so the message always names logo_ml.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

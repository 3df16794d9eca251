/*
 * Gives typed access to the base_nv_activity layout. inflate builds the view tree and passes its
 * root to bind, which looks up the one required FrameLayout by id. bind then either returns a
 * binding holding that FrameLayout and the ConstraintLayout root, or throws with the name of the
 * missing id.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class BaseNvActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout modiusLifeContainer;

  private BaseNvActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout modiusLifeContainer) {
    this.rootView = rootView;
    this.modiusLifeContainer = modiusLifeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNvActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNvActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the parent's type. false keeps the
    // returned view as the layout root that bind needs. This means a true attachToParent requires
    // a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.base_nv_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNvActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modius_life_container;
      FrameLayout modiusLifeContainer = rootView.findViewById(id);
      if (modiusLifeContainer == null) {
        break missingId;
      }

      return new BaseNvActivityBinding((ConstraintLayout) rootView, modiusLifeContainer);
    }
    // The failing id is still in id, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_ota_update layout, whose root is a ConstraintLayout, to a typed object that
 * exposes its single FragmentContainerView. inflate creates the view tree detached and passes its
 * root to bind. bind looks up the container by id and throws a NullPointerException naming that id
 * if the container is absent.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityOtaUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentOtaUpdateContainer;

  private ActivityOtaUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentOtaUpdateContainer) {
    this.rootView = rootView;
    this.fragmentOtaUpdateContainer = fragmentOtaUpdateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the inflated root rather than the parent. When
    // attachToParent is true, the root is added to parent afterwards, which keeps bind working on
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_ota_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block is the only way to reach the throw below, and id still holds the
    // id that was not found.
    missingId: {
      id = R.id.fragment_ota_update_container;
      FragmentContainerView fragmentOtaUpdateContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentOtaUpdateContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityOtaUpdateBinding((ConstraintLayout) rootView, fragmentOtaUpdateContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the dialog_session_generation_options layout, whose LinearLayout root
 * holds a single ListView. Both inflate overloads end in bind, which succeeds only when the list
 * is present and otherwise throws with the missing id's resource name.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DialogSessionGenerationOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sessionOptionsListView;

  /**
   * Private, so an instance exists only after bind has found the list view.
   */
  private DialogSessionGenerationOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView sessionOptionsListView) {
    this.rootView = rootView;
    this.sessionOptionsListView = sessionOptionsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionGenerationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionGenerationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens below, and asking to
    // attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_session_generation_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionGenerationOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.session_options_list_view;
      ListView sessionOptionsListView = ViewBindings.findChildViewById(rootView, id);
      if (sessionOptionsListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogSessionGenerationOptionsBinding((LinearLayout) rootView,
          sessionOptionsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

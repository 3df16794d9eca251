/*
 * Binds a list-item layout: a LinearLayout root with one TextView found by R.id.text_label. Either
 * inflate overload inflates the layout and calls bind. bind returns a binding only if that
 * TextView exists and the root is a LinearLayout.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DevSessionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same ID as DialogDevSessionOptionsListBinding.textLabel. bind checks only the ID and
   * the root type, so it cannot tell the two layouts apart.
   */
  @NonNull
  public final TextView textLabel;

  private DevSessionListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevSessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's LayoutParams; attachment follows the
    // attachToParent flag below.
    View root = inflater.inflate(R.layout.dev_session_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevSessionListItemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, this breaks out with its ID.
    int id;
    missingId: {
      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a wrong root type surfaces as ClassCastException
      // rather than as the missing-view message.
      return new DevSessionListItemBinding((LinearLayout) rootView, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

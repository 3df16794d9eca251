/*
 * Binds a dialog list-row layout with a LinearLayout root and one TextView under R.id.text_label.
 * Either inflate overload inflates that layout and calls bind, which returns a binding or throws
 * with the name of the missing ID.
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

public final class DialogDevSessionOptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the same text_label ID that DevSessionListItemBinding uses. bind here checks only
   * this ID and the root type, so it would also accept a root from that layout.
   */
  @NonNull
  public final TextView textLabel;

  private DialogDevSessionOptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevSessionOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevSessionOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives and casts the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_dev_session_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevSessionOptionsListBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, this breaks out with its ID.
    int id;
    missingId: {
      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new DialogDevSessionOptionsListBinding((LinearLayout) rootView, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If text_label is absent, the message ends in that ID's resource name, for example
    // com.ixravan.modius:id/text_label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

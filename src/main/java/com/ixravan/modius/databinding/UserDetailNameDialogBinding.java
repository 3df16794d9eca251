/*
 * Gives typed access to the single EditText in the user_detail_name_dialog layout, with a
 * LinearLayout root. inflate loads the layout and bind looks up the text field by id. If the field
 * is absent, bind throws a NullPointerException that names the missing id's resource name.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class UserDetailNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText userNameText;

  private UserDetailNameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText userNameText) {
    this.rootView = rootView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.user_detail_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailNameDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.userNameText;
      EditText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after the lookup succeeds, so a wrong root type
      // surfaces here as ClassCastException.
      return new UserDetailNameDialogBinding((LinearLayout) rootView, userNameText);
    }
    // id can only be R.id.userNameText here, since this layout has just one required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

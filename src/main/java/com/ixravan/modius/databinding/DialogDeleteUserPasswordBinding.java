/*
 * Binds a dialog layout with a LinearLayout root, an EditText, and a TextView under the platform
 * title ID. bind checks the EditText first and then the title, and throws naming the first one not
 * found; otherwise the private constructor stores both. The inflate overloads inflate the layout
 * and finish in bind.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DialogDeleteUserPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding stores only the view reference; any entered text is read from the EditText at the
   * time of use.
   */
  @NonNull
  public final EditText editPasswordConfirm;

  @NonNull
  public final TextView title;

  private DialogDeleteUserPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editPasswordConfirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.editPasswordConfirm = editPasswordConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_user_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteUserPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.edit_password_confirm;
      EditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      // Mixes an app ID and a framework ID in one chain. If both views are missing, the message
      // names edit_password_confirm; if only the title is missing, it reads android:id/title.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDeleteUserPasswordBinding((LinearLayout) rootView, editPasswordConfirm,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references into the dialog_terms_and_conditions layout: a LinearLayout root, a close
 * Button and three TextViews. Callers inflate through either overload or bind an already inflated
 * view. bind checks the four ids in order and either returns a fully populated instance or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DialogTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView conditionsOfUse;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView txtExplainerTitle;

  /**
   * Private constructor: instances come only from bind, so none of the four views can be null.
   */
  private DialogTermsAndConditionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull TextView conditionsOfUse, @NonNull TextView privacyPolicy,
      @NonNull TextView txtExplainerTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.conditionsOfUse = conditionsOfUse;
    this.privacyPolicy = privacyPolicy;
    this.txtExplainerTitle = txtExplainerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_terms_and_conditions, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsAndConditionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on break it names the missing view. For example, if
    // privacy_policy is absent, btn_close and conditions_of_use were found, txt_explainer_title is
    // never looked up, and the error names privacy_policy.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.conditions_of_use;
      TextView conditionsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (conditionsOfUse == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.txt_explainer_title;
      TextView txtExplainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExplainerTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new DialogTermsAndConditionsBinding((LinearLayout) rootView, btnClose, conditionsOfUse,
          privacyPolicy, txtExplainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

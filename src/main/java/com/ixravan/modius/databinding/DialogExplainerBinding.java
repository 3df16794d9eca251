/*
 * Wraps the dialog_explainer layout so callers reach its continue button and two text views
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind, which
 * finds each required child by ID, throws on the first one absent, and otherwise builds an
 * immutable holder through the private constructor. getRoot returns the top LinearLayout to be
 * shown.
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

import com.ixravan.modius.R;

public final class DialogExplainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExplainerContinue;

  @NonNull
  public final TextView txtExplainerBody;

  @NonNull
  public final TextView txtExplainerTitle;

  private DialogExplainerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExplainerContinue, @NonNull TextView txtExplainerBody,
      @NonNull TextView txtExplainerTitle) {
    this.rootView = rootView;
    this.btnExplainerContinue = btnExplainerContinue;
    this.txtExplainerBody = txtExplainerBody;
    this.txtExplainerTitle = txtExplainerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExplainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExplainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only supplies layout params. The view is
    // added by hand below, so passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_explainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExplainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so on break it holds the first absent ID. For example,
    // if only the body view is missing, the message ends with a name of the form
    // package:id/txt_explainer_body.
    missingId: {
      id = R.id.btn_explainer_continue;
      Button btnExplainerContinue = rootView.findViewById(id);
      if (btnExplainerContinue == null) {
        break missingId;
      }

      id = R.id.txt_explainer_body;
      TextView txtExplainerBody = rootView.findViewById(id);
      if (txtExplainerBody == null) {
        break missingId;
      }

      id = R.id.txt_explainer_title;
      TextView txtExplainerTitle = rootView.findViewById(id);
      if (txtExplainerTitle == null) {
        break missingId;
      }

      return new DialogExplainerBinding((LinearLayout) rootView, btnExplainerContinue,
          txtExplainerBody, txtExplainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the progress_dialog layout into a holder for a title TextView, a DonutProgress from the
 * circleprogress library, a percentage TextView and the LinearLayout root. bind looks up the three
 * children in order and throws on the first one absent; progressDialog is the root itself rather
 * than a looked-up child.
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixravan.modius.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final DonutProgress progressBar;

  /**
   * Same object as rootView and getRoot(); changes to it apply to the whole dialog layout.
   */
  @NonNull
  public final LinearLayout progressDialog;

  @NonNull
  public final TextView progressPercentageText;

  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull DonutProgress progressBar, @NonNull LinearLayout progressDialog,
      @NonNull TextView progressPercentageText) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.progressBar = progressBar;
    this.progressDialog = progressDialog;
    this.progressPercentageText = progressPercentageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater lets the root pick up layout params for it, while addView
    // does the attaching; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      DonutProgress progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast sits between lookups, so a non-LinearLayout root throws ClassCastException only
      // after the title and progress bar were found.
      LinearLayout progressDialog = (LinearLayout) rootView;

      id = R.id.progress_percentage_text;
      TextView progressPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentageText == null) {
        break missingId;
      }

      return new ProgressDialogBinding((LinearLayout) rootView, dialogTitle, progressBar,
          progressDialog, progressPercentageText);
    }
    // With only the percentage text missing, id still holds progress_percentage_text, so the
    // message ends in :id/progress_percentage_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

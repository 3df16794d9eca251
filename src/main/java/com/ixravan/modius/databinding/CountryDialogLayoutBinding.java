/*
 * Binds a dialog list entry whose whole layout is a single TextView. inflate builds it and hands
 * it to bind. bind needs no child lookups: it checks the root for null and wraps it, with the
 * public listItem field and getRoot() returning the same view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class CountryDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItem;

  /**
   * Both arguments are the same TextView when called from bind, so the public listItem field and
   * the private root refer to one view.
   */
  private CountryDialogLayoutBinding(@NonNull TextView rootView, @NonNull TextView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching follows if requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.country_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryDialogLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation bind performs before
    // casting.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list item itself, so a layout whose root is not a TextView throws
    // ClassCastException here.
    TextView listItem = (TextView) rootView;

    return new CountryDialogLayoutBinding((TextView) rootView, listItem);
  }
}

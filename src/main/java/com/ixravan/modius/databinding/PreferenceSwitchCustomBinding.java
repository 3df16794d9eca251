/*
 * Turns the preference_switch_custom layout into a holder for its RelativeLayout root, a Switch
 * under android.R.id.switch_widget and a title TextView under android.R.id.title. bind returns the
 * holder once both are found and throws otherwise, naming the id that failed.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class PreferenceSwitchCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the framework Switch, so the view declared with that id must be a Switch or a
   * subclass of it, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch switchWidget;

  @NonNull
  public final TextView title;

  private PreferenceSwitchCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch switchWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSwitchCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSwitchCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; the parent still shapes the
    // root's layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_switch_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSwitchCustomBinding bind(@NonNull View rootView) {
    int id;
    // The switch is tried first, so if both views are missing the message names
    // android:id/switch_widget.
    missingId: {
      id = android.R.id.switch_widget;
      Switch switchWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PreferenceSwitchCustomBinding((RelativeLayout) rootView, switchWidget, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

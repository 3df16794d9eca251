/*
 * Binds the dialog_multi_session_generationn_active_select layout, a LinearLayout holding four
 * text views, to typed fields. Inflation and binding both funnel into bind, which looks the four
 * views up in a fixed order and throws on the first one not found. Otherwise it hands them all to
 * the private constructor, and callers then show getRoot and wire the fields.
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

import com.ixravan.modius.R;

public final class DialogMultiSessionGenerationnActiveSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multiSessionActiveSleepClosedSleep;

  @NonNull
  public final TextView multiSessionActiveSleepClosedSlim;

  @NonNull
  public final TextView multiSessionActiveSlimClosedSleep;

  @NonNull
  public final TextView multiSessionActiveSlimClosedSlim;

  private DialogMultiSessionGenerationnActiveSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multiSessionActiveSleepClosedSleep,
      @NonNull TextView multiSessionActiveSleepClosedSlim,
      @NonNull TextView multiSessionActiveSlimClosedSleep,
      @NonNull TextView multiSessionActiveSlimClosedSlim) {
    this.rootView = rootView;
    this.multiSessionActiveSleepClosedSleep = multiSessionActiveSleepClosedSleep;
    this.multiSessionActiveSleepClosedSlim = multiSessionActiveSleepClosedSlim;
    this.multiSessionActiveSlimClosedSleep = multiSessionActiveSlimClosedSleep;
    this.multiSessionActiveSlimClosedSlim = multiSessionActiveSlimClosedSlim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiSessionGenerationnActiveSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Behaves like the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiSessionGenerationnActiveSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Passing false here and calling addView
    // below keeps one path for both cases, but attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_multi_session_generationn_active_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiSessionGenerationnActiveSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the block is left at the first null. If both slim_closed
    // views were missing, only multi_session_active_slim_closed_sleep would be named in the
    // message.
    missingId: {
      id = R.id.multi_session_active_sleep_closed_sleep;
      TextView multiSessionActiveSleepClosedSleep = rootView.findViewById(id);
      if (multiSessionActiveSleepClosedSleep == null) {
        break missingId;
      }

      id = R.id.multi_session_active_sleep_closed_slim;
      TextView multiSessionActiveSleepClosedSlim = rootView.findViewById(id);
      if (multiSessionActiveSleepClosedSlim == null) {
        break missingId;
      }

      id = R.id.multi_session_active_slim_closed_sleep;
      TextView multiSessionActiveSlimClosedSleep = rootView.findViewById(id);
      if (multiSessionActiveSlimClosedSleep == null) {
        break missingId;
      }

      id = R.id.multi_session_active_slim_closed_slim;
      TextView multiSessionActiveSlimClosedSlim = rootView.findViewById(id);
      if (multiSessionActiveSlimClosedSlim == null) {
        break missingId;
      }

      return new DialogMultiSessionGenerationnActiveSelectBinding((LinearLayout) rootView,
          multiSessionActiveSleepClosedSleep, multiSessionActiveSleepClosedSlim,
          multiSessionActiveSlimClosedSleep, multiSessionActiveSlimClosedSlim);
    }
    // Turns the int ID kept from the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

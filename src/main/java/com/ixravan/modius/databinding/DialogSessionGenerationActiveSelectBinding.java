/*
 * Exposes the six text views of the dialog_session_generation_active_select layout as typed fields
 * over a LinearLayout root. Both inflate overloads create the view tree and pass it to bind, which
 * checks every required child in turn and throws on the first gap. Only when all six are found is
 * the immutable binding built. getRoot gives the view to place in a dialog or container.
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

public final class DialogSessionGenerationActiveSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionGenerationActiveSleepNoTrophy;

  @NonNull
  public final TextView sessionGenerationActiveSleepTrophy;

  @NonNull
  public final TextView sessionGenerationActiveSlimNoTrophy;

  @NonNull
  public final TextView sessionGenerationActiveSlimTrophy;

  @NonNull
  public final TextView sessionGenerationActiveStressNoTrophy;

  @NonNull
  public final TextView sessionGenerationActiveStressTrophy;

  /**
   * The constructor is private, so bind is the only way to create a binding, and bind reaches it
   * only after every lookup has succeeded.
   */
  private DialogSessionGenerationActiveSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionGenerationActiveSleepNoTrophy,
      @NonNull TextView sessionGenerationActiveSleepTrophy,
      @NonNull TextView sessionGenerationActiveSlimNoTrophy,
      @NonNull TextView sessionGenerationActiveSlimTrophy,
      @NonNull TextView sessionGenerationActiveStressNoTrophy,
      @NonNull TextView sessionGenerationActiveStressTrophy) {
    this.rootView = rootView;
    this.sessionGenerationActiveSleepNoTrophy = sessionGenerationActiveSleepNoTrophy;
    this.sessionGenerationActiveSleepTrophy = sessionGenerationActiveSleepTrophy;
    this.sessionGenerationActiveSlimNoTrophy = sessionGenerationActiveSlimNoTrophy;
    this.sessionGenerationActiveSlimTrophy = sessionGenerationActiveSlimTrophy;
    this.sessionGenerationActiveStressNoTrophy = sessionGenerationActiveStressNoTrophy;
    this.sessionGenerationActiveStressTrophy = sessionGenerationActiveStressTrophy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionGenerationActiveSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionGenerationActiveSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand means a given parent still sets layout params. A
    // null parent with attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_session_generation_active_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionGenerationActiveSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error path with id still naming
    // that view. For example, if only the stress_trophy view is absent, five lookups succeed, id
    // ends as R.id.session_generation_active_stress_trophy, and that name is reported.
    missingId: {
      id = R.id.session_generation_active_sleep_no_trophy;
      TextView sessionGenerationActiveSleepNoTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveSleepNoTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_active_sleep_trophy;
      TextView sessionGenerationActiveSleepTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveSleepTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_active_slim_no_trophy;
      TextView sessionGenerationActiveSlimNoTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveSlimNoTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_active_slim_trophy;
      TextView sessionGenerationActiveSlimTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveSlimTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_active_stress_no_trophy;
      TextView sessionGenerationActiveStressNoTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveStressNoTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_active_stress_trophy;
      TextView sessionGenerationActiveStressTrophy = rootView.findViewById(id);
      if (sessionGenerationActiveStressTrophy == null) {
        break missingId;
      }

      // The cast applies to the root, not a looked-up child, so a root of another type throws
      // ClassCastException even when all six children exist.
      return new DialogSessionGenerationActiveSelectBinding((LinearLayout) rootView,
          sessionGenerationActiveSleepNoTrophy, sessionGenerationActiveSleepTrophy,
          sessionGenerationActiveSlimNoTrophy, sessionGenerationActiveSlimTrophy,
          sessionGenerationActiveStressNoTrophy, sessionGenerationActiveStressTrophy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

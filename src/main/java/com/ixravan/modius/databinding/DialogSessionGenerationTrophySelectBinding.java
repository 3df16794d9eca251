/*
 * Binds the dialog_session_generation_trophy_select layout, a LinearLayout with five text views,
 * to typed fields. Both inflate overloads hand the inflated tree to bind. bind looks up the five
 * views in declaration order, throws a NullPointerException naming the first one missing, and
 * otherwise passes all of them to the private constructor. Callers show getRoot and use the fields
 * afterwards.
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

public final class DialogSessionGenerationTrophySelectBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five TextView fields are final and set only by the constructor, and each is non-null in a
   * binding returned by bind.
   */
  @NonNull
  public final TextView sessionGenerationAllTrophies;

  @NonNull
  public final TextView sessionGenerationNoTrophy;

  @NonNull
  public final TextView sessionGenerationSleepTrophyNoSlimNoStress;

  @NonNull
  public final TextView sessionGenerationSlimTrophyNoSleepNoStress;

  @NonNull
  public final TextView sessionGenerationStressTrophyNoSlimNoSleep;

  /**
   * The constructor is private, so bind, which checks every lookup first, is the only way to
   * create an instance.
   */
  private DialogSessionGenerationTrophySelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionGenerationAllTrophies, @NonNull TextView sessionGenerationNoTrophy,
      @NonNull TextView sessionGenerationSleepTrophyNoSlimNoStress,
      @NonNull TextView sessionGenerationSlimTrophyNoSleepNoStress,
      @NonNull TextView sessionGenerationStressTrophyNoSlimNoSleep) {
    this.rootView = rootView;
    this.sessionGenerationAllTrophies = sessionGenerationAllTrophies;
    this.sessionGenerationNoTrophy = sessionGenerationNoTrophy;
    this.sessionGenerationSleepTrophyNoSlimNoStress = sessionGenerationSleepTrophyNoSlimNoStress;
    this.sessionGenerationSlimTrophyNoSleepNoStress = sessionGenerationSlimTrophyNoSleepNoStress;
    this.sessionGenerationStressTrophyNoSlimNoSleep = sessionGenerationStressTrophyNoSlimNoSleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionGenerationTrophySelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionGenerationTrophySelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent only supplies layout params, and
    // the view is attached by addView below, which throws on a null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_session_generation_trophy_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionGenerationTrophySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup so the error path knows which one failed. For example,
    // if only the sleep-trophy view is missing, two lookups pass, the third breaks, and
    // R.id.session_generation_sleep_trophy_no_slim_no_stress is reported.
    missingId: {
      id = R.id.session_generation_all_trophies;
      TextView sessionGenerationAllTrophies = rootView.findViewById(id);
      if (sessionGenerationAllTrophies == null) {
        break missingId;
      }

      id = R.id.session_generation_no_trophy;
      TextView sessionGenerationNoTrophy = rootView.findViewById(id);
      if (sessionGenerationNoTrophy == null) {
        break missingId;
      }

      id = R.id.session_generation_sleep_trophy_no_slim_no_stress;
      TextView sessionGenerationSleepTrophyNoSlimNoStress = rootView.findViewById(id);
      if (sessionGenerationSleepTrophyNoSlimNoStress == null) {
        break missingId;
      }

      id = R.id.session_generation_slim_trophy_no_sleep_no_stress;
      TextView sessionGenerationSlimTrophyNoSleepNoStress = rootView.findViewById(id);
      if (sessionGenerationSlimTrophyNoSleepNoStress == null) {
        break missingId;
      }

      id = R.id.session_generation_stress_trophy_no_slim_no_sleep;
      TextView sessionGenerationStressTrophyNoSlimNoSleep = rootView.findViewById(id);
      if (sessionGenerationStressTrophyNoSlimNoSleep == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found.
      return new DialogSessionGenerationTrophySelectBinding((LinearLayout) rootView,
          sessionGenerationAllTrophies, sessionGenerationNoTrophy,
          sessionGenerationSleepTrophyNoSlimNoStress, sessionGenerationSlimTrophyNoSleepNoStress,
          sessionGenerationStressTrophyNoSlimNoSleep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the day-picker layout: a LinearLayout root holding seven ToggleButtons, one field per
 * weekday. Instances come only from bind, called directly or through either inflate overload. bind
 * returns a binding only when every toggle is found and the root is a LinearLayout.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class DaypickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared, passed and looked up in alphabetical order of their names, not in weekday
   * order, so tFri comes first.
   */
  @NonNull
  public final ToggleButton tFri;

  @NonNull
  public final ToggleButton tMon;

  @NonNull
  public final ToggleButton tSat;

  @NonNull
  public final ToggleButton tSun;

  @NonNull
  public final ToggleButton tThu;

  @NonNull
  public final ToggleButton tTue;

  @NonNull
  public final ToggleButton tWed;

  /**
   * Private and called only from bind. All seven parameters share one type, so the compiler cannot
   * catch two days passed in swapped positions; only the argument order keeps tMon bound to
   * R.id.tMon.
   */
  private DaypickerBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton tFri,
      @NonNull ToggleButton tMon, @NonNull ToggleButton tSat, @NonNull ToggleButton tSun,
      @NonNull ToggleButton tThu, @NonNull ToggleButton tTue, @NonNull ToggleButton tWed) {
    this.rootView = rootView;
    this.tFri = tFri;
    this.tMon = tMon;
    this.tSat = tSat;
    this.tSun = tSun;
    this.tThu = tThu;
    this.tTue = tTue;
    this.tWed = tWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaypickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaypickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; attaching is done separately below, so the
    // returned view is the day-picker root.
    View root = inflater.inflate(R.layout.daypicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaypickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      // Because the lookups follow this alphabetical order, a layout missing both tMon and tFri
      // reports tFri, and one missing only tWed fails after six successful lookups.
      id = R.id.tFri;
      ToggleButton tFri = ViewBindings.findChildViewById(rootView, id);
      if (tFri == null) {
        break missingId;
      }

      id = R.id.tMon;
      ToggleButton tMon = ViewBindings.findChildViewById(rootView, id);
      if (tMon == null) {
        break missingId;
      }

      id = R.id.tSat;
      ToggleButton tSat = ViewBindings.findChildViewById(rootView, id);
      if (tSat == null) {
        break missingId;
      }

      id = R.id.tSun;
      ToggleButton tSun = ViewBindings.findChildViewById(rootView, id);
      if (tSun == null) {
        break missingId;
      }

      id = R.id.tThu;
      ToggleButton tThu = ViewBindings.findChildViewById(rootView, id);
      if (tThu == null) {
        break missingId;
      }

      id = R.id.tTue;
      ToggleButton tTue = ViewBindings.findChildViewById(rootView, id);
      if (tTue == null) {
        break missingId;
      }

      id = R.id.tWed;
      ToggleButton tWed = ViewBindings.findChildViewById(rootView, id);
      if (tWed == null) {
        break missingId;
      }

      return new DaypickerBinding((LinearLayout) rootView, tFri, tMon, tSat, tSun, tThu, tTue,
          tWed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing toggle must catch NullPointerException;
    // getResourceName supplies the ID's full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

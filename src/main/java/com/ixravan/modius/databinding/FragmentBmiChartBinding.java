/*
 * Binds the fragment_bmi_chart layout, exposing its LinearLayout root, a BMIIndicatorView and an
 * explanation TextView. Both inflate overloads funnel into bind, which requires both children and
 * reports the first missing one by resource name.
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

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.BMIIndicatorView;

public final class FragmentBmiChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BMIIndicatorView bmiIndicator;

  @NonNull
  public final TextView txtBmiExplanation;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private FragmentBmiChartBinding(@NonNull LinearLayout rootView,
      @NonNull BMIIndicatorView bmiIndicator, @NonNull TextView txtBmiExplanation) {
    this.rootView = rootView;
    this.bmiIndicator = bmiIndicator;
    this.txtBmiExplanation = txtBmiExplanation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBmiChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBmiChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_bmi_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBmiChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bmi_indicator;
      // findChildViewById is generic, so the assignment fixes the type as BMIIndicatorView; a view
      // with this id but of another class fails here with ClassCastException rather than returning
      // null.
      BMIIndicatorView bmiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bmiIndicator == null) {
        break missingId;
      }

      id = R.id.txt_bmi_explanation;
      TextView txtBmiExplanation = ViewBindings.findChildViewById(rootView, id);
      if (txtBmiExplanation == null) {
        break missingId;
      }

      return new FragmentBmiChartBinding((LinearLayout) rootView, bmiIndicator, txtBmiExplanation);
    }
    // Reached only through break; id still holds bmi_indicator or txt_bmi_explanation, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Assigns the BMI indicator view and its explanation label from source to a BMIIndicatorFragment's
 * fields, and unbind clears them; a second unbind throws IllegalStateException.
 */
package com.ixravan.modius.ui.fragments.slim;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.BMIIndicatorView;

public class BMIIndicatorFragment_ViewBinding implements Unbinder {
  private BMIIndicatorFragment target;

  public BMIIndicatorFragment_ViewBinding(BMIIndicatorFragment target, View source) {
    this.target = target;

    // The type check makes a layout that has a different view class under this id fail when
    // binding, not at first use.
    target.bmiIndicator = Utils.findRequiredViewAsType(source, R.id.bmi_indicator, "field 'bmiIndicator'", BMIIndicatorView.class);
    target.bmiExplanation = Utils.findRequiredViewAsType(source, R.id.txt_bmi_explanation, "field 'bmiExplanation'", TextView.class);
  }

  @Override
  public void unbind() {
    BMIIndicatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmiIndicator = null;
    target.bmiExplanation = null;
  }
}

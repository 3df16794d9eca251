/*
 * Finds the LineChart under line_chart in source and assigns it to MeasurementChartFragment.chart;
 * unbind clears that field.
 */
package com.ixravan.modius.ui.fragments.slim;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ixravan.modius.R;

public class MeasurementChartFragment_ViewBinding implements Unbinder {
  private MeasurementChartFragment target;

  public MeasurementChartFragment_ViewBinding(MeasurementChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    MeasurementChartFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}

/*
 * Copies the sleep score indicator view and its explanation label from source into a
 * SleepScoreIndicatorFragment's fields, and unbind sets both fields back to null.
 */
package com.ixravan.modius.ui.fragments.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.SleepScoreIndicatorView;

public class SleepScoreIndicatorFragment_ViewBinding implements Unbinder {
  private SleepScoreIndicatorFragment target;

  public SleepScoreIndicatorFragment_ViewBinding(SleepScoreIndicatorFragment target, View source) {
    this.target = target;

    target.sleepScoreIndicatorView = Utils.findRequiredViewAsType(source, R.id.sleep_score_indicator, "field 'sleepScoreIndicatorView'", SleepScoreIndicatorView.class);
    target.sleepScoreExplanation = Utils.findRequiredViewAsType(source, R.id.txt_sleep_score_explanation, "field 'sleepScoreExplanation'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepScoreIndicatorFragment target = this.target;
    // target becomes null on the first unbind, so any later call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepScoreIndicatorView = null;
    target.sleepScoreExplanation = null;
  }
}

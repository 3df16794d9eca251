/*
 * Connects SleepScoresFragment to its layout by looking up eleven views in source, among them the
 * empty-state text, the list, a reminder view, the containers, the chart pager with its tabs, and
 * the log spinner and title. Only the add button gets a click listener, which forwards to the
 * fragment's addSleepScore. That button is also retained in view7f080052 so unbind can detach its
 * listener. unbind nulls all eleven fields and throws if it has already run.
 */
package com.ixravan.modius.ui.fragments.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixravan.modius.R;

public class SleepScoresFragment_ViewBinding implements Unbinder {
  private SleepScoresFragment target;

  private View view7f080052;

  public SleepScoresFragment_ViewBinding(final SleepScoresFragment target, View source) {
    this.target = target;

    View view;
    target.sleepScoreEmptyTextView = Utils.findRequiredViewAsType(source, R.id.sleep_scores_empty, "field 'sleepScoreEmptyTextView'", TextView.class);
    // The field and the click method are both named addSleepScore; the description string mentions
    // each, so a missing id is reported against both.
    view = Utils.findRequiredView(source, R.id.add_sleep_score_fab, "field 'addSleepScore' and method 'addSleepScore'");
    target.addSleepScore = Utils.castView(view, R.id.add_sleep_score_fab, "field 'addSleepScore'", FloatingActionButton.class);
    view7f080052 = view;
    // The debouncing listener drops a click that follows another in quick succession, which keeps
    // a double tap from adding two scores.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addSleepScore();
      }
    });
    target.sleepScoresRecyclerView = Utils.findRequiredViewAsType(source, R.id.sleep_scores_recycler_view, "field 'sleepScoresRecyclerView'", RecyclerView.class);
    // This view is fetched without a type check, so whatever view class the layout places under
    // this id is accepted.
    target.reminderView = Utils.findRequiredView(source, R.id.sleep_score_reminder_view, "field 'reminderView'");
    target.sleepContainer = Utils.findRequiredViewAsType(source, R.id.sleep_container, "field 'sleepContainer'", RelativeLayout.class);
    target.chartPager = Utils.findRequiredViewAsType(source, R.id.sleep_chart_pager, "field 'chartPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sleep_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.motivatorContainer = Utils.findRequiredViewAsType(source, R.id.sleep_motivator_placeholder, "field 'motivatorContainer'", LinearLayout.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.sleep_chart_placeholder, "field 'chartContainer'", LinearLayout.class);
    target.logSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.sleep_log_selection_spinner, "field 'logSelectionSpinner'", Spinner.class);
    target.sleepLogTitle = Utils.findRequiredViewAsType(source, R.id.sleep_log_title, "field 'sleepLogTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepScoresFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a second call finds null and throws even
    // if the field clearing below fails.
    this.target = null;

    target.sleepScoreEmptyTextView = null;
    target.addSleepScore = null;
    target.sleepScoresRecyclerView = null;
    target.reminderView = null;
    target.sleepContainer = null;
    target.chartPager = null;
    target.tabLayout = null;
    target.motivatorContainer = null;
    target.chartContainer = null;
    target.logSelectionSpinner = null;
    target.sleepLogTitle = null;

    // Without this step the listener, which captures target, would keep the fragment reachable
    // through the button.
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}

/*
 * Connects BodyMeasurementsFragment to its layout by looking up thirteen views in source and
 * storing them on the fragment. These include the app bar, the measurement list, its empty-state
 * text, the chart pager and tabs, the motivator and chart placeholders, the weight reminder and
 * the log spinner and title. Only the floating action button gets a click listener, which calls
 * addBodyMeasurement. That button is also kept in view7f08004d, so unbind can remove the listener
 * after nulling all thirteen fields. A repeated unbind throws.
 */
package com.ixravan.modius.ui.fragments.slim;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ixravan.modius.R;

public class BodyMeasurementsFragment_ViewBinding implements Unbinder {
  private BodyMeasurementsFragment target;

  private View view7f08004d;

  public BodyMeasurementsFragment_ViewBinding(final BodyMeasurementsFragment target, View source) {
    this.target = target;

    View view;
    target.bodyMeasurementAppBarLayout = Utils.findRequiredViewAsType(source, R.id.body_measurement_app_bar_layout, "field 'bodyMeasurementAppBarLayout'", AppBarLayout.class);
    target.measurementView = Utils.findRequiredViewAsType(source, R.id.measurements_recycler_view, "field 'measurementView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.measurements_empty, "field 'emptyState'", TextView.class);
    // The field is named fab while the method is addBodyMeasurement; the description carries both
    // names, so a failure message identifies the field and the handler.
    view = Utils.findRequiredView(source, R.id.add_measurement_fab, "field 'fab' and method 'addBodyMeasurement'");
    target.fab = Utils.castView(view, R.id.add_measurement_fab, "field 'fab'", FloatingActionButton.class);
    view7f08004d = view;
    // The debouncing listener ignores a click that quickly follows another, so a rapid double tap
    // starts one addBodyMeasurement call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addBodyMeasurement();
      }
    });
    target.chartPager = Utils.findRequiredViewAsType(source, R.id.chart_pager, "field 'chartPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.motivatorContainer = Utils.findRequiredViewAsType(source, R.id.motivator_placeholder, "field 'motivatorContainer'", LinearLayout.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_placeholder, "field 'chartContainer'", LinearLayout.class);
    // reminderLayout is fetched as a plain View without a type check, unlike the other fields.
    target.reminderLayout = Utils.findRequiredView(source, R.id.reminderView, "field 'reminderLayout'");
    target.weightContainer = Utils.findRequiredViewAsType(source, R.id.weight_container, "field 'weightContainer'", RelativeLayout.class);
    // The reminder text is looked up by reminder_body anywhere under source, not only inside
    // reminderLayout.
    target.weightReminderText = Utils.findRequiredViewAsType(source, R.id.reminder_body, "field 'weightReminderText'", TextView.class);
    target.logSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.log_selection_spinner, "field 'logSelectionSpinner'", Spinner.class);
    target.weightLogTitle = Utils.findRequiredViewAsType(source, R.id.weight_log_title, "field 'weightLogTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BodyMeasurementsFragment target = this.target;
    // A null target means unbind has already completed once, and the exception prevents a second
    // pass over the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyMeasurementAppBarLayout = null;
    target.measurementView = null;
    target.emptyState = null;
    target.fab = null;
    target.chartPager = null;
    target.tabLayout = null;
    target.motivatorContainer = null;
    target.chartContainer = null;
    target.reminderLayout = null;
    target.weightContainer = null;
    target.weightReminderText = null;
    target.logSelectionSpinner = null;
    target.weightLogTitle = null;

    // The listener captures target, so leaving it attached would let the button keep the fragment
    // reachable.
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
  }
}
